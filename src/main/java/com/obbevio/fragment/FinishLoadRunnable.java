package com.obbevio.fragment;

import android.view.View;

/**
 * Ends a directory load: restores scroll, hides indicators, then updates navigation and
 * permissions.
 */
class FinishLoadRunnable implements Runnable {

    final FileBrowserFragment fragment;
    final boolean showLoading;

    FinishLoadRunnable(FileBrowserFragment fragment, boolean showLoading) {
        this.fragment = fragment;
        this.showLoading = showLoading;
    }

    @Override
    public void run() {
        fragment.adapter.notifyDataSetChanged();
        fragment.scrollToSavedPosition();
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.progressBar.setVisibility(View.GONE);
        // The toolbar is rebuilt only when loading was shown, and never in mount-point mode.
        if (showLoading && fragment.navigationMode != ViewMode.MOUNT_POINTS)
            fragment.initNavigationToolBar();
        fragment.navigateToParent();
        fragment.checkPermission();
    }
}
