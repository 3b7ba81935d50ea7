/*
 * Drives the options dialog that a long press on a browser row opens, using Robolectric and the
 * helpers of BrowserTestBase. Each test lists a temporary folder, long-presses a row, picks an
 * entry by its title, and then checks the disk, the started intent, the stored preferences or the
 * dialog that follows. The field dir is set only by startWithFile, so any test that builds paths
 * from it must call that first. Both tests that run through the su shell set that preference
 * before the activity is started. Two tests recreate the activity and then refresh the activity
 * field before looking for dialogs.
 */
package com.obbevio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbevio.dialog.DeleteDialog;
import com.obbevio.dialog.ItemOptionsDialog;
import com.obbevio.dialog.OpenAsDialog;
import com.obbevio.dialog.OpenAsTypeDialog;
import com.obbevio.dialog.PermissionsFragment;
import com.obbevio.dialog.PropertiesFragment;
import com.obbevio.model.ClipboardMode;
import com.obbevio.model.FileItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The options of a long-pressed row. */
public class ItemOptionsTest extends BrowserTestBase {

    /**
     * Folder made by startWithFile; it stays null in tests that never call it.
     */
    private File dir;

    /**
     * Long-presses the row with the given shown title and fails at once if no options dialog
     * opened, so later choose calls never act on a null dialog.
     */
    private ItemOptionsDialog options(String row) throws Exception {
        longPress(row);
        ItemOptionsDialog options = dialog(ItemOptionsDialog.class);
        assertNotNull(options);
        return options;
    }

    /**
     * The 2048 bytes are what later give the "2 KB (2,048 b)" size row, and sub is there because
     * folders get a different entry list from files.
     */
    private void startWithFile() throws Exception {
        dir = temp.newFolder("opts");
        file(dir, "a.txt", 2048);
        // Sets rw-r--r-- explicitly so the Permissions and Properties checks start from known
        // bits, whatever mode the file was created with.
        Files.setPosixFilePermissions(Paths.get(dir.getPath(), "a.txt"), PosixFilePermissions.fromString("rw-r--r--"));
        new File(dir, "sub").mkdir();
        startIn(dir);
    }

    /**
     * commit writes the preference synchronously, so it is stored before the activity is started.
     */
    private void useSuShell() {
        prefs().edit().putBoolean("key_default_shell_su", true).commit();
    }

    @Test
    public void longPressListsTheEntriesAndRenames() throws Exception {
        startWithFile();
        ItemOptionsDialog fileOptions = options("a.txt");
        // Ten entries for a plain file; the folder's list below drops Open as, Share and Encrypt
        // and adds Bookmark.
        assertEquals(Arrays.asList("Open as", "Share", "Cut", "Copy", "Rename", "Delete", "Encrypt", "Zip",
                "Permissions", "Properties"), titles(dialogList(fileOptions)));
        // The toolbars' white tint stays on their own icons, so these show their colours.
        for (View row : rows(dialogList(fileOptions)))
            assertNull(((ImageView) row.findViewById(android.R.id.icon)).getDrawable().getColorFilter());
        // This opens a second options dialog, for sub, on top of the first.
        assertEquals(Arrays.asList("Cut", "Copy", "Rename", "Delete", "Zip", "Bookmark", "Permissions", "Properties"),
                titles(dialogList(options("sub"))));
        // Closes the sub options dialog so the next long press on a.txt starts from the plain
        // listing.
        activity.getSupportFragmentManager().popBackStackImmediate();

        // The rename field comes prefilled with the current name, which the next assertion checks
        // before it is replaced.
        choose(options("a.txt"), "Rename");
        AlertDialog rename = latestDialog();
        EditText name = (EditText) rename.findViewById(R.id.input_text);
        assertEquals("a.txt", name.getText().toString());
        name.setText("b.txt");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The rename is followed by a reload, and the row checks below need that new listing.
        waitForListing();

        assertTrue(new File(dir, "b.txt").exists());
        assertFalse(new File(dir, "a.txt").exists());
        // With only sub and b.txt in the folder, the renamed file is expected at index 1.
        assertTrue(shownRows().toString(), shownRows().get(1).startsWith("b.txt"));
    }

    @Test
    public void goToDirectoryListsTheFolderOfASearchResult() throws Exception {
        startWithFile();
        file(new File(dir, "sub"), "deep.txt", 10);
        // The search result deep.txt lies in sub, not in the folder being shown.
        search("deep");
        finishSearch();
        ItemOptionsDialog options = options("deep.txt");
        // For a search result, Go to directory comes first in the list, ahead of the usual
        // entries.
        assertEquals("Go to directory", titles(dialogList(options)).get(0));
        choose(options, "Go to directory");
        waitForListing();

        // Choosing it lists the result's parent folder, so the current path becomes sub and
        // deep.txt is its only row.
        assertEquals(new File(dir, "sub").getPath(), browser.getCurrentPath());
        assertTrue(shownRows().toString(), shownRows().get(0).startsWith("deep.txt"));
    }

    @Test
    public void openAsStartsAViewOfTheChosenType() throws Exception {
        startWithFile();
        choose(options("a.txt"), "Open as");
        choose(dialog(OpenAsTypeDialog.class), "Text");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("text/*", intent.getType());
        assertEquals(Uri.fromFile(new File(dir, "a.txt")), intent.getData());
    }

    @Test
    public void permissionsChmodTheFileThroughSu() throws Exception {
        // The su shell preference must be set before startWithFile starts the activity.
        useSuShell();
        startWithFile();
        choose(options("a.txt"), "Permissions");
        PermissionsFragment permissions = dialog(PermissionsFragment.class);
        // The fragment's view is laid out first so the grid has child views to click.
        layout(permissions.getView());
        GridView grid = (GridView) permissions.getView().findViewById(R.id.grid);
        grid.performItemClick(grid.getChildAt(4), 4, 4); // group write
        grid.performItemClick(grid.getChildAt(6), 6, 6); // others read
        // Starting from rw-r--r--, the two clicks turn group write on and others read off, giving
        // rw-rw---- with its octal 0660 on the line below.
        assertEquals("rw-rw----\n0660", ((TextView) permissions.getView().findViewById(R.id.permissions_txt)).getText().toString());

        ((Toolbar) permissions.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_save, 0);
        final File a = new File(dir, "a.txt");
        // Polls the real bits on disk, so the test passes only once the save has changed the file
        // itself.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return "rw-rw----".equals(PosixFilePermissions.toString(Files.getPosixFilePermissions(a.toPath())));
            }
        });
    }

    @Test
    public void propertiesShowTheFilesKeysAndValues() throws Exception {
        startWithFile();
        choose(options("a.txt"), "Properties");
        // The fragment's view is laid out before its rows are read.
        View view = dialog(PropertiesFragment.class).getView();
        layout(view);
        List<String> rows = new ArrayList<>();
        collectKeyValues(view, rows);
        // Expects the type character before the bits (-rw-r--r--) and a size of 2048 bytes shown
        // both as KB and as grouped bytes.
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Name=a.txt", "Path=" + dir + "/a.txt",
                "Permissions=-rw-r--r--", "Size=2 KB (2,048 b)")));
    }

    /**
     * Walks the view tree depth-first and records "key=value" for each view whose direct child is
     * a key TextView and that also holds a value view, without descending further into it. The
     * parent check matters because findViewById searches all descendants: without it, an outer
     * container would match the first key inside it and record just one row.
     */
    private void collectKeyValues(View view, List<String> rows) {
        TextView key = (TextView) view.findViewById(R.id.key);
        if (key != null && view.findViewById(R.id.value) != null && key.getParent() == view) {
            rows.add(key.getText() + "=" + ((TextView) view.findViewById(R.id.value)).getText());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                collectKeyValues(((android.view.ViewGroup) view).getChildAt(i), rows);
        }
    }

    @Test
    public void bookmarkAddsTheFolderToTheStore() throws Exception {
        startWithFile();
        choose(options("sub"), "Bookmark");
        // Gives the bookmark write and the snackbar time to happen before they are read.
        settle(300);

        String path = new File(dir, "sub").getPath();
        // Bookmarks are stored as one ';'-separated string, and the new folder is expected at its
        // end.
        assertTrue(SettingsActivity.getBookmarks(activity).endsWith(";" + path));
        // The bookmark store's last result must be the folder just added.
        assertTrue(((FileItem) browser.getBookmarkStore().getResults().get(browser.getBookmarkStore().getResults().size() - 1))
                .getPath().equals(path));
        assertTrue(snackbars().toString(), snackbars().contains("Bookmark added"));
    }

    @Test
    public void mountPointIsRemountedReadOnly() throws Exception {
        // Needs a host where the test may run mount; a tmpfs is mounted on an empty folder so
        // there is a real mount point to list.
        File root = temp.newFolder("mounts");
        File mnt = new File(root, "mnt");
        mnt.mkdir();
        // exec returns the process's exit status, and 0 means the mount succeeded.
        assertEquals("mount of a tmpfs in the temp folder", 0, exec("mount", "-t", "tmpfs", "none", mnt.getPath()));
        try {
            useSuShell();
            startIn(root);
            // A mount point is shown with its current mode after its name, so the row title is
            // "mnt (rw)".
            List<String> entries = titles(dialogList(options("mnt (rw)")));
            assertTrue(entries.toString(), entries.contains("Mount"));
            choose(dialog(ItemOptionsDialog.class), "Mount");
            AlertDialog dialog = latestDialog();
            // The title may break across lines, so newlines are replaced with spaces before the
            // compare.
            assertEquals("Mount as ro " + mnt.getPath(),
                    ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString().replace("\n", " "));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            final String path = mnt.getPath();
            waitUntil(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    // In each /proc/mounts line, field 1 is the mount point and field 3 the option
                    // list, which starts with ro or rw.
                    for (String line : Files.readAllLines(Paths.get("/proc/mounts")))
                        if (line.split(" ")[1].equals(path))
                            return line.split(" ")[3].startsWith("ro");
                    // If the mount point is not listed yet, false keeps waitUntil polling.
                    return false;
                }
            });
        } finally {
            // Unmounts in finally so the tmpfs never stays mounted when an assertion fails.
            exec("umount", mnt.getPath());
        }
    }

    /**
     * Runs the command with the test's own stdout and stderr, blocks until it exits, and returns
     * its exit status.
     */
    private int exec(String... command) throws Exception {
        return new ProcessBuilder(command).inheritIO().start().waitFor();
    }

    /** Copy, cut, share, delete, zip, encrypt and unzip each act or open their dialog. */
    @Test
    public void theOtherEntriesActOrOpenTheirDialogs() throws Exception {
        startWithFile();
        file(dir, "z.zip", 10);
        // z.zip is written after the first listing, so the folder is listed again before its row
        // can be long-pressed.
        list(dir);
        try {
            choose(options("a.txt"), "Copy");
            assertEquals("1 items in clipboard", ShadowToast.getTextOfLatestToast());
            // A single copied item, whose mode must be COPY.
            assertEquals(ClipboardMode.COPY, browser.getFileAdapter().getClipboardItems().get(0).getClipboardMode());
            choose(options("a.txt"), "Cut");
            // After Cut, the first clipboard item reports CUT.
            assertEquals(ClipboardMode.CUT, browser.getFileAdapter().getClipboardItems().get(0).getClipboardMode());

            choose(options("a.txt"), "Share");
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            // Share sends the file's Uri as EXTRA_STREAM rather than as the intent's data.
            assertEquals(Uri.fromFile(new File(dir, "a.txt")), share.getParcelableExtra(Intent.EXTRA_STREAM));

            choose(options("a.txt"), "Delete");
            assertNotNull(dialog(DeleteDialog.class));
            // Closes the delete dialog without confirming, so a.txt is still there for the entries
            // that follow.
            activity.getSupportFragmentManager().popBackStackImmediate();

            choose(options("a.txt"), "Zip");
            assertTitle("Create archive");
            // assertTitle dismisses each dialog, so the next long press is not covered by it.
            choose(options("a.txt"), "Encrypt");
            assertTitle("Encrypt");
            choose(options("z.zip"), "Decompress here");
            assertTitle("Decompress here?");
        } finally {
            // Clears the clipboard whether the test passes or fails.
            browser.getFileAdapter().clearClipboard();
        }
    }

    /** The options dialog of a.txt with the apk dialog over it. */
    private void openOptionsAndApkDialogs() throws Exception {
        startWithFile();
        // The apk row is titled with its package name, which is why the tap below uses com.obbevio
        // rather than the file name.
        Files.copy(new File("target/resources.ap_").toPath(), new File(dir, "app.apk").toPath());
        list(dir);
        // Leaves the a.txt options dialog open beneath the apk dialog that the tap opens.
        options("a.txt");
        tap("com.obbevio");
        assertNotNull(dialog(OpenAsDialog.class));
    }

    /** After a rotation the options and apk dialogs list on the new screen and act for its browser. */
    @Test
    public void dialogsActAfterARotation() throws Exception {
        openOptionsAndApkDialogs();
        // recreate builds a new activity, so the field must be refreshed before dialogs are looked
        // up.
        controller.recreate();
        activity = controller.get();
        OpenAsDialog open = dialog(OpenAsDialog.class);
        // Both dialogs must be rebuilt on the new activity and must not keep the old one as their
        // context.
        assertSame(activity, dialogList(open).getContext());
        choose(open, "Install apk");
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        ItemOptionsDialog options = dialog(ItemOptionsDialog.class);
        assertSame(activity, dialogList(options).getContext());
        choose(options, "Delete");
        assertNotNull(dialog(DeleteDialog.class));
    }

    /** The options and apk dialogs open when the process is killed close when the app comes back. */
    @Test
    public void dialogsCloseAfterAProcessRestart() throws Exception {
        openOptionsAndApkDialogs();
        Bundle state = new Bundle();
        // Saving state and building a fresh controller from it stands for the process being killed
        // and the app coming back.
        controller.saveInstanceState(state);
        controller = Robolectric.buildActivity(ObbeVioActivity.class).setup(state);
        activity = controller.get();
        assertNull(dialog(OpenAsDialog.class));
        assertNull(dialog(ItemOptionsDialog.class));
        // Beyond the two dialogs, no back-stack entry may survive the restart.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    /**
     * Checks that the newest alert dialog is showing with the given title, then dismisses it.
     */
    private void assertTitle(String title) {
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.dismiss();
    }
}
