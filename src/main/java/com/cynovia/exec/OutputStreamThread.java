/*
 * Reads the process's standard output, which is getInputStream, for the callback.
 */
package com.cynovia.exec;

public class OutputStreamThread extends StreamThread {

    public OutputStreamThread(Process p, ShellCallback l) {
        super(p, p.getInputStream(), l);
    }
}
