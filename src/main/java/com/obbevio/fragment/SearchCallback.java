/*
 * Receives the search's output. Each found item is added to the file adapter under the adapter's
 * lock and waits there until a UI-thread flush shows it. On finish, the periodic refresh task is
 * removed and a SearchDoneRunnable is posted to the UI thread for the final flush and summary.
 */
package com.obbevio.fragment;

import com.obbevio.search.SearchListener;
import com.obbevio.model.FileItem;

class SearchCallback implements SearchListener {

    final SearchTask task;
    final long startTime;

    SearchCallback(SearchTask task, long start) {
        this.task = task;
        this.startTime = start;
    }

    @Override
    public void onSearchFinished() {
        task.listener.fragment.handler.removeCallbacks(task.listener.fragment.refreshTask);
        task.listener.fragment.getActivity().runOnUiThread(new SearchDoneRunnable(this));
    }

    @Override
    public void onResultFound(FileItem item) {
        // The same adapter lock is taken by the flushes in AdapterRefreshRunnable and
        // SearchDoneRunnable.
        synchronized (task.listener.fragment.getFileAdapter()) {
            task.listener.fragment.getFileAdapter().addItem(item);
        }
    }
}
