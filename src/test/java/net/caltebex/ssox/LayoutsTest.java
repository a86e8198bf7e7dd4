/*
 * Inflates each file in src/main/res/layout with a set-up SettingsActivity as context, so the
 * app's theme applies. Each layout id is looked up from the file name without its extension. The
 * run fails if the directory is missing or holds 30 files or fewer.
 */
package net.caltebex.ssox;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;

import net.caltebex.ssox.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stub.HostRunner;

/** Every layout of the app inflates under the app's theme. */
@RunWith(HostRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() {
        Activity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        File[] layouts = new File("src/main/res/layout").listFiles();
        assertTrue(layouts.length > 30);
        for (File layout : layouts) {
            String name = layout.getName().replace(".xml", "");
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            // The FrameLayout only provides layout params and is never attached. The layout name
            // is the assertion message.
            assertNotNull(name, LayoutInflater.from(activity).inflate(id, new FrameLayout(activity), false));
        }
    }
}
