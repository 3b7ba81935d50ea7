/*
 * Tests the task drawer and the operations that feed it: deleting checked rows after a confirming
 * dialog, copying through the clipboard dialog, aborting, clearing and removing task rows, and a
 * failed copy. A named pipe made with mkfifo keeps one copy running until release writes to it,
 * which gives the test a task to abort. One test places the drawer and top toolbar fragments in a
 * container and checks they are still there after the activity is recreated.
 */
package com.obbevio;

import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.obbevio.dialog.ClipboardDialog;
import com.obbevio.dialog.DeleteDialog;
import com.obbevio.fragment.ActionBarFragment;
import com.obbevio.fragment.TaskManagerFragment;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class TaskDrawerTest extends BrowserTestBase {

    /** The task drawer and the top toolbar fragments also show in a container, before and after a rotation. */
    @Test
    public void fragmentsShowInAContainerAndAfterARotation() throws Exception {
        start();
        Fragment[] fragments = {new TaskManagerFragment(), new ActionBarFragment()};
        for (Fragment fragment : fragments) {
            // commitNow attaches each fragment at once, so its view and parent can be checked
            // right after.
            activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment_master, fragment, "in container " + fragment).commitNow();
            assertEquals(R.id.fragment_master, ((View) fragment.getView().getParent()).getId());
        }
        // recreate replaces the activity object, so the field is read again before the container
        // is looked up.
        controller.recreate();
        activity = controller.get();
        for (Fragment fragment : fragments)
            assertSame(activity.findViewById(R.id.fragment_master), fragment.getView().getParent());
    }

    @Test
    public void deleteRemovesTheCheckedRowsAndFilesAfterTheDialog() throws Exception {
        File dir = temp.newFolder("del");
        file(dir, "a.txt", 1);
        file(dir, "b.txt", 1);
        file(dir, "c.txt", 1);
        startWithEmptyClipboard(dir);
        check("a.txt", "b.txt");
        bottomAction(R.id.action_delete);

        DeleteDialog confirm = dialog(DeleteDialog.class);
        // The dialog lists the two checked rows, and nothing is removed before it is confirmed.
        assertEquals(2, rows(dialogList(confirm)).size());
        assertTrue(Arrays.asList(dir.list()).contains("a.txt"));
        // Choice 0 confirms; once the delete task finishes, the dialog is gone, only c.txt remains
        // on disk and in the list, and the drawer opens with the task's row.
        tab(confirm, 0);
        finishTasks();

        assertNull(dialog(DeleteDialog.class));
        assertEquals("[c.txt]", Arrays.toString(dir.list()));
        assertEquals(1, rows(browserList()).size());
        assertEquals("c.txt", titles().get(0));
        assertTrue(drawerOpen());
        assertEquals("[Deleted 2 / 2 files (icon)]", taskRows().toString());
    }

    /**
     * A link to a folder elsewhere goes, its target stays whole; a file gone before the
     * delete is told as not deleted.
     */
    @Test
    public void deleteRemovesALinkNotItsTargetAndTellsFailures() throws Exception {
        File dir = temp.newFolder("del");
        File kept = file(temp.newFolder("elsewhere"), "kept.txt", 1);
        // The link sits in dir and points at the folder holding kept.txt, so deleting the link
        // must leave that file alone.
        Files.createSymbolicLink(new File(dir, "link").toPath(), kept.getParentFile().toPath());
        File gone = file(dir, "gone.txt", 1);
        startWithEmptyClipboard(dir);
        check("link");
        deleteChecked();
        assertTrue(kept.exists());
        assertEquals("[gone.txt]", Arrays.toString(dir.list()));
        assertEquals("[Deleted 1 / 1 file (icon)]", taskRows().toString());

        check("gone.txt");
        // gone.txt is still shown and checked but is removed from disk, so the delete task fails
        // on it and reports it in its detail.
        assertTrue(gone.delete());
        deleteChecked();
        assertEquals("1 files not deleted", tasks().get(0).getDetail());
        assertFalse(taskRows().get(0), taskRows().get(0).startsWith("Deleted"));
    }

    private void deleteChecked() throws Exception {
        bottomAction(R.id.action_delete);
        tab(dialog(DeleteDialog.class), 0);
        finishTasks();
    }

    /**
     * A copy of a named pipe stays running until the test writes to the pipe, so it can be
     * aborted; a copy of a plain file ends at once.
     */
    @Test
    public void theDrawerListsTasksAbortsRemovesAndClears() throws Exception {
        File src = temp.newFolder("src");
        File dst = temp.newFolder("dst");
        file(src, "z.txt", 1);
        final File pipe = new File(src, "pipe");
        // mkfifo must succeed on the host; a cp reading the pipe blocks until a writer opens and
        // closes it.
        assertEquals(0, new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor());
        startWithEmptyClipboard(src);
        check("pipe", "z.txt");
        bottomAction(R.id.action_copy);
        list(dst);
        try {
            // A plain file on its own copies at once and opens the drawer with one finished row.
            paste("z.txt");
            finishTasks();
            assertTrue(drawerOpen());
            assertEquals("[Copied 1 file (icon)]", taskRows().toString());
            assertEquals(1, rows(browserList()).size());

            // Copying the pipe keeps this task running; the newest row comes first, and clear
            // removes only the finished row.
            paste("z.txt", "pipe");
            assertEquals(2, taskRows().size());
            assertTrue(taskRows().toString(), taskRows().get(0).endsWith("| Please wait... (icon)"));
            taskBar().getMenu().performIdentifierAction(R.id.action_clear, 0);
            assertEquals(1, taskRows().size());

            // The close button of a running row asks it to abort: the row shows Aborting, its
            // button hides, and a red snackbar confirms.
            rows(taskList()).get(0).findViewById(android.R.id.closeButton).performClick();
            settle(100);
            assertTrue(taskRows().toString(), taskRows().get(0).endsWith("| Aborting... (icon)"));
            assertEquals(View.GONE, rows(taskList()).get(0).findViewById(android.R.id.closeButton).getVisibility());
            assertTrue(snackbars().toString(), snackbars().contains("Task aborted (red)"));
        } finally {
            // The pipe is released in finally so the blocked copy ends even when an assertion
            // fails; only then can the task finish.
            release(pipe);
        }
        finishTasks();
        // The row keeps the count of one copied file with the Aborted status, and clear is offered
        // again for the finished row.
        assertEquals("[Copied 1 file | Aborted (icon)]", taskRows().toString());
        assertTrue(taskBar().getMenu().findItem(R.id.action_clear).isVisible());

        // On a finished row the close button removes it; with no rows left, clear hides and the
        // task title shows.
        rows(taskList()).get(0).findViewById(android.R.id.closeButton).performClick();
        settle(100);
        assertEquals(0, taskRows().size());
        assertFalse(taskBar().getMenu().findItem(R.id.action_clear).isVisible());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.task_title).getVisibility());
    }

    /** The source is gone by the time it is pasted: cp fails even for root. */
    @Test
    public void aFailedCopyShowsARedMessage() throws Exception {
        File src = temp.newFolder("src");
        File dst = temp.newFolder("dst");
        File gone = file(src, "gone.txt", 1);
        startWithEmptyClipboard(src);
        check("gone.txt");
        bottomAction(R.id.action_copy);
        // The file is removed after it goes to the clipboard and before the paste, so the copy
        // fails and nothing lands in dst.
        assertTrue(gone.delete());
        list(dst);
        paste("gone.txt");
        finishTasks();

        assertTrue(snackbars().toString(), snackbars().contains("No such file or directory (red)"));
        assertEquals("[No such file or directory | Error (icon)]", taskRows().toString());
        assertEquals(0, dst.list().length);
    }

    /** Opens the clipboard, taps the check boxes of the named rows and pastes. */
    private void paste(String... names) throws Exception {
        bottomAction(R.id.action_clipboard);
        ClipboardDialog clipboard = dialog(ClipboardDialog.class);
        check(dialogList(clipboard), names);
        tab(clipboard, 2);
    }

    private Toolbar taskBar() {
        return (Toolbar) activity.findViewById(R.id.task_toolbar);
    }

    /** Whether the end drawer is open once its slide has run (frames draw it: computeScroll). */
    private boolean drawerOpen() throws InterruptedException {
        // Idling for 1000 ms lets the drawer's slide finish before its state is read.
        idleFor(1000);
        return ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.END);
    }

    /** Opens the pipe for writing and closes it, so the cp reading it ends. */
    private void release(final File pipe) {
        // Opening a FIFO for writing blocks until a reader has it open, so this runs on its own
        // thread; as a daemon it cannot keep the JVM alive if no reader comes.
        Thread writer = new Thread() {
            public void run() {
                try {
                    new FileOutputStream(pipe).close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        writer.setDaemon(true);
        writer.start();
    }
}
