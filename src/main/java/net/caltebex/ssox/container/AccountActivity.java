/*
 * Shows the login and password of one titled account, with all values taken from the intent
 * extras, and lets the user copy, reveal, edit, modify or add it depending on a right value.
 * onCreate reads the extras, fills the two fields and sets which controls are visible and
 * editable; onPostCreate then adds a toolbar titled with mTitle, so the title must already be
 * read. The modify and add buttons send an XAccount built from the current field text, together
 * with the private key, to an AccountTask. After a successful add, the same button switches to
 * modifying, because the account now exists.
 */
package net.caltebex.ssox.container;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import net.caltebex.ssox.R;
import net.caltebex.ssox.mobile.XAccount;
import net.caltebex.ssox.settings.Trace;

/**
 * Activité permettant la visualisation des données d'un accès permettant l'authentification
 * sur un site web. Le mot de passe sera caché ou non selon les droits de l'utilisateur connecté.
 *
 * @see android.app.Activity
 */
public class AccountActivity extends Activity {



    // Constantes utilise pour la gestion des intents
    public final static String PRIVATE_KEY             = ""             ;
    /**
     * Extras key whose value sets the access mode: "RO" shows the password read-only, "RW" allows
     * editing and saving, and any other value hides the reveal and save buttons and locks both
     * fields.
     */
    public final static String ACCOUNT_RIGHT           = "NA"           ;
    public final static String LOGIN_EXTRA_KEY         = "login"        ;
    public final static String PASSWORD_EXTRA_KEY      = "password"     ;
    public final static String TITLE_EXTRA_KEY         = "title"        ;
    /**
     * Extras key for the option; the value "add" turns the save button into an add button, and any
     * other value keeps it modifying.
     */
    public final static String MODIFY_OR_ADD           = "modify"       ;

    private String  mLogin          ;
    private String  mPassword       ;
    /**
     * Key passed with every add or modify request; it is kept across recreation under "key".
     */
    private String  mPrivateKey     ;
                                    // The EditText Login
    private EditText loginView      ;
                                    // The EditText Password
    private EditText passwordView   ;
                                    // Determine si le mot de passe affiché est caché ou non
    private Boolean isPwdVisible    ;
                                    // Title of the account (web site, program, etc...)
    private String mTitle           ;
                                    // l'option choisie (add or modify)
    private String mOption          ;


    /**
     * Permet d'enregistrer les variables nécessaires pour regénérer l'activité en cas
     * d'interruption de cette dernère.
     *
     * @param savedInstanceState : le Bundle contenant les différentes données
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // "login" and "password" match LOGIN_EXTRA_KEY and PASSWORD_EXTRA_KEY, so onCreate reads
        // them back with those constants. Title and option are not saved; on recreation they come
        // again from the intent extras.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("login", mLogin);
        savedInstanceState.putString("password", mPassword);
        savedInstanceState.putString("key", mPrivateKey);

    }

    /**
     * Construction de l'Activity
     *
     * @param savedInstanceState : le Bundle contenant les différentes données
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Trace.i(1, ">> AccountActivity::onCreate savedInstanceState: " + savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        // Find the view by its id
        loginView    = findViewById(R.id.loginText);
        passwordView = findViewById(R.id.passwordText);
        final Button eyeButton     = findViewById(R.id.eyeButton);
        final Button modifyButton  = findViewById(R.id.modifyButton);
        // Modify is the default action; add mode replaces this listener below.
        modifyButton.setOnClickListener
            (new View.OnClickListener() {
                public void onClick(View v) {modifyAccount(v)    ;}
            }
        );

        final Intent intent = getIntent();
        final Bundle extras = intent.getExtras();
        if (extras != null) {
            mTitle      = extras.getString(TITLE_EXTRA_KEY   );
            mLogin      = extras.getString(LOGIN_EXTRA_KEY   );
            mPassword   = extras.getString(PASSWORD_EXTRA_KEY);
            mPrivateKey = extras.getString(PRIVATE_KEY       );
            mOption     = extras.getString(MODIFY_OR_ADD     );
            Trace.i(" AccountActivity::onCreate" +
                                " Title: "         + mTitle        +
                                " Login: "         + mLogin        +
                                " Option: "        + mOption
                         );
            // In add mode, both the button label and its action change, so a tap creates the
            // account instead of updating it.
            if (mOption.equals("add")) {
                modifyButton.setText(getString(R.string.add_acccount));
                modifyButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        addAccount(v);}
                    }
                );
            }
            loginView               .setText ( mLogin) ;
            passwordView            .setText ( mPassword ) ;
            Trace.i(" Account right: "         + extras.getString(ACCOUNT_RIGHT) );
            // Only the exact strings "RO" and "RW" grant visibility. Focusable and clickable are
            // set on both fields in each branch, so each mode fully decides whether the text can
            // be edited.
            switch (extras.getString(ACCOUNT_RIGHT)) {  // Selon le droit on ne permet pas les mêmes
                                                        // fonctionnalités
                case "RO" : { // Le mot de passe sera affiché mais non modifiable
                    isPwdVisible            = true ;
                    eyeButton   .setVisibility(View.VISIBLE)  ;
                    modifyButton.setVisibility(View.INVISIBLE);
                    loginView   .setFocusable    (false);
                    loginView   .setClickable    (false);
                    passwordView.setFocusable    (false);
                    passwordView.setClickable    (false);
                    break;
                }
                case "RW" : { // Le mot de passe sera affiché et modifiable
                    isPwdVisible            = true ;
                    eyeButton   .setVisibility(View.VISIBLE);
                    modifyButton.setVisibility(View.VISIBLE);
                    loginView   .setFocusable    (true);
                    loginView   .setClickable    (true);
                    passwordView.setFocusable    (true);
                    passwordView.setClickable    (true);
                    break;
                }
                // isPwdVisible starts false here. Since the eye button is invisible, this flag is
                // never toggled.
                default :   { // Le mot de passe ne sera pas affiché et ne pourra pas être modifié
                    isPwdVisible            = false;
                    eyeButton   .setVisibility(View.INVISIBLE);
                    modifyButton.setVisibility(View.INVISIBLE);
                    loginView   .setFocusable    (false);
                    loginView   .setClickable    (false);
                    passwordView.setFocusable    (false);
                    passwordView.setClickable    (false);
                }

            }
    }
        // Saved values replace those from the extras in the fields, so a recreated activity keeps
        // the same key for later add or modify calls. The views were already filled from the
        // extras above.
        if (savedInstanceState != null) {
            mLogin      = savedInstanceState.getString(LOGIN_EXTRA_KEY   );
            mPassword   = savedInstanceState.getString(PASSWORD_EXTRA_KEY);
            mPrivateKey = savedInstanceState.getString("key");
        }

        eyeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // isPwdVisible starts true in RO and RW, so the first tap applies the mask and the
                // second removes it; the flag then flips to match.
                if (isPwdVisible) {
                    passwordView.setTransformationMethod(new PasswordTransformationMethod());
                } else {
                    passwordView.setTransformationMethod(null);
                }
                // Inversion de la valeur du boolean.
                isPwdVisible = !isPwdVisible;
            }
        });

        Trace.i(2, "<< AccountActivity::onCreate");
    }

    public void modifyAccount(View view) {
        Trace.i(1, ">> AccountActivity::modifyAccount");
        final AccountTask task = new AccountTask(this);
        // The account is built from the text in the fields at tap time, not from the values
        // received in the extras.
        mLogin                 = loginView.getEditableText   ().toString();
        mPassword              = passwordView.getEditableText().toString();
        final XAccount account = new XAccount(mTitle, mLogin, mPassword);
        task.modifyUserAccount(account, mPrivateKey);
        Trace.i(2, "<< AccountActivity::modifyAccount");
    }

    public void addAccount(View view) {
        Trace.i(1, ">> AccountActivity::addAccount");
        final AccountTask task = new AccountTask(this);
        mLogin                 = loginView.getEditableText   ().toString();
        mPassword              = passwordView.getEditableText().toString();
        final XAccount account = new XAccount(mTitle, mLogin, mPassword);
        // Only on success does the button switch to modify. A failed add leaves it as an add
        // button, so the user can try again.
        task.addUserAccount(account, mPrivateKey,new AccountTask.AddUserAccountListener() {
            @Override
            public void success() {
                final Button modifyButton  = findViewById(R.id.modifyButton);
                modifyButton.setText(getString(R.string.modify_acccount));
                modifyButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        modifyAccount(v);}
                    }
                );
            }
        });
        Trace.i(2, "<< AccountActivity::addAccount");
    }

    /**
     * Définit la toolbar et les events
     *
     * @param savedInstanceState : le Bundle contenant les différentes données
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        Trace.i(1, ">> AccountActivity::onPostCreate");
        super.onPostCreate(savedInstanceState);
        // The toolbar's container is found two parents above the relativeLayout view; the cast
        // requires that ancestor to be a LinearLayout. The toolbar is inflated without attaching,
        // then inserted at index 0 so it sits above the content.
        final LinearLayout root     = (LinearLayout) findViewById(R.id.relativeLayout).getParent().getParent();
        final Toolbar      toolbar  = (Toolbar) LayoutInflater .from(this).inflate(R.layout.settings_toolbar, root, false);
        toolbar.setTitle(mTitle);
        root.addView(toolbar, 0);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Trace.i(2, "<< AccountActivity::onPostCreate");
    }


    /**
     * Gère les évenments sur les boutons de la toolbar
     *
     * @param item : l'item sélectionné
     *
     * @return      true si l'item a été trouvé.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Trace.i(1, ">> AccountActivity::onOptionsItemSelected");
        // Navigates up to the parent activity that the manifest declares; other items go to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            Trace.i(2, "<< AccountActivity::onOptionsItemSelected");

            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        Trace.i(2, "<< AccountActivity::onOptionsItemSelected");

        return super.onOptionsItemSelected(item);
    }

    // Copie du login dans le press papier
    public void onCopyLogin(View view) {
        Trace.i(1, ">> AccountActivity::onCopyLogin");
        final ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is the activity title followed by " login"; the copied text is whatever
        // the field shows now, including edits.
        final ClipData clip=ClipData.newPlainText(getTitle()+" login",loginView.getText().toString());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, getString(R.string.MSG_SSOX_LOGIN_COPY_TOAST), Toast.LENGTH_LONG).show();
        Trace.i(2, "<< AccountActivity::onCopyLogin");
    }

    // Copie du mot de passe dans le press papier
    public void onCopyPassword(View view) {
        Trace.i(1, ">> AccountActivity::onCopyPassword");
        final ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the field's actual text whether or not the password is masked on screen.
        final ClipData clip=ClipData.newPlainText(getTitle()+" password",passwordView.getText().toString());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, getString(R.string.MSG_SSOX_PWD_COPY_TOAST), Toast.LENGTH_LONG).show();
        Trace.i(2, "<< AccountActivity::onCopyPassword");
    }
}
