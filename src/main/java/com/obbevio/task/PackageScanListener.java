/*
 * Shell callback that turns each output line of a package listing into an APK entry. The line is
 * joined with the parent directory of the matching path in the owner's listedPackages, parsed by
 * PackageManager, given a label and package name, and passed to the owner's fragment. It also
 * stores the started process on the owner so that a cancellation can destroy it.
 */
package com.obbevio.task;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.obbevio.model.ApkFile;
import com.cynovia.exec.ShellCallback;
import com.cynovia.exec.StreamThread;

import java.io.File;

/**
 * Package scanner listener
 */
class PackageScanListener implements ShellCallback {

    final PackageListThread owner;

    final PackageManager packageManager;

    /**
     * Pairs output lines with listedPackages by position: the nth output line uses the nth listed
     * path. It advances even when handling that line fails.
     */
    int index;

    long startTime;

    PackageScanListener(PackageListThread owner,
                        PackageManager packageManager) {
        this.owner = owner;
        this.packageManager = packageManager;
        index = 0;
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onThreadOutput(StreamThread streamThread, String s) {
    }

    @Override
    public void onProcessStarted(Process process) {
        owner.process = process;
        // If cancellation was requested before the process started, the process is destroyed as
        // soon as it is known.
        if (owner.cancelled) {
            owner.process.destroy();
        }
    }

    @Override
    public void onOutput(String s) {
        if (!owner.cancelled)
            try {
                ApkFile apkFile = ApkFile.create(new File(owner.listedPackages.get(index++))
                        .getParent(), s);
                PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkFile.getPath(), 0);
                // Pointing both source dirs at the archive lets loadLabel resolve the label from a
                // file that is not installed.
                packageInfo.applicationInfo.sourceDir = apkFile.getFile().getAbsolutePath();
                packageInfo.applicationInfo.publicSourceDir = apkFile.getFile().getAbsolutePath();
                apkFile.setLabel(packageInfo.applicationInfo
                        .loadLabel(packageManager).toString());
                apkFile.setPackageName(packageInfo.applicationInfo.packageName);
                System.out.println(apkFile.getClass().getSimpleName() + ": " + apkFile.getFile().getAbsolutePath());
                // Checked again because cancellation may have been set while the archive was being
                // parsed.
                if (!owner.cancelled)
                    owner.fragment.onFileListed(apkFile);
            } catch (Exception e) {
                // Any failure, such as getPackageArchiveInfo returning null for an unreadable
                // archive, skips only this line.
                e.printStackTrace();
            }
    }
}
