/*
 * Runs shell commands in two ways. runQuickShell starts a one-off shell, writes one command
 * followed by exit, and blocks while it passes each standard output line to onOutput on the
 * calling thread; standard error goes to onThreadOutput from an ErrorStreamThread. A Shell
 * instance instead keeps a long-lived process whose two streams are read by StreamThreads.
 * writeCommands starts that process when it is needed and writes each command between start and
 * end marker lines. getProcess dereferences the reader threads, so execute or writeCommands must
 * have run first.
 */
package com.cynovia.exec;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class Shell {

    private static final String LOG_TAG = Shell.class.getSimpleName();
    /**
     * Each marker line is built by format: the Command.ECHO text, a space, a marker value, then
     * Command.NEW_LINE.
     */
    public static final String SHELL_START_COMMAND = String.format("%s %s%s", Command.ECHO.toString(), Command.UNIX_START_SHELL.toString(), Command.NEW_LINE.toString());
    public static final String CMD_START_COMMAND = String.format("%s %s%s", Command.ECHO.toString(), Command.UNIX_START_CMD.toString(), Command.NEW_LINE.toString());
    public static final String CMD_END_COMMAND = String.format("%s %s%s", Command.ECHO.toString(), Command.UNIX_END_CMD.toString(), Command.NEW_LINE.toString());
    public static final String EXIT_SHELL_COMMAND = String.format("%s %s%s", Command.ECHO.toString(), Command.UNIX_EXIT_SHELL.toString(), Command.NEW_LINE.toString());

    /**
     * Static, so it is shared by all callers. Volatile, so a change made on another thread is seen
     * by the runQuickShell loop. StreamThread does not check it.
     */
    public static volatile boolean paused = false;

    private Process process;
    private OutputStreamThread outputThread;
    private ErrorStreamThread errorThread;

    /**
     * Only stored and returned in this class.
     */
    private boolean closeOnExit = true;
    public boolean ready = false;

    /**
     * writeCommands sets this to true each time it starts a new process.
     */
    public boolean shellStarted = false;

    /**
     * Example: {"ls", "-l"} gives "ls -l", and an empty array gives "". Each element is separated
     * by exactly one space and no trailing space is added.
     */
    public static String joinWithSpaces(String[] commands) {
        String s = "";
        for (int i = 0; i < commands.length; i++) {
            s += commands[i];
            if (i < commands.length - 1) {
                s += " ";
            }
        }
        return s;
    }

    public static void runQuickShell(String command, ShellCallback callback) {

        Log.d(LOG_TAG ,">>>>> START quickShell <<<<<");

        Process mProcess = null;
        try {
            ProcessBuilder pb = new ProcessBuilder();
            pb.command(Command.SH.toString());
            mProcess = pb.start();

            ErrorStreamThread est = new ErrorStreamThread(mProcess, callback);
            est.start();

            // Called after the error reader has started but before any command text is written.
            callback.onProcessStarted(mProcess);

            DataOutputStream os = new DataOutputStream(mProcess.getOutputStream());
            os.write((command + "\n").getBytes("UTF-8"));

            // exit makes the shell end after the command, which closes its standard output so the
            // read loop below can end.
            os.writeBytes("exit\n");
            os.flush();

            // read executed commands
            BufferedReader br = new BufferedReader(new InputStreamReader(mProcess.getInputStream()));
            String line;
            while((line = br.readLine()) != null ) {

                // paused stops the following output
                while(Shell.paused) {
                    // While paused, no output is read; once the pipe buffer fills, the child
                    // process blocks on its writes.
                    Thread.sleep(200L);
                }
                callback.onOutput(line);
            }
            br.close();

            // wait for the error stream thread to read to the end: closing the stream below while
            // it reads would pass on "Stream closed" as an error line and lose the last lines
            est.join();

        }
        catch (Exception e ) {
            // Any failure is only printed, and the callback is not told about it.
            e.printStackTrace();
        }
        finally {
            // Runs even after a failure, closing all three streams before destroy.
            if( mProcess != null) {
                try {
                    mProcess.getOutputStream().close();
                    mProcess.getInputStream().close();
                    mProcess.getErrorStream().close();
                    mProcess.destroy();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Log.d(LOG_TAG ,">>>>> END quickShell <<<<<");


    }

    public Process getProcess() {

        // Throws NullPointerException if execute has not run yet, because both thread fields are
        // still null.
        System.out.println(outputThread.getName() + ": " + String.valueOf(outputThread.isAlive()));
        System.out.println(errorThread.getName() + ": " + String.valueOf(errorThread.isAlive()));

        return process;
    }

    public Process execute(ShellCallback callback, String ... commands) throws IOException {

        // commands is the argument array for exec, not shell text; writeCommands passes only
        // Command.SH.
        process = Runtime.getRuntime().exec(commands);

        // start unix shell
        DataOutputStream os = new DataOutputStream(process.getOutputStream());
        // This method does not flush; the start marker goes out with the next flush in
        // writeCommands.
        os.writeBytes(SHELL_START_COMMAND);

        // set and start stream handling threads
        outputThread = new OutputStreamThread(process, callback);
        errorThread = new ErrorStreamThread(process, callback);
        outputThread.start();
        errorThread.start();

        return process;
    }

    public void setCloseOnExit(boolean value) {
        closeOnExit = value;
    }

    public void writeCommands(String[] commands, ShellCallback callback) throws IOException {

        Log.d(LOG_TAG , ">>>>>>>>>>>>>>>>> unixExec <<<<<<<<<<<<<<<<");

        System.out.println("SHELL COMMAND");

        // start unix shell if not alive
        if(outputThread == null || !outputThread.isAlive() && !errorThread.isAlive()) {
            // When execute has not run yet, or both readers have hit end of stream, a new shell is
            // started, replacing the previous process and threads.
            execute(callback, Command.SH.toString());
            shellStarted = true;
        }
        // if shell alive already, pass the callback to the existing threads
        else {
            // Lines read after this call go to the new callback.
            outputThread.setListener(callback);
            errorThread.setListener(callback);
        }

        DataOutputStream os = new DataOutputStream(getProcess().getOutputStream());
        String cmdConv = joinWithSpaces(commands);
        System.out.println("<<< COMMAND CONV: " + cmdConv);
        // Start marker, command and end marker are written in that order, and one flush sends them
        // together.
        os.writeBytes(CMD_START_COMMAND);
        os.write((cmdConv + "\n").getBytes("UTF-8"));
        os.writeBytes(CMD_END_COMMAND);

        os.flush();

    }

    public boolean getCloseOnExit() {
        return closeOnExit;
    }

}
