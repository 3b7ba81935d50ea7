/*
 * Drives the clipboard through the browser screen. Copy and cut put checked rows into the
 * clipboard, and the clipboard dialog's tabs paste (index 2), remove checked items (1) or clear
 * (0). When a pasted name clashes, a ConflictDialog offers overwrite, skip or keep both by tab
 * index. Each UI test starts from an empty clipboard, checks rows, runs bottom actions, then waits
 * on finishTasks before reading the files on disk. Keep-both naming is tested without the UI by
 * running CopyOperation directly with a listener that ignores every callback.
 */
package com.obbevio;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.obbevio.dialog.ClipboardDialog;
import com.obbevio.dialog.ConflictDialog;
import com.obbevio.dialog.ErrorDialog;
import com.obbevio.model.ConflictAction;
import com.obbevio.model.FileItem;
import com.obbevio.task.BaseTask;
import com.obbevio.task.CopyOperation;
import com.obbevio.task.TaskListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ClipboardTest extends BrowserTestBase {

    @Test
    public void copyAndCutArePastedIntoTheCurrentFolder() throws Exception {
        File src = temp.newFolder("src");
        File dst = temp.newFolder("dst");
        write(src, "a.txt", "A");
        write(src, "b.txt", "B");
        startWithEmptyClipboard(src);

        check("a.txt");
        bottomAction(R.id.action_copy);
        assertEquals("1 items in clipboard", ShadowToast.getTextOfLatestToast());
        check("b.txt");
        bottomAction(R.id.action_cut);
        // Listing dst makes it the current folder; the clipboard action must still be offered
        // there because items are pending.
        list(dst);
        assertTrue(bottomActionShown(R.id.action_clipboard));

        bottomAction(R.id.action_clipboard);
        ClipboardDialog clipboard = dialog(ClipboardDialog.class);
        check(dialogList(clipboard), "a.txt", "b.txt");
        // Tab 2 pastes the checked clipboard items into the folder being listed, here dst.
        tab(clipboard, 2);
        finishTasks();

        assertNull(dialog(ClipboardDialog.class));
        assertEquals("A", read(dst, "a.txt"));
        assertEquals("B", read(dst, "b.txt"));
        // Only a.txt is left in src: the copied file stays, while the cut b.txt was moved out.
        assertEquals("[a.txt]", Arrays.toString(src.list()));
        assertEquals("[Copied 1 file (icon), Moved 1 file (icon)]", taskRows().toString());
        // After the paste the browser list of dst is refreshed and shows exactly the two pasted
        // files.
        assertEquals(2, rows(browserList()).size());
        assertNotNull(row("a.txt"));
        assertNotNull(row("b.txt"));
    }

    @Test
    public void aNameConflictIsOverwrittenSkippedOrBothKept() throws Exception {
        File src = temp.newFolder("src");
        write(src, "a.txt", "new");
        File[] dst = {temp.newFolder("overwrite"), temp.newFolder("keep"), temp.newFolder("skip")};
        for (File dir : dst)
            write(dir, "a.txt", "old");
        startWithEmptyClipboard(src);
        check("a.txt");
        bottomAction(R.id.action_copy);

        // The clipboard keeps its checked item from one paste to the next.
        int[] choices = {0, 2, 1};
        for (int i = 0; i < 3; i++) {
            list(dst[i]);
            bottomAction(R.id.action_clipboard);
            ClipboardDialog clipboard = dialog(ClipboardDialog.class);
            // Only the first pass checks a.txt; the second and third passes paste with the check
            // carried over.
            if (i == 0)
                check(dialogList(clipboard), "a.txt");
            tab(clipboard, 2);
            ConflictDialog conflict = dialog(ConflictDialog.class);
            // The conflict dialog lists one row, the single clashing name.
            assertEquals(1, rows(dialogList(conflict)).size());
            tab(conflict, choices[i]);
            finishTasks();
        }

        assertEquals("[a.txt]", Arrays.toString(dst[0].list()));
        assertEquals("new", read(dst[0], "a.txt"));
        assertEquals("old", read(dst[1], "a.txt"));
        // Keep both leaves the old file in place and writes the new copy as "a 1.txt".
        assertEquals("new", read(dst[1], "a 1.txt"));
        assertEquals("[a.txt]", Arrays.toString(dst[2].list()));
        assertEquals("old", read(dst[2], "a.txt"));
        // Skip leaves the clipboard open with nothing checked.
        assertNotNull(dialog(ClipboardDialog.class));
    }

    @Test
    public void theClipboardRemovesCheckedItemsOrClears() throws Exception {
        File dir = temp.newFolder("clip");
        write(dir, "a.txt", "A");
        write(dir, "b.txt", "B");
        startWithEmptyClipboard(dir);
        check("a.txt", "b.txt");
        bottomAction(R.id.action_copy);
        assertTrue(marked("a.txt"));
        assertTrue(marked("b.txt"));

        bottomAction(R.id.action_clipboard);
        ClipboardDialog clipboard = dialog(ClipboardDialog.class);
        check(dialogList(clipboard), "a.txt");
        // Tab 1 removes only the checked a.txt: the dialog keeps b.txt, and in the browser only
        // a.txt loses its clipboard marker.
        tab(clipboard, 1);
        assertEquals(1, rows(dialogList(clipboard)).size());
        assertNotNull(row(dialogList(clipboard), "b.txt"));
        assertFalse(marked("a.txt"));
        assertTrue(marked("b.txt"));

        // Tab 0 then clears the whole clipboard, closes the dialog, drops the last marker and
        // hides the clipboard action.
        tab(clipboard, 0);
        assertEquals("Clipboard cleared", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(ClipboardDialog.class));
        assertFalse(marked("b.txt"));
        assertFalse(bottomActionShown(R.id.action_clipboard));
    }

    /**
     * A file pasted onto itself, cut or copied and then overwritten, is not pasted: the error
     * dialog lists it, and OK closes it.
     */
    @Test
    public void pastingAFileOntoItselfOpensTheErrorDialog() throws Exception {
        File dir = temp.newFolder("same");
        write(dir, "a.txt", "A");
        startWithEmptyClipboard(dir);
        check("a.txt");
        bottomAction(R.id.action_cut);
        bottomAction(R.id.action_clipboard);
        check(dialogList(dialog(ClipboardDialog.class)), "a.txt");
        // Pasting a cut file into its own folder goes straight to the error dialog, with no
        // conflict dialog first.
        tab(dialog(ClipboardDialog.class), 2);
        assertNull(dialog(ConflictDialog.class));
        closeErrorDialog("a.txt");
        // Clearing here keeps the cut entry from carrying into the copy case that follows.
        tab(dialog(ClipboardDialog.class), 0);

        check("a.txt");
        bottomAction(R.id.action_copy);
        bottomAction(R.id.action_clipboard);
        check(dialogList(dialog(ClipboardDialog.class)), "a.txt");
        tab(dialog(ClipboardDialog.class), 2);
        // For the copy, the name clashes with itself, so the conflict dialog appears; choosing
        // overwrite (tab 0) still ends in the error dialog.
        tab(dialog(ConflictDialog.class), 0);
        closeErrorDialog("a.txt");

        assertNotNull(dialog(ClipboardDialog.class));
        // No task was queued, and the folder still holds the single a.txt with its first contents.
        assertTrue(tasks().isEmpty());
        assertEquals("[a.txt]", Arrays.toString(dir.list()));
        assertEquals("A", read(dir, "a.txt"));
    }

    /**
     * Asserts that the error dialog lists only the given name with that row's check button hidden,
     * then presses the toolbar's OK item and expects the dialog to be gone.
     */
    private void closeErrorDialog(String name) throws InterruptedException {
        ErrorDialog error = dialog(ErrorDialog.class);
        assertEquals(1, rows(dialogList(error)).size());
        assertEquals(View.GONE, row(dialogList(error), name).findViewById(R.id.btn_check).getVisibility());
        ((Toolbar) error.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_ok, 0);
        // settle(200) gives the dismissal time to run before the dialog is checked to be gone.
        settle(200);
        assertNull(dialog(ErrorDialog.class));
    }

    /** Keep both numbers the copy past every taken name, before the last dot of the name. */
    @Test
    public void keepBothNamesTheCopyAfterTheTakenNames() throws Exception {
        File src = temp.newFolder("src");
        File dst = temp.newFolder("dst");
        ArrayList<FileItem> items = new ArrayList<>();
        for (String name : new String[]{"a.txt", "notes", "x.tar.gz", "sub"}) {
            boolean folder = name.equals("sub");
            // For sub, the folder is made in both src and dst, and a file named "in" is written
            // inside the source one. Every other name is written in src holding its own name, with
            // an "old" file of the same name in dst. If either mkdir fails, sub takes the file
            // branch instead.
            if (folder && new File(src, name).mkdir() && new File(dst, name).mkdir())
                write(new File(src, name), "in", name);
            else {
                write(src, name, name);
                write(dst, name, "old");
            }
            // Each FileItem is parsed from a listing line whose first character, d or -, marks a
            // folder or a file; every item added in this loop is selected.
            items.add(FileItem.create(src.getPath(), (folder ? "d" : "-") + "rw-r--r-- 1 root root 1 2020-01-01 12:00 " + name));
            items.get(items.size() - 1).setSelected(true);
        }
        // "a 1.txt" is already taken in dst, so keep-both for a.txt has to move on to "a 2.txt".
        write(dst, "a 1.txt", "old");
        write(src, "unchecked", "");
        // The unchecked file is listed but never selected, so the copy must pass over it.
        items.add(FileItem.create(src.getPath(), "-rw-r--r-- 1 root root 1 2020-01-01 12:00 unchecked"));

        new CopyOperation(new NoListener(), dst.getPath(), items, ConflictAction.KEEP_BOTH).run();

        assertEquals("a.txt", read(dst, "a 2.txt"));
        assertEquals("notes", read(dst, "notes 1"));
        // The number goes before the last dot only, so x.tar.gz becomes "x.tar 1.gz" rather than
        // "x 1.tar.gz".
        assertEquals("x.tar.gz", read(dst, "x.tar 1.gz"));
        assertEquals("sub", read(new File(dst, "sub 1"), "in"));
        // 9 entries: the five already in dst (a.txt, notes, x.tar.gz, sub, a 1.txt) plus four new
        // copies (a 2.txt, notes 1, x.tar 1.gz, sub 1); "unchecked" adds none.
        assertEquals(9, dst.list().length);
    }

    /** A row of the browser shows its clipboard marker. */
    private boolean marked(String name) {
        Drawable marker = ((ImageView) row(name).findViewById(R.id.clipboard_type)).getDrawable();
        // A row counts as marked when its image view has a drawable whose bitmap is not null; the
        // cast expects that drawable to be a BitmapDrawable.
        return marker != null && ((BitmapDrawable) marker).getBitmap() != null;
    }

    /**
     * Listener for the direct CopyOperation run: it drops every update, progress and message, so
     * the test judges only the files on disk.
     */
    private static class NoListener implements TaskListener {
        public void onTaskUpdated(BaseTask task) {}

        public void onProgress() {}

        public void onMessage(String s) {}
    }
}
