/*
 * Shows the screen for a pushed notification and, for an authentication request, lets the user
 * enter a PIN and send back an OTP. onCreate picks a layout from the map's Type field. The
 * validate button then builds a real or fake OTP and hands it to NotificationTask, together with
 * the server and operation ids from the map and the login from the device file and the update code from AppInfo.
 * mMessageMap is the state shared between these two steps. The activity closes after the server
 * accepts and the user confirms the popup, or on cancel, which returns to MainActivity.
 */
package net.caltebex.ssox.notification;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;

import net.caltebex.ssox.R;
import net.caltebex.ssox.SSOX;
import net.caltebex.ssox.Task;
import net.caltebex.ssox.data.AppInfo;
import net.caltebex.ssox.menu.MainActivity;
import net.caltebex.ssox.mobile.AndroidDeviceFile;
import net.caltebex.ssox.mobile.AndroidSecret;
import net.caltebex.ssox.mobile.XOTP;
import net.caltebex.ssox.settings.Settings;
import net.caltebex.ssox.settings.Trace;

public class NotificationActivity extends AppCompatActivity {

    /**
     * Set only in onCreate from the intent extra. onClickValidateButton reads the server and
     * operation ids from it; that button exists only in the Type 1 layout, which is built only
     * when the map is non-null.
     */
    private HashMap<String, String> mMessageMap;

    public enum NotificationType {
        AUTHENTICATION,
        NOTIFICATION,
    }

    /**
     * Extra keys shared with MessagingService: the raw body goes under the first and the parsed
     * map under the second.
     */
    public static final String NOTIFICATION_MESSAGE = "NOTIFICATION_MESSAGE";
    public static final String NOTIFICATION_INFO_LIST = "NOTIFICATION_LIST";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Trace.i(1, ">> NotificationActivity::onCreate savedInstanceState: " + savedInstanceState);
        super.onCreate(savedInstanceState);
        final ScrollView scrollView;
        // Mettre en forme cette Notification
        if (getIntent().getExtras() != null) {
            // Unchecked cast of the HashMap put by MessagingService. It is null when parseMessage
            // failed, and then no layout is set at all.
            mMessageMap = (HashMap<String, String>) getIntent().getSerializableExtra(NOTIFICATION_INFO_LIST);
            if (mMessageMap != null) {
                Trace.i(" Message title: " + mMessageMap.get(MessagingService.Title));
                getSupportActionBar().setTitle(mMessageMap.get(MessagingService.Title));

                try {
                    Trace.i(" Message type: " + mMessageMap.get(MessagingService.Type));
                    // Type is plain text, since its key has no B64 marker, and is parsed here. A
                    // missing or non-numeric Type throws NumberFormatException, which the catch
                    // below turns into the exception layout. Type 1 builds the authentication form
                    // and 2 the error screen; any other number leaves the activity with no content
                    // view.
                    switch (Integer.parseInt(mMessageMap.get(MessagingService.Type))) {

                        case 1:
                            setContentView(R.layout.activity_notification);
                            Button button_valid_auth = findViewById(R.id.validateButton);
                            button_valid_auth.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    onClickValidateButton(view);
                                }
                            });

                            Button button_cancel_auth = findViewById(R.id.cancelButton);
                            button_cancel_auth.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    onClickCancelButton(view);
                                }
                            });

                            TextView messageView = findViewById(R.id.messageTextView);
                            Trace.i(" Message msg: " + mMessageMap.get(MessagingService.Msg));
                            // Message, login and time are shown as received; a missing key sets
                            // null, which the TextView shows as empty.
                            messageView.setText(mMessageMap.get(MessagingService.Msg));

                            TextView loginView = findViewById(R.id.loginTextView);
                            Trace.i(" Message Login: " + mMessageMap.get(MessagingService.Login));
                            loginView.setText(mMessageMap.get(MessagingService.Login));

                            TextView timeView = findViewById(R.id.timeTextView);
                            Trace.i(" Message Time: " + mMessageMap.get(MessagingService.Time));
                            timeView.setText(mMessageMap.get(MessagingService.Time));

                            Trace.i(" Message InfoMsg: " + mMessageMap.get(MessagingService.Info));
                            String msg = mMessageMap.get(MessagingService.Info);
                            // The info icon and its text stay hidden unless Info is present and
                            // non-empty.
                            if (msg != null && !msg.equals("")) {
                                Button button_InfoAlert = findViewById(R.id.info_icon);
                                button_InfoAlert.setVisibility(View.VISIBLE);
                                TextView textView = findViewById(R.id.infoTextView);
                                textView.setVisibility(View.VISIBLE);
                                textView.setText(mMessageMap.get(MessagingService.Info));
                            }

                            scrollView = findViewById(R.id.scrollView);
                            EditText editText = findViewById(R.id.pinEditText);
                            // Touching the PIN field schedules a scroll to the bottom of the form.
                            // Returning false lets the EditText still handle the touch, so it
                            // takes focus and opens the keyboard.
                            editText.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    scrollDown(scrollView);
                                    return false;
                                }
                            });
                            break;

                        case 2:
                            setContentView(R.layout.activity_notification_error);
                            break;

                        default:
                            break;
                    }
                } catch (Exception exception) {

                    Trace.e(" NotificationActivity::onCreate EXCEPTION \n  " + Log.getStackTraceString(exception));
                    setContentView(R.layout.notification_exception);
                    TextView error = findViewById(R.id.errorTextView);
                    error.setText("Une erreur s'est produite. Le message de notification n'est pas au format adéquat. Merci de reporter ce problème à votre administrateur.");
                }
            }
        }
        // Runs on every creation, whatever the extras. It subscribes this device to the "test"
        // topic and requests the instance token, whose returned value is discarded here.
        FirebaseMessaging.getInstance().subscribeToTopic("test");
        FirebaseInstanceId.getInstance().getToken();

        // Keeps the keyboard hidden when the screen opens, so it appears only once the user
        // touches the PIN field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Trace.i(2, "<< NotificationActivity::onCreate");
    }

    /**
     * @param view La vue scrollView à scroller en bas.
     * The scrollView will scroll down thanks to the thread.
     */
    private void scrollDown(ScrollView view) {
        Trace.i(1, ">> NotificationActivity::scrollDown View: " + view);
        // Sleeps 200 ms on a new thread so the current touch is handled first, then posts
        // fullScroll to the UI thread, because views may only be changed there. Each touch starts
        // another such thread.
        Thread t = new Thread()
        {
            public void run()
            {
                try {
                    sleep(200);
                    NotificationActivity.this.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            view.fullScroll(View.FOCUS_DOWN);
                        }
                    });

                } catch(Exception e) {
                    Trace.e(" NotificationActivity scrollDown EXCEPTION \n  " + Log.getStackTraceString(e));
                }
            }
        };
        t.start();
        Trace.i(2, "<< NotificationActivity::scrollDown");
    }

    /**
     *
     * @param view la vue cliquée doit être le bouton d'annulation(alias cancelButton)
     *
     * Opérations :
     *              Lancement de la vue : Menu Activity
     *              Fin de la vue courante : Notification Activity
     */
    private void onClickCancelButton(View view) {
        Trace.i(1, ">> NotificationActivity::onClickCancelButton View " + view);

        //Go on  the MainActivity
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // The menu is started before finish, so it takes the place of this screen instead of
        // sitting under it.
        startActivity(intent);
         /***** Stop the current activity *****/
        finish();
        Trace.i(2, "<< NotificationActivity::onClickCancelButton");
    }

    /**
     * @param view la vue cliquée doit être le bouton de validation (alias ValidateButton)
     *
     * Opérations:
     * Récupère le pin et la clé privée
     * Sans code pin : un pin vide génère l'OTP, un pin saisi génère un faux OTP
     *      (ou affiche une erreur sans le droit FakeOTPRight)
     * Avec code pin : une clé privée introuvable génère un faux OTP
     *      (ou affiche une erreur sans le droit FakeOTPRight), sinon génère l'OTP
     * Envoie la réponse à la notification puis quitte la vue
     */
    private void onClickValidateButton(View view) {
        Trace.i(1, ">> NotificationActivity::onClickValidateButton View " + view);

        EditText editText = findViewById(R.id.pinEditText);
        TextView textView = findViewById(R.id.wrongPinLabel);
        String pin = editText.getText().toString();
        String otp;
        int codeResult = 0;

        Trace.i(" Pin: ***");
        // The private key is read with the entered PIN before any branch, even when PIN mode is
        // off, where an empty entry is expected. The result is used only by the branches that call
        // XOTP.Generate.
        AndroidSecret androidSecret = new AndroidSecret(this, pin);
        String secret = androidSecret.readPrivateKey();
        // A Boolean that auto-unboxes in the if tests below.
        Boolean fakeOTPRight = new Settings(this).getUserRight(Settings.UserRight.FakeOTPRight);

        Trace.i(" SSOX isPinCode: " + SSOX.isPinCode());
        // codeResult stays 0 on both real-OTP paths and becomes 262144 on both fake paths,
        // including the one that sends nothing. Example: PIN mode on, entry "1234", readPrivateKey
        // returns null. With FakeOTPRight a fake OTP is sent with 262144. Without it, the label
        // shows, the field clears and nothing is sent.
        if (!SSOX.isPinCode()) {
            if (!pin.equals("")) {
                if (fakeOTPRight) {
                    textView.setVisibility(View.INVISIBLE);
                    Trace.i(" Pas de code pin mais pin n'est pas vide => Generate Fake OTP");
                    otp = XOTP.GenerateFakeOTP();
                } else {
                    textView.setVisibility(View.VISIBLE);
                    otp = "";
                    editText.setText("");   // Clear the EditText
                }
                // Result code sent with a fake OTP
                codeResult = 262144;
            } else {
                textView.setVisibility(View.INVISIBLE);
                otp = XOTP.Generate(secret);
            }
        } else if (secret == null || secret.isEmpty()) {
            if (fakeOTPRight) {
                textView.setVisibility(View.INVISIBLE);
                otp = XOTP.GenerateFakeOTP();
            } else {
                textView.setVisibility(View.VISIBLE);
                otp = "";
                editText.setText("");   // Clear the EditText
            }
            // Result code sent with a fake OTP
            codeResult = 262144;
        } else {
            textView.setVisibility(View.INVISIBLE);
            otp = XOTP.Generate(secret);
        }

        Trace.i(" OTP: ***");
        // An empty otp means the wrong-PIN label is showing. Nothing is sent, and the screen stays
        // open so the user can try again.
        if (!otp.equals("")) {
            final NotificationTask notifTask = new NotificationTask(this);

            String serverID    = mMessageMap.get(MessagingService.IDServer);
            String operationID = mMessageMap.get(MessagingService.IDOperation);
            // Login and update code come from the device file through the app-wide context, not
            // from the notification.
            AndroidDeviceFile deviceFile = new AndroidDeviceFile(SSOX.getContext());
            String login = deviceFile.GetLogin();
            String updateCode = new AppInfo(this).getUpdateCode();

            // Only success is handled here. On failure NotificationTask shows its own error popup,
            // and this activity stays open.
            notifTask.sendNotificationAnswer(serverID, operationID, login, otp, updateCode, codeResult,
                new NotificationTask.AuthentificationListener() {
                @Override
                public void success() {
                    final String title = SSOX.getContext().getString(R.string.app_name);
                    String message = SSOX.getContext().getString(R.string.authentication_sended);
                    // The activity finishes only when the user taps OK on the confirmation popup.
                    notifTask.popupMessage(title, message, new Task.Popup() {
                        @Override
                        public void onOK() {
                            /***** Stop the current activity *****/
                            NotificationActivity.this.finish();
                        }
                    });
                }
            });
        }
        Trace.i(2, "<< NotificationActivity::onClickValidateButton");
    }
}
