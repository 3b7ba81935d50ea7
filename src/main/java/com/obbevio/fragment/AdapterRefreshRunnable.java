/*
 * Runs on the UI thread as one round of the live search-results loop. It moves pending results
 * into the file adapter and scrolls to the top if the list was nearly empty beforehand. It then
 * posts the fragment's refresh task again after 1000 ms, so results keep appearing until the
 * search ends and the task is removed.
 */
package com.obbevio.fragment;

class AdapterRefreshRunnable implements Runnable {

    final SearchDelayRunnable parent;

    AdapterRefreshRunnable(SearchDelayRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Scroll to the top only while the list was still (nearly) empty
        boolean reset = true;
        // The count is read before the flush: with 1 item shown, reset stays true and the list
        // jumps to the top once new items arrive.
        if (parent.listener.fragment.getFileAdapter().getItemCount() > 1)
            reset = false;
        // The adapter is the lock shared with SearchCallback, which adds items from the search
        // side.
        synchronized (parent.listener.fragment.getFileAdapter()) {
            parent.listener.fragment.getFileAdapter().flushNewItems();
        }
        if (parent.listener.fragment.getFileAdapter().getItemCount() > 0)
            if (reset)
                parent.listener.fragment.recyclerView.getLayoutManager().scrollToPosition(0);
        parent.listener.fragment.handler.postDelayed(parent.listener.fragment.refreshTask, 1000);
    }
}
