/*
 * Covers what a tap on a row starts, the dialog an apk row opens, the bookmarks dialog, and the
 * package scan that lists installed apks. Tests act through BrowserTestBase helpers, and the
 * Robolectric activity shadow records each started intent. Bookmarks are read and written through
 * SettingsActivity as one ';'-separated string. That string is checked after removals and after a
 * later add, to pin how entries are joined.
 */
package com.obbevio;

import android.content.Intent;
import android.net.Uri;

import com.obbevio.dialog.BookmarksDialog;
import com.obbevio.dialog.ItemOptionsDialog;
import com.obbevio.dialog.OpenAsDialog;
import com.obbevio.model.ApkFile;
import com.obbevio.model.FileItem;
import com.obbevio.task.PackageListThread;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17 and 18: tap a file to open it; the bookmarks dialog. */
public class OpenAndBookmarkTest extends BrowserTestBase {

    @Test
    public void tapOpensAViewOfTheFilesType() throws Exception {
        // Tapping the file opens it directly, and its type comes from the .txt extension as
        // text/plain.
        File dir = temp.newFolder("open");
        file(dir, "a.txt", 10);
        startIn(dir);
        tap("a.txt");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals(Uri.fromFile(new File(dir, "a.txt")), intent.getData());
    }

    /** The app's own resources archive, made by aapt in the build, is a real package. */
    @Test
    public void tapAnApkOpensItsDialog() throws Exception {
        File dir = temp.newFolder("apk");
        File apk = new File(dir, "app.apk");
        // A real package archive is copied in as app.apk next to a 10-byte fake.apk, so both a
        // readable and an unreadable apk are listed.
        Files.copy(new File("target/resources.ap_").toPath(), apk.toPath());
        file(dir, "fake.apk", 10);
        file(dir, "b.txt", 10);
        startIn(dir);
        assertTrue(shownRows().toString(), shownRows().toString().contains("b.txt"));
        // An apk the package manager cannot read is listed as a plain file.
        assertTrue(titles().toString(), titles().contains("fake.apk"));

        // The readable apk's row shows its package name as its title.
        tap("com.obbevio");
        OpenAsDialog dialog = dialog(OpenAsDialog.class);
        // Five entries, in this order, for a readable apk.
        assertEquals(Arrays.asList("Google Play", "Install apk", "Uninstall apk", "Application", "Application info"),
                titles(dialogList(dialog)));
        // Install apk hands the file to a view intent with the package-archive type.
        choose(dialog, "Install apk");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals(Uri.fromFile(apk), intent.getData());

        // The dialog of an apk listed as a plain file opens the store without a crash.
        tap("fake.apk");
        // The first entry must still start a view intent for an apk whose package could not be
        // read.
        choose(dialog(OpenAsDialog.class), "Google Play");
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /**
     * Opens the bookmarks dialog from the toolbar menu and returns it.
     */
    private BookmarksDialog bookmarks() throws Exception {
        menuAction(R.id.action_bookmarks);
        return dialog(BookmarksDialog.class);
    }

    @Test
    public void bookmarksAreListedChosenAndRemoved() throws Exception {
        File dir = temp.newFolder("marks");
        String paths = "";
        for (String name : new String[]{"one", "two", "three", "four"}) {
            new File(dir, name).mkdir();
            // Builds "…/one;…/two;…/three;…/four", with no separator before the first path and
            // none after the last.
            paths += (paths.isEmpty() ? "" : ";") + new File(dir, name).getPath();
        }
        file(new File(dir, "two"), "inside.txt", 10);
        SettingsActivity.setBookmarks(org.robolectric.RuntimeEnvironment.getApplication(), paths);
        start();
        // Gives the stored bookmarks time to load before the dialog is opened.
        settle(1000);

        BookmarksDialog dialog = bookmarks();
        assertEquals(Arrays.asList("one", "two", "three", "four"), titles(dialogList(dialog)));
        // Choosing a bookmark lists that folder, whose only row is inside.txt.
        choose(dialog, "two");
        waitForListing();
        assertEquals(new File(dir, "two").getPath(), browser.getCurrentPath());
        assertTrue(shownRows().get(0).startsWith("inside.txt"));

        dialog = bookmarks();
        // After one and three are checked, tab 0 leaves two and four.
        check(dialogList(dialog), "one", "three");
        tab(dialog, 0);
        assertEquals(Arrays.asList("two", "four"), titles(dialogList(dialog)));

        check(dialogList(dialog), "four");
        tab(dialog, 0);
        assertEquals(Arrays.asList("two"), titles(dialogList(dialog)));
        // Removing down to one bookmark leaves a trailing ';' in the stored string.
        assertEquals(new File(dir, "two").getPath() + ";", SettingsActivity.getBookmarks(activity));

        // A bookmark added after a removal joins with a single ";".
        activity.getSupportFragmentManager().popBackStackImmediate();
        list(dir);
        longPress("one");
        choose(dialog(ItemOptionsDialog.class), "Bookmark");
        // The later add reuses that trailing ';' instead of adding a second one, giving
        // "…/two;…/one".
        assertEquals(new File(dir, "two").getPath() + ";" + new File(dir, "one").getPath(),
                SettingsActivity.getBookmarks(activity));
    }

    /** The package scan reads "pm list packages -f" lines whose install folders hold '='. */
    @Test
    public void packageScanFindsApksInFoldersWithEqualsSigns() throws Exception {
        // Both install folder names end in "==", so the scan line "package:<path>=com.obbevio"
        // holds several '=' signs before the one that ends the path.
        File apk = new File(temp.newFolder("app", "~~a1==", "com.obbevio-b2=="), "base.apk");
        Files.copy(new File("target/resources.ap_").toPath(), apk.toPath());
        startIn(temp.newFolder("empty"));
        // echo stands in for the package listing command and prints exactly one line.
        PackageListThread scan = new PackageListThread(browser, "echo 'package:" + apk + "=com.obbevio'");
        scan.start();
        // Waits up to 20 seconds for the scan, then lets the main thread apply its result.
        scan.join(20000);
        settle(300);
        List<FileItem> items = browser.getFileAdapter().getItems();
        assertEquals(1, items.size());
        assertEquals(apk.getPath(), items.get(0).getPath());
        // The single listed item must be an ApkFile whose path keeps the '=' signs and whose
        // package name is what follows the final one.
        assertEquals("com.obbevio", ((ApkFile) items.get(0)).getPackageName());
    }
}
