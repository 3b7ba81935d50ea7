package com.obbevio.task;

import com.obbevio.R;
import com.obbevio.model.FileItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Deletes selected entries depth-first. Everything is counted first, so progress shows a fixed
 * total.
 */
public class DeleteOperation extends BaseTask {

    int deletedCount = 0;
    int totalCount = 0;
    ArrayList files;
    private ArrayList deletedFiles = new ArrayList();
    private ArrayList failed = new ArrayList();

    public DeleteOperation(TaskListener taskListener, ArrayList files) {
        super(taskListener);
        this.files = files;
    }

    /**
     * Counts the entry itself plus everything beneath it. A directory whose listing returns null
     * counts as one.
     */
    private void countFiles(File file) {
        // isDirectory follows symbolic links, so a link to a directory is counted as one entry:
        // its target's contents are not the selection's.
        if (file.isDirectory() && !isSymbolicLink(file) && file.listFiles() != null) {
            for (File subFile : file.listFiles())
                countFiles(subFile);
        }

        ++totalCount;
    }

    /**
     * True for a symbolic link: with its folder resolved, its own path resolves elsewhere.
     */
    private static boolean isSymbolicLink(File file) {
        try {
            File inResolvedParent = new File(file.getParentFile().getCanonicalFile(), file.getName());
            return !inResolvedParent.getCanonicalFile().equals(inResolvedParent.getAbsoluteFile());
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Children go first because File.delete removes only empty directories. A link is deleted
     * itself, never its target's contents.
     */
    private void deleteRecursive(File file) {
        if (file.isDirectory() && !isSymbolicLink(file) && file.listFiles() != null) {
            for (File subFile : file.listFiles())
                deleteRecursive(subFile);
        }

        setDescription(String.format("Deleting %d / %d", ++deletedCount,
                totalCount));
        reportProgress();
        // Only successful deletions are added to deletedFiles, the others to failed; progress
        // advances either way.
        if (file.delete())
            getDeletedFiles().add(file);
        else
            failed.add(file);

    }

    @Override
    public int getIcon() {
        return R.drawable.ic_delete_black_48dp;
    }

    public ArrayList getDeletedFiles() {
        return deletedFiles;
    }

    public void run() {
        // The first pass totals all selected entries before anything is deleted.
        for (Iterator iterator = files.iterator(); iterator.hasNext(); ) {
            FileItem file = (FileItem) iterator.next();
            if (file.isSelected())
                countFiles(file.getFile());
        }

        for (Iterator iterator = files.iterator(); iterator.hasNext(); ) {
            // Cancellation is checked between top-level entries only; a directory already being
            // deleted is finished.
            if (cancelled)
                break;

            FileItem file = (FileItem) iterator.next();

            if (file.isSelected())
                deleteRecursive(file.getFile());

        }

        if (failed.size() > 0)
            setDetail(String.format("%d files not deleted", failed.size()));
        else
            setDescription(String.format("Deleted %d / %d file%s", deletedCount,
                    totalCount, totalCount > 1 ? "s" : ""));

        super.run();
    }

}
