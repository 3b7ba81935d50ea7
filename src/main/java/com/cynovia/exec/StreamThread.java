/*
 * Reads one process stream on its own thread and passes each line to the current listener's
 * onThreadOutput. When reading ends or fails, it checks the process exit value; only the
 * error-stream subclass, and only when that value is 1, passes EXIT_SHELL_COMMAND as a line.
 */
package com.cynovia.exec;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamThread extends Thread {

    public static final String TAG = StreamThread.class.getSimpleName();

    private InputStream stream;
    private Process process;
    private ShellCallback listener;

    public StreamThread(Process p, InputStream s, ShellCallback l) {
        process = p;
        stream = s;
        listener = l;
    }

    /**
     * Returns the subclass's simple name, so the log lines show which stream this thread reads.
     */
    public String getTag() {
        return getClass().getSimpleName();
    }

    public void setListener(ShellCallback l) {
        listener = l;
    }

    @Override
    public void run() {

        Log.d(getTag(), ">>>>> START THREAD: " + getClass().getSimpleName());

        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(stream));
            String line;
            while ((line = br.readLine()) != null) {
                // Reads the listener on every line, so a listener set through setListener takes
                // over for the lines that follow.
                listener.onThreadOutput(this, line);
            }
            br.close();
        }
        catch (Exception e ) {
            e.printStackTrace();
            try {
                stream.close();
            } catch (Exception closeFailure) {
                closeFailure.printStackTrace();
            }
            // The exception message is passed on as an output line, even when it is null.
            listener.onThreadOutput(this, e.getMessage());
        }

        Log.d(getTag(), "FINISH: " + getClass().getSimpleName());

        try {

            // Throws IllegalThreadStateException while the process is still running; in that case
            // it is only printed and no exit line is sent.
            int value = process.exitValue();

            // on exit value 1 report the shell exit, only from the error stream thread
            if(value == 1 && this instanceof ErrorStreamThread) {
                listener.onThreadOutput(this, Shell.EXIT_SHELL_COMMAND);
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(getTag(), ">>>>> END THREAD: " + getClass().getSimpleName());

    }

}
