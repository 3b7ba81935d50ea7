/*
 * Reads the process's standard error line by line for the callback.
 */
package com.cynovia.exec;

public class ErrorStreamThread extends StreamThread {

    public ErrorStreamThread(Process p, ShellCallback l) {
        super(p, p.getErrorStream(), l);
    }
}
