/*
 * Holds the activation step's data in the Page's mData Bundle: domain list, selected domain index,
 * login and activation code. It also decides when the step is complete. It keeps a reference to
 * its ActivationFragment so that a domain list set later reaches the visible drop-down.
 */
package net.caltebex.ssox.enrollment.wizard;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.tech.freak.wizardpager.model.ModelCallbacks;
import com.tech.freak.wizardpager.model.Page;
import com.tech.freak.wizardpager.model.ReviewItem;

import java.util.ArrayList;
import java.util.List;

public class ActivationPage extends Page {

    private static final String DOMAINS_KEY = "domains";
    private static final String SELECTED_DOMAIN_KEY = "domain";
    private static final String LOGIN_KEY = "login";
    private static final String ACTIVATION_CODE_KEY = "activation_code";

    private ActivationFragment mFragment;

    protected ActivationPage(ModelCallbacks callbacks, String title) {
        super(callbacks, title);
    }

    @Override
    public Fragment createFragment() {
        return ActivationFragment.newInstance(getKey());
    }

    @Override
    public void getReviewItems(ArrayList<ReviewItem> dest) {
    }

    @Override
    public boolean isCompleted() {
        // Complete only when both login and activation code are non-empty; the domain choice is
        // not checked. Example: login "abc" with an empty code gives !(false || true) = false.
        return !(TextUtils.isEmpty(mData.getString(LOGIN_KEY)) ||
                TextUtils.isEmpty(mData.getString(ACTIVATION_CODE_KEY)));
    }

    public void setFragment(ActivationFragment fragment){
        mFragment = fragment;
        // Pushes the current list right away; the fragment ignores it until its view has been
        // created.
        fragment.setDomains(getDomains());
    }

    public String getLogin(){
        return mData.getString(LOGIN_KEY, "");
    }

    public String getActivationCode(){
        return mData.getString(ACTIVATION_CODE_KEY, "");
    }

    public List<String> getDomains(){
        return mData.getStringArrayList(DOMAINS_KEY) != null ? mData.getStringArrayList(DOMAINS_KEY) : new ArrayList<>();
    }

    public int getSelectedDomainPosition(){
        // Defaults to 0, the first entry, when nothing has been selected yet.
        return mData.getInt(SELECTED_DOMAIN_KEY, 0);
    }

    public String getSelectedDomain(){
        // Bundle.getInt without a default also yields 0 when unset. A stored -1, or any index at
        // or past the list's size, or no list yet, gives an empty string.
        int selectedDomainPos = mData.getInt(SELECTED_DOMAIN_KEY);
        List<String> domains = getDomains();
        if(selectedDomainPos >= 0 && selectedDomainPos < domains.size()){
            return domains.get(selectedDomainPos);
        } else {
            return "";
        }
    }

    public void setSelectedDomainPosition(int position) {
        mData.putInt(SELECTED_DOMAIN_KEY, position);
    }

    public void setLogin(String login) {
        mData.putString(LOGIN_KEY, login);
    }

    public void setActivationCode(String activationCode) {
        mData.putString(ACTIVATION_CODE_KEY, activationCode);
    }

    public void setDomains(ArrayList<String> domains) {
        // The list is stored first, so a fragment created later reads it in onCreateView; a live
        // fragment, if any, is updated as well.
        mData.putStringArrayList(DOMAINS_KEY, domains);
        if(mFragment != null){
            mFragment.setDomains(domains);
        }
    }

}
