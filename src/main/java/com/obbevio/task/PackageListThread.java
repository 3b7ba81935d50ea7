/*
 * Runs on a background thread and executes the given shell command. Its callback parses each
 * output line into an install path and collects it. Then one "ls -l -a" over all collected paths
 * runs with a PackageScanListener, and the fragment is told when the work finishes unless the
 * thread was cancelled.
 */
package com.obbevio.task;

import android.content.pm.PackageManager;

import com.obbevio.fragment.FileBrowserFragment;
import com.cynovia.exec.Shell;

import java.util.ArrayList;
import java.util.Iterator;

public class PackageListThread extends Thread {
    FileBrowserFragment fragment;
    /**
     * Filled by PackageListShellCallback.onOutput and read by run to build the scan command.
     */
    ArrayList<String> listedPackages = new ArrayList<>();
    /**
     * Volatile because the callback sets process and another thread calling interrupt reads it.
     */
    volatile Process process;
    volatile boolean cancelled = false;
    private String command;

    public PackageListThread(FileBrowserFragment fileManager, String command) {
        this.fragment = fileManager;
        this.command = command;
    }

    private static String quoteArgument(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }

    @Override
    public void interrupt() {
        // cancelled is set first so that the callback destroys a process that starts after this
        // call.
        cancelled = true;
        // The shell process may not have started yet
        if (process != null)
            process.destroy();
        super.interrupt();
    }

    @Override
    public void run() {
        PackageListShellCallback packageListShellCallback = new PackageListShellCallback(this);
        Shell.runQuickShell(command, packageListShellCallback);

        PackageManager packageManager = fragment.getActivity().getPackageManager();
        PackageScanListener packageScanListener = new PackageScanListener(this, packageManager);

        // Paths "/a" and "/b" give "ls -l -a '/a' '/b'". trim drops the trailing space.
        String scanCommand = "ls -l -a ";
        for (Iterator iterator = listedPackages.iterator(); iterator.hasNext(); ) {
            String packagePath = (String) iterator.next();
            scanCommand += quoteArgument(packagePath) + " ";
        }
        Shell.runQuickShell(scanCommand.trim(), packageScanListener);

        // A cancelled run leaves the fragment uncalled.
        if (!cancelled)
            fragment.onCommandFinished(false);
    }
}
