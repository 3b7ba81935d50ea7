package com.obbevio.fragment;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.obbevio.R;

/**
 * Last UI step of a search. It flushes the remaining results under the adapter lock, stops the
 * refresh spinner and progress bar, and shows a snackbar with the elapsed time and the number of
 * items now in the adapter.
 */
class SearchDoneRunnable implements Runnable {
    final SearchCallback callback;

    SearchDoneRunnable(SearchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        synchronized (callback.task.listener.fragment.getFileAdapter()) {
            callback.task.listener.fragment.getFileAdapter().flushNewItems();
        }
        callback.task.listener.fragment.swipeRefreshLayout.setRefreshing(false);
        callback.task.listener.fragment.progressBar.setVisibility(View.GONE);
        System.out.println("UPDATING ADAPTER");
        long fin = System.currentTimeMillis();
        // The cast applies to the difference before division: start 1000 ms and finish 3500 ms
        // give 2500 / 1000 = 2.5 sec.
        Snackbar.make(callback.task.listener.fragment.getActivity().findViewById(R.id.fragment_master), "Search done in " + (double) (fin - callback.startTime) / 1000d + " sec\n" +  callback.task.listener.fragment.getFileAdapter().getItems().size() + " files found", Snackbar
                .LENGTH_LONG).show();
    }
}
