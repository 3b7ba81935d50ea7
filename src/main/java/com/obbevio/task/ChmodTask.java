/*
 * Task that changes the permissions of one path by handing a chmod command, its mode argument and
 * the quoted path to the file browser fragment's shell runner, with a ChmodListener reporting the
 * result.
 */
package com.obbevio.task;

import com.obbevio.R;
import com.obbevio.fragment.FileBrowserFragment;
import com.cynovia.exec.Command;

public class ChmodTask extends BaseTask {

    protected static final String TAG = ChmodTask.class.getSimpleName();
    String command;
    String path;
    FileBrowserFragment fragment;

    public ChmodTask(FileBrowserFragment fragment, TaskListener listener, String command, String path) {
        super(listener);
        this.fragment = fragment;
        this.command = command;
        this.path = path;
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_lock_black_48dp;
    }

    @Override
    public String getDescription() {
        return getClass().getSimpleName();
    }

    /**
     * Each single quote in the path is rewritten as '\'' so the quoting stays closed around it; a
     * path it's becomes 'it'\''s'.
     */
    @Override
    public void run() {

        // Single quotes keep the shell from expanding anything in the path
        String[] commands = {
                Command.CHMOD.toString(),
                command,
                String.format("'%s'", path.replace("'", "'\\''")),
        };

        ChmodListener listener = new ChmodListener(this);

        // run does not call super.run, so completion is signalled only through the ChmodListener
        // once the shell echoes its end marker.
        fragment.runCommandsWithListener(commands, listener);
    }
}
