/*
 * Runs a multi-page enrollment wizard: a shared WizardModel supplies the page sequence, a pager
 * shows it, and each press of Next validates the current page asynchronously before moving on. The
 * model reports page and data changes back through the callback methods here. Those recompute a
 * cut-off index, which caps how many pages the adapter exposes and drives the Next button state.
 * The conditions page is skipped when its text is empty, the toolbar changes with the target page,
 * and validating the last page runs an Updater and then opens MainActivity. Both the model and the
 * last page reached are static, so they outlive a single activity instance.
 */
package net.caltebex.ssox.enrollment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.tech.freak.wizardpager.model.AbstractWizardModel;
import com.tech.freak.wizardpager.model.ModelCallbacks;
import com.tech.freak.wizardpager.model.Page;
import com.tech.freak.wizardpager.ui.PageFragmentCallbacks;
import com.tech.freak.wizardpager.ui.ReviewFragment;

import java.util.List;

import net.caltebex.ssox.R;
import net.caltebex.ssox.Updater;
import net.caltebex.ssox.enrollment.wizard.ActivationFragment;
import net.caltebex.ssox.enrollment.wizard.AndroidPermission;
import net.caltebex.ssox.enrollment.wizard.CGUPage;
import net.caltebex.ssox.enrollment.wizard.WizardModel;
import net.caltebex.ssox.enrollment.wizard.XViewPager;
import net.caltebex.ssox.menu.MainActivity;
import net.caltebex.ssox.mobile.AndroidSecret;
import net.caltebex.ssox.settings.SettingsActivity;
import net.caltebex.ssox.settings.Trace;

public class WizardActivity extends AppCompatActivity implements PageFragmentCallbacks, ReviewFragment.Callbacks, ModelCallbacks {

    /**
     * Fixed indexes into mCurrentPageSequence; onNextButtonClick and updateBottomBar rely on the
     * sequence having this order, and they cast index 2 to CGUPage.
     */
    private static final int POS_SERVER_PAGE = 0;
    private static final int POS_ACTIVATION_PAGE = 1;
    private static final int POS_CONDITION_PAGE = 2;
    private static final int POS_SETPIN_PAGE = 3;
    /**
     * Static so it survives recreation of the activity; written only when Next advances, and read
     * in onResume to put the pager back on that page.
     */
    private static int pagePosition;
    private ProgressDialog mProgressDialog;
    private XViewPager mPager;
    private XPagerAdapter mPagerAdapter;

    private boolean mEditingAfterReview;

    /**
     * Static and shared by every instance; created lazily by getModel or replaced from outside
     * through setWizardModel.
     */
    private static WizardModel mWizardModel;

    /**
     * Set just before a page change made in code, so the pager listener skips exactly one
     * onPageSelected and leaves mEditingAfterReview set.
     */
    private boolean mConsumePageSelectedEvent;

    private Button mNextButton;

    private List<Page> mCurrentPageSequence;

    /**
     * Creates the model on first use with this activity as context; later calls, even from a new
     * activity instance, return that same static object.
     */
    private WizardModel getModel() {
        if (mWizardModel == null) {
            mWizardModel = new WizardModel(this);
        }
        return mWizardModel;
    }

    /**
     * Not shown while the activity is finishing. This relies on onCreate having already built
     * mProgressDialog, because there is no null check here.
     */
    private void startProgressDialog(){
        if(!isFinishing()){
            mProgressDialog.show();
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so onDestroy and the validation
     * callbacks can both call it.
     */
    private void stopProgressDialog(){
        if(mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
    }

    public static void setWizardModel(WizardModel wizardModel) {
        mWizardModel = wizardModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Trace.i(1, ">> WizardActivity::onCreate SavedInstanceState: " + savedInstanceState);
        super.onCreate(savedInstanceState);

        // Status 0 = granted, 2 = blocked
        int permissionStatus = AndroidPermission.getPermissionStatus(this,Manifest.permission.READ_PHONE_STATE);
        Trace.i("Read phone state permission status: " + permissionStatus);
        // Any status other than granted triggers a request with code 3. Only when the status is
        // blocked and AndroidSecret.check is true does it also ask for the modify permission.
        if(permissionStatus != AndroidPermission.GRANTED){
            Trace.i("Request Read phone state permission");
            AndroidPermission.requestPermission(this,Manifest.permission.READ_PHONE_STATE, AndroidPermission.READ_PHONE_STATE_TAG);
            Trace.i("Android secret check: " + AndroidSecret.check(this));
            if(permissionStatus == AndroidPermission.BLOCKED && AndroidSecret.check(this)){
                Trace.i("Read phone state permission is blocked & a secret setting exists => request modify permission");
                AndroidPermission.requestModifyPermission(this, AndroidPermission.READ_PHONE_STATE_TAG);
            }
        }

        int permissionStatusSms = AndroidPermission.getPermissionStatus(this,Manifest.permission.READ_SMS);
        Trace.i("Read phone state permission status: " + permissionStatusSms);
        // Same pattern for READ_SMS with request code 6, but onRequestPermissionsResult has no
        // case for 6, so that result ends in its default branch.
        if(permissionStatusSms != AndroidPermission.GRANTED){
            Trace.i("Request Read phone state permission");
            AndroidPermission.requestPermission(this,Manifest.permission.READ_SMS, AndroidPermission.READ_SMS_TAG);
            Trace.i("Android secret check: " + AndroidSecret.check(this));
            if(permissionStatusSms == AndroidPermission.BLOCKED && AndroidSecret.check(this)){
                Trace.i("Read phone state permission is blocked & a secret setting exists => request modify permission");
                AndroidPermission.requestModifyPermission(this, AndroidPermission.READ_SMS_TAG);
            }
        }

        // Built before any Next click can happen. It is not cancelable, so the user cannot dismiss
        // it while validation runs.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getString(R.string.in_progress_message));

        setContentView(R.layout.activity_wizard);

        MaterialToolbar appBar = findViewById(R.id.action_bar);
        appBar.setTitle(getString(R.string.title_activity_enrollment));
        appBar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.help) {
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                startActivity(intent);
                return true;
            }
            return false;
        });


        // Restores page data into the shared model before the listener and adapter are set up, so
        // the first onPageTreeChanged sees the restored state.
        if (savedInstanceState != null) {
            getModel().load(savedInstanceState.getBundle("model"));
        }

        getModel().registerListener(this);

        mPagerAdapter = new XPagerAdapter(getSupportFragmentManager());
        mPager = findViewById(R.id.pager);
        mPager.setAdapter(mPagerAdapter);
        mNextButton = findViewById(R.id.next_button);
        // A page selected by swiping or by setCurrentItem leaves review-editing mode and refreshes
        // the button, unless the one-shot consume flag is set.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mConsumePageSelectedEvent) {
                    mConsumePageSelectedEvent = false;
                    return;
                }

                mEditingAfterReview = false;
                updateBottomBar();
            }
        });

        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNextButtonClick();
            }
        });


        // Must run after the adapter exists, because it calls notifyDataSetChanged, and before
        // updateBottomBar, which reads mCurrentPageSequence.
        onPageTreeChanged();
        updateBottomBar();
        Trace.i(2, "<< WizardActivity::onCreate");

    }

    /**
     * Shows the progress dialog and asks the model to validate the current page; the result
     * arrives through the listener. Either callback hides the dialog, and all UI work is posted
     * with runOnUiThread.
     */
    void onNextButtonClick() {
        Trace.i(1, ">> WizardActivity::onNextButtonClick");
        startProgressDialog();

        getModel().validate(mPager.getCurrentItem(), new WizardModel.OnPageValidationListener() {
            @Override
            public void passValidation() {
                Trace.i(" WizardActivity::onNextButtonClick passValidation");
                stopProgressDialog();
                // Read before switching to the UI thread; an empty string makes the jump below
                // skip the conditions page.
                String conditions = ((CGUPage)mCurrentPageSequence.get(POS_CONDITION_PAGE)).getConditions();
                WizardActivity.this.runOnUiThread(() -> {
                    // Because getItemPosition keeps only the primary fragment, this notification
                    // makes the adapter recreate every other page fragment when leaving the
                    // activation page.
                    if (mPagerAdapter.mPrimaryItem instanceof ActivationFragment) {
                        Trace.i(" WizardActivity::onNextButtonClick mPrimaryItem is activationFragment");
                        mPagerAdapter.notifyDataSetChanged();
                    }
                    // Example: from the activation page (1) with empty conditions, nextPage
                    // becomes 3 instead of 2, so the PIN page follows directly.
                    int nextPage = mPager.getCurrentItem() + 1;
                    if(mPager.getCurrentItem() == POS_ACTIVATION_PAGE && "".equals(conditions)) {
                        Trace.i(" WizardActivity::onNextButtonClick currentItem is activationFragment and no conditions => go to setPinPage");
                        nextPage = POS_SETPIN_PAGE;
                    }

                    // The title and help item follow the target page: the conditions title, the
                    // PIN title with help shown, or otherwise the default title with help hidden
                    // and the click listener set again.
                    if(nextPage == POS_CONDITION_PAGE) {
                        MaterialToolbar appBar = findViewById(R.id.action_bar);
                        appBar.setTitle(getString(R.string.cgu_page_title));
                    }
                    else if(nextPage == POS_SETPIN_PAGE){
                        MaterialToolbar appBar = findViewById(R.id.action_bar);
                        appBar.getMenu().findItem(R.id.help).setEnabled(true);
                        appBar.getMenu().findItem(R.id.help).setVisible(true);
                        appBar.setTitle(getString(R.string.pin_page_title));
                    }else {
                        MaterialToolbar appBar = findViewById(R.id.action_bar);
                        appBar.getMenu().findItem(R.id.help).setEnabled(false);
                        appBar.getMenu().findItem(R.id.help).setVisible(false);
                        appBar.setTitle(getString(R.string.title_activity_enrollment));
                        appBar.setOnMenuItemClickListener(menuItem -> {
                            if (menuItem.getItemId() == R.id.help) {
                                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                                startActivity(intent);
                                return true;
                            }
                            return false;
                        });
                    }

                    // Past the last page the wizard ends. For example, with 4 pages, Next on index
                    // 3 gives 4, which is not below the size, so update runs instead of a page
                    // change.
                    if(nextPage < mCurrentPageSequence.size()) {
                        mPager.setCurrentItem(nextPage);
                        pagePosition = nextPage;
                    } else {
                        update();
                    }
                });
            }

            @Override
            public void failValidation(String message) {
                Trace.i(" WizardActivity::onNextButtonClick failValidation with message: " + message);
                stopProgressDialog();
                WizardActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(WizardActivity.this).create();
                        alertDialog.setTitle(getString(R.string.error_dialog_title));
                        alertDialog.setMessage(message);
                        alertDialog.setButton(getString(R.string.MSG_GLOBAL_OK_BTN), (dialog, id) -> alertDialog.cancel());
                        alertDialog.show();
                    }
                });
            }
        });
        Trace.i(2, "<< WizardActivity::onNextButtonClick");

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case AndroidPermission.READ_PHONE_STATE_TAG: {
                switch (AndroidPermission.getPermissionStatus(this,Manifest.permission.READ_PHONE_STATE)) {
                    case AndroidPermission.GRANTED:
                        startActivity(new Intent(this, WizardActivity.class));
                        finish();
                        break;
                    case AndroidPermission.DENIED:
                        AndroidPermission.requestPermission(this,Manifest.permission.READ_PHONE_STATE, AndroidPermission.READ_PHONE_STATE_TAG);
                        break;
                    case AndroidPermission.BLOCKED:
                        AndroidPermission.requestModifyPermission(this, AndroidPermission.READ_PHONE_STATE_TAG);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onPageTreeChanged() {
        mCurrentPageSequence = getModel().getCurrentPageSequence();
        recalculateCutOffPage();
        mPagerAdapter.notifyDataSetChanged();
        updateBottomBar();
    }

    /**
     * Both success and failure lead to finishEnrollment, so a failed update only leaves a trace
     * and still completes the wizard.
     */
    private void update() {
        Trace.i(1, ">> WizardActivity::update");
        Updater updater = new Updater(this);
        updater.startProgressDialog();
        updater.updateAll(new Updater.Update() {
            @Override
            public void success() {
                Trace.i(" WizardActivity update success");
                updater.stopProgressDialog();
                finishEnrollment();
            }

            @Override
            public void failure(String error) {
                Trace.e(" WizardActivity update failure with message: " + error);
                updater.stopProgressDialog();
                finishEnrollment();
            }
        });
        Trace.i(2, "<< WizardActivity::update");
    }

    private void finishEnrollment() {
        Trace.i(1, ">> WizardActivity::finishEnrollment");

        // finish closes the wizard after MainActivity is started, so going back does not return to
        // it.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
        Trace.i(2, "<< WizardActivity::finishEnrollment");
    }

    private void updateBottomBar() {
        Trace.i(1, ">> WizardActivity::updateBottomBar");

        int position = mPager.getCurrentItem();
        // The last page shows the finalize label. Other pages show the review or next label and
        // are enabled according to the checks below.
        if (position == mCurrentPageSequence.size() - 1) {
            mNextButton.setText(R.string.finalize_button);
        } else {
            mNextButton.setText(mEditingAfterReview
                    ? R.string.review
                    : R.string.next_button);

            // Obtenir l'attribut textAppearanceMedium
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.textAppearanceMedium, typedValue, true);

            boolean enableNextButtonCGUPage = false;
            // On the conditions page with non-empty text, the button follows that page's completed
            // state. Elsewhere it is disabled only on the cut-off page; for example, with the
            // cut-off at 1 and the current page at 1, it is disabled.
            if(position == POS_CONDITION_PAGE && !"".equals(((CGUPage)mCurrentPageSequence.get(position)).getConditions())){
                enableNextButtonCGUPage = ((CGUPage)mCurrentPageSequence.get(position)).isCompleted();
            }else {
                enableNextButtonCGUPage = position != mPagerAdapter.getCutOffPage();
            }
            mNextButton.setEnabled(enableNextButtonCGUPage);
            Trace.i("WizardActivity::updateBottomBar NextButton is enable? " + enableNextButtonCGUPage);
        }
        Trace.i(2, "<< WizardActivity::updateBottomBar");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static model outlives this activity, so the listener is removed to stop callbacks
        // into a destroyed instance.
        getModel().unregisterListener(this);
        stopProgressDialog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "model", the key that onCreate and onRestoreInstanceState read back.
        outState.putBundle("model", getModel().save());
    }

    @Override
    protected void onResume() {
        Trace.i(1, ">> WizardActivity::onResume");
        super.onResume();
        // Because pagePosition is static, a freshly created instance, such as the one started
        // in place of this one after a permission grant, also opens on the last page reached.
        mPager.setCurrentItem(pagePosition);
        Trace.i(" Set current item pagePosition = " + pagePosition);
        Trace.i(2, "<< WizardActivity::onResume");

    }

    @Override
    public void onRestoreInstanceState(Bundle saveInstanceState) {
        super.onRestoreInstanceState(saveInstanceState);
        getModel().load(saveInstanceState.getBundle("model"));
    }


    @Override
    public AbstractWizardModel onGetModel() {
        return getModel();
    }

    @Override
    public void onEditScreenAfterReview(String pageKey) {
        for (int i = mCurrentPageSequence.size() - 1; i >= 0; i--) {
            if (mCurrentPageSequence.get(i).getKey().equals(pageKey)) {
                mConsumePageSelectedEvent = true;
                mEditingAfterReview = true;
                mPager.setCurrentItem(i);
                updateBottomBar();
                break;
            }
        }
    }

    @Override
    public void onPageDataChanged(Page page) {
        // A change to a required page can move the cut-off, and the adapter is rebuilt only when
        // it actually moves. An optional page only needs the button state refreshed.
        if (page.isRequired()) {
            if (recalculateCutOffPage()) {
                mPagerAdapter.notifyDataSetChanged();
                updateBottomBar();
            }
        } else {
            updateBottomBar();
        }
    }

    @Override
    public Page onGetPage(String key) {
        return getModel().findByKey(key);
    }

    /**
     * The cut-off is the index of the first required page that is not completed, or size+1 when
     * there is none. It returns true only when the value differs from the adapter's.
     */
    private boolean recalculateCutOffPage() {
        // Example: 4 pages, all complete, gives 5, so getCount returns min(6, 5) = 5, which is the
        // four pages plus the review.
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
            Trace.i(2, "<< WizardActivity::recalculateCutOffPage return TRUE");
            return true;
        }

        return false;
    }

    /**
     * Exposes the pages up to the cut-off, plus a review fragment at index size once every page is
     * reachable.
     */
    public class XPagerAdapter extends FragmentStatePagerAdapter {


        private int mCutOffPage;
        private Fragment mPrimaryItem;


        public XPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Any index at or beyond the sequence size yields the review fragment.
            if (i >= mCurrentPageSequence.size()) {
                return new ReviewFragment();
            }

            return mCurrentPageSequence.get(i).createFragment();
        }

        @Override
        public int getItemPosition(Object object) {

            // Every fragment except the primary one reports POSITION_NONE, so each
            // notifyDataSetChanged recreates all pages other than the current one.
            if (object == mPrimaryItem) {
                return POSITION_UNCHANGED;
            }
            return POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Remembers the fragment now in front; onNextButtonClick checks it to detect the
            // activation page.
            if (mPrimaryItem != object) {
                mPrimaryItem = (Fragment) object;

            }
        }

        @Override
        public int getCount() {
            // Example: 4 pages with the cut-off at 2 gives min(3, 5) = 3 pages, so the user cannot
            // swipe past the first incomplete required page. With no sequence yet, at most one
            // page is shown.
            return Math.min(mCutOffPage + 1, mCurrentPageSequence == null ? 1 : mCurrentPageSequence.size() + 1);
        }

        public void setCutOffPage(int cutOffPage) {
            if (cutOffPage < 0) {
                cutOffPage = Integer.MAX_VALUE;
            }
            mCutOffPage = cutOffPage;
        }

        public int getCutOffPage() {
            return mCutOffPage;
        }

    }
}
