/*
 * Runs commands in one shell owned by the fragment and turns each line the shell prints into
 * callbacks for subclasses. onCreate makes the shell and opens a root or plain shell. Commands are
 * then written through runCommands or listDirectory, and their output comes back in
 * onThreadOutput, which tracks marker lines, a current directory and command timing. Listing lines
 * become FileItem entries, or ApkFile entries for .apk names the package manager can read, and go
 * to onFileListed; the end marker calls onCommandFinished. Messages are shown on the UI thread
 * through snackbar and toast runnables.
 */
package com.obbevio.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.obbevio.R;
import com.obbevio.SettingsActivity;
import com.obbevio.dialogs.ErrorDialogFragment;
import com.obbevio.model.ApkFile;
import com.obbevio.model.FileItem;
import com.cynovia.exec.ErrorStreamThread;
import com.cynovia.exec.OutputStreamThread;
import com.cynovia.exec.Shell;
import com.cynovia.exec.ShellCallback;
import com.cynovia.exec.StreamThread;

import java.io.IOException;

import static com.cynovia.exec.Shell.EXIT_SHELL_COMMAND;
import static com.cynovia.exec.Command.A;
import static com.cynovia.exec.Command.L;
import static com.cynovia.exec.Command.LS;
import static com.cynovia.exec.Command.SH;
import static com.cynovia.exec.Command.SU;
import static com.cynovia.exec.Command.UNIX_END_CMD;
import static com.cynovia.exec.Command.UNIX_START_CMD;
import static com.cynovia.exec.Command.UNIX_START_SHELL;

/**
 * Base Shell Fragment
 * <p/>
 * All it doing is work executing shell commands and delivering shell output through callback
 * to requesting fragment
 */
public abstract class BaseShellFragment extends Fragment implements ShellCallback {

    public static final String TAG = BaseShellFragment.class.getSimpleName();

    /**
     * Directory against which listed names are resolved. It is set by listDirectory and by path
     * lines in the output.
     */
    private String currentPath = "/";
    /**
     * The single shell all commands go through. It is created in onCreate, so no command can run
     * before that.
     */
    private Shell shell;
    private PackageManager packageManager;
    /**
     * Time in milliseconds of the last command start marker, used to time the command when its end
     * marker arrives.
     */
    private long lastCommandStart;

    /**
     * String resource to show 2000 ms after the shell opens, or -1 for none. PendingToastRunnable
     * reads it.
     */
    int pendingToastRes = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shell = new Shell();
        shell.ready = true;
        openShell();
        packageManager = getActivity().getPackageManager();
    }

    public void openShell() {
        // Root is tried first only when the setting asks for it. If su fails to start, sh is tried
        // next, and a toast then says the device has no root access.
        boolean defaultShellIsSu = SettingsActivity.isDefaultShellSu(getActivity());
        if (defaultShellIsSu && executeCommand(SU.toString())) {
            shell.shellStarted = true;
            // closeOnExit is set to true only here, when su started, so isSuperUserShell reads it
            // back as the root flag.
            shell.setCloseOnExit(true);
            pendingToastRes = R.string.toast_warning_running_as_super_user;
        } else if (executeCommand(SH.toString())) {
            shell.setCloseOnExit(false);
            if (defaultShellIsSu) {
                pendingToastRes = R.string.toast_this_device_has_no_root_access;
            }
        } else {
            pendingToastRes = R.string.toast_error_starting_shell;
            Toast.makeText(getActivity(), pendingToastRes, Toast.LENGTH_SHORT).show();
            // No shell of either kind could start, so the whole process exits after the toast is
            // queued.
            System.exit(0);
        }
        // The message chosen above is shown 2000 ms later by PendingToastRunnable, which skips it
        // while it is still -1.
        new Handler().postDelayed(new PendingToastRunnable(this), 2000);
    }

    /**
     * Returns false only when execute throws IOException.
     */
    public boolean executeCommand(String command) {
        boolean ok = true;
        try {
            shell.execute(this, command);
        } catch (IOException e) {
            e.printStackTrace();
            ok = false;
        }
        return ok;
    }

    @Override
    public void onThreadOutput(StreamThread streamThread, String line) {
        // Shell start and exit markers are only logged.
        if (line.equals(UNIX_START_SHELL.toString()) || line.equals(EXIT_SHELL_COMMAND.toString())) {
            System.out.println(line);
        } else if (line.startsWith(UNIX_START_CMD.toString())) {
            System.out.println(line);
            // Start markers are matched by prefix and end markers exactly. For example, a start at
            // 1000 ms and an end at 1250 ms prints 250 msec.
            lastCommandStart = System.currentTimeMillis();
        } else if (line.equals(UNIX_END_CMD.toString())) {
            System.out.println(line);
            long commandTime = System.currentTimeMillis() - lastCommandStart;
            System.out.println("UNIX EXECUTION TIME: " + commandTime + " msec");
            // Every end marker reports completion as Unix-based.
            onCommandFinished(true);
        } else if (streamThread instanceof OutputStreamThread) {
            // A line starting with "/" or "./" is taken as the directory for the entries that
            // follow.
            if (line.startsWith("/") || line.startsWith("./")) {
                setCurrentPath(line);
            } else {
                try {
                    if (line.endsWith(".apk")) {
                        ApkFile item = ApkFile.create(getCurrentPath(), line);
                        // The archive is read with no flags, only to get its label and package
                        // name.
                        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(item.getPath(), 0);
                        // An archive the package manager cannot read is listed as a plain file.
                        if (packageInfo == null) {
                            onFileListed(FileItem.create(getCurrentPath(), line));
                            return;
                        }
                        // Both source paths point at the archive itself, so loadLabel can load the
                        // label from that file.
                        packageInfo.applicationInfo.sourceDir = item.getFile().getAbsolutePath();
                        packageInfo.applicationInfo.publicSourceDir = item.getFile().getAbsolutePath();
                        item.setLabel(packageInfo.applicationInfo.loadLabel(packageManager).toString());
                        item.setPackageName(packageInfo.applicationInfo.packageName);
                        onFileListed(item);
                    } else {
                        onFileListed(FileItem.create(getCurrentPath(), line));
                    }
                } catch (Exception e) {
                    // Any failure while building an item drops that line from the listing, and it
                    // is only logged.
                    e.printStackTrace();
                }
            }
        } else if (streamThread instanceof ErrorStreamThread) {
            // Error stream lines are only logged and never reach the subclass.
            System.err.println(line);
        }
    }

    /**
     * Called from onThreadOutput when a command's end marker line is read.
     */
    public abstract void onCommandFinished(boolean isUnixBased);

    /**
     * Hook for each listed entry. It does nothing by default.
     */
    public void onFileListed(FileItem item) {}

    @Override
    public void onProcessStarted(Process process) {}

    @Override
    public void onOutput(String line) {}

    public final void showErrorMessage(String messages) {
        // Errors use a red background. Plain messages pass 0, which SnackbarRunnable takes as
        // keeping the default color.
        showSnackbar(messages, getResources().getColor(R.color.holo_red_light));
    }

    public final void showMessage(String message) {
        showSnackbar(message, 0);
    }

    public final void showMessageRes(int textRes) {
        showSnackbar(getString(textRes), 0);
    }

    public final void showErrorRes(int textRes) {
        showSnackbar(getString(textRes), getResources().getColor(R.color.holo_red_light));
    }

    private final void showSnackbar(String text, int background) {
        // runOnUiThread lets these methods be called from any thread, including those that deliver
        // shell output.
        getActivity().runOnUiThread(new SnackbarRunnable(this, text, background));
    }

    public final void showToast(String message) {
        getActivity().runOnUiThread(new ToastRunnable(this, message));
    }

    public void setCurrentPath(String path) {
        this.currentPath = path;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public boolean isSuperUserShell() {
        return shell.getCloseOnExit();
    }

    public void listDirectory(String path) {
        setCurrentPath(path);
        // The path is set before listing, so output lines resolve against it. It is single-quoted,
        // so the shell expands nothing in it, with each inner quote closed, escaped and reopened,
        // e.g. it's becomes 'it'\''s'.
        runCommands(LS.toString(), L.toString(), A.toString(), String.format("'%s'", path.replace("'", "'\\''")));
    }

    public void runCommands(String... commands) {
        runCommandsWithListener(commands, this);
    }

    public void runCommandsWithListener(String[] commands, ShellCallback listener) {
        try {
            shell.writeCommands(commands, listener);
        } catch (Exception e) {
            // The toast shows the cause's message when there is one, else the exception's own
            // message. Prefixing "" turns a null message into the text null.
            if (e.getCause() != null) {
                Toast.makeText(getActivity(), "" + e.getCause().getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            e.printStackTrace();
        }
    }

    public void showErrorDialog(String text) {
        new ErrorDialogFragment(text).show(getFragmentManager(), ErrorDialogFragment.TAG);
    }

}
