/*
 * Variant of the PIN screen that takes the PIN from an on-screen 0–9 keypad instead of typing.
 * Digits build up in mInputText, which is copied into the inherited mMasterPassword field after
 * each press. login, onSuccess and finish are inherited, so validation reads that copied text. Its
 * own getAuthIntentSenderForResponse launches this class using the same extras as AuthActivity.
 */
package net.caltebex.ssox.autofill;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import net.caltebex.ssox.R;
import net.caltebex.ssox.settings.Trace;

public class AuthActivity_PinNumeric extends AuthActivity {
	/**
	 * Digits entered so far. The EditText only displays this string, so the two must always be
	 * updated together.
	 */
	String mInputText = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Trace.i(1, ">> AuthActivity_PinNumeric::onCreate ");
		// super.onCreate already sets the base layout and binds its field and button. The layout
		// set next replaces it, so the field and the validate listener are bound again to the new
		// views.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_auth_pin_numeric);
		mMasterPassword = findViewById(R.id.pinEditText);

		// Validate button checks the entered PIN
		findViewById(R.id.validateButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				login();
			}
		});
		// Keyboard 0-9 Delete
		Button button0 = findViewById(R.id.button0);
		Button button1 = findViewById(R.id.button1);
		Button button2 = findViewById(R.id.button2);
		Button button3 = findViewById(R.id.button3);
		Button button4 = findViewById(R.id.button4);
		Button button5 = findViewById(R.id.button5);
		Button button6 = findViewById(R.id.button6);
		Button button7 = findViewById(R.id.button7);
		Button button8 = findViewById(R.id.button8);
		Button button9 = findViewById(R.id.button9);
		Button buttonDel = findViewById(R.id.deleteButton);
		// Each digit button appends its digit and redisplays the whole string; for example,
		// pressing 4, 2, 7 gives "427".
		button0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mInputText+="0";
				mMasterPassword.setText(mInputText);
			}
		});
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mInputText+="1";
				mMasterPassword.setText(mInputText);
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mInputText+="2";
				mMasterPassword.setText(mInputText);
			}
		});
		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mInputText+="3";
				mMasterPassword.setText(mInputText);
			}
		});
		button4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mInputText+="4";
				mMasterPassword.setText(mInputText);
			}
		});
		button5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mInputText+="5";
				mMasterPassword.setText(mInputText);
			}
		});
		button6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mInputText+="6";
				mMasterPassword.setText(mInputText);
			}
		});
		button7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mInputText+="7";
				mMasterPassword.setText(mInputText);
			}
		});
		button8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mInputText+="8";
				mMasterPassword.setText(mInputText);
			}
		});
		button9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mInputText+="9";
				mMasterPassword.setText(mInputText);
			}
		});
		buttonDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Removes the last digit when there is one, so "427" becomes "42". On an empty
				// entry it only redisplays the empty text.
				if ( mInputText.length() > 0 )
					mInputText=mInputText.substring(0, mInputText.length() - 1);
				mMasterPassword.setText(mInputText);
			}
		});
		Trace.i(2, "<< AuthActivity_PinNumeric::onCreate ");
	}
	@Override
	protected void onFailure() {
		mInputText= "";
		mMasterPassword.setText("");
		mMasterPassword.setHint(R.string.wring_pin_code);
		this.mReplyIntent = null;
	}
	/**
	 * Same as the parent's factory but targets this class. Being static, it hides the parent's
	 * method rather than overriding it, so the caller chooses the screen by choosing which class
	 * to call. It shares request code 0 with the parent, but the component differs, so the two
	 * pending intents stay distinct.
	 */
	public static IntentSender getAuthIntentSenderForResponse(Context context, Bundle bundle) {
		final Intent intent = new Intent(context, AuthActivity_PinNumeric.class);
		intent.putExtras(bundle);
		return PendingIntent
				.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_CANCEL_CURRENT)
				.getIntentSender();
	}
}
