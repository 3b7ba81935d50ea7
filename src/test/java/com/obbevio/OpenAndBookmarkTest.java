package com.obbevio;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;

import com.obbevio.dialog.BookmarksDialog;
import com.obbevio.dialog.OpenAsDialog;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17 and 18: tap a file to open it; the bookmarks dialog. */
public class OpenAndBookmarkTest extends RowTestBase {

    @Test
    public void tapOpensAViewOfTheFilesType() throws Exception {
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
        Files.copy(new File("target/resources.ap_").toPath(), apk.toPath());
        file(dir, "fake.apk", 10);
        file(dir, "b.txt", 10);
        startIn(dir);
        assertTrue(shownRows().toString(), shownRows().toString().contains("b.txt"));

        tap("com.obbevio");
        OpenAsDialog dialog = shown(OpenAsDialog.class);
        assertEquals(Arrays.asList("Google Play", "Install apk", "Uninstall apk", "Application", "Application info"),
                labels(dialog));
        choose(dialog, "Install apk");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals(Uri.fromFile(apk), intent.getData());
    }

    private BookmarksDialog bookmarks() throws Exception {
        ((Toolbar) activity.findViewById(R.id.actionbar)).getMenu().performIdentifierAction(R.id.action_bookmarks, 0);
        settle(200);
        return shown(BookmarksDialog.class);
    }

    @Test
    public void bookmarksAreListedChosenAndRemoved() throws Exception {
        File dir = temp.newFolder("marks");
        String paths = "";
        for (String name : new String[]{"one", "two", "three", "four"}) {
            new File(dir, name).mkdir();
            paths += (paths.isEmpty() ? "" : ";") + new File(dir, name).getPath();
        }
        file(new File(dir, "two"), "inside.txt", 10);
        SettingsActivity.setBookmarks(org.robolectric.RuntimeEnvironment.getApplication(), paths);
        start();
        settle(1000);

        BookmarksDialog dialog = bookmarks();
        assertEquals(Arrays.asList("one", "two", "three", "four"), labels(dialog));
        choose(dialog, "two");
        waitForListing();
        assertEquals(new File(dir, "two").getPath(), browser.getCurrentPath());
        assertTrue(shownRows().get(0).startsWith("inside.txt"));

        dialog = bookmarks();
        rowIn(dialog, "one").findViewById(R.id.btn_check).performClick();
        rowIn(dialog, "three").findViewById(R.id.btn_check).performClick();
        TabLayout tabs = (TabLayout) dialog.getView().findViewById(R.id.tabLayout);
        tabs.getTabAt(0).select();
        settle(300);
        assertEquals(Arrays.asList("two", "four"), labels(dialog));

        rowIn(dialog, "four").findViewById(R.id.btn_check).performClick();
        tabs.getTabAt(0).select();
        settle(300);
        assertEquals(Arrays.asList("two"), labels(dialog));
        assertEquals(new File(dir, "two").getPath() + ";", SettingsActivity.getBookmarks(activity));
    }
}
