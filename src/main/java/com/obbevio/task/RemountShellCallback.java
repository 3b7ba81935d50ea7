/*
 * Turns the mount command's output into RemountOperation state. Error lines mark the task as
 * failed and post the text, and other lines reload the mount table and notify the listener.
 */
package com.obbevio.task;

import android.util.Log;

import com.cynovia.exec.ErrorStreamThread;
import com.cynovia.exec.ShellCallback;
import com.cynovia.exec.StreamThread;

class RemountShellCallback implements ShellCallback
{
    final RemountOperation owner;

    RemountShellCallback(RemountOperation remountOperation) {
        this.owner = remountOperation;
    }

    @Override
    public void onThreadOutput(StreamThread streamThread, String output) {
        // Each error line overwrites the detail and posts it, so the last error line wins.
        if (streamThread instanceof ErrorStreamThread) {
            Log.e(owner.TAG, streamThread.getName() + " " + output);
            owner.setStatus(TaskStatus.ERROR);
            owner.setDetail(output);
            owner.postMessage(owner.getDetail());
        } else
        {
            Log.d(owner.TAG, streamThread.getName() + " " + output);
            owner.fragment.reloadMountTable();
            owner.reportProgress();
            // Runs for each standard-output line, so the listener can be notified more than once.
            // An earlier error line suppresses notification.
            if (owner.getStatus() != TaskStatus.ERROR) {
                owner.notifyListener();
            }
        }
    }

    @Override
    public void onProcessStarted(Process process) {

    }

    @Override
    public void onOutput(String s) {
        // Other output is logged only.
        Log.d(owner.TAG, s);
    }
}
