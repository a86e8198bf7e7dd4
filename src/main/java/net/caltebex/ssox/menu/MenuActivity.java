/*
 * Hosts the navigation drawer and the main content area, and only when AndroidSecret.check passes;
 * otherwise it starts WizardActivity and finishes. Drawer titles and content fragments both come
 * from MenuModel, and getModel rebuilds that model on every call, so they follow the current user
 * rights. MenuFragment reports a drawer selection through onNavigationDrawerItemSelected, and the
 * chosen fragment then replaces the contents of R.id.container. The options menu holds a server
 * switch and a settings entry, which opens SettingsActivity.
 */
package net.caltebex.ssox.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import java.util.List;

import net.caltebex.ssox.R;
import net.caltebex.ssox.SSOX;
import net.caltebex.ssox.enrollment.WizardActivity;
import net.caltebex.ssox.mobile.AndroidSecret;
import net.caltebex.ssox.settings.Servers;
import net.caltebex.ssox.settings.SettingsActivity;
import net.caltebex.ssox.settings.Trace;

public class MenuActivity extends AppCompatActivity implements MenuFragment.NavigationDrawerCallbacks {
    private MenuFragment mMenuFragment;

    private MenuModel mMenuModel;
    /**
     * Creates the model on first use, then reloads it on every call, so each caller sees lists
     * rebuilt from the current settings, and the fragments it returns are new instances each time.
     */
    protected MenuModel getModel() {
        if(mMenuModel == null) {
            mMenuModel = new MenuModel(this);
        }
        mMenuModel.reload();
        return mMenuModel;
    }

    public static final String POSITION_EXTRA_KEY = "position";

    /**
     * Title applied by restoreActionBar; it stays null until onSectionAttached has run.
     */
    private CharSequence mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Trace.i(1, ">> MenuFragment::onCreate savedInstanceState: "+savedInstanceState);
        super.onCreate(savedInstanceState);
        // Without a secret, the user is sent to enrollment and this activity finishes, so the
        // layout is never inflated and mMenuFragment stays null.
        if (!AndroidSecret.check(this)) {
            Intent intent = new Intent(getApplicationContext(), WizardActivity.class);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_main);

            // The drawer fragment is declared in activity_main, so it exists only after
            // setContentView; setUp needs both its list view and the DrawerLayout.
            mMenuFragment = (MenuFragment)
                    getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

            // Set up the drawer.
            mMenuFragment.setUp(
                    R.id.navigation_drawer,
                    (DrawerLayout) findViewById(R.id.drawer_layout)
            );
        }
        Trace.i(2, "<< MenuFragment::onCreate");
    }

    @Override
    protected void onResume() {
        Trace.i(1, ">> MenuFragment::onResume");
        super.onResume();
        Trace.i(" MenuFragment::onResume  secret check: "+AndroidSecret.check(this));
        // The check is repeated on every resume, so a secret that disappears while the activity is
        // in the background still leads to the wizard; setUp also reloads the drawer titles.
        if (!AndroidSecret.check(this)) {
            Intent intent = new Intent(getApplicationContext(), WizardActivity.class);
            startActivity(intent);
            finish();
        } else {
            mMenuFragment.setUp(
                    R.id.navigation_drawer,
                    (DrawerLayout) findViewById(R.id.drawer_layout)
            );
        }
        Trace.i(2, "<< MenuFragment::onResume");
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        Trace.i(1, ">> MenuFragment::onNavigationDrawerItemSelected Position: "+position);
        // Because getModel reloads first, this is a fresh fragment from the rebuilt list; a
        // position past its end yields a PlaceholderFragment.
        Fragment fragment = getModel().getFragment(position);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .detach(fragment)
                .attach(fragment)
                .commit();
        Trace.i(2, "<< MenuFragment::onNavigationDrawerItemSelected");
    }

    @Override
    public String[] getTitles() {
        Trace.i(1, ">> MenuFragment::getTitles");
        // Titles keep the model's fragment order, so drawer row i maps to getFragment(i).
        List<String> titles = getModel().getTitles();
        Trace.i(2, "<< MenuFragment::getTitles");

        return titles.toArray(new String[titles.size()]);
    }

    /**
     * Positions past the model's list produce a "Section n" title instead of an error.
     */
    public void onSectionAttached(int number) {
        Trace.i(1, ">> MenuFragment::onSectionAttached number: " + number);
        mTitle = getModel().getTitle(number);
        Trace.i(2, "<< MenuFragment::onSectionAttached");

    }

    public void restoreActionBar() {
        Trace.i(1, ">> MenuFragment::restoreActionBar");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);
        Trace.i(2, "<< MenuFragment::restoreActionBar");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Trace.i(1, ">> MenuFragment::onCreateOptionsMenu "+menu);
        // While the drawer is open, MenuFragment contributes the global menu instead, so this
        // activity's items are inflated only when it is closed.
        if (!mMenuFragment.isDrawerOpen()) {
            getMenuInflater().inflate(R.menu.ssox, menu);
            // The switch lives inside the action view of the server_switch menu item, not in the
            // activity layout.
            Switch serverSwitch = menu.findItem(R.id.server_switch).getActionView().findViewById(R.id.switchForActionBar);
            Trace.i(" InternalServer: "+SSOX.getInternalServer().equals("")+" ExternalServer: "+SSOX.getExternalServer().equals(""));
            // The switch is hidden unless both the internal and the external server are non-empty;
            // INVISIBLE keeps its space in the action bar.
            if (SSOX.getInternalServer().equals("") || SSOX.getExternalServer().equals("")) {
                serverSwitch.setVisibility(View.INVISIBLE);
            } else {
                Servers.setSwitch(serverSwitch);
            }
            restoreActionBar();
            return true;
        }
        Trace.i(2, "<< MenuFragment::onCreateOptionsMenu");

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Trace.i(1, ">> MenuFragment::onOptionsItemSelected item: " + item.getItemId());
        int id = item.getItemId();
        Trace.i(" Item action settings: "+(id == R.id.action_settings));
        // Only the settings item is handled here; every other item goes to the superclass.
        if (id == R.id.action_settings) {
            Intent intent = new Intent(this.getApplicationContext(), SettingsActivity.class);
		    startActivity(intent);
            return true;
        }
        Trace.i(2, "<< MenuFragment::onOptionsItemSelected");
        return super.onOptionsItemSelected(item);
    }


}
