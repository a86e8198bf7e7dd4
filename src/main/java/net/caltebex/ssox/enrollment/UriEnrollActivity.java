/*
 * Runs device enrollment from a VIEW intent whose URI carries a "param" query value. The value is
 * split on ";" into internal server, external server, login, activation code and an optional
 * domain, which are pushed into Servers and the wizard pages before the EnrollmentTask runs.
 * Control flows onResume → activateWithGrantedPermission → start → enroll → conditions or PIN page
 * → onClick → finalizeEnrollment → update → finish, and each failure shows a popup and then opens
 * WizardActivity. The wizard model is static and shared by every instance, while the pager adapter
 * only exposes pages up to the first required page that is not completed.
 */
package net.caltebex.ssox.enrollment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tech.freak.wizardpager.model.AbstractWizardModel;
import com.tech.freak.wizardpager.model.ModelCallbacks;
import com.tech.freak.wizardpager.model.Page;
import com.tech.freak.wizardpager.ui.PageFragmentCallbacks;
import com.tech.freak.wizardpager.ui.ReviewFragment;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import net.caltebex.ssox.R;
import net.caltebex.ssox.SSOX;
import net.caltebex.ssox.Task;
import net.caltebex.ssox.Updater;
import net.caltebex.ssox.enrollment.wizard.ActivationPage;
import net.caltebex.ssox.enrollment.wizard.AndroidPermission;
import net.caltebex.ssox.enrollment.wizard.CGUPage;
import net.caltebex.ssox.enrollment.wizard.ServerPage;
import net.caltebex.ssox.enrollment.wizard.UriEnrollModel;
import net.caltebex.ssox.enrollment.wizard.WizardModel;
import net.caltebex.ssox.enrollment.wizard.XViewPager;
import net.caltebex.ssox.menu.MainActivity;
import net.caltebex.ssox.mobile.AndroidDeviceFile;
import net.caltebex.ssox.mobile.AndroidSecret;
import net.caltebex.ssox.mobile.XExtraDataFile;
import net.caltebex.ssox.mobile.XFile;
import net.caltebex.ssox.mobile.XPin;
import net.caltebex.ssox.pin.PinPolicyAlertKt;
import net.caltebex.ssox.settings.Servers;
import net.caltebex.ssox.settings.Trace;

/**
 * Activity to handle enrollment. The UriEnroll handles only enrollment via uri
 */
public class UriEnrollActivity extends AppCompatActivity implements PageFragmentCallbacks,
        ReviewFragment.Callbacks, ModelCallbacks {
    /**
     * Built in onCreate; startProgressDialog does not null-check it, so it must not run before
     * onCreate.
     */
    private ProgressDialog mProgressDialog;

    private Button mNextButton;

    /**
     * Created once in activateWithGrantedPermission. Being non-null is what stops later onResume
     * calls from starting enrollment again; start, enroll, onClick and finalizeEnrollment all use
     * it for the network calls and the popups.
     */
    private EnrollmentTask mEnrollmentTask;

    /**
     * Filled by enroll's success callback and consumed in onClick; a null private key makes
     * onClick skip saving it but still save the secret.
     */
    private String mPrivateKey;
    private String mDeviceKey;

    /**
     * Parsed from the URI in start; mDomain stays null when the URI has only four values.
     */
    private String mLogin;
    private String mActivationCode;
    private String mDomain;

    /**
     * Page to return to in onResume; set whenever the code moves to the conditions page or the PIN
     * page.
     */
    private int pagePosition = 0;

    /**
     * Fixed indexes into mCurrentPageSequence; start and updateBottomBar cast the pages at these
     * indexes to ServerPage, ActivationPage and CGUPage, so the model's page order must match.
     */
    private static final int POS_SERVER_PAGE = 0;
    private static final int POS_ACTIVATION_PAGE = 1;
    private static final int POS_CONDITION_PAGE = 2;
    private static final int POS_SETPIN_PAGE = 3;

    private XViewPager mPager;
    private XPagerAdapter mPagerAdapter;

    private boolean mEditingAfterReview;

    private List<Page> mCurrentPageSequence;
    /**
     * Set just before a programmatic page change so that the next onPageSelected skips its reset
     * and refresh once, then clears itself.
     */
    private boolean mConsumePageSelectedEvent;
    private AlertDialog alertDialog;

    /**
     * Static, so the model and the listener it holds outlive any one activity instance; onDestroy
     * unregisters this activity for that reason.
     */
    private static UriEnrollModel mModel;

    //Permission request
    private static final int PERMISSIONS_REQUEST = 1;

    //Request
    private static final int REQUEST_MODIFY_PERMISSION = 3;


    /**
     * Lazily creates the shared model; every access in this class goes through here, so the model
     * exists before it is loaded or queried.
     */
    private UriEnrollModel getModel() {
        //Static so the model outlives the activity instance, hence the application context
        if (mModel == null)
            mModel = new UriEnrollModel(getApplicationContext());
        return mModel;
    }

    /**
     * Show the progress dialog if the activity is not finished already
     */
    private void startProgressDialog() {
        // Showing a dialog for an activity that is already finishing would attach a window to an
        // activity that is going away, so the call is skipped then.
        if (!isFinishing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Dismiss the progress dialog.
     */
    private void stopProgressDialog() {
        // Dismisses the dialog only when it exists and is visible, so onDestroy can call this
        // whatever state the dialog is in.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        Trace.i(1, ">> UriEnrollActivity::onRequestPermissionsResult RequestCode: " + requestCode);

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Other request codes are left to the superclass alone.
        if (requestCode != PERMISSIONS_REQUEST) {

            Trace.i(2, "<< UriEnrollActivity::onRequestPermissionsResult");
            return;
        }

        // When the user's answer leaves the permission BLOCKED, asking again is pointless, so the
        // user is sent to change it; onResume re-reads the status when the activity comes back.
        if (AndroidPermission.getPermissionStatus(this, Manifest.permission.READ_PHONE_STATE) == AndroidPermission.BLOCKED)
            AndroidPermission.requestModifyPermission(this, REQUEST_MODIFY_PERMISSION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Trace.i(1, ">> UriEnrollActivity::onCreate SavedInstanceState: " + savedInstanceState);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizard);

        // Not cancelable, so the user cannot dismiss it while an enrollment request is pending.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getString(R.string.in_progress_message));

        //Ask for permissions
        if (AndroidPermission.getPermissionStatus(this, Manifest.permission.READ_PHONE_STATE) != AndroidPermission.GRANTED)
            AndroidPermission.requestPermission(this, Manifest.permission.READ_PHONE_STATE, PERMISSIONS_REQUEST);

        //Hooks for the ActionBar
        Toolbar toolbar = findViewById(R.id.action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.title_activity_enrollment));

        // The model must be restored before the listener is registered and the page sequence is
        // read, so that the pages reflect the saved state.
        if (savedInstanceState != null)
            getModel().load(savedInstanceState.getBundle("model"));

        getModel().registerListener(this);

        // Cached list used by the pager adapter and by start's casts; onPageTreeChanged refreshes
        // it.
        mCurrentPageSequence = getModel().getCurrentPageSequence();

        mPagerAdapter = new XPagerAdapter(getSupportFragmentManager());
        mPager = findViewById(R.id.pager);
        mPager.setAdapter(mPagerAdapter);
        // Runs for user swipes: it clears the review-edit flag, then notifyDataSetChanged
        // recreates every fragment except the primary one (see getItemPosition) and the button
        // state is recomputed.
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mConsumePageSelectedEvent) {
                    mConsumePageSelectedEvent = false;
                    return;
                }

                mEditingAfterReview = false;
                mPagerAdapter.notifyDataSetChanged();
                updateBottomBar();
            }
        });

        mNextButton = findViewById(R.id.next_button);
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextButtonClick(v);
            }
        });

        // The adapter's cut-off starts at 0, so getCount is 1 until onPageTreeChanged recalculates
        // it below.
        mPager.setCurrentItem(0);
        onPageTreeChanged();
        updateBottomBar();

        Trace.i(2, "<< UriEnrollActivity::onCreate");
    }

    void onNextButtonClick(View v) {
        Trace.i(1, ">> UriEnrollActivity::onNextButtonClick");

        // Next only acts on two pages: from the conditions page it goes to the PIN page, and on
        // the PIN page it submits through onClick. On any other page a click only traces.
        if (mPager.getCurrentItem() == POS_CONDITION_PAGE) {
            Trace.i(" UriEnrollActivity::onNextButtonClick current item = condition page");
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    getSupportActionBar().setTitle(getString(R.string.title_activity_enrollment));
                    mPager.setCurrentItem(POS_SETPIN_PAGE);
                    pagePosition = POS_SETPIN_PAGE;
                    Trace.i(" UriEnrollActivity::onNextButtonClick setCurrentItem setPinPage");
                }
            });
        } else if (mPager.getCurrentItem() == POS_SETPIN_PAGE) {
            Trace.i(" UriEnrollActivity::onNextButtonClick current item = set pin page");
            onClick(v);
        }
        Trace.i(2, "<< UriEnrollActivity::onNextButtonClick");
    }

    @Override
    protected void onResume() {
        Trace.i(1, ">> UriEnrollActivity::onResume");

        super.onResume();

        // GRANTED starts enrollment (only once, because of the task guard). DENIED asks again.
        // BLOCKED sends the user to change the permission, but only when AndroidSecret.check
        // reports an existing enrollment.
        int permission = AndroidPermission.getPermissionStatus(this, Manifest.permission.READ_PHONE_STATE);

        switch (permission) {
            case AndroidPermission.GRANTED:
                activateWithGrantedPermission();
                break;

            case AndroidPermission.DENIED:
                AndroidPermission.requestPermission(this, Manifest.permission.READ_PHONE_STATE, PERMISSIONS_REQUEST);
                break;

            case AndroidPermission.BLOCKED:
                if (AndroidSecret.check(this))
                    AndroidPermission.requestModifyPermission(this, REQUEST_MODIFY_PERMISSION);
                break;
        }

        // Brings the pager back to the last page this code moved to, for example after returning
        // from the permission screen.
        mPager.setCurrentItem(pagePosition);

        Trace.i(2, "<< UriEnrollActivity::onResume");
    }

    private void activateWithGrantedPermission() {
        Trace.i(1, ">> UriEnrollActivity::activateWithGrantedPermission");

        // Guard that makes this body run only on the first resume with the permission granted.
        if (mEnrollmentTask == null) {
            mEnrollmentTask = new EnrollmentTask(this);

            // The device already has an enrollment: the static wizard model and task held by
            // WizardActivity and WizardModel are cleared, and the user chooses whether to keep it
            // or re-enroll.
            if (AndroidSecret.check(this)) {
                Trace.i(" Le téléphone est déjà enrôlé.");

                WizardActivity.setWizardModel(null);
                WizardModel.setEnrollmentTask(null);

                alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(getString(R.string.warning_dialog_title));
                alertDialog.setMessage(getString(R.string.already_enroll_msg));
                // Cancel keeps the existing enrollment and opens MainActivity in place of this
                // activity.
                alertDialog.setButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        alertDialog.dismiss();
                        //Keep the current enrollment and move to MainActivity
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });

                // OK deletes the "files" folder and the stored secret before start(), so the new
                // enrollment begins without the old data.
                alertDialog.setButton2(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        //Remove the current enrollment data and enroll again

                        XFile.RemoveFolder("files");
                        Trace.i(" User want to re-enroll. Folder files is removed");

                        AndroidSecret secret = new AndroidSecret(UriEnrollActivity.this);
                        secret.remove();

                        start();
                    }
                });
                alertDialog.show();
            } else
                start();
        }

        Trace.i(2, "<< UriEnrollActivity::activateWithGrantedPermission");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Trace.i(1, ">> UriEnrollActivity::onRestoreInstanceState savedInstanceState: " + savedInstanceState);

        super.onRestoreInstanceState(savedInstanceState);


        // The PIN values are present only if the PIN page's fields existed when the state was
        // saved; otherwise pin is null and the fields are left untouched.
        String pin = savedInstanceState.getString("pin");
        String confirmation = savedInstanceState.getString("confirmation");

        Trace.i(" UriEnrollActivity::onRestoreInstanceState restoring pin and confirmation");

        if (pin != null) {
            ((TextInputLayout) findViewById(R.id.pin_code)).getEditText().setText(pin);
            ((TextInputLayout) findViewById(R.id.pin_code_confirmation)).getEditText().setText(confirmation);
        }

        Trace.i(2, "<< UriEnrollActivity::onRestoreInstanceState");
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Read back by onCreate and onRestoreInstanceState; the PIN fields exist only while the
        // PIN page's view does.
        savedInstanceState.putBundle("model", getModel().save());
        TextInputLayout pin = findViewById(R.id.pin_code);
        if (pin != null) {
            savedInstanceState.putString("pin", pin.getEditText().getText().toString());
            savedInstanceState.putString("confirmation", ((TextInputLayout) findViewById(R.id.pin_code_confirmation)).getEditText().getText().toString());
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Trace.i(1, ">> UriEnrollActivity::onCreateOptionsMenu Menu: " + menu);

        // Inflate the menu; this adds items to the action bar if it is present.
        if (mPager.getCurrentItem() == POS_SETPIN_PAGE)
            getMenuInflater().inflate(R.menu.pin_policy, menu);

        Trace.i(2, "<< UriEnrollActivity::onCreateOptionsMenu");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        Trace.i(1, ">> UriEnrollActivity::onOptionsItemSelected Item: " + item.getItemId());

        // Handle action bar item clicks here.
        int id = item.getItemId();
        // The help item shows the PIN policy read from XExtraDataFile; every other item goes to
        // the superclass.
        if (id == R.id.help) {
            PinPolicyAlertKt.showPinPolicy(this, new XExtraDataFile().GetPinPolicy());

            Trace.i(2, "<< UriEnrollActivity::onOptionsItemSelected");
            return true;
        }
        Trace.i(2, "<< UriEnrollActivity::onOptionsItemSelected");
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        Trace.i(1, ">> UriEnrollActivity::onDestroy");

        super.onDestroy();

        // The static model would otherwise keep calling back into a destroyed activity.
        getModel().unregisterListener(this);
        stopProgressDialog();

        Trace.i(2, "<< UriEnrollActivity::onDestroy");
    }

    /**
     * Acts only for ACTION_VIEW intents; any other action leaves the wizard idle. With "param" =
     * "a;b;c;d" there are four values and mDomain stays null, while "a;b;c;d;e" also sets domain
     * "e". A missing URI or param, or fewer than four values, throws inside the try block and ends
     * in the "Bad parameters" popup.
     */
    private void start() {
        Trace.i(1, ">> UriEnrollActivity::start");

        Intent intent = this.getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            try {
                Uri data = intent.getData();
                String parameters = data.getQueryParameter("param");
                Trace.i(" UriEnrollActivity::start parameters: " + parameters);

                String[] values = parameters.split(";");

                String internalServer = values[0];
                String externalServer = values[1];
                mLogin = values[2];
                mActivationCode = values[3];
                //Domain is optional
                if (values.length > 4)
                    mDomain = values[4];

                // Both server addresses go to Servers and to the server page, so the page shows
                // the same values that enrollment uses.
                Servers.setInternalClient(internalServer);
                Servers.setExternalClient(externalServer);
                //Save Internal & External URL
                ((ServerPage) mCurrentPageSequence.get(POS_SERVER_PAGE)).setInternalServer(internalServer);
                ((ServerPage) mCurrentPageSequence.get(POS_SERVER_PAGE)).setExternalServer(externalServer);

                //Save Activation code
                ((ActivationPage) mCurrentPageSequence.get(POS_ACTIVATION_PAGE)).setLogin(mLogin);
                ((ActivationPage) mCurrentPageSequence.get(POS_ACTIVATION_PAGE)).setActivationCode(mActivationCode);

                // The domain is optional; when present, it becomes the only entry in the
                // activation page's domain list.
                if (mDomain != null) {
                    Servers.setDomain(mDomain);
                    ((ActivationPage) (mCurrentPageSequence.get(POS_ACTIVATION_PAGE))).setDomains(new ArrayList<>(List.of(mDomain)));
                }

                // enroll is called inside the try block, so anything it throws synchronously also
                // ends in the "Bad parameters" popup.
                enroll();
            }
            catch (Exception e)
            {
                Trace.e(" UriEnrollActivity start Exception Bad parameters \n " + Log.getStackTraceString(e));
                // Dismissing the error opens the manual WizardActivity in place of this one.
                mEnrollmentTask.popupError("Bad parameters", new Task.Popup() {
                    @Override
                    public void onOK() {
                        Intent intent = new Intent(getApplicationContext(), WizardActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }

        Trace.i(2, "<< UriEnrollActivity::start");
    }

    /**
     * Start enrollment.
     */
    private void enroll() {
        Trace.i(1, ">> UriEnrollActivity::enroll");

        // The login and activation code must reach the task before enroll() is called; the
        // callback decides which page follows.
        startProgressDialog();
        mEnrollmentTask.setLogin(mLogin);
        mEnrollmentTask.setActivationCode(mActivationCode);

        mEnrollmentTask.enroll(new EnrollmentTask.Enroll() {
            @Override
            public void success(final String privateKey, final String deviceKey, final String conditions) {
                Trace.i(" UriEnrollActivity::enroll success with Conditions: " + conditions);

                stopProgressDialog();
                mPrivateKey = privateKey;
                mDeviceKey = deviceKey;

                // The pager and title are changed inside runOnUiThread, so these view updates run
                // on the main thread whatever thread delivers the callback.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Only an exact empty string skips the conditions page. A null conditions
                        // value fails this test and takes the conditions branch.
                        if ("".equals(conditions)) {
                            //There is no conditions of use
                            Trace.i(" UriEnrollActivity::enroll success There is no conditions => go to setPinPage");

                            mPager.setCurrentItem(POS_SETPIN_PAGE);

                            pagePosition = POS_SETPIN_PAGE;
                        } else {
                            // The conditions go into the model first; notifyDataSetChanged then
                            // recreates the non-primary fragments so the conditions page shows the
                            // new text.
                            getModel().setCondition(conditions);
                            mPager.setCurrentItem(POS_CONDITION_PAGE);


                            Trace.i(" UriEnrollActivity::enroll success setCurrentItems conditionPage");

                            pagePosition = POS_CONDITION_PAGE;
                            mPagerAdapter.notifyDataSetChanged();

                            getSupportActionBar().setTitle(getString(R.string.cgu_page_title));
                        }
                    }
                });
            }

            @Override
            public void failure(final String message) {
                Trace.e(" UriEnrollActivity::enroll Failure with message: " + message);
                stopProgressDialog();

                // An enrollment failure returns the user to the manual WizardActivity once the
                // popup is dismissed.
                mEnrollmentTask.popupError(message, new Task.Popup() {
                    @Override
                    public void onOK() {

                        Intent intent = new Intent(getApplicationContext(), WizardActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });

        Trace.i(2, "<< UriEnrollActivity::enroll");
    }

    /**
     * Finalize enrollment.
     */
    private void finalizeEnrollment() {
        Trace.i(1, ">> UriEnrollActivity::finalizeEnrollment");

        startProgressDialog();

        // On success mProgressDialog is not dismissed here; it stays up until onDestroy, after
        // finishEnrollment finishes the activity.
        mEnrollmentTask.finalize(new EnrollmentTask.Finalize() {
            @Override
            public void success() {
                Trace.i(" UriEnrollActivity::finalizeEnrollment success");
                update();
            }

            @Override
            public void failure(final String message) {
                Trace.i(" UriEnrollActivity::finalizeEnrollment Failure with message: " + message);
                stopProgressDialog();

                // onClick saved the secret before finalizing, so a failed finalize removes it
                // again and no half-finished enrollment is left on the device.
                AndroidSecret secret = new AndroidSecret(UriEnrollActivity.this);
                secret.remove();

                mEnrollmentTask.popupError(message, new Task.Popup() {
                    @Override
                    public void onOK() {
                        Intent intent = new Intent(getApplicationContext(), WizardActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });

        Trace.i(2, "<< UriEnrollActivity::finalizeEnrollment");
    }

    /**
     * Update all settings from the server, then finish the enrollment whatever the result.
     */
    private void update() {
        Trace.i(1, ">> UriEnrollActivity::update");

        // The Updater shows its own progress dialog. Success and failure both end in
        // finishEnrollment, so a failed settings update does not block enrollment.
        final Updater updater = new Updater(this);
        updater.startProgressDialog();

        updater.updateAll(new Updater.Update() {

            @Override
            public void success() {
                Trace.i(" UriEnrollActivity::update success");
                updater.stopProgressDialog();
                finishEnrollment();
            }

            @Override
            public void failure(final String message) {
                Trace.i(" UriEnrollActivity::update Failure with message: " + message);
                updater.stopProgressDialog();
                finishEnrollment();
            }
        });

        Trace.i(2, "<< UriEnrollActivity::update");
    }

    /**
     * Finish the enrollment activity.
     */
    private void finishEnrollment() {
        Trace.i(1, ">> UriEnrollActivity::finishEnrollment");
        // Only finishes; no other activity is started from here.
        finish();
        Trace.i(2, "<< UriEnrollActivity::finishEnrollment");
    }


    /**
     * UI callback. Checks the PIN and its confirmation against the PIN policy, saves the device key,
     * private key and secret, then finalizes the enrollment.
     *
     * @param v The view that, when clicked, calls this method.
     */

    public void onClick(View v) {
        Trace.i(1, ">> UriEnrollActivity::onClick");

        // Checks run in order: an empty PIN when a PIN is forced, then a mismatch with the
        // confirmation, then the policy when forced. For example, a forced PIN "1234" with
        // confirmation "1235" stops at the mismatch popup. When a PIN is not forced, an empty PIN
        // with an empty confirmation passes, and setIsPinCode(false) follows.
        boolean forced = XPin.IsForced();
        String pin = ((TextInputLayout) findViewById(R.id.pin_code)).getEditText().getText().toString();
        String confirmation = ((TextInputLayout) findViewById(R.id.pin_code_confirmation)).getEditText().getText().toString();

        Trace.i(" UriEnrollActivity::onClick XPin.isForced = " + forced);

        if (forced && (pin.equals("")))
            mEnrollmentTask.popupError(getString(R.string.pin_dialog_title));
        else if (!pin.equals(confirmation))
            mEnrollmentTask.popupError(getString(R.string.MSG_GUI_PIN_PIN_NOT_EQUAL));
        else if (forced && !XPin.CheckPinPolicy(pin)) {
            String msg = PinPolicyAlertKt.getPolicyMessage(this, new XExtraDataFile().GetPinPolicy());
            mEnrollmentTask.popupMessage(getString(R.string.MSG_GUI_PIN_POLICY_TITLE), msg);
        } else {
            // The device key, the private key (when present) and the secret are saved with the PIN
            // before the server finalize; finalizeEnrollment removes the secret again if that step
            // fails.
            AndroidDeviceFile.saveDeviceKey(this, mDeviceKey);
            AndroidSecret secret = new AndroidSecret(this);
            if (mPrivateKey != null)
                secret.savePrivateKey(mPrivateKey, pin);
            secret.save(pin);

            SSOX.setIsPinCode(!pin.isEmpty());
            finalizeEnrollment();
        }

        Trace.i(2, "<< UriEnrollActivity::onClick");
    }

    @Override
    public void onPageDataChanged(Page page) {
        // The adapter is refreshed only when the cut-off moved, or on the conditions page, where a
        // change in the conditions page's completion toggles Next.
        if (recalculateCutOffPage() || mPager.getCurrentItem() == POS_CONDITION_PAGE) {
            mPagerAdapter.notifyDataSetChanged();
            updateBottomBar();
        }
    }

    @Override
    public void onPageTreeChanged() {
        // The page tree can change its pages, so the cached sequence is re-read before the cut-off
        // and the adapter are recomputed.
        mCurrentPageSequence = getModel().getCurrentPageSequence();
        recalculateCutOffPage();
        mPagerAdapter.notifyDataSetChanged();
        updateBottomBar();
    }

    @Override
    public Page onGetPage(String key) {
        return getModel().findByKey(key);
    }

    @Override
    public AbstractWizardModel onGetModel() {
        return getModel();
    }

    @Override
    public void onEditScreenAfterReview(String key) {
        // Searches from the end, so the last page with a matching key is chosen; the consume flag
        // stops the resulting page event from clearing mEditingAfterReview.
        for (int i = mCurrentPageSequence.size() - 1; i >= 0; i--) {
            if (mCurrentPageSequence.get(i).getKey().equals(key)) {
                mConsumePageSelectedEvent = true;
                mEditingAfterReview = true;
                mPager.setCurrentItem(i);
                updateBottomBar();
                break;
            }
        }
    }

    /**
     * On the last page of the sequence the button becomes the finalize button. On any other page
     * Next is enabled only when this page is not the cut-off page, except on a conditions page
     * with non-empty text, where the conditions page's completion decides. For example, with the
     * cut-off at 1, position 1 disables Next.
     */
    private void updateBottomBar() {
        Trace.i(1, ">> UriEnrollActivity::updateBottomBar");

        int position = mPager.getCurrentItem();

        Trace.i(" UriEnrollActivity::updateBottomBar Position: " + position);

        if (position == mCurrentPageSequence.size() - 1) {
            // last page
            mNextButton.setText(R.string.finalize_button);

            mNextButton.setBackgroundResource(R.drawable.finish_background);
            mNextButton.setTextAppearance(this, R.style.TextAppearanceFinish);

        } else {
            mNextButton.setText(R.string.next_button);

            TypedValue tv = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.textAppearanceMedium, tv, true);
            mNextButton.setTextAppearance(this, tv.resourceId);

            Boolean canNext = false;

            if (position == POS_CONDITION_PAGE && !"".equals(((CGUPage) mCurrentPageSequence.get(position)).getConditions()))
                canNext = ((CGUPage) mCurrentPageSequence.get(position)).isCompleted();
            else
                canNext = position != mPagerAdapter.getCutOffPage();

            mNextButton.setEnabled(canNext);

            Trace.i("NextButton is enable: " + canNext);
        }

        Trace.i(2, "<< UriEnrollActivity::updateBottomBar");
    }

    /**
     * When no required page is incomplete, the cut-off is size + 1: with four pages it is 5, and
     * getCount gives 5, which is the four pages plus the review page. Returns true only when the
     * value changed, so callers can skip a redundant refresh.
     */
    private boolean recalculateCutOffPage() {
        // Cut off the pager adapter at first required page that isn't completed
        int cutOffPage = mCurrentPageSequence.size() + 1;

        for (int i = 0; i < mCurrentPageSequence.size(); i++) {
            Page page = mCurrentPageSequence.get(i);

            if (page.isRequired() && !page.isCompleted()) {
                cutOffPage = i;
                break;
            }
        }

        if (mPagerAdapter.getCutOffPage() != cutOffPage) {
            mPagerAdapter.setCutOffPage(cutOffPage);
            Trace.i(2, "<< UriEnrollActivity::recalculateCutOffPage return TRUE");
            return true;
        }

        return false;
    }

    /**
     * Positions past the page sequence produce a ReviewFragment; every other position builds the
     * fragment of the page at that index.
     */
    public class XPagerAdapter extends FragmentStatePagerAdapter {
        private int mCutOffPage;
        private Fragment mPrimaryItem;

        public XPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            if(i >= mCurrentPageSequence.size())
                return new ReviewFragment();

            return mCurrentPageSequence.get(i).createFragment();
        }

        /**
         * Returning POSITION_NONE for every fragment except the visible one makes
         * notifyDataSetChanged rebuild its neighbours with the current page data without
         * recreating the page the user is on.
         */
        @Override
        public int getItemPosition(Object object) {
            if(object == mPrimaryItem)
                return POSITION_UNCHANGED;

            return POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if(mPrimaryItem != object)
                mPrimaryItem = ((Fragment)object);
        }

        @Override
        public int getCount() {
            // The count stops one page after the cut-off and never exceeds the pages plus the
            // review page. For example, with four pages and cut-off 2 the count is min(3, 5) = 3,
            // so positions 0 to 2 are reachable. A null sequence yields at most 1.
            return Math.min(mCutOffPage + 1, mCurrentPageSequence == null ? 1 : mCurrentPageSequence.size() + 1);
        }

        public void setCutOffPage(int cutOffPage) {
            if(cutOffPage < 0)
                cutOffPage = Integer.MAX_VALUE;
            mCutOffPage = cutOffPage;
        }

        public int getCutOffPage() {
            return mCutOffPage;
        }
    }
}
