/*
 * Brings the file browser in line with a task that has updated, on the UI thread. A delete removes
 * the deleted files from the list. Crypto, remount, zip, unzip and chmod tasks reload the current
 * path. A copy or move clears the file adapter and reloads only when its destination is the folder
 * on screen. Every case then refreshes the selection toolbar.
 */
package com.obbevio.fragment;

import com.obbevio.ObbeVioActivity;
import com.obbevio.task.BaseTask;
import com.obbevio.task.ChmodTask;
import com.obbevio.task.CopyOperation;
import com.obbevio.task.CryptoOperation;
import com.obbevio.task.DeleteOperation;
import com.obbevio.task.MoveOperation;
import com.obbevio.task.RemountOperation;
import com.obbevio.task.UnzipTask;
import com.obbevio.task.ZipTask;

import java.io.File;
import java.util.ArrayList;

class TaskUpdateRunnable implements Runnable {

    final TaskCallbackAdapter callback;
    final BaseTask task;

    TaskUpdateRunnable(TaskCallbackAdapter callback, BaseTask task) {
        this.callback = callback;
        this.task = task;
    }

    @Override
    public void run() {
        // The file browser is looked up by its TAG in the activity.
        FileBrowserFragment browserFragment = (FileBrowserFragment) ((ObbeVioActivity) callback.fragment.getActivity()).findFragment(FileBrowserFragment.TAG);
        if (task instanceof DeleteOperation) {
            ArrayList<File> deletedFiles = ((DeleteOperation) task).getDeletedFiles();
            browserFragment.getFileAdapter().removeFiles(deletedFiles);
        } else if (task instanceof CryptoOperation) {
            browserFragment.reloadCurrentPath();
        } else if (task instanceof RemountOperation
                || task instanceof ZipTask
                || task instanceof UnzipTask
                || task instanceof ChmodTask) {
            browserFragment.reloadCurrentPath();
        } else if (task instanceof CopyOperation && browserFragment.getCurrentPath().equals(((CopyOperation) task).getDestination())
                || task instanceof MoveOperation && browserFragment.getCurrentPath().equals(((MoveOperation) task).getDestination())) {
            // The && binds tighter than ||, so each destination is checked only against its own
            // task type.
            browserFragment.getFileAdapter().clearAll();
            browserFragment.reloadCurrentPath();
        }
        browserFragment.updateSelectionToolbar();
    }
}
