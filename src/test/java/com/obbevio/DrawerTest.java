/*
 * Checks the navigation drawer of the main activity. The toolbar's navigation button toggles the
 * drawer, and the external-memory item lists the folder set as external storage. The drawer's own
 * toolbar starts the settings and about screens or finishes the activity. The last test changes
 * two preferences on a separately built SettingsActivity while the browser is paused and stopped,
 * then restarts the browser to see them applied. Started activities are read back as intents from
 * the Robolectric shadow of the activity.
 */
package com.obbevio;

import android.content.Intent;
import android.preference.TwoStatePreference;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends BrowserTestBase {

    /**
     * Returns the first ImageButton child of the toolbar, which the tests treat as its navigation
     * button; it throws AssertionError when there is none.
     */
    private View navigationButton(Toolbar bar) {
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof ImageButton)
                return bar.getChildAt(i);
        throw new AssertionError("no navigation button");
    }

    /** Picks an item of the drawer's own toolbar (settings, about, exit). */
    private Intent drawerToolbar(int id) {
        Toolbar bar = (Toolbar) activity.findViewById(R.id.nav_toolbar);
        assertTrue(bar.getMenu().performIdentifierAction(id, 0));
        // Returns the next intent the activity started; the exit case ignores it.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The drawer button opens and closes the drawer; external memory lists its folder. */
    @Test
    public void drawerButtonAndExternalMemory() throws Exception {
        File sdcard = temp.newFolder("sdcard");
        file(sdcard, "photo.txt", 1);
        // The storage folder is set before start so that the external-memory item sees it.
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        start();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        View button = navigationButton((Toolbar) activity.findViewById(R.id.actionbar));
        button.performClick();
        // Each 600 ms idle lets the drawer's slide finish before its state is checked.
        idleFor(600);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        button.performClick();
        idleFor(600);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        button.performClick();
        idleFor(600);
        NavigationView navigation = (NavigationView) activity.findViewById(R.id.nav_view);
        assertTrue(navigation.getMenu().performIdentifierAction(R.id.nav_action_external_memory, 0));
        waitForListing();
        idleFor(600);
        // Picking a drawer item also closes the drawer.
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals(sdcard.getPath(), browser.getCurrentPath());
        assertEquals(Arrays.asList("photo.txt"), titles());
    }

    /** Settings starts the settings screen, about the about screen with name and version, exit finishes. */
    @Test
    public void settingsAboutAndExit() throws Exception {
        start();
        assertEquals(SettingsActivity.class.getName(), drawerToolbar(R.id.nav_action_settings).getComponent().getClassName());

        Intent about = drawerToolbar(R.id.nav_action_about);
        assertEquals(InfoActivity.class.getName(), about.getComponent().getClassName());
        // The about screen is built from the very intent the drawer produced, so its extras match.
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, about).setup().get();
        String version = info.getPackageManager().getPackageInfo(info.getPackageName(), 0).versionName;
        TextView text = (TextView) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("ObbeVio\nVersion " + version, text.getText().toString());
        // The version must be non-empty, so the header check above cannot pass with a blank
        // version.
        assertTrue(version != null && !version.isEmpty());

        assertFalse(activity.isFinishing());
        drawerToolbar(R.id.nav_action_exit);
        assertTrue(activity.isFinishing());
    }

    /** File details and the su shell, changed on the settings screen, apply on return. */
    @Test
    public void settingChangedOnTheSettingsScreenAppliesOnReturn() throws Exception {
        File dir = temp.newFolder("settings");
        file(dir, "a.txt", 1);
        startIn(dir);
        assertEquals(View.VISIBLE, row("a.txt").findViewById(R.id.details).getVisibility());
        assertFalse(browser.isSuperUserShell());

        Intent intent = drawerToolbar(R.id.nav_action_settings);
        // Pausing and stopping the browser before the settings screen runs, then restarting and
        // resuming it, follows the lifecycle of leaving and returning to it.
        controller.pause().stop();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        ((TwoStatePreference) settings.findPreference("key_show_file_details")).setChecked(false);
        ((TwoStatePreference) settings.findPreference("key_default_shell_su")).setChecked(true);
        // The settings toolbar is reached three parents up from the preference list as that
        // group's first child; its navigation button finishes the settings screen.
        navigationButton((Toolbar) ((ViewGroup) settings.findViewById(android.R.id.list).getParent().getParent().getParent()).getChildAt(0)).performClick();
        assertTrue(settings.isFinishing());

        controller.restart().resume();
        waitForListing();
        assertEquals(View.GONE, row("a.txt").findViewById(R.id.details).getVisibility());
        assertTrue(browser.isSuperUserShell());
        // The 2500 ms idle gives the su warning snackbar time to appear before the snackbars are
        // read.
        idleFor(2500);
        assertEquals("Warning: running as super user (red)", snackbars().get(0));
    }
}
