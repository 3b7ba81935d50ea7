/*
 * Holds a directory path so that listing it can run later as a Runnable.
 */
package com.obbevio.fragment;

class ShowPathRunnable implements Runnable {

    final FileBrowserFragment fragment;
    final String path;

    ShowPathRunnable(FileBrowserFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void run() {
        fragment.listDirectory(path);
    }
}
