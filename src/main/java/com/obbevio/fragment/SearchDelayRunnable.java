/*
 * Handler-posted step of the live-results loop that hands the refresh to the UI thread;
 * AdapterRefreshRunnable then reposts the fragment's refresh task.
 */
package com.obbevio.fragment;

class SearchDelayRunnable implements Runnable {
    final SearchQueryListener listener;

    SearchDelayRunnable(SearchQueryListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.getActivity().runOnUiThread(new AdapterRefreshRunnable(this));
    }
}
