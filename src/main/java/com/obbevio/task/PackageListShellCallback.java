package com.obbevio.task;

import android.util.Log;

import com.cynovia.exec.Shell;
import com.cynovia.exec.ShellCallback;
import com.cynovia.exec.StreamThread;

class PackageListShellCallback implements ShellCallback
{
    final PackageListThread owner;

    PackageListShellCallback(PackageListThread packageListThread) {
        this.owner = packageListThread;
    }

    @Override
    public void onThreadOutput(StreamThread streamThread, String output) {
        Log.d("initPackageManager.onShellRawStringResult", output);
        if (output.equals(Shell.EXIT_SHELL_COMMAND))
            Log.d("initPackageManager.onShellRawStringResult",
                    Shell.EXIT_SHELL_COMMAND);
    }

    @Override
    public void onProcessStarted(Process process) {
        // Stored so interrupt can destroy it. If cancellation came first, the process is destroyed
        // at once.
        owner.process = process;
        if (owner.cancelled)
            owner.process.destroy();
    }

    @Override
    public void onOutput(String s) {
        // Lines that arrive after cancellation are ignored.
        if (!owner.cancelled) {
            Log.i("initPackageManager.onShellRawStringResult", s);
            try {
                // Keeps the text between the first ':' and the last '=', since a package name
                // has no '=' but an install folder may: "package:/data/app/x-a==/base.apk=com.x"
                // gives "/data/app/x-a==/base.apk". A line with no '=' throws and is skipped.
                String path = s.substring(s.indexOf(":") + 1,
                        s.lastIndexOf("="));

                owner.listedPackages.add(path);
                Log.e("initPackageManager", path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
