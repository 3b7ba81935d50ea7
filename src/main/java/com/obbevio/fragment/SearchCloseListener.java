/*
 * Search close listener that does nothing and returns false, so the search view keeps its default
 * close handling.
 */
package com.obbevio.fragment;

import android.support.v7.widget.SearchView;

class SearchCloseListener implements SearchView.OnCloseListener {

    final FileBrowserFragment fragment;

    SearchCloseListener(FileBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onClose() {
        return false;
    }
}
