/*
 * Hosts the main screen: a drawer-driven toolbar that swaps one fragment at a time into the
 * container view. onCreate wires the drawer toggle and shows the OTP section first. It then hides
 * menu entries for rights that Settings denies, or for a missing panel, and puts the stored login
 * in the drawer header when enabled. Enrollment is checked in both onCreate and onResume. If
 * AndroidSecret.check fails, askForEnrollment keeps a dialog up until the user either opens
 * WizardActivity or quits, and both choices end this activity.
 */
package net.caltebex.ssox.menu

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textview.MaterialTextView
import net.caltebex.ssox.R
import net.caltebex.ssox.challenge.ChallengeFragment
import net.caltebex.ssox.computer.ComputerFragment
import net.caltebex.ssox.container.ApplicationsFragment
import net.caltebex.ssox.enrollment.WizardActivity
import net.caltebex.ssox.mobile.AndroidDeviceFile
import net.caltebex.ssox.mobile.AndroidSecret
import net.caltebex.ssox.mobile.XExtraDataFile
import net.caltebex.ssox.otp.OTPFragment
import net.caltebex.ssox.panel.PanelFragment
import net.caltebex.ssox.settings.Settings
import net.caltebex.ssox.settings.SettingsActivity
import net.caltebex.ssox.windows.WindowsFragment

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Resolved on first use, so these views must not be read before setContentView in onCreate has
     * run.
     */
    private val drawerLayout: DrawerLayout by lazy { findViewById(R.id.drawer_layout) }
    private val navigationView: NavigationView by lazy { findViewById(R.id.navigation_drawer) }
    private val toolbar: MaterialToolbar by lazy { findViewById(R.id.toolbar) }

    private var sectionTitle: String = ""
    /** The enrolment prompt on screen, so that onCreate and onResume show one at a time. */
    private var enrollmentPrompt: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The toolbar is made the action bar before the toggle below is bound to it.
        setSupportActionBar(toolbar)

        val toggle = ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        )
        drawerLayout.addDrawerListener(toggle)
        // Matches the drawer icon to the drawer's current open or closed state.
        toggle.syncState()

        navigationView.setNavigationItemSelectedListener(this)
        // Kept in step with the OTP fragment inserted next, so the drawer highlights the section
        // actually shown.
        navigationView.setCheckedItem(R.id.menu_otp)

        // This is the default section on every creation, including recreation, since
        // savedInstanceState is not consulted.
        val fragment = OTPFragment.newInstance(0)
        // Insert the fragment by replacing any existing fragment
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, fragment)
                .attach(fragment)
                .commit()

        // Check enrollment
        if (!AndroidSecret.check(this)) {
            askForEnrollment()
        }

        // Each right that Settings reports as false both hides and disables its drawer entry, so
        // it can be neither seen nor selected.
        val settings = Settings(this.applicationContext)
        if (!settings.getUserRight(Settings.UserRight.ContainerRight)) {
            navigationView.menu.findItem(R.id.menu_apps).isVisible = false
            navigationView.menu.findItem(R.id.menu_apps).isEnabled = false

        }
        if (!settings.getUserRight(Settings.UserRight.ChallengeRight)) {
            navigationView.menu.findItem(R.id.menu_challenges).isVisible = false
            navigationView.menu.findItem(R.id.menu_challenges).isEnabled = false

        }
        if (!settings.getUserRight(Settings.UserRight.WorkstationControlRight)) {
            navigationView.menu.findItem(R.id.menu_computers).isVisible = false
            navigationView.menu.findItem(R.id.menu_computers).isEnabled = false
        }

        if (!settings.getUserRight(Settings.UserRight.ChangePasswordRight)) {
            navigationView.menu.findItem(R.id.menu_windows).isVisible = false
            navigationView.menu.findItem(R.id.menu_windows).isEnabled = false
        }


        // The panel entry depends on PanelFragment.hasPanel rather than on a user right.
        if (!PanelFragment.hasPanel()) {
            navigationView.menu.findItem(R.id.menu_panel).isVisible = false
            navigationView.menu.findItem(R.id.menu_panel).isEnabled = false
        }

        // The header text is replaced by the login from AndroidDeviceFile only when the extra-data
        // flag says so; otherwise the layout's own text stays.
        if (XExtraDataFile().GetShowLogin()) {
            navigationView.getHeaderView(0)
                    .findViewById<MaterialTextView>(R.id.nav_header_text)
                    .text = AndroidDeviceFile(this).GetLogin()
        }
    }

    /**
     * Checked again each time the screen returns to the foreground, so coming back with enrollment
     * unfinished brings the prompt back.
     */
    override fun onResume() {
        super.onResume()
        // Check enrollment
        if (!AndroidSecret.check(this)) {
            askForEnrollment()
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Each branch records the section title and yields the fragment to show. An unknown item
        // yields null, which returns false so the item is not marked as selected.
        val fragment = when (item.itemId) {
            R.id.menu_otp -> {
                sectionTitle = getString(R.string.MSG_TAB_OTP_TITLE)
                OTPFragment.newInstance(0)
            }
            R.id.menu_apps -> {
                sectionTitle = getString(R.string.MSG_TAB_AUTH_TITLE)
                ApplicationsFragment.newInstance(1)
            }
            R.id.menu_challenges -> {
                sectionTitle = getString(R.string.MSG_TAB_CR_CHALLENGE_LABEL)
                ChallengeFragment.newInstance(5)
            }
            R.id.menu_computers -> {
                sectionTitle = getString(R.string.MSG_TAB_CR_TITLE)
                ComputerFragment.newInstance(4)
            }
            R.id.menu_windows -> {
                sectionTitle = getString(R.string.MSG_TAB_WINDOWS_TITLE)
                WindowsFragment.newInstance(6)
            }
            R.id.menu_panel -> {
                sectionTitle = getString(R.string.MSG_TAB_PANEL_TITLE)
                PanelFragment.newInstance(3)
            }
            R.id.menu_settings -> {
                startActivity(
                        Intent(applicationContext,
                                SettingsActivity::class.java
                        )
                )
                // Settings opens as its own activity, so the fragment swap and drawer closing
                // below are skipped.
                return true
            }
            else -> null
        } ?: return false
        // Insert the fragment by replacing any existing fragment
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, fragment)
                .attach(fragment)
                .commit()
        drawerLayout.closeDrawers()
        return true
    }

    /**
     * Overwrites the title with a generic numbered label; for example, 3 gives "Section 3".
     */
    fun onSectionAttached(number: Int) {
        sectionTitle = "Section $number"
    }

    /**
     * Shows a prompt with two buttons, unless it is showing already: one starts WizardActivity and
     * closes this activity, the other ends the whole task.
     */
    private fun askForEnrollment() {
        if (enrollmentPrompt?.isShowing == true) return
        enrollmentPrompt = MaterialAlertDialogBuilder(this)
                .setTitle(R.string.ask_enroll_title)
                .setMessage(R.string.ask_enroll_message)
                .setOnDismissListener { dialog ->
                    if (!isFinishing) askForEnrollment()
                    // The listener has already shown a new prompt, unless a button closes the
                    // screen, so dismissing by back press or an outside tap still leaves the user
                    // facing the prompt.
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.ask_enroll_ok) { _, _ ->
                    startActivity(
                            Intent(
                                    applicationContext,
                                    WizardActivity::class.java
                            )
                    )
                    // Finishing here removes the main screen from the back stack, so leaving the
                    // wizard does not return to the menu.
                    finish()
                }
                .setNegativeButton(R.string.quit) { _, _ -> finishAndRemoveTask() }
                .show()
    }
}
