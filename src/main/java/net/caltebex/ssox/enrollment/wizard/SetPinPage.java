/*
 * Holds the data of the PIN wizard step. The typed PIN and its confirmation live in the page's
 * data bundle under PIN_KEY and PIN_CONFIRMATION_KEY, written by SetPinFragment. The device key,
 * private key and PIN policy are set from the enrollment result. The policy is kept here and
 * forwarded to the fragment, whichever of the two arrives first.
 */
package net.caltebex.ssox.enrollment.wizard;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.tech.freak.wizardpager.model.ModelCallbacks;
import com.tech.freak.wizardpager.model.Page;
import com.tech.freak.wizardpager.model.ReviewItem;

import java.util.ArrayList;

public class SetPinPage extends Page {

    public static final String PIN_KEY = "pin";
    public static final String PIN_CONFIRMATION_KEY = "pin_confirmation";

    private String mPrivateKey;
    private String mDeviceKey;

    private String mPinPolicy;
    private SetPinFragment mSetPinFragment;

    protected SetPinPage(ModelCallbacks callbacks, String key) {
        super(callbacks, key);
    }

    @Override
    public Fragment createFragment() {
        return SetPinFragment.newInstance(getKey());
    }

    @Override
    public void getReviewItems(ArrayList<ReviewItem> dest) {
        // No Review Items
    }

    @Override
    public boolean isCompleted() {
        // True as soon as either field has text, for example a PIN "1" with an empty confirmation;
        // whether the two match is left to WizardModel.validate.
        return !TextUtils.isEmpty(mData.getString(PIN_KEY)) || !TextUtils.isEmpty(mData.getString(PIN_CONFIRMATION_KEY));
    }

    /**
     * Called from the fragment's onCreate; it passes the stored policy, possibly null, so the help
     * dialog has it even when the policy arrived before the fragment.
     */
    public void setFragment(SetPinFragment setPinFragment){
        this.mSetPinFragment = setPinFragment;
        this.mSetPinFragment.setPinPolicy(this.mPinPolicy);
    }

    public void setPrivateKey(String privateKey){
        this.mPrivateKey = privateKey;
    }

    public void setDeviceKey(String deviceKey){
        this.mDeviceKey = deviceKey;
    }

    /**
     * Forwards only when a fragment has registered; otherwise setFragment delivers the policy
     * later.
     */
    public void setPinPolicy(String pinPolicy){
        this.mPinPolicy = pinPolicy;
        if (mSetPinFragment != null) {
            this.mSetPinFragment.setPinPolicy(this.mPinPolicy);
        }
    }

    /**
     * Defaults to "" when nothing or null is stored, so callers can compare the values without
     * null checks.
     */
    public String getPinCode(){ return mData.getString(PIN_KEY, ""); }

    public String getPinCodeConfirmation(){ return mData.getString(PIN_CONFIRMATION_KEY, ""); }

    public String getPrivateKey(){
        return this.mPrivateKey;
    }

    public String getDeviceKey(){
        return mDeviceKey;
    }

}
