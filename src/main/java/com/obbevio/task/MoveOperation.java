/*
 * Moves each selected entry to the destination through a shell mv command run by
 * FileOperation.run, and sets a summary at the end unless an error occurred.
 */
package com.obbevio.task;

import com.obbevio.R;
import com.obbevio.model.ConflictAction;
import com.obbevio.model.FileItem;

import java.util.ArrayList;

public class MoveOperation extends FileOperation {

    public static final String TAG = MoveOperation.class.getSimpleName();

    public MoveOperation(TaskListener taskListener, String destination, ArrayList files,
                         ConflictAction conflictMode) {
        super(taskListener, destination, files, conflictMode);
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_content_cut_file_24;
    }

    @Override
    public String buildCommand(FileItem entry, String outfile) {

        // No recursion flag is needed because mv moves directories as a whole. Both paths are
        // single-quoted so spaces and quotes reach mv intact.
        String command = String.format("mv %s %s", quoteArgument(entry.getPath()),
                quoteArgument(outfile));

        // The first entry shows "Moving 1 / n". Here n includes unselected entries.
        setDescription(String.format("Moving %d / %d", ++processedCount,
                files.size()));

        return command;
    }

    private static String quoteArgument(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }

    @Override
    public void onFinish() {

        // On ERROR, the shell's error text stays as the description.
        if (getStatus() != TaskStatus.ERROR)
            setDescription(String.format("Moved %d file%s", doneCount,
                    doneCount > 1 ? "s" : ""));

    }

}
