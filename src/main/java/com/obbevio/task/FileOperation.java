/*
 * Base for shell-driven copy and move tasks. run walks the list, builds a target path for each
 * selected entry, asks the subclass for a shell command, and runs it with one shared callback that
 * turns error output into task state. onFinish then lets the subclass set its summary before
 * BaseTask.run.
 */
package com.obbevio.task;

import com.obbevio.R;
import com.obbevio.model.ConflictAction;
import com.obbevio.model.FileItem;
import com.cynovia.exec.Shell;
import com.cynovia.exec.ShellCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class FileOperation extends BaseTask {

    public static final String TAG = FileOperation.class.getSimpleName();

    /**
     * Subclasses advance processedCount in buildCommand for their progress text. doneCount counts
     * the commands issued and feeds the summary.
     */
    int processedCount = 0;
    int doneCount = 0;
    ConflictAction conflictMode;
    ArrayList files;
    String destination;
    /**
     * One callback serves every command, so an error from any entry marks the whole task.
     */
    ShellCallback shellCallback;

    public FileOperation(TaskListener taskListener, String destination, ArrayList files, ConflictAction conflictMode) {
        super(taskListener);

        this.destination = destination;
        this.files = files;
        this.conflictMode = conflictMode;

        shellCallback = new OperationShellCallback(this);
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_content_paste_black_24dp;
    }

    public abstract String buildCommand(FileItem entry, String outfile);

    public String getDestination() {
        return destination;
    }

    public abstract void onFinish();

    public void run() {

        for (Iterator iterator = files.iterator(); iterator.hasNext(); ) {
            // Cancellation is checked only between entries.
            if (cancelled)
                break;
            FileItem entry = (FileItem) iterator.next();
            if (entry.isSelected()) {
                int subindex = 1;
                String fileName = entry.getName();
                // Unless KEEP_BOTH applies, the command's target is the destination path as given.
                String outfile = String.format("%s", destination);
                String ext = "";
                
                // For "photo.jpg" in "/sdcard/Pics" this tries "/sdcard/Pics/photo 1.jpg", then
                // "photo 2.jpg" and so on until the name is free. A number is added even when the
                // plain name is free. A name without a dot gets no extension, giving "notes 1".
                if (conflictMode == ConflictAction.KEEP_BOTH)
                {
                    String baseName = "";
                    
                    // Append an increasing number until the target name is free
                    do {
                        if (fileName.contains(".")) {
                            ext = fileName.substring(fileName.lastIndexOf("."));
                            baseName = fileName.substring(0,
                                    fileName.lastIndexOf("."));
                        } else {
                            baseName = fileName;
                        }
    
                        outfile = String.format("%s/%s %d%s", destination, baseName,
                                (subindex++), ext);
                    } while ((new File(outfile)).exists());
                }

                String command = this.buildCommand(entry, outfile);
                // Counted when the command is issued, before its result is known, so failed
                // entries are included.
                ++doneCount;
                reportProgress();

                Shell.runQuickShell(command, shellCallback);

            }
        }
        // onFinish runs before BaseTask.run so the summary is set first.
        onFinish();
        super.run();
    }

}
