/*
 * Checks the compare action's checksum dialog in the file browser. Three files are written to a
 * new folder, all are checked, and the dialog's list is read back on two of its tabs. Expected
 * values come from MessageDigest over each file's bytes. They are keyed by file name in a TreeMap,
 * so the two maps compare in name order whatever the order of the rows. Reading the rows is polled
 * through idleUntil, because a row shows a "Computing" placeholder until its hash task finishes.
 */
package com.obbevio;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obbevio.dialog.ChecksumDialog;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class ChecksumTest extends BrowserTestBase {

    /** The compare action lists each selected file's digest; each tab computes its own. */
    @Test
    public void compareShowsTheDigestOfTheChosenTab() throws Exception {
        File dir = temp.newFolder("sums");
        File a = write(dir, "a.txt", "first file");
        File b = write(dir, "b.txt", "second file");
        // Both digests of "file 87" begin with a zero, which the shown hex keeps.
        File c = write(dir, "c.txt", "file 87");
        startIn(dir);
        check("a.txt", "b.txt", "c.txt");
        bottomAction(R.id.action_compare_files);

        ChecksumDialog dialog = dialog(ChecksumDialog.class);
        // Tab 1 is checked against SHA-1 and tab 0 against MD5; going from 1 back to 0 also covers
        // returning to a tab after the other has been shown.
        tab(dialog, 1);
        assertEquals(expected("SHA-1", a, b, c), shownHashes(dialogList(dialog)));
        tab(dialog, 0);
        assertEquals(expected("MD5", a, b, c), shownHashes(dialogList(dialog)));
    }

    private Map<String, String> expected(String algorithm, File... files) throws Exception {
        Map<String, String> sums = new TreeMap<>();
        for (File f : files) {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(Files.readAllBytes(f.toPath())))
                hex.append(String.format("%02x", x));
            sums.put(f.getName(), hex.toString());
        }
        return sums;
    }

    /** Title to details of each row, once every row's hash task has written its result. */
    private Map<String, String> shownHashes(final RecyclerView list) throws Exception {
        final Map<String, String> shown = new TreeMap<>();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The map is cleared on every poll, so a pass that stopped early at a
                // still-computing row leaves no partial entries for the next one.
                shown.clear();
                for (View row : rows(list)) {
                    String details = ((TextView) row.findViewById(R.id.details)).getText().toString();
                    if (details.startsWith("Computing"))
                        return false;
                    shown.put(((TextView) row.findViewById(android.R.id.title)).getText().toString(), details);
                }
                // An empty list counts as not ready, so the wait goes on until at least one row is
                // laid out rather than returning an empty map.
                return !shown.isEmpty();
            }
        });
        return shown;
    }
}
