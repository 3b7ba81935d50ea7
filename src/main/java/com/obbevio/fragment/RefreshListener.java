/*
 * Swipe-to-refresh handler that reloads the fragment's current path on each pull.
 */
package com.obbevio.fragment;

class RefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {

    final FileBrowserFragment fragment;

    RefreshListener(FileBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reloadCurrentPath();
    }
}
