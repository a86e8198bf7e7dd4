/*
 * Builds a wizard with the same four steps as WizardModel, but only the PIN step is marked
 * required and the activation step has an empty title. The page fields are assigned only in
 * onNewRootPageList, so setCondition depends on that having run.
 */
package net.caltebex.ssox.enrollment.wizard;

import android.content.Context;

import com.tech.freak.wizardpager.model.AbstractWizardModel;
import com.tech.freak.wizardpager.model.PageList;

import net.caltebex.ssox.R;

public class UriEnrollModel extends AbstractWizardModel {

    private ServerPage mServerPage;
    private ActivationPage mActivationPage;
    private CGUPage mCGUPage;
    private SetPinPage mSetPinPage;

    public UriEnrollModel(Context context) {
        super(context);
    }

    @Override
    protected PageList onNewRootPageList() {
        mServerPage = new ServerPage(this, mContext.getString(R.string.servers_page_title));
        mActivationPage = new ActivationPage(this, "");
        mCGUPage = new CGUPage(this, mContext.getString(R.string.read_conditions));
        mSetPinPage = new SetPinPage(this, mContext.getString(R.string.pin_page_title));

        return new PageList(mServerPage.setRequired(false),
                            mActivationPage.setRequired(false),
                            mCGUPage.setRequired(false),
                            mSetPinPage.setRequired(true));
    }

    /**
     * Passes the terms text to the conditions page built in onNewRootPageList.
     */
    public void setCondition(String conditions) { mCGUPage.setConditions(conditions); }
}
