/*
 * Final UI step after a directory load. It refreshes the adapter, restores the saved scroll
 * position, and hides both the refresh spinner and the progress bar. It then updates the toolbars
 * and runs the permission check.
 */
package com.obbevio.fragment;

import android.view.View;

class FinishLoadRunnable implements Runnable {

    final FileBrowserFragment fragment;
    final boolean isUnixBased;

    FinishLoadRunnable(FileBrowserFragment fragment, boolean isUnixBased) {
        this.fragment = fragment;
        this.isUnixBased = isUnixBased;
    }

    @Override
    public void run() {
        fragment.adapter.notifyDataSetChanged();
        // Restoring the position after notifyDataSetChanged makes it refer to the new list.
        fragment.scrollToSavedPosition();
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.progressBar.setVisibility(View.GONE);
        // The toolbar is rebuilt only after a shell listing, and never in mount-point mode.
        if (isUnixBased && fragment.navigationMode != ViewMode.MOUNT_POINTS)
            fragment.initNavigationToolBar();
        fragment.updateSelectionToolbar();
        fragment.checkPermission();
    }
}
