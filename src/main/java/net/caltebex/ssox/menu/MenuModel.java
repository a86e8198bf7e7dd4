/*
 * Builds the parallel lists of drawer titles and content fragments from the user rights in
 * Settings and from PanelFragment.hasPanel. OTP always comes first, and the other screens follow
 * in a fixed order, each only if allowed. MenuActivity maps drawer positions to entries through
 * getTitle and getFragment. Positions past the end get a "Section n" title or a
 * PlaceholderFragment rather than an error.
 */
package net.caltebex.ssox.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import net.caltebex.ssox.R;
import net.caltebex.ssox.challenge.ChallengeFragment;
import net.caltebex.ssox.computer.ComputerFragment;
import net.caltebex.ssox.container.ApplicationsFragment;
import net.caltebex.ssox.otp.OTPFragment;
import net.caltebex.ssox.panel.PanelFragment;
import net.caltebex.ssox.settings.Settings;
import net.caltebex.ssox.settings.Trace;
import net.caltebex.ssox.windows.WindowsFragment;

public class MenuModel {
    /**
     * mTitles and mFragments always have the same length and order, so title i belongs to fragment
     * i.
     */
    private List<String> mTitles = new ArrayList<String>();
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * Used for string resources and to build Settings.
     */
    private Context mContext;

    public MenuModel(Context context) {
        super();
        mContext = context;
        // Lists are filled at construction, so a new model is usable at once.
        reload();
    }

    public void reload() {
        Trace.i(1, ">> MenuModel::reload");

        // Clearing first lets reload run any number of times; each run creates new fragment
        // instances.
        mTitles.clear();
        mFragments.clear();

        // Each fragment receives its own list index: with only the container and challenge rights
        // and no panel, the result is OTP 0, Applications 1, Challenge 2.
        int sectionNumber = 0;
        Settings settings = new Settings(mContext);

        // Added unconditionally, so the lists are never empty and position 0 is always valid.
        mTitles.add(mContext.getString(R.string.MSG_TAB_OTP_TITLE));
        mFragments.add(OTPFragment.newInstance(sectionNumber));
        sectionNumber++;

        if (settings.getUserRight(Settings.UserRight.ContainerRight)) {
            mTitles.add(mContext.getString(R.string.applications_menu_title));
            mFragments.add(ApplicationsFragment.newInstance(sectionNumber));
            sectionNumber++;
        }

        if (PanelFragment.hasPanel()) {
            mTitles.add(mContext.getString(R.string.MSG_TAB_PANEL_TITLE));
            mFragments.add(PanelFragment.newInstance(sectionNumber));
            sectionNumber++;
        }

        if (settings.getUserRight(Settings.UserRight.ChallengeRight)) {
            mTitles.add(mContext.getString(R.string.MSG_TAB_CR_TITLE));
            mFragments.add(ChallengeFragment.newInstance(sectionNumber));
            sectionNumber++;
        }

        if (settings.getUserRight(Settings.UserRight.WorkstationControlRight)) {
            mTitles.add(mContext.getString(R.string.computer_menu_title));
            mFragments.add(ComputerFragment.newInstance(sectionNumber));
            sectionNumber++;
        }

        if (settings.getUserRight(Settings.UserRight.ChangePasswordRight)) {
            mTitles.add(mContext.getString(R.string.MSG_TAB_WINDOWS_TITLE));
            mFragments.add(WindowsFragment.newInstance(sectionNumber));
        }

        Trace.i(2, "<< MenuModel::reload");
    }

    public String getTitle(int position) {
        Trace.i(1, ">> MenuModel::getTitle Position: "+position);
        // Past the end it falls back to a generated name: position 7 with three entries returns
        // "Section 7".
        if (position < mTitles.size()) {
            Trace.i(2, "<< MenuModel::getTitle return "+mTitles.get(position));
            return mTitles.get(position);
        }
        Trace.i(2, "<< MenuModel::getTitle Section "+position);
        return "Section " + position;
    }

    public Fragment getFragment(int position) {
        Trace.i(1, ">> MenuModel::getFragment Position: "+position);
        if (position < mFragments.size()) {
            Trace.i(2, "<< MenuModel::getFragment return Fragment: "+mFragments.get(position));
            return mFragments.get(position);
        }
        // Past the end the placeholder is numbered position + 1: position 5 gives section 6.
        Trace.i(2, "<< MenuModel::getFragment return Fragment: "+PlaceholderFragment.newInstance(position + 1));
        return PlaceholderFragment.newInstance(position + 1);
    }

    public List<String> getTitles() {
        // Returns the live list, which the next reload clears and refills.
        return mTitles;
    }

    /**
     * Fills positions the lists do not cover with the fragment_place_holder layout, and reports
     * its section number to the host activity when attached.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a fragment.
         */
        protected static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            // Keeping the number in the arguments lets it survive when the framework recreates the
            // fragment through the no-argument constructor.
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * The framework needs a public no-argument constructor to re-instantiate the fragment.
         */
        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_place_holder, container, false);
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            ((MainActivity) activity).onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
        }
    }
}
