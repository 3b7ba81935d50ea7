/*
 * Copies each selected entry to the destination through a shell cp command. FileOperation.run
 * drives it after the task waits for a preceding task to end. Progress text is set as each command
 * is built, and a summary is set at the end unless an error occurred.
 */
package com.obbevio.task;

import android.os.Build;

import com.obbevio.R;
import com.obbevio.model.ConflictAction;
import com.obbevio.model.FileItem;

import java.util.ArrayList;

public class CopyOperation extends FileOperation {

    public static final String TAG = CopyOperation.class.getSimpleName();

    /**
     * run joins this task before copying, so the copy starts only after that task has finished.
     */
    BaseTask waitThread;

    public CopyOperation(TaskListener taskListener, String destination, ArrayList files, ConflictAction conflictMode) {
        super(taskListener, destination, files, conflictMode);
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_content_copy_black_24dp;
    }

    @Override
    public String buildCommand(FileItem entry, String outfile) {
        // -R is added only for directories so that their contents are copied recursively.
        String command = String.format("cp %s%s %s", (entry.isDirectory() ? "-R " : ""),
                quoteArgument(entry.getPath()), quoteArgument(outfile));

        // Below API level 11, this replaces the cp command with a cat redirect, which writes one
        // file's bytes to the target and drops the -R.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            command = String.format("cat %s > %s", quoteArgument(entry.getPath()),
                    quoteArgument(outfile));
        // The counter is pre-incremented, so the first entry shows "Copying 1 / n". Here n is
        // files.size(), which includes unselected entries.
        setDescription(String.format("Copying %d / %d", ++processedCount,
                files.size()));

        return command;
    }

    /**
     * Single quotes stop the shell from expanding the text. An embedded quote closes the quoting,
     * adds an escaped quote and reopens it, so it's becomes 'it'\''s'.
     */
    private static String quoteArgument(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }

    public void setWaitThread(BaseTask waitThread) {
        this.waitThread = waitThread;
    }

    @Override
    public void onFinish() {

        // If a shell error set ERROR, the error text stays as the description. A doneCount of 1
        // gives "Copied 1 file".
        if (getStatus() != TaskStatus.ERROR)
            setDescription(String.format("Copied %d file%s", doneCount,
                    doneCount > 1 ? "s" : ""));

    }

    @Override
    public void run() {
        try {
            // This blocks until waitThread ends. An exception here is printed and the copy still
            // proceeds.
            waitThread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.run();
    }

}
