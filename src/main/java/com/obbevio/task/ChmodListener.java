/*
 * Shell callback for a ChmodTask that turns shell output into task state. Each error-stream line
 * marks the task ERROR and is posted as a message, and the end-of-command marker on the normal
 * stream completes the task.
 */
package com.obbevio.task;

import android.util.Log;

import com.cynovia.exec.ErrorStreamThread;
import com.cynovia.exec.ShellCallback;
import com.cynovia.exec.Command;
import com.cynovia.exec.StreamThread;

class ChmodListener implements ShellCallback {

    final ChmodTask task;

    ChmodListener(ChmodTask task) {
        this.task = task;
    }

    @Override
    public void onThreadOutput(StreamThread streamThread, String s) {
        System.out.println("---------- onShellRawStringResult " + s);

        if (streamThread instanceof ErrorStreamThread) {
            Log.e(ChmodTask.TAG, streamThread.getName() + " " + s);
            task.setStatus(TaskStatus.ERROR);
            task.setDetail(s);
            task.postMessage(s);
        } else {
            Log.d(ChmodTask.TAG, streamThread.getName() + " " + s);

            // Only the marker line ends the work. The listener gets a success update only when no
            // error line arrived before the marker, but progress is reported in both cases, still
            // subject to the 500 ms throttle.
            if (s.equals(Command.UNIX_END_CMD.toString())) {
                if (task.getStatus() != TaskStatus.ERROR)
                    task.notifyListener();
                task.reportProgress();
            }
        }
    }

    @Override
    public void onProcessStarted(Process process) {
    }

    @Override
    public void onOutput(String s) {
        Log.d(ChmodTask.TAG + ".onShellResult", s);
    }


}
