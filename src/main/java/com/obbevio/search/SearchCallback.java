/*
 * Receives output from both pipelines of FileSearcher.runSearch. It stores each started process on
 * the searcher for killSearch, the latest replacing the earlier one, and sorts every line into a
 * new current directory or a candidate result.
 */
package com.obbevio.search;

import com.cynovia.exec.ShellCallback;
import com.cynovia.exec.StreamThread;

class SearchCallback implements ShellCallback {
    private final FileSearcher owner;
    private final SearchListener callback;

    SearchCallback(FileSearcher owner, SearchListener callback) {
        this.owner = owner;
        this.callback = callback;
    }
    @Override
    public void onThreadOutput(StreamThread streamThread, String s) {

    }

    @Override
    public void onProcessStarted(Process process) {
        owner.process = process;
    }

    @Override
    public void onOutput(String line) {
        System.out.println(line);
        // ls -R separates directory blocks with blank lines.
        if (line == null || line.equals(""))
            return;
        // "ls -R" prints each directory as a header line ending with ':'
        if (line.endsWith(":"))
            owner.currentPath = line;
        else
            owner.deliverResult(owner.currentPath, callback, line);
    }
}
