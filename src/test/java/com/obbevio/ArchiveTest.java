/*
 * Tests for making and opening zip archives, driven through the screen as a user would: select
 * rows, pick the archive action or tap a .zip, confirm the dialog, then wait for the new row
 * before checking files on disk. Each test builds its own folder under the temporary rule, so
 * nothing carries over between them.
 */
package com.obbevio;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ArchiveTest extends BrowserTestBase {

    /**
     * The start of the message a snackbar shows when a name gets a forbidden character; the tests
     * add " (red)" because snackbars() marks red bars that way.
     */
    static final String ILLEGAL = "Prohibited characters: [/, \\, :, *, ?, \", <, >, |]";

    /** The selection goes into a named zip here; an illegal character is stripped with a message. */
    @Test
    public void zipsTheSelectionIntoANamedArchive() throws Exception {
        File dir = temp.newFolder("zip");
        write(dir, "a.txt", "alpha");
        new File(dir, "sub").mkdir();
        write(new File(dir, "sub"), "b.txt", "beta");
        startIn(dir);
        check("a.txt", "sub");
        bottomAction(R.id.action_archive);

        AlertDialog dialog = latestDialog();
        EditText name = (EditText) dialog.findViewById(R.id.input_text);
        // The colon is forbidden, so the field is expected to drop it and keep "bundle.zip", with
        // the red message shown.
        name.setText("bun:dle.zip");
        assertEquals(ILLEGAL + " (red)", waitForSnackbar("Prohibited"));
        assertEquals("bundle.zip", name.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRow("bundle.zip");

        // The archive is opened only after its row appears in the listing.
        ZipFile zip = new ZipFile(new File(dir, "bundle.zip"));
        TreeSet<String> entries = new TreeSet<>();
        for (ZipEntry e : Collections.list(zip.entries()))
            entries.add(e.getName());
        // Entry names are relative to the listed folder and start with "/"; the TreeSet sorts
        // them, so the order they were written in does not matter.
        assertEquals("[/a.txt, /sub/b.txt]", entries.toString());
        zip.close();
    }

    /** A folder that can't be written (as root: one gone from disk) refuses the archive. */
    @Test
    public void refusesToZipWhereItCannotWrite() throws Exception {
        File dir = temp.newFolder("gone");
        write(dir, "a.txt", "alpha");
        startIn(dir);
        check("a.txt");
        // The selection is made first and the file and folder are removed afterwards, so the
        // action runs on a path that no longer exists.
        new File(dir, "a.txt").delete();
        dir.delete();
        bottomAction(R.id.action_archive);

        assertEquals("You can not write archive here:\n" + dir.getPath() + " (red)", waitForSnackbar("archive"));
        // Passes when no dialog was ever shown or the latest one is closed.
        assertFalse(latestDialog() != null && latestDialog().isShowing());
    }

    /** Tapping a .zip asks to decompress into "unzip" here, and its files appear there. */
    @Test
    public void tapOnZipUnzipsItHere() throws Exception {
        File dir = temp.newFolder("unz");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(dir, "pack.zip")));
        // A nested entry, so unzipping must also create "docs" under the target folder.
        out.putNextEntry(new ZipEntry("docs/c.txt"));
        out.write("gamma".getBytes("UTF-8"));
        out.closeEntry();
        out.close();
        startIn(dir);

        tap("pack.zip");
        AlertDialog dialog = latestDialog();
        // The dialog's message is the proposed target: the zip's folder plus "/unzip".
        assertEquals(dir.getPath() + "/unzip", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRow("unzip");

        assertEquals("gamma", read(dir, "unzip/docs/c.txt"));
    }
}
