/*
 * Implements an input method that fills login, password and one-time-code fields from stored
 * accounts once a private key has been unlocked with a PIN. The PIN pad (pinButton) reads the key
 * through AndroidSecret, stores it in the shared KeyboardKey cache and loads the application list;
 * a row's button runs pushAccount, which selects an account and commits its login or password.
 * Each time a field starts input, onStartInputView uses mSelectedAccount and the mPwdCommitted and
 * mOtpCommitted flags to commit the password or an OTP, reload the list, or switch away from the
 * list. Every commit clears the focused field, inserts the value and fires an editor action to
 * move on or finish.
 */
package net.caltebex.ssox.keyboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

import net.caltebex.ssox.R;
import net.caltebex.ssox.container.AccountTask;
import net.caltebex.ssox.menu.MainActivity;
import net.caltebex.ssox.mobile.AndroidDeviceFile;
import net.caltebex.ssox.mobile.AndroidSecret;
import net.caltebex.ssox.mobile.XAccount;
import net.caltebex.ssox.mobile.XApplication;
import net.caltebex.ssox.mobile.XContainer;
import net.caltebex.ssox.mobile.XContainerFile;
import net.caltebex.ssox.mobile.XOTP;
import net.caltebex.ssox.settings.Trace;

public class XKeyboard extends InputMethodService {

    /**
     * Wrapper around the static key cache; a present entry lets onStartInputView skip the PIN
     * step.
     */
    private KeyboardKey mKeyboardKey;
    /**
     * Set once the password or OTP has been inserted, so the onStartInputView run caused by the
     * focus change does not insert it again; commitLogin clears both.
     */
    private boolean     mPwdCommitted;
    private boolean     mOtpCommitted;
    /**
     * Private key from the PIN or the cache; it opens the account container and seeds every OTP
     * code.
     */
    private String      mKey;

    private ViewSwitcher mViewSwitcher;
    private EditText mPinText;
    private ListView mListView;
    /**
     * Rows shown in the list, with the OTP entry last; pushAccount indexes it by row position.
     */
    private XApplication[] mApplicationList;
    private XAccount[] mAccountList;
    /**
     * Set only by pushAccount, null when the tapped row matches no account; later fields keep
     * using the last selection.
     */
    private XAccount   mSelectedAccount;
    private XApplication mSelectedApplication;
    /**
     * Attributes of the current field, saved in onStartInputView; isPassword reads it.
     */
    private EditorInfo   mEditorInfo;
    private TextView     otpCopy;
    private Animation    slide_in_left;
    private Animation    slide_out_right;

    /**
     * Masks out the variation bits of the input type and compares them with each password
     * variation, the number one together with its class, as text variations share its bits; a
     * text field with TYPE_TEXT_VARIATION_PASSWORD matches, a plain text field with no variation
     * does not.
     */
    Boolean isPassword()
    {
        return ((mEditorInfo.inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD ) ||
               ((mEditorInfo.inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION)) == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD) ) ||
               ((mEditorInfo.inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ) ||
               ((mEditorInfo.inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
    }

    public void onCreate()
    {
        Trace.i(1, ">> XKeyboard::onCreate");

        super.onCreate();

        // Both flags start false, so a password field seen after a selection gets filled.
        mKeyboardKey = new KeyboardKey();
        mPwdCommitted = false;
        mOtpCommitted = false;

        Trace.i(2, "<< XKeyboard::onCreate");
    }

    public View onCreateInputView()
    {
        Trace.i(1, ">> XKeyboard::onCreateInputView");

        View      inputView = getLayoutInflater().inflate(R.layout.keyboard_layout, null);

        mViewSwitcher = inputView.findViewById(R.id.viewSwitcher);
        mPinText   = inputView.findViewById(R.id.pinText);
        mListView  = inputView.findViewById(R.id.applicationListView);

        otpCopy = inputView.findViewById(R.id.OtpTextView);
        // Hidden until a password for an OTP-enabled application is committed; a tap generates a
        // fresh code from mKey and puts it on the clipboard, and does nothing while no key is
        // loaded.
        otpCopy.setVisibility(View.INVISIBLE);
        otpCopy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (mKey != null) {
                    String  code = XOTP.Generate(mKey);
                    ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("otp", code);

                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.MSG_SSOXEDIT_COPY_TOAST), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Slide animations play whenever the switcher changes between its two children.
        slide_in_left = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        slide_out_right = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
        mViewSwitcher.setInAnimation(slide_in_left);
        mViewSwitcher.setOutAnimation(slide_out_right);
        Trace.i(2, "<< XKeyboard::onCreateInputView " + inputView);

        return (inputView);
    }

    public void onStartInputView(EditorInfo attribute, boolean restarting)
    {
        Trace.i(1, ">> XKeyboard::onStartInputView");

        super.onStartInputView(attribute, restarting);

        // Must be stored before isPassword is called just below.
        mEditorInfo = attribute;

        Boolean password = isPassword();

        // Tried in order: a pending password for a password field, then a pending OTP, then a
        // cached key that rebuilds the list, otherwise leave the application list.
        // mSelectedApplication is never null in the second branch because pushAccount sets it
        // before mSelectedAccount.
        if (mSelectedAccount != null && password && !mPwdCommitted) {
            // If an account is selected and it is a password field, send its password.
            commitPassword(mSelectedAccount.GetPassword());
        } else if (mSelectedAccount != null && mSelectedApplication.GetOtp() && !mOtpCommitted) {
            // If need an OTP to log in, compute an OTP and send it.
            commitOtp();
        } else if (mKeyboardKey.isValid()) {
            // The cached key is still present, so the PIN step is skipped and the list is rebuilt
            // from it.
            mKey = mKeyboardKey.getKey();
            loadApplications(mKey);
        } else {
            // No key: if the application list is showing, switch to the other child and hide the
            // OTP copy label.
            if (mViewSwitcher.getCurrentView().getId() == R.id.applicationLayout) {
                mViewSwitcher.showNext();
                otpCopy.setVisibility(View.INVISIBLE);
            }
        }

        Trace.i(2, "<< XKeyboard::onStartInputView");
    }

    private void loadApplications(final String privateKey)
    {
        Trace.i(1, ">> XKeyboard::loadApplications");

        // Retrieve all applications with an account for a container
        ArrayList<XApplication> all_application_list = AccountTask.RetrieveApplicationsWithAccount(privateKey);
        final AndroidDeviceFile  df                 = new AndroidDeviceFile(getApplicationContext());

        // OTP entry for the device user
        all_application_list.add(new XApplication("OTP", df.GetUPN(), "", false));
        // Converted to an array so the adapter and pushAccount share one list in the same order.
        mApplicationList = new XApplication[all_application_list.size()];
        all_application_list.toArray(mApplicationList);

        final ArrayAdapter<XApplication> applicationListAdapter = new ArrayAdapter<XApplication>(getApplicationContext(), R.layout.account_list_item_2, R.id.application, mApplicationList)
        {
            public View getView(final int position, View convertView, ViewGroup parent)
            {
                // super.getView fills the application view first; the next lines overwrite it with
                // the app name and add the account name in small text.
                View     row             = super.getView(position, convertView, parent);
                TextView myApplicationField = row.findViewById(R.id.application);
                TextView myLoginsField  = row.findViewById(R.id.login);

                myApplicationField.setText(mApplicationList[position].GetAppName());
                myLoginsField.setText(mApplicationList[position].GetAccountName());
                myLoginsField.setTextSize(11);

                Button bt = row.findViewById(R.id.accountButton);
                // The listener is set again on every getView, so a recycled row always passes its
                // current position.
                bt.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        pushAccount(position);
                    }
                });
                return (row);
            }
        };
        mListView.setAdapter(applicationListAdapter);
        mListView.setItemsCanFocus(false);

        Trace.i(2, "<< XKeyboard::loadApplications");
    }

    private void pushAccount(int position)
    {
        Trace.i(1, ">> XKeyboard::pushAccount Position: " + position);

        // The position comes from the row's button and indexes the array built in
        // loadApplications.
        mSelectedApplication = mApplicationList[position];

        // Retrieve account login and password
        XContainerFile file = new XContainerFile();
        // The container is opened with mKey and each account is wrapped in a new XAccount for
        // mAccountList.
        XContainer     list = file.GetContainer(mKey);

        ArrayList<XAccount> all_account_list = new ArrayList<XAccount>(); // Temporary list.

        for (int i  = 0; i < list.Count(); i++) {
            XAccount account = list.GetAccountAtIndex(i);

            all_account_list.add(new XAccount(account));
        }
        mAccountList = new XAccount[all_account_list.size()];
        all_account_list.toArray(mAccountList);

        // Check if it's an OTP application or not.
        if (mSelectedApplication.GetAppName().equals("OTP")) {
            String accountOTP = mSelectedApplication.GetAccountName();
            String code       = XOTP.Generate(mKey);

            // The OTP row is not looked up; an account is built from the device user name and a
            // freshly generated code.
            mSelectedAccount = new XAccount("OTP", accountOTP, code);
        } else {
            // Case-insensitive match on the row's account name; the first match wins.
            mSelectedAccount = null;
            for (XAccount account : mAccountList) {
                if (mSelectedApplication.GetAccountName().equalsIgnoreCase(account.GetName())) {
                    mSelectedAccount = account;
                    break;
                }
            }
        }

        if (mSelectedAccount != null) {
            // The focused field decides what goes in: a password field gets the password, anything
            // else the login.
            if (isPassword()) {
                commitPassword(mSelectedAccount.GetPassword());
            } else {
                commitLogin(mSelectedAccount.GetLogin());
            }
        }

        Trace.i(2, "<< XKeyboard::pushAccount");
    }

    private void commitLogin(String login)
    {
        Trace.i(1, ">> XKeyboard::commitLogin");

        // A login starts a new sign-in, so both flags are cleared and the next password field is
        // filled again.
        mPwdCommitted = false;
        mOtpCommitted = false;

        InputConnection currentInputConnection = getCurrentInputConnection();

        if (currentInputConnection != null) {
            // The full field text only bounds the lengths; deleting everything before and after
            // the cursor makes the value replace the content. Example: text "abc" with the cursor
            // after "a" gives before "a" and after "bc", so 1 and 2 characters are removed.
            ExtractedText extractedText = currentInputConnection.getExtractedText(new ExtractedTextRequest(), 0);
            if (extractedText != null) {
                CharSequence text   = extractedText.text;
                CharSequence before = currentInputConnection.getTextBeforeCursor(text.length(), 0);
                CharSequence after  = currentInputConnection.getTextAfterCursor(text.length(), 0);
                currentInputConnection.deleteSurroundingText(before.length(), after.length());
                currentInputConnection.commitText(login, 1);
                // Focus moves on; if the next field is a password field, onStartInputView then
                // commits the password.
                currentInputConnection.performEditorAction(EditorInfo.IME_ACTION_NEXT);
            }
        }

        Trace.i(2, "<< XKeyboard::commitLogin");
    }

    private void commitPassword(String pwd)
    {
        Trace.i(1, ">> XKeyboard::commitPassword");
        
        // Any exception ends the commit quietly and the trace below still runs.
        try {
            InputConnection currentInputConnection = getCurrentInputConnection();

            if (currentInputConnection != null) {
                ExtractedText extractedText = currentInputConnection.getExtractedText(new ExtractedTextRequest(), 0);
                if (extractedText != null) {
                    CharSequence text   = extractedText.text;
                    CharSequence before = currentInputConnection.getTextBeforeCursor(text.length(), 0);
                    CharSequence after  = currentInputConnection.getTextAfterCursor(text.length(), 0);

                    currentInputConnection.deleteSurroundingText(before.length(), after.length());
                    currentInputConnection.commitText(pwd, 1);
                    // Marked before the editor action so the onStartInputView it triggers does not
                    // commit the password twice.
                    mPwdCommitted = true;
                    // Without OTP the form is finished with DONE; with OTP the copy label is
                    // shown and focus moves to the next field, where onStartInputView inserts a
                    // code.
                    if (!mSelectedApplication.GetOtp()) {
                        otpCopy.setVisibility(View.INVISIBLE);
                        currentInputConnection.performEditorAction(EditorInfo.IME_ACTION_DONE);
                    } else {
                        otpCopy.setVisibility(View.VISIBLE);
                        currentInputConnection.performEditorAction(EditorInfo.IME_ACTION_NEXT);
                    }
                }
            }
        } catch (Exception exception) {
        }
        
        Trace.i(2, "<< XKeyboard::commitPassword");
    }

    private void commitOtp()
    {
        Trace.i(1, ">> XKeyboard::commitOtp");

        try {
            InputConnection currentInputConnection = getCurrentInputConnection();
            if (currentInputConnection != null) {
                ExtractedText extractedText = currentInputConnection.getExtractedText(new ExtractedTextRequest(), 0);
                if (extractedText != null) {
                    CharSequence text   = extractedText.text;
                    CharSequence before = currentInputConnection.getTextBeforeCursor(text.length(), 0);
                    CharSequence after  = currentInputConnection.getTextAfterCursor(text.length(), 0);

                    currentInputConnection.deleteSurroundingText(before.length(), after.length());
                    // The field is cleared even when the application has no OTP; only OTP
                    // applications get a code, generated from mKey at this moment, so it is
                    // current when inserted.
                    if (mSelectedApplication.GetOtp()) {
                        String code = XOTP.Generate(mKey);
                        currentInputConnection.commitText(code, 1);
                        mOtpCommitted = true;
                        currentInputConnection.performEditorAction(EditorInfo.IME_ACTION_DONE);
                    }
                }
            }
        } catch (Exception exception) {
        }
        
        Trace.i(2, "<< XKeyboard::commitOtp");
    }

    /**
     * Opens the system picker so the user can switch to another input method.
     */
    public void changeKeyboard(final View v)
    {
        InputMethodManager imeManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        imeManager.showInputMethodPicker();
    }

    public void openSSOX(final View v)
    {
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("position", 1);
        startActivity(intent);
    }

    /**
     * Digit buttons append their digit, delete drops the last character and puts the cursor at the
     * end, and OK tries to unlock the key.
     */
    public void pinButton(final View v)
    {
        if (v.getId() == R.id.button1) {
            mPinText.append("1");
        } else if (v.getId() == R.id.button2) {
            mPinText.append("2");
        } else if (v.getId() == R.id.button3) {
            mPinText.append("3");
        } else if (v.getId() == R.id.button4) {
            mPinText.append("4");
        } else if (v.getId() == R.id.button5) {
            mPinText.append("5");
        } else if (v.getId() == R.id.button6) {
            mPinText.append("6");
        } else if (v.getId() == R.id.button7) {
            mPinText.append("7");
        } else if (v.getId() == R.id.button8) {
            mPinText.append("8");
        } else if (v.getId() == R.id.button9) {
            mPinText.append("9");
        } else if (v.getId() == R.id.button0) {
            mPinText.append("0");
        } else if (v.getId() == R.id.deleteButton) {
            String str = mPinText.getText().toString();
            if (str.length() > 0) {
                str = str.substring(0, str.length() - 1);
                mPinText.setText(str);
                mPinText.setSelection(mPinText.getText().length());
            }
        } else if (v.getId() == R.id.buttonOK) {
            // The failure text is set whenever no key is cached, before the PIN is checked; a
            // successful read below switches views anyway.
            if (!mKeyboardKey.isValid()) {
                TextView field = mViewSwitcher.findViewById(R.id.keyboardLabel);
                field.setText(getString(R.string.MSG_TAB_OTP_GENERATE_OTP_FAILED));
            }
            // Retrieve Private Key to decrypt source file and retrieve accounts.
            AndroidSecret secret = new AndroidSecret(getApplicationContext(), mPinText.getText().toString());
            // readPrivateKey decides whether the PIN works; a null or empty result leaves the PIN
            // pad showing.
            mKey = secret.readPrivateKey();

            if (mKey != null  && !mKey.isEmpty()) {
                mKeyboardKey.setKey(mKey);
                loadApplications(mKey);
                // Switches to the other child, the application list.
                mViewSwitcher.showPrevious();
            }
            // The PIN is cleared whether or not it worked.
            mPinText.setText("");
        }
    }

    /**
     * Never fullscreen, so the host app's fields stay visible above the keyboard.
     */
    public boolean onEvaluateFullscreenMode()
    {
        return false;
    }
}
