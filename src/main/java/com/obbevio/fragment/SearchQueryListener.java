/*
 * Turns SearchView text into a file search. Text shorter than 3 characters stops any loading. On
 * submit, the query is parsed for an AND marker and a size operator, and each space-separated word
 * is checked. Then the previous search is killed, the adapter is set to highlight the words, and a
 * new SearchTask plus its refresh loop are posted on the fragment's handler.
 */
package com.obbevio.fragment;

import android.view.View;
import android.widget.Toast;

import com.obbevio.search.MatchMode;
import com.obbevio.search.UnixSizeFilter;

class SearchQueryListener implements android.support.v7.widget.SearchView.OnQueryTextListener {
    final FileBrowserFragment fragment;

    SearchQueryListener(FileBrowserFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returning true marks the change as handled; longer text is left to the SearchView.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText.length() < 3) {
            fragment.stopLoading();
            return true;
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        System.out.println(query);
        // Words are OR-matched unless an & appears anywhere.
        MatchMode operator = MatchMode.OR;
        if (query.length() == 0) {
            Toast.makeText(fragment.getContext(), "No search query?", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (query.endsWith("&") || query.endsWith(">") || query.endsWith("<")) {
            Toast.makeText(fragment.getContext(), "Cannot end with &><", Toast.LENGTH_SHORT).show();
            return true;
        }
        // Example: "ab&cd>10" becomes AND with "ab cd>10"; the size step then takes ">10" as the
        // filter and leaves "ab cd".
        if (query.contains("&")) {
            operator = MatchMode.AND;
            query = query.replace("&", " ");
        }
        // A trailing ">size" or "<size" part becomes a size filter
        if (query.contains(">") || query.contains("<")) {
            // When both operators appear, > is the one used and the text from it onward is cut
            // off.
            if (query.contains(">")) {
                fragment.searchRunner.setSizeFilter(new UnixSizeFilter(query.substring(query.indexOf(">"))));
                query = query.substring(0, query.indexOf(">"));
            } else if (query.contains("<")) {
                fragment.searchRunner.setSizeFilter(new UnixSizeFilter(query.substring(query.indexOf("<"))));
                query = query.substring(0, query.indexOf("<"));
            }
        } else {
            // A query without an operator drops the size filter of an earlier one.
            fragment.searchRunner.setSizeFilter(new UnixSizeFilter(""));
        }
        // Every word needs at least 2 characters. "ab&&cd" becomes "ab  cd", and splitting it
        // gives an empty word, so the query is rejected; true keeps the SearchView from its
        // default submit action.
        String[] queryParts = query.split(" ");
        for (String part : queryParts)
            if (part == null || part.equals("") || part.length() < 2) {
                System.out.println("TOO SHORT");
                return true;
            }
        // The old search and both pending tasks are stopped before the new ones are created, so no
        // earlier refresh loop keeps flushing into the cleared adapter.
        fragment.searchRunner.killSearch();
        fragment.getFileAdapter().setSearchQueries(query.split(" "));
        fragment.getFileAdapter().setSearchActive(true);
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.progressBar.setVisibility(View.GONE);
        fragment.handler.removeCallbacks(fragment.searchTask);
        fragment.handler.removeCallbacks(fragment.refreshTask);
        fragment.refreshTask = new SearchDelayRunnable(this);
        fragment.searchTask = new SearchTask(this, operator, query);
        // The search starts at once and the first refresh follows 10 ms later.
        fragment.handler.postDelayed(fragment.searchTask, 0);
        fragment.handler.postDelayed(fragment.refreshTask, 10);
        return false;
    }
}
