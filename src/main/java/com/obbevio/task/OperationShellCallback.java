/*
 * Turns the shell output from a FileOperation's commands into task state. Error-stream lines mark
 * the task as failed and surface a short message, and the exit marker triggers a progress report.
 */
package com.obbevio.task;

import android.util.Log;

import com.cynovia.exec.ErrorStreamThread;
import com.cynovia.exec.Shell;
import com.cynovia.exec.ShellCallback;
import com.cynovia.exec.StreamThread;

class OperationShellCallback implements ShellCallback
{
    final FileOperation owner;

    OperationShellCallback(FileOperation fileOperation) {
        this.owner = fileOperation;
    }

    @Override
    public void onThreadOutput(StreamThread streamThread, String output) {
        // For "cp: /x: Permission denied", the description and message become "Permission denied"
        // and the detail keeps the full line.
        if (streamThread instanceof ErrorStreamThread && !output.equals(Shell.EXIT_SHELL_COMMAND)) {
            Log.e(owner.TAG, "" + output);
            owner.setStatus(TaskStatus.ERROR);
            owner.setDescription(output.substring(output.lastIndexOf(":") + 1).trim());
            owner.getListener().onMessage(output.substring(output.lastIndexOf(":") + 1).trim());
            owner.setDetail(output);
        }
        // The exit marker from either stream reports progress.
        if (output.equals(Shell.EXIT_SHELL_COMMAND)) {
            owner.reportProgress();
        }
    }

    @Override
    public void onProcessStarted(Process process) {

    }

    @Override
    public void onOutput(String s) {
        // Standard output from the command is only printed.
        System.out.println(s);
    }
}
