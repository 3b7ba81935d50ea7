/*
 * Remounts one mount entry with the given mode. It builds a mount argument array and hands it to
 * the fragment to run, and RemountShellCallback turns the output into the result, a mount-table
 * reload and a listener notification.
 */
package com.obbevio.task;

import com.obbevio.R;
import com.obbevio.fragment.FileBrowserFragment;
import com.obbevio.storage.MountEntry;
import com.cynovia.exec.Command;

public class RemountOperation extends BaseTask {

    String mode;
    MountEntry device;
    FileBrowserFragment fragment;

    protected static final String TAG = RemountOperation.class
            .getSimpleName();

    public RemountOperation(FileBrowserFragment fragment, TaskListener taskListener, MountEntry device,
                            String mode) {
        super(taskListener);
        this.fragment = fragment;
        this.device = device;
        this.mode = mode;
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_lock_black_48dp;
    }

    /**
     * Always returns "RemountOperation", whatever setDescription stored.
     */
    @Override
    public String getDescription() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void run() {

        // Arguments in order: MOUNT, O, the option string, T, filesystem type, spec, mount file. A
        // mode of "ro" gives the option "ro,remount".
        String[] commands = new String[7];
        commands[0] = Command.MOUNT.toString();
        commands[1] = Command.O.toString();
        commands[2] = String.format("%s,remount", mode);
        commands[3] = Command.T.toString();
        commands[4] = device.getVfsType();
        commands[5] = device.getSpec();
        commands[6] = device.getFile();

        // Echoes the full command to standard output.
        for (String cmd : commands)
            System.out.print(cmd + " ");
        System.out.println();
        RemountShellCallback remountShellCallback = new RemountShellCallback(this);
        fragment.runCommandsWithListener(commands, remountShellCallback);
        // Reports once right after handing off the command. The callback reports again for each
        // line of output.
        reportProgress();
    }
}
