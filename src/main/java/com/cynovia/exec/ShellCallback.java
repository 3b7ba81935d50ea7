/*
 * Receives lines from reader threads, the started process, and runQuickShell output lines.
 */
package com.cynovia.exec;

public interface ShellCallback {
    void onThreadOutput(StreamThread thread, String line);
    void onProcessStarted(Process process);
    void onOutput(String line);
}
