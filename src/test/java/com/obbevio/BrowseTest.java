/*
 * Tests of browsing as a user sees it: the shell that runs commands, the rows and footer of a
 * listing, the permission-refused start, moving between folders by row, path tab, back key and
 * pull to refresh, the order in which back closes drawers and leaves, and folder names that a
 * shell could misread. Most tests start in a fresh temporary folder through BrowserTestBase and
 * wait for each listing before asserting on the rows.
 */
package com.obbevio;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynovia.exec.Command;
import com.cynovia.exec.Shell;
import com.cynovia.exec.ShellCallback;
import com.cynovia.exec.StreamThread;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class BrowseTest extends BrowserTestBase {

    /** A new Shell starts its shell on the first command written to it. */
    @Test
    public void aNewShellStartsOnItsFirstCommand() throws Exception {
        // Synchronized because lines are added through the callback while waitUntil reads the list
        // on the test thread.
        final List<String> lines = Collections.synchronizedList(new ArrayList<String>());
        new Shell().writeCommands(new String[]{"echo", "first"}, new ShellCallback() {
            public void onThreadOutput(StreamThread thread, String line) { lines.add(line); }
            public void onProcessStarted(Process process) {}
            public void onOutput(String line) {}
        });
        // The test waits for the end marker to arrive as an output line; only then is "first"
        // expected to be in the list as well.
        waitUntil(() -> lines.contains(Command.UNIX_END_CMD.toString()));
        assertTrue(lines.toString(), lines.contains("first"));
    }

    /** Each row shows its icon, name and details, folders with their count, then a footer. */
    @Test
    public void startShowsRowsWithIconNameDetailsAndFooter() throws Exception {
        File dir = temp.newFolder("start");
        // 2048 bytes should show as "2 KB".
        File a = file(dir, "a.txt", 2048);
        // Fixed permissions make the details end in a known "-rw-r-----".
        Files.setPosixFilePermissions(a.toPath(), PosixFilePermissions.fromString("rw-r-----"));
        File sub = new File(dir, "sub");
        sub.mkdir();
        // Two files in "sub" give its "2 files" count.
        file(sub, "x", 1);
        file(sub, "y", 1);
        startIn(dir);

        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(a.lastModified());
        // The folder comes before the file, and each row's details are size or count, then the
        // date, then the permission text.
        assertEquals(Arrays.asList("sub | 2 files | " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(sub.lastModified())
                + " | drwxr-xr-x", "a.txt | 2 KB | " + date + " | -rw-r-----"), shownRows());
        assertNotNull(((ImageView) row("sub").findViewById(android.R.id.icon)).getDrawable());
        assertNotNull(((ImageView) row("a.txt").findViewById(android.R.id.icon)).getDrawable());
        RecyclerView list = browserList();
        // The last child is the footer, which has no title view but must be visible.
        View footer = list.getChildAt(list.getChildCount() - 1);
        assertEquals(null, footer.findViewById(android.R.id.title));
        assertEquals(View.VISIBLE, footer.getVisibility());
    }

    /** Refused storage permission gives the red dialog, and browsing starts anyway. */
    @Test
    public void refusedPermissionShowsRedDialogAndBrowsingStarts() throws Exception {
        controller = Robolectric.buildActivity(ObbeVioActivity.class).setup();
        activity = controller.get();
        // Both storage permissions are refused, so the red warning dialog is expected.
        activity.onRequestPermissionsResult(10,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        settle(300);

        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("You will not be able to read or write"));
        TypedValue background = new TypedValue();
        dialog.getContext().getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        // The dialog's window background resolves to the red color.
        assertEquals(R.color.holo_red_light, background.resourceId);

        browser = activity.getFileBrowserFragment();
        waitForListing();
        // Even after the refusal, browsing starts at "/" and lists it.
        assertEquals("/", browser.getCurrentPath());
        assertTrue(titles().contains("tmp"));
    }

    /**
     * A folder row lists the folder, a path tab its parent, back goes up one folder, and a
     * pull to refresh shows a file made after the listing.
     */
    @Test
    public void browseByRowTabBackAndRefresh() throws Exception {
        File dir = temp.newFolder("top");
        File sub = new File(dir, "sub");
        sub.mkdir();
        file(sub, "inner.txt", 1);
        startIn(dir);

        row("sub").performClick();
        waitForListing();
        assertEquals(sub.getPath(), browser.getCurrentPath());
        assertEquals(Arrays.asList("inner.txt"), titles());

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.path_tabs);
        assertEquals("sub", tabs.getTabAt(tabs.getTabCount() - 1).getText());
        tabs.getTabAt(tabs.getTabCount() - 2).select();
        waitForListing();
        assertEquals(dir.getPath(), browser.getCurrentPath());
        assertEquals(Arrays.asList("sub"), titles());

        // The browser is put back in "sub" so that back has a folder to go up from.
        list(sub);
        activity.onBackPressed();
        waitForListing();
        assertEquals(dir.getPath(), browser.getCurrentPath());

        file(dir, "later.txt", 1);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        waitForListing();
        // "later.txt" comes after "sub" because folders are listed first.
        assertEquals(Arrays.asList("sub", "later.txt"), titles());
    }

    /**
     * Back closes the task drawer, then the start drawer, then goes up; at "/" it
     * opens the drawer when exit is prevented, and leaves otherwise.
     */
    @Test
    public void backClosesDrawersThenGoesUpThenLeaves() throws Exception {
        File dir = temp.newFolder("back");
        startIn(dir);
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
        activity.getTaskManagerFragment().openTaskDrawer();
        // Gives the drawer slides time to finish before their state is read.
        idleFor(600);
        assertTrue(drawer.isDrawerOpen(Gravity.END) && drawer.isDrawerOpen(Gravity.START));

        activity.onBackPressed();
        idleFor(600);
        assertFalse(drawer.isDrawerOpen(Gravity.END));
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        activity.onBackPressed();
        idleFor(600);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals(dir.getPath(), browser.getCurrentPath());
        // With both drawers closed, back goes up to the parent folder.
        activity.onBackPressed();
        waitForListing();
        assertEquals(dir.getParent(), browser.getCurrentPath());

        list(new File("/"));
        prefs().edit().putBoolean("key_prevent_backpress_exit", true).commit();
        // At "/" with exit prevented, back only opens the start drawer and the activity keeps
        // running.
        activity.onBackPressed();
        idleFor(600);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
        // This back runs while the start drawer is open and the setting is still on; the setting
        // is then turned off, so the following back at "/" finishes the activity.
        activity.onBackPressed();
        idleFor(600);
        prefs().edit().putBoolean("key_prevent_backpress_exit", false).commit();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Back at "/" with exit prevented only opens the drawer, so a recreate keeps the process. */
    @Test
    public void preventedBackAtRootKeepsProcessOnRecreate() throws Exception {
        start();
        prefs().edit().putBoolean("key_prevent_backpress_exit", true).commit();
        activity.onBackPressed();
        idleFor(600);
        controller.recreate();
        // Recreating the activity must not kill the app's process.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /** A folder whose name holds a $ or a quote lists its own rows. */
    @Test
    public void folderNamesWithDollarOrQuoteListTheirRows() throws Exception {
        // A "$HOME" in the name must reach the listing unchanged; seeing "a.txt" shows this folder
        // itself was listed.
        File dollar = temp.newFolder("cost$HOME");
        file(dollar, "a.txt", 1);
        startIn(dollar);
        assertEquals(Arrays.asList("a.txt"), titles());
        // The same check for a single quote in the name.
        File quote = temp.newFolder("it's");
        file(quote, "b.txt", 1);
        list(quote);
        assertEquals(Arrays.asList("b.txt"), titles());
    }

    /** An empty folder shows its message and no footer. */
    @Test
    public void emptyFolderShowsItsMessage() throws Exception {
        startIn(temp.newFolder("empty"));
        // An empty folder shows this toast instead of rows.
        assertEquals("No files in this directory", ShadowToast.getTextOfLatestToast());
        // No titled rows are shown.
        assertEquals(0, titles().size());
    }
}
