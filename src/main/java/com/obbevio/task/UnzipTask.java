/*
 * Extracts a zip archive into a destination directory in two passes. countEntries reads the
 * archive once to fill totalEntries, then extract reads it again, writing each entry and updating
 * an "Unzip n / total" description. Entries whose canonical path falls outside the destination are
 * skipped, cancellation stops before the next entry, and any failure sets ERROR and posts a
 * message. run ends with a summary description and super.run for the final listener update.
 */
package com.obbevio.task;

import android.util.Log;

import com.obbevio.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipTask extends BaseTask {

    public static final String TAG = UnzipTask.class.getSimpleName();

    /**
     * Serves as both the buffered stream size and the copy buffer length.
     */
    int bufferSize = 2048;
    String zipPath;
    String destination;
    int totalEntries = 0;
    /**
     * Counts every entry reached, including directories and skipped entries. A three-entry archive
     * with one skipped entry still reads 3 / 3.
     */
    int extracted = 0;

    public UnzipTask(TaskListener listener, String zipPath, String destination) {
        super(listener);
        this.zipPath = zipPath;
        this.destination = destination;
    }

    private void countEntries() throws IOException {
        ZipInputStream zis = new ZipInputStream(
                new BufferedInputStream(new FileInputStream(zipPath), bufferSize));

        try {
            ZipEntry ze;

            while ((ze = zis.getNextEntry()) != null) totalEntries += 1;
        } finally {
            zis.close();
        }
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_unzip_black_24dp;
    }

    public void extract(String zipPath, String destination) {

        String filename;

        byte[] buf = new byte[bufferSize];

        try {
            // A trailing slash lets entry names join as a path: /sdcard/out plus a/b.txt gives
            // /sdcard/out/a/b.txt.
            if (!destination.endsWith("/")) destination += "/";

            File dir = new File(destination);
            if (!dir.isDirectory()) dir.mkdirs();

            ZipInputStream zis = new ZipInputStream(
                    new BufferedInputStream(new FileInputStream(zipPath), bufferSize));

            // Entries must not resolve outside the destination directory
            String root = dir.getCanonicalPath();
            // The trailing separator stops a sibling such as /sdcard/outer/x from passing the
            // prefix test for /sdcard/out.
            if (!root.endsWith(File.separator)) root += File.separator;

            ZipEntry ze;
            int count;

            try {
                // cancelled is checked after each getNextEntry, so the loop stops before handling
                // the next entry, and files already written stay on disk.
                while ((ze = zis.getNextEntry()) != null && !cancelled) {

                    setDescription(String.format("Unzip %d / %d",
                            ++extracted,
                            totalEntries));
                    reportProgress();

                    filename = destination + ze.getName();

                    File file = new File(filename);
                    // An entry such as ../x resolves above root and is skipped without being
                    // written.
                    if (!file.getCanonicalPath().startsWith(root)) continue;

                    // If the entry is a directory, make the directory.
                    if (ze.isDirectory()) {
                        if (!file.isDirectory()) file.mkdirs();
                    } else {
                        // Make intermediate directories if necessary...
                        File parentDir = file.getParentFile();
                        if (parentDir != null && !parentDir.isDirectory())
                            parentDir.mkdirs();

                        // Passing false truncates an existing file of the same name instead of
                        // appending to it.
                        FileOutputStream fout = new FileOutputStream(file, false);
                        BufferedOutputStream bufout = new BufferedOutputStream(fout, bufferSize);

                        try {
                            // read returns -1 at the end of the current entry, not at the end of
                            // the archive.
                            while ((count = zis.read(buf, 0, buf.length)) != -1) {
                                bufout.write(buf, 0, count);
                            }
                            zis.closeEntry();
                        } finally {
                            try {
                                bufout.flush();
                            } finally {
                                bufout.close();
                            }
                        }
                    }
                }
            } finally {
                zis.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "Unzip exception", e);
            setStatus(TaskStatus.ERROR);
            setDetail("Unzip failed");
            postMessage(getDetail());
        }
    }

    @Override
    public void run() {
        try {
            countEntries();
            extract(zipPath, destination);
        } catch (IOException e) {
            setStatus(TaskStatus.ERROR);
            setDetail(e.getMessage());
            postMessage(getDetail());
            e.printStackTrace();
        }
        // Set even after an error or cancellation, so it shows how far extraction got.
        setDescription(String.format("Unziped %d / %d files",
                extracted, totalEntries));
        super.run();
    }

}
