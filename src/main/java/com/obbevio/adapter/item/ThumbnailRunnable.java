package com.obbevio.adapter.item;

import com.obbevio.ObbeVioActivity;
import com.obbevio.model.FileItem;
import com.obbevio.fragment.FileBrowserFragment;

/**
 * Scheduled by VideoThumbnail to refresh its preview with a later frame of the same file.
 */
class ThumbnailRunnable implements Runnable {

    final VideoThumbnail owner;
    final FileBrowserFragment fragment;
    final FileItem item;
    final int position;

    ThumbnailRunnable(VideoThumbnail owner, FileBrowserFragment fragment, FileItem item, int position) {
        this.owner = owner;
        this.fragment = fragment;
        this.item = item;
        this.position = position;
    }

    @Override
    public void run() {
        // Drop the cached entry first, so the load below fetches a new frame instead of the stored
        // one.
        fragment.getFileCache().removeBitmap(item.getFile().getAbsolutePath());
        owner.loadThumbnail(ObbeVioActivity.class, fragment, owner.icon, position, item.getFile(), MediaType.VIDEO);
    }
}
