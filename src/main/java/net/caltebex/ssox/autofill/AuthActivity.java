/*
 * Asks for a PIN before an autofill response is released, then builds that response and returns it
 * to the autofill framework as this activity's result. A caller gets an IntentSender from
 * getAuthIntentSenderForResponse and passes a bundle with the package name, the autofill IDs and
 * the field details; the system then launches the activity with those extras. The validate button
 * runs login, which reads a private key using the entered text and branches on whether PIN mode is
 * on. Success caches the key, builds a FillResponse and finishes with RESULT_OK; failure clears
 * the field and leaves the activity open. The settings menu item shows the forwarded field
 * details.
 */
package net.caltebex.ssox.autofill;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.service.autofill.FillResponse;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import net.caltebex.ssox.R;
import net.caltebex.ssox.SSOX;
import net.caltebex.ssox.mobile.AndroidSecret;
import net.caltebex.ssox.mobile.XConfigFile;
import net.caltebex.ssox.pin.PinAlert;
import net.caltebex.ssox.settings.Trace;

public class AuthActivity extends AppCompatActivity {
	public static final String AUTOFILL_TAG = "Autofill";
	/**
	 * Reply built by onSuccess. finish() turns it into RESULT_OK, and a null reply (as onFailure
	 * leaves it) into RESULT_CANCELED.
	 */
	protected Intent mReplyIntent;
	/**
	 * PIN entry field read by login; subclasses bind it again after they replace the layout.
	 */
	protected EditText mMasterPassword;
	public static final String AUTOFILL_PACKAGENAME = "autofill_package_name";
	/**
	 * These extra keys start with a space, so senders and readers must both use the constants
	 * rather than retyping the text.
	 */
	public static final String AUTOFILL_LOGIN_ID_ENTRY = " autofill_username_id_entry";
	public static final String AUTOFILL_LOGIN_HINT = " autofill_username_hint";
	public static final String AUTOFILL_LOGIN_TEXT = " autofill_username_text";
	public static final String AUTOFILL_PASSWORD_ID_ENTRY = " autofill_password_id_entry";
	public static final String AUTOFILL_PASSWORD_HINT = " autofill_password_hint";
	public static final String AUTOFILL_PASSWORD_TEXT = " autofill_password_text";
	public static final String AUTOFILLID_USERNAME = " autofillId_username";
	public static final String AUTOFILLID_PASSWORD = " autofillId_password";
	private  Bundle mBundle;
	public static final String EXTRA_DATASET_NAME = "dataset_name";


	/**
	 * Wraps an intent for this activity, carrying the caller's bundle, into an IntentSender the
	 * autofill framework can launch. FLAG_CANCEL_CURRENT with the fixed request code 0 cancels any
	 * earlier pending intent for this activity, so the new extras replace the old ones.
	 * FLAG_MUTABLE lets the system add its own extras at launch.
	 */
	public static IntentSender getAuthIntentSenderForResponse(Context context, Bundle bundle) {
		final Intent intent = new Intent(context, AuthActivity.class);
		intent.putExtras(bundle);
		return PendingIntent
				.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_CANCEL_CURRENT)
				.getIntentSender();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Trace.i(1, ">> AuthActivity::onCreate "+AUTOFILL_TAG);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_auth);
		mMasterPassword = findViewById(R.id.pinEditText);
		mBundle = getIntent().getExtras();

		// Validate button checks the entered PIN
		findViewById(R.id.validateButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				login();
			}
		});
		Trace.i(2, "<< AuthActivity::onCreate "+AUTOFILL_TAG);
	}

	protected void login() {
		Trace.i(1, ">> AuthActivity::login "+AUTOFILL_TAG);
		// The raw entered text is passed to AndroidSecret as the PIN. Without PIN mode it also
		// serves as the check that nothing was typed.
		String inputText = mMasterPassword.getText().toString();
		// Load PinCode to read MasterSecret
		AndroidSecret secret = new AndroidSecret(this, inputText );
		Trace.i("AuthActivity::login Secret "+AUTOFILL_TAG);
		String privateKey = secret.readPrivateKey();

		Trace.i("AuthActivity::login PrivateKey read = "+(privateKey != null && !privateKey.isEmpty()));
		// Without PIN mode only an empty entry succeeds, and the key that was read is passed on
		// even if it is null or empty. For example, entering "1234" with PIN mode off fails
		// whatever the key is. With PIN mode on, success depends only on readPrivateKey returning
		// a non-empty key.
		if ( !SSOX.isPinCode() ) {
			if ( inputText.equals("") ) {
				Trace.i("AuthActivity::login Login Success No Code Pin "+AUTOFILL_TAG);
				onSuccess(privateKey);
			} else {
				Trace.i("AuthActivity::login Login Failure No Code Pin "+AUTOFILL_TAG);
				onFailure();
			}
		} else {
			if ( privateKey == null || privateKey.isEmpty() ) {
				Trace.i("AuthActivity::login Login Failure "+AUTOFILL_TAG);
				onFailure();
			} else {
				Trace.i("AuthActivity::login Login Success "+AUTOFILL_TAG);
				onSuccess(privateKey);
			}
		}
		Trace.i(2, "<< AuthActivity::login "+AUTOFILL_TAG);
	}
	/**
	 * Clears the entry, shows the wrong-PIN hint and drops any reply, but does not finish, so the
	 * user can try again. If the activity is closed after this, finish reports RESULT_CANCELED.
	 */
	protected void onFailure() {
		mMasterPassword.setText("");
		mMasterPassword.setHint(R.string.wring_pin_code);
		this.mReplyIntent = null;
	}
	/**
	 * Builds the autofill result. The dataset name and the username and password AutofillIds come
	 * from the launching intent, and the service list comes from XConfigFile for the target
	 * package. SSOXAutofillService then turns these, plus the key and this app's package name,
	 * into a FillResponse.
	 */
	protected void onSuccess(String privateKey) {
		// Set the Result in Cache
		PinAlert.cache.put(PinAlert.PRIVATE_KEY_CACHE, privateKey);
		// Received parameters from the intent that triggered the authentication.
		final Intent intent = getIntent();
		final String datasetName = intent.getStringExtra(EXTRA_DATASET_NAME);
		AutofillId usernameId = intent.getParcelableExtra(AUTOFILLID_USERNAME);
		AutofillId passwordId = intent.getParcelableExtra(AUTOFILLID_PASSWORD);
		XConfigFile xmlconfig = new XConfigFile();
		// getExtras() returns the launching bundle here, so the caller of
		// getAuthIntentSenderForResponse must have put AUTOFILL_PACKAGENAME into it.
		String serviceList = xmlconfig.GetServiceList(getIntent().getExtras().getString(AUTOFILL_PACKAGENAME));
		Trace.i("AuthActivity::onSuccess ServiceList = "+serviceList);
		FillResponse response = SSOXAutofillService.fetchDatasetAndBuildResponse(
				getPackageName(), usernameId, passwordId, privateKey, serviceList);

		// Send the result back to the service.
		mReplyIntent = new Intent();
		mReplyIntent.putExtra(EXTRA_DATASET_NAME, datasetName);
		// The framework reads the FillResponse from EXTRA_AUTHENTICATION_RESULT; the dataset name
		// is echoed back alongside it.
		mReplyIntent.putExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, response);
		// finish() must run after mReplyIntent is set, because the override picks the result code
		// from it.
		finish();
	}


	/**
	 * The result is set here rather than in onSuccess, so closing the activity without a
	 * successful login reports RESULT_CANCELED.
	 */
	@Override
	public void finish() {
		// Send the reply (or null if failure), then finishes the activity.
		if (mReplyIntent != null) {
			setResult(RESULT_OK, mReplyIntent);
		} else {
			setResult(RESULT_CANCELED);
		}
		super.finish();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.global, menu);
		final MenuItem item = menu.findItem(R.id.action_settings);
		// Replaces the settings item's icon with a Font Awesome cog sized for the action bar.
		item.setIcon(new IconDrawable(this, FontAwesomeIcons.fa_cog).actionBarSize());
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();

		// Copies the package name and the six username and password field extras from the
		// launching intent to AutofillSettings for display; the literal key is equal to
		// AUTOFILL_PACKAGENAME. The item is not consumed here, so the super result is returned.
		if (id == R.id.action_settings) {
			Intent myIntent = new Intent(AuthActivity.this, AutofillSettings.class);
			myIntent.putExtra(AUTOFILL_PACKAGENAME, getIntent().getExtras().getString(AUTOFILL_PACKAGENAME));
			myIntent.putExtra(AUTOFILL_LOGIN_ID_ENTRY, getIntent().getExtras().getString(AUTOFILL_LOGIN_ID_ENTRY));
			myIntent.putExtra(AUTOFILL_LOGIN_HINT, getIntent().getExtras().getString(AUTOFILL_LOGIN_HINT));
			myIntent.putExtra(AUTOFILL_LOGIN_TEXT, getIntent().getExtras().getString(AUTOFILL_LOGIN_TEXT));
			myIntent.putExtra(AUTOFILL_PASSWORD_ID_ENTRY, getIntent().getExtras().getString(AUTOFILL_PASSWORD_ID_ENTRY));
			myIntent.putExtra(AUTOFILL_PASSWORD_HINT, getIntent().getExtras().getString(AUTOFILL_PASSWORD_HINT));
			myIntent.putExtra(AUTOFILL_PASSWORD_TEXT, getIntent().getExtras().getString(AUTOFILL_PASSWORD_TEXT));

			AuthActivity.this.startActivity(myIntent);
		}

		return super.onOptionsItemSelected(item);
	}
}
