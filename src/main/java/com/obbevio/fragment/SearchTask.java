/*
 * Handler-posted start of a search. It records the start time, shows the progress bar and clears
 * the adapter. It then starts the search runner on the current path with the chosen operator and
 * query. The SearchCallback gets the start time, so the reported duration covers everything from
 * this point.
 */
package com.obbevio.fragment;

import android.view.View;

import com.obbevio.search.MatchMode;

class SearchTask implements Runnable {

    final MatchMode operator;
    final String query;
    final SearchQueryListener listener;

    SearchTask(SearchQueryListener listener, MatchMode operator, String query) {
        this.listener = listener;
        this.operator = operator;
        this.query = query;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        listener.fragment.progressBar.setVisibility(View.VISIBLE);
        listener.fragment.getFileAdapter().clearAll();

        // Start the flow
        listener.fragment.searchRunner.startSearch(operator, listener.fragment.getCurrentPath(), query, new SearchCallback
                (this, start));
    }
}
