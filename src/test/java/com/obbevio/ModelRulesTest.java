/*
 * Checks the model layer. FileItem is tested as built from a real directory listing and as parsed
 * from ls-style text rows by FileItem.create. Permission.toNumeric is tested on symbolic
 * permission strings. The listing test reads the items back from the browser's file adapter after
 * startIn, so it goes through the same path as the screen.
 */
package com.obbevio;

import com.obbevio.model.FileItem;
import com.obbevio.model.Permission;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ModelRulesTest extends BrowserTestBase {

    /** Listing a real folder gives one FileItem per entry, each as the disk has it. */
    @Test
    public void listingGivesOneItemPerEntry() throws Exception {
        // One file with fixed bits and a fixed modification time, one folder and one symbolic link
        // to the file.
        File dir = temp.newFolder("model");
        File notes = file(dir, "my notes.txt", 1500);
        Files.setPosixFilePermissions(notes.toPath(), PosixFilePermissions.fromString("rw-r-----"));
        // The time is parsed in the JVM's default zone, and getDate is expected to give back the
        // same minute.
        notes.setLastModified(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2021-05-06 07:08").getTime());
        new File(dir, "sub").mkdir();
        Files.createSymbolicLink(new File(dir, "link").toPath(), notes.toPath());
        startIn(dir);

        Map<String, FileItem> items = new HashMap<>();
        for (FileItem item : browser.getFileAdapter().getItems())
            items.put(item.getName(), item);
        // Exactly three items: no extra parent row and no duplicate for the link.
        assertEquals(3, browser.getFileAdapter().getItems().size());
        assertEquals(new HashSet<>(Arrays.asList("my notes.txt", "sub", "link")), items.keySet());

        FileItem file = items.get("my notes.txt");
        assertEquals(notes.getPath(), file.getPath());
        assertEquals(1500, file.getFile().length());
        assertEquals("2021-05-06 07:08", file.getDate());
        assertEquals("-rw-r-----", file.getPermissions());
        assertFalse(file.isDirectory() || file.isSymbolicLink());
        assertTrue(items.get("sub").isDirectory());
        assertEquals(new File(dir, "sub").getPath(), items.get("sub").getPath());
        FileItem link = items.get("link");
        // A link to a file counts as a link and not as a directory, and its target is the file's
        // full path.
        assertTrue(link.isSymbolicLink() && !link.isDirectory());
        assertEquals(notes.getPath(), link.getLinkTarget());
        assertEquals(new File(dir, "link").getPath(), link.getPath());
    }

    /** FileItem.create reads toybox's rows: devices, links, folders, full paths; "total" is refused. */
    @Test
    public void createReadsToyboxRows() {
        // A device row carries "major, minor" in place of a size; the name is still the last field
        // and is joined to the parent with a slash.
        FileItem device = FileItem.create("/dev", "crw-rw-rw- 1 root root 1,   3 2015-01-01 12:00 null");
        assertEquals("/dev/null", device.getPath());
        assertEquals("crw-rw-rw-", device.getPermissions());
        assertEquals("2015-01-01 12:00", device.getDate());

        // Text before " -> " is the name and text after it is the link target.
        FileItem link = FileItem.create("/", "lrwxrwxrwx 1 root root 21 2015-01-01 12:00 sdcard -> /storage/self/primary");
        assertEquals("/sdcard", link.getPath());
        assertEquals("/storage/self/primary", link.getLinkTarget());
        assertTrue(link.isSymbolicLink());

        // A parent ending in a slash still gives one slash, and a name with a space is kept whole.
        FileItem folder = FileItem.create("/storage/", "drwxrwx--x 3 root sdcard_rw 4096 2015-01-02 13:45 my photos");
        assertEquals("/storage/my photos", folder.getPath());
        assertTrue(folder.isDirectory());
        assertEquals("sdcard_rw", folder.getGroup());

        // A name that starts with '/' is taken as the full path and the parent is ignored, while
        // getName gives only its last part.
        FileItem found = FileItem.create("/x", "-rw-rw---- 1 root sdcard_rw 123 2015-01-01 12:00 /storage/a b.txt");
        assertEquals("/storage/a b.txt", found.getPath());
        assertEquals("a b.txt", found.getName());

        try {
            // A "total" summary line is not an entry and must throw IllegalArgumentException.
            FileItem.create("/", "total 12");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    /** Permission.toNumeric adds the set bits; s and t count as set, S and T do not. */
    @Test
    public void toNumericAddsTheSetBits() {
        // Each triple sums r=4, w=2, x=1 into one decimal digit: rwx 7, r-x 5, --- 0 gives 750.
        assertEquals(750, Permission.toNumeric("-rwxr-x---"));
        assertEquals(644, Permission.toNumeric("-rw-r--r--"));
        // The leading type character is ignored, so a link with no bits set gives 0.
        assertEquals(0, Permission.toNumeric("l---------"));
        // Owner rws counts s as x, giving 7; group r-S gives 4; others --T gives 0; together 740.
        assertEquals(740, Permission.toNumeric("-rwsr-S--T"));
        assertEquals(777, Permission.toNumeric("drwxrwsrwt"));
    }
}
