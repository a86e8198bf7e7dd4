/*
 * Unlocks the app with a typed secret. A tap on the validate button schedules login() one second
 * later, which builds an AndroidSecret from the entered text and reads a private key from it.
 * Whether the attempt succeeds depends on SSOX.isPinCode(): without a pin code only an empty entry
 * passes, and with one the key read must be non-empty. Success hands the key to KeyboardKey and
 * finishes the activity, and finish() also starts FloatingViewService when overlays are allowed.
 * Failure clears the field and shows a hint instead.
 */
package net.caltebex.ssox.accessibility;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

public class AuthActivity extends AppCompatActivity {

    protected EditText mMasterPassword;
    protected Intent mReplyIntent;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        Trace.i(1,">> AuthActivity::onCreate ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        mMasterPassword = this.findViewById(R.id.pinEditText);
        findViewById(R.id.validateButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The no-argument Handler posts to the UI thread's looper, so login() runs there
                // after 1000 ms, and each tap queues its own delayed attempt.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run(){
                        login();
                    }
                }, 1_000L);
            }
        });
        Trace.i(2,"<< AuthActivity::onCreate ");
    }

    protected void login() {
        Trace.i(1,">> AuthActivity::login ");

        final String password = mMasterPassword.getText().toString();
        final AndroidSecret secret = new AndroidSecret(this, password);
        Trace.i("AuthActivity::login Secret ");
        final String privateKey = secret.readPrivateKey();
        Trace.i("AuthActivity::login PrivateKey = ");

        // With no pin code configured, the key is not checked at all: an empty entry passes even
        // if readPrivateKey() returned null, and any non-empty text fails.
        if(!SSOX.isPinCode()){
            if(password.equals("")) {
                Trace.i("AuthActivity::login Login Success No Code Pin");
                onSuccess(privateKey);
            }
            else{
                Trace.i("AuthActivity::login Login Failure No Code Pin");
                onFailure();
            }
        }
        else if (privateKey == null || privateKey.isEmpty()) {
            Trace.i("AuthActivity::login Login Failure");
            onFailure();
        } else {
            Trace.i("AuthActivity::login Login Success");
            onSuccess(privateKey);
        }
        Trace.i(2,"<< AuthActivity::login ");
    }

    protected void onFailure() {
        // Emptying the text lets the hint show, so the user sees the wring_pin_code message in
        // place of the rejected entry.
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
            startService(new Intent(AuthActivity.this, FloatingViewService.class));
        }
        super.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.global, menu);
        menu.findItem(R.id.action_settings).setIcon(new IconDrawable(this, FontAwesomeIcons.fa_cog).actionBarSize());

        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
