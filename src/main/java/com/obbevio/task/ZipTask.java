/*
 * Writes selected files and folders into one zip archive. The constructor counts all regular files
 * under the selection to set totalFiles. zip then walks each item recursively with addToZip,
 * storing each file under its path relative to the item's parent folder and updating a "Zip n /
 * total" description. Cancellation stops the walk, errors set ERROR and post a message, and run
 * ends with a summary and super.run.
 */
package com.obbevio.task;

import android.util.Log;

import com.obbevio.R;
import com.obbevio.model.FileItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipTask extends BaseTask {

    public static final String TAG = ZipTask.class.getSimpleName();

    int bufferSize = 2048;
    String destination;
    /**
     * Raw list whose elements are cast to FileItem both here and in zip.
     */
    ArrayList files;
    int totalFiles = 0;
    int processed = 0;


    public ZipTask(TaskListener listener, String destination, ArrayList files) {
        super(listener);
        this.destination = destination;
        this.files = files;
        for (Object file : files) {
            countFiles(((FileItem) file).getFile());
        }
    }

    /**
     * Counts regular files only; a directory whose listFiles returns null, as for an unreadable
     * one, adds nothing.
     */
    private void countFiles(File folder) {

        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    countFiles(file);
                }
            }
        } else {
            totalFiles++;
        }
    }


    /**
     * rootPathLength is the length of the top item's parent path, so the entry name keeps its
     * leading separator: parent /sdcard (7 characters) and file /sdcard/docs/a.txt give
     * /docs/a.txt.
     */
    private void addToZip(ZipOutputStream zipOutputStream, File file, int rootPathLength) throws IOException {
        System.out.println("Adding directory: " + file.getName());
        // Once cancelled, the remaining files and subfolders are skipped without any entry being
        // written.
        if (!cancelled) {
            if (!file.isDirectory()) {
                setDescription(String.format("Zip %d / %d", ++processed, totalFiles));
                reportProgress();
                System.out.println("Adding file: " + file.getAbsolutePath());
                String absolutePath = file.getAbsolutePath();
                String relativePath = absolutePath.substring(rootPathLength);
                Log.i("ZIP SUBFOLDER", "Relative Path : " + relativePath);

                int len;
                byte[] buffer = new byte[bufferSize];
                FileInputStream fis = new FileInputStream(absolutePath);

                try {
                    zipOutputStream.putNextEntry(new ZipEntry(relativePath));
                    // read returns -1 at end of file, so the copy ends there, and a zero-length
                    // file gets an empty entry.
                    while ((len = fis.read(buffer)) > 0) {
                        zipOutputStream.write(buffer, 0, len);
                    }
                    zipOutputStream.closeEntry();
                } finally {
                    fis.close();
                }
            } else {
                // Directories get no entry of their own, so an empty folder is left out of the
                // archive.
                File[] children = file.listFiles();
                if (children != null) {
                    for (File child : children) {
                        addToZip(zipOutputStream, child, rootPathLength);
                    }
                }
            }
        }
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_archive_black_48dp;
    }

    public void zip(ArrayList filesToZip, String zipFilePath) throws IOException {

        int rootPathLength;

        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFilePath));

        try {
            for (int i = 0; i < filesToZip.size() && !cancelled; i++) {
                reportProgress();
                rootPathLength = ((FileItem) filesToZip.get(i)).getFile().getParent().length();
                addToZip(out, ((FileItem) filesToZip.get(i)).getFile(), rootPathLength);
            }
        } catch (Exception exc) {
            // Failures inside the loop are handled here, so only opening or closing the output
            // file reaches run's IOException branch.
            exc.printStackTrace();
            Log.e(TAG, "Zip exception", exc);
            setStatus(TaskStatus.ERROR);
            setDetail("Zip failed");
            postMessage(getDetail());
        } finally {
            // Closing writes the archive's central directory, so the zip stays readable even when
            // the loop stopped early.
            out.close();
        }
    }

    @Override
    public void run() {
        try {
            zip(files, destination);
        } catch (IOException e) {
            setStatus(TaskStatus.ERROR);
            setDetail(e.getMessage());
            postMessage(getDetail());
            e.printStackTrace();
        }
        // Shows processed against totalFiles, for example 2 / 5 after cancelling partway.
        setDescription(String.format("Ziped %d / %d files",
                processed, totalFiles));
        super.run();
    }

}
