/*
 * Read-only screen that shows the package name and the username and password field details passed
 * from AuthActivity's settings menu item. Each value is looked up by AuthActivity's key constants
 * and written to its own TextView, and the OK button closes the screen.
 */
package net.caltebex.ssox.autofill;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import net.caltebex.ssox.R;
import net.caltebex.ssox.settings.Trace;

public class AutofillSettings extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Trace.i(1, ">> AutofillSettings::onCreate ");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_autofill_settings);

		Bundle bundle = getIntent().getExtras();
		// With no extras, every TextView keeps the text from the layout. A missing key gives null,
		// which shows as empty text.
		if (bundle != null) {

			String loginhint = bundle.getString(AuthActivity.AUTOFILL_LOGIN_HINT);
			String loginidentry = bundle.getString(AuthActivity.AUTOFILL_LOGIN_ID_ENTRY);
			String logintext = bundle.getString(AuthActivity.AUTOFILL_LOGIN_TEXT);

			String passwordidentry = bundle.getString(AuthActivity.AUTOFILL_PASSWORD_ID_ENTRY);
			String passwordhint= bundle.getString(AuthActivity.AUTOFILL_PASSWORD_HINT);
			String passwordtext = bundle.getString(AuthActivity.AUTOFILL_PASSWORD_TEXT);

			TextView packagename_view = findViewById(R.id.package_name);
			TextView login_identry_view = findViewById(R.id.login_id_entry);
			TextView login_hint_view = findViewById(R.id.login_hint);
			TextView login_text_view = findViewById(R.id.login_text);
			TextView password_identry_view = findViewById(R.id.password_id_entry);
			TextView password_hint_view = findViewById(R.id.password_hint);
			TextView password_text_view = findViewById(R.id.password_text);


			packagename_view.setText(bundle.getString(AuthActivity.AUTOFILL_PACKAGENAME));
			login_identry_view.setText(loginidentry );
			login_hint_view.setText(loginhint );
			login_text_view.setText(logintext);
			password_identry_view.setText(passwordidentry);
			password_hint_view.setText(passwordhint );
			password_text_view.setText(passwordtext );
		}

		// OK only finishes the screen; nothing is returned to the caller.
		Button okbtn = findViewById(R.id.okButton);
		okbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		Trace.i(2, "<< AutofillSettings::onCreate ");
	}

}
