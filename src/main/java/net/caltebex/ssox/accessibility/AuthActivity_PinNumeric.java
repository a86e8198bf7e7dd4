/*
 * Unlocks the app with a pin typed on an on-screen numeric keypad. The digit and delete buttons
 * edit a private buffer that is copied into the pin field after every press. A tap on validate
 * schedules login() one second later, which reads the field, builds an AndroidSecret from it and
 * reads a private key. Without a pin code only an empty entry passes; with one, the key must be
 * non-empty. Success passes the key to KeyboardKey and finishes, starting FloatingViewService when
 * overlays are allowed, while failure clears both the buffer and the field.
 */
package net.caltebex.ssox.accessibility;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import net.caltebex.ssox.R;
import net.caltebex.ssox.SSOX;
import net.caltebex.ssox.floatingWidget.FloatingViewService;
import net.caltebex.ssox.keyboard.KeyboardKey;
import net.caltebex.ssox.mobile.AndroidSecret;
import net.caltebex.ssox.settings.Trace;

public class AuthActivity_PinNumeric extends AppCompatActivity {

    protected EditText mMasterPassword;
    protected Intent mReplyIntent;
    /**
     * Mirror of the digits entered through the keypad; each press rewrites the field from it, so
     * the two match as long as only the keypad edits the field. Starts empty and is reset by
     * onFailure().
     */
    String mInputText = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        Trace.i(1,">> AuthActivity_PinNumeric::onCreate ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_pin_numeric);
        mMasterPassword = this.findViewById(R.id.pinEditText);
        findViewById(R.id.validateButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The no-argument Handler posts to the UI thread's looper, so login() runs there
                // after 1000 ms, and repeated taps each queue their own attempt.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run(){
                        login();
                    }
                }, 1_000L);
            }
        });

        // Numeric keypad buttons
        Button button0 = findViewById(R.id.button0);
        // findViewById returns null for an id absent from the inflated layout, and the
        // setOnClickListener calls below would then throw.
        Button button1 = findViewById(R.id.button1);
        Button button2 = findViewById(R.id.button2);
        Button button3 = findViewById(R.id.button3);
        Button button4 = findViewById(R.id.button4);
        Button button5 = findViewById(R.id.button5);
        Button button6 = findViewById(R.id.button6);
        Button button7 = findViewById(R.id.button7);
        Button button8 = findViewById(R.id.button8);
        Button button9 = findViewById(R.id.button9);
        Button deleteButton = findViewById(R.id.deleteButton);

        // Set listeners to the buttons
        button0.setOnClickListener(new View.OnClickListener() {
            // Each digit listener appends one character and copies the whole buffer into the
            // field, so pressing 4 then 2 shows "42"; text typed into the field by other means is
            // overwritten on the next press.
            public void onClick(View v) {
                mInputText += "0";
                mMasterPassword.setText(mInputText);
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mInputText += "1";
                mMasterPassword.setText(mInputText);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mInputText += "2";
                mMasterPassword.setText(mInputText);
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mInputText += "3";
                mMasterPassword.setText(mInputText);
            }
        });
        button4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mInputText += "4";
                mMasterPassword.setText(mInputText);
            }
        });
        button5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mInputText += "5";
                mMasterPassword.setText(mInputText);
            }
        });
        button6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mInputText += "6";
                mMasterPassword.setText(mInputText);
            }
        });
        button7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mInputText += "7";
                mMasterPassword.setText(mInputText);
            }
        });
        button8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mInputText += "8";
                mMasterPassword.setText(mInputText);
            }
        });
        button9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mInputText += "9";
                mMasterPassword.setText(mInputText);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The length check keeps substring from throwing on an empty buffer: "123" becomes
                // "12", while delete on "" leaves "" and only refreshes the field.
                if(mInputText.length() > 0)
                    mInputText = mInputText.substring(0, mInputText.length() - 1);
                mMasterPassword.setText(mInputText);
            }
        });

        Trace.i(2,"<< AuthActivity_PinNumeric::onCreate ");
    }

    protected void login() {
        Trace.i(1,">> AuthActivity_PinNumeric::login ");

        // Reads the field rather than mInputText, so whatever the field currently shows is what
        // gets checked.
        final String password = mMasterPassword.getText().toString();
        final AndroidSecret secret = new AndroidSecret(this, password);
        Trace.i("AuthActivity_PinNumeric::login Secret ");
        final String privateKey = secret.readPrivateKey();
        Trace.i("AuthActivity_PinNumeric::login PrivateKey = ");

        // With no pin code configured, the key is not checked: an empty entry passes even when
        // readPrivateKey() returned null, and any digits fail.
        if(!SSOX.isPinCode()){
            if(password.equals("")) {
                Trace.i("AuthActivity_PinNumeric::login Login Success No Code Pin");
                onSuccess(privateKey);
            }
            else{
                Trace.i("AuthActivity_PinNumeric::login Login Failure No Code Pin");
                onFailure();
            }
        }
        else if (privateKey == null || privateKey.isEmpty()) {
            Trace.i("AuthActivity_PinNumeric::login Login Failure");
            onFailure();
        } else {
            Trace.i("AuthActivity_PinNumeric::login Login Success");
            onSuccess(privateKey);
        }
        Trace.i(2,"<< AuthActivity_PinNumeric::login ");
    }

    protected void onFailure() {
        // The buffer must be reset along with the field, otherwise the next key press would write
        // the rejected digits back.
        mInputText = "";
        mMasterPassword.setText("");
        mMasterPassword.setHint(R.string.wring_pin_code);
        mReplyIntent = null;
    }

    protected void onSuccess(final String privateKey) {
        new KeyboardKey().setKey(privateKey);

        finish();
    }

    @Override
    public void finish() {
        // Start Floating Widget Service
        if(Settings.canDrawOverlays(this)) {
            startService(new Intent(AuthActivity_PinNumeric.this, FloatingViewService.class));
        }
        super.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.global, menu);
        menu.findItem(R.id.action_settings).setIcon(new IconDrawable(this, FontAwesomeIcons.fa_cog).actionBarSize());

        // Returns true whatever the superclass answers, so the global menu, with its settings item
        // given a cog icon at action bar size, is always shown.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Selection is handed straight to the superclass, so no item, action_settings included,
        // gets its own handling here.
        return super.onOptionsItemSelected(item);
    }
}
