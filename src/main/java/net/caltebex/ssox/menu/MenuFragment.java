/*
 * Drives the navigation drawer: a ListView of titles supplied by the host activity through
 * NavigationDrawerCallbacks, placed in a DrawerLayout and linked to the action bar by an
 * ActionBarDrawerToggle. The host must implement the interface, which onAttach enforces. It must
 * also call setUp after its layout is inflated, because only setUp supplies the DrawerLayout and
 * the toggle. Selecting a row records its position, checks it, closes the drawer and tells the
 * host which content to show. The selected position survives recreation through the saved state.
 * Whether the user has ever opened the drawer is kept in the default shared preferences. While the
 * drawer is open, the fragment supplies the global menu and the title.
 */
package net.caltebex.ssox.menu;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import net.caltebex.ssox.R;
import net.caltebex.ssox.mobile.AndroidDeviceFile;
import net.caltebex.ssox.mobile.XExtraDataFile;
import net.caltebex.ssox.settings.Trace;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class MenuFragment extends Fragment {
    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * Shared preference tracking whether the user has manually opened the drawer.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks mCallbacks;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Set only by setUp; it is null before that call, which selectItem, isDrawerOpen and
     * onCreateOptionsMenu all check.
     */
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerListView;
    /**
     * The view carrying this fragment's id in the activity; the DrawerLayout uses it to open,
     * close and query this drawer.
     */
    private View mFragmentContainerView;

    /**
     * Index of the checked row: 0 by default, restored in onCreate and saved in
     * onSaveInstanceState.
     */
    private int mCurrentSelectedPosition = 0;
    private boolean mFromSavedInstanceState;
    private boolean mUserLearnedDrawer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Trace.i(1, ">> MenuFragment::onCreate savedInstanceState: "+savedInstanceState);
        super.onCreate(savedInstanceState);

        // Read in the flag indicating whether or not the user has demonstrated awareness of the
        // drawer. See PREF_USER_LEARNED_DRAWER for details.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Defaults to false when the preference has never been written.
        mUserLearnedDrawer = sp.getBoolean(PREF_USER_LEARNED_DRAWER, false);

        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            mFromSavedInstanceState = true;
        }

        // Select either the default item (0) or the last selected item.
        selectItem(mCurrentSelectedPosition);
        Trace.i(2, "<< MenuFragment::onCreate");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Trace.i(1, ">> MenuFragment::onActivityCreated savedInstanceState: "+savedInstanceState);
        super.onActivityCreated(savedInstanceState);
        // Indicate that this fragment would like to influence the set of actions in the action bar.
        setHasOptionsMenu(true);
        Trace.i(2, "<< MenuFragment::onActivityCreated");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Trace.i(1, ">> MenuFragment::onCreateView "+
                "Inflater: "+inflater+" Container: "+container+" savedInstanceState: "+savedInstanceState);
        // The inflated root is the ListView itself, which becomes this fragment's whole view.
        mDrawerListView = (ListView) inflater.inflate(
                R.layout.fragment_navigation_drawer, container, false);
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps go through selectItem so the position, the check mark, closing the drawer
                // and the host callback stay consistent.
                selectItem(position);
            }
        });
        // Titles come from the host, which reloads its model; the action bar's themed context
        // makes the rows match its theme.
        mDrawerListView.setAdapter(new ArrayAdapter<String>(
                getActionBar().getThemedContext(),
                android.R.layout.simple_list_item_activated_1,
                android.R.id.text1,
                mCallbacks.getTitles()));

        // Reapplies a restored position, such as 2 after a rotation, to the new list.
        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);

        Trace.i(2, "<< MenuFragment::onCreateView "+mDrawerListView);
        return mDrawerListView;
    }

    /**
     * Returns false before setUp because no DrawerLayout is known yet.
     */
    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        Trace.i(1, ">> MenuFragment::setUp "+
                "fragmentId: "+fragmentId+"DrawerLayout: "+drawerLayout);
        // Runs on every setUp, which the host calls in onCreate and on each resume, so the rows
        // follow current rights; mDrawerListView must already exist from onCreateView.
        mDrawerListView.setAdapter(new ArrayAdapter<String>(
                getActionBar().getThemedContext(),
                android.R.layout.simple_list_item_activated_1,
                android.R.id.text1,
                mCallbacks.getTitles()));

        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        // set a custom shadow that overlays the main content when the drawer opens
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // Shows the home button so the toggle's indicator appears and taps on it reach
        // onOptionsItemSelected.
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the navigation drawer and the action bar app icon.
        mDrawerToggle = new ActionBarDrawerToggle(
                getActivity(),                    /* host Activity */
                mDrawerLayout,                    /* DrawerLayout object */
                (Toolbar) null, // no toolbar
                R.string.navigation_drawer_open,  /* "open drawer" description for accessibility */
                R.string.navigation_drawer_close  /* "close drawer" description for accessibility */
        ) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Drawer callbacks can arrive after the fragment has been removed, when
                // getActivity would no longer return the host.
                if (!isAdded()) {
                    return;
                }

                getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded()) {
                    return;
                }

                // Only the first manual opening writes the preference; apply saves it without
                // blocking the UI thread.
                if (!mUserLearnedDrawer) {
                    // The user manually opened the drawer; remember it.
                    mUserLearnedDrawer = true;
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    sp.edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
                }

                // Rebuilding the menu makes both the activity and the fragment re-run
                // onCreateOptionsMenu, which switches between the global and the per-screen items.
                getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }
        };

        // Defer code dependent on restoration of previous instance state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after layout and state restoration, so the indicator shows the
                // drawer's real open or closed state.
                mDrawerToggle.syncState();
            }
        });

        mDrawerLayout.setDrawerListener(mDrawerToggle);
        Trace.i(2, "<< MenuFragment::setUp");
    }

    /**
     * Each step is guarded because the method can run before the view exists, before setUp, or
     * after detach.
     */
    private void selectItem(int position) {
        Trace.i(1, ">> MenuFragment::selectItem Position: "+position);
        mCurrentSelectedPosition = position;
        if (mDrawerListView != null) {
            mDrawerListView.setItemChecked(position, true);
        }
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
        Trace.i(2, "<< MenuFragment::selectItem");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without the interface fails here with a clearer message than a later cast
            // would give.
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a selection after detach does not call back into a departed activity.
        mCallbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Trace.i(1, ">> MenuFragment::onSaveInstanceState outState: "+outState);
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
        Trace.i(2, "<< MenuFragment::onSaveInstanceState");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Trace.i(1, ">> MenuFragment::onConfigurationChanged Config: "+newConfig);
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        mDrawerToggle.onConfigurationChanged(newConfig);
        Trace.i(2, "<< MenuFragment::onConfigurationChanged");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Trace.i(1, ">> MenuFragment::onCreateOptionsMenu "+
                "Menu: "+ menu+
                " MenuInflater: "+inflater);
        // If the drawer is open, show the global app actions in the action bar. See also
        // showGlobalContextActionBar, which controls the top-left area of the action bar.
        if (mDrawerLayout != null && isDrawerOpen()) {
            inflater.inflate(R.menu.global, menu);
            showGlobalContextActionBar();
            menu.findItem(R.id.action_settings).setIcon(new IconDrawable(getActivity(),
                    FontAwesomeIcons.fa_cog).actionBarSize());

        }
        super.onCreateOptionsMenu(menu, inflater);
        Trace.i(2, "<< MenuFragment::onCreateOptionsMenu");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Trace.i(1, ">> MenuFragment::onOptionsItemSelected Item: "+item.getItemId());
        // The toggle consumes home-button presses to open or close the drawer; anything else goes
        // to the superclass.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        Trace.i(2, "<< MenuFragment::onOptionsItemSelected");
        return super.onOptionsItemSelected(item);
    }

    /**
     * Updates the action bar to show the global app 'context', rather than just what's in the
     * current screen.
     */
    private void showGlobalContextActionBar() {
        Trace.i(1, ">> MenuFragment::showGlobalContextActionBar");
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        // Shows the login from AndroidDeviceFile when XExtraDataFile's GetShowLogin is true, and
        // the app name otherwise.
        if (new XExtraDataFile().GetShowLogin()) {
            actionBar.setTitle(new AndroidDeviceFile(getActivity()).GetLogin());
        }else{
            actionBar.setTitle(R.string.app_name);
        }
        Trace.i(2, "<< MenuFragment::showGlobalContextActionBar");
    }

    private ActionBar getActionBar() {
        // Depends on the host being an AppCompatActivity; any other host makes this cast throw.
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public static interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position);
        /**
         * Titles in drawer order; a row's index is the position later passed to
         * onNavigationDrawerItemSelected.
         */
        public String[] getTitles();
    }
}
