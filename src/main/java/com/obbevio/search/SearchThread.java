/*
 * Runs FileSearcher.runSearch off the caller's thread. startSearch creates and starts it, and
 * killSearch interrupts it.
 */
package com.obbevio.search;

class SearchThread extends Thread {
    private final FileSearcher owner;
    private final String path, query;
    private final SearchListener callback;

    SearchThread(FileSearcher owner, String path, String query, SearchListener callback) {
        this.owner = owner;
        this.path = path;
        this.query = query;
        this.callback = callback;
    }
    @Override
    public void run() {
        owner.runSearch(path, query, callback);
    }
}
