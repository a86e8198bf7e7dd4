/*
 * Model for the terms-of-use step. It keeps the conditions text and the accepted state in plain
 * fields, not in the Page's mData Bundle, and reports the step complete only while the checkbox is
 * accepted.
 */
package net.caltebex.ssox.enrollment.wizard;

import androidx.fragment.app.Fragment;

import com.tech.freak.wizardpager.model.ModelCallbacks;
import com.tech.freak.wizardpager.model.Page;
import com.tech.freak.wizardpager.model.ReviewItem;

import java.util.ArrayList;

public class CGUPage extends Page {

    private static final String CONDITION_TEXT ="condition text";
    private static final String CONDITION_CHECKBOX ="condition checkbox";

    private CGUFragment mFragment;

    private boolean checkbox = false;
    private String conditions = "";

    protected CGUPage(ModelCallbacks callbacks, String title) {
        super(callbacks, title);
    }

    @Override
    public Fragment createFragment() {
        return CGUFragment.newInstance(getKey());
    }

    @Override
    public void getReviewItems(ArrayList<ReviewItem> reviewItems) {

        reviewItems.add(new ReviewItem(CONDITION_TEXT, getConditions(), getKey(), -1));
        // This value is read from mData under CONDITION_CHECKBOX, not from the checkbox field that
        // isCompleted uses.
        reviewItems.add(new ReviewItem(CONDITION_CHECKBOX, getConditionCheckBox(), getKey(), -1));
    }

    @Override
    public boolean isCompleted() {
        // The field starts false, so a fresh page stays incomplete until the fragment reports a
        // check.
        return this.checkbox;
    }

    public void setFragment(CGUFragment fragment){
        mFragment = fragment;
    }

    public String getConditionCheckBox(){
        return mData.getString(CONDITION_CHECKBOX);
    }

    public void setConditionCheckbox(boolean active) {
        this.checkbox = active;
    }

    public String getConditions(){
        return conditions;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

}
