/*
 * Hosts the settings screen: a toolbar whose navigation button closes the activity, and a
 * SettingsFragment placed in the settings container.
 */
package net.caltebex.ssox.settings

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.appbar.MaterialToolbar

import net.caltebex.ssox.R

class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        val toolbar: MaterialToolbar = findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener {
            finish()
        }

        // Added on a fresh start only; a recreated activity gets its fragment back with its state.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.settings_container, SettingsFragment())
                .commit()
        }
    }
}
