package com.obbevio.adapter.item;

import com.b.util.FileUtils;
import com.obbevio.ObbeVioActivity;
import com.obbevio.model.FileItem;
import com.obbevio.fragment.FileBrowserFragment;

import java.io.File;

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
        // Drop the cached entries first, in memory and on disk, so the load below fetches a new
        // frame instead of the stored one.
        fragment.getThumbnailCache().removeBitmap(item.getFile().getAbsolutePath());
        new File(FileUtils.getCacheDir(ObbeVioActivity.class), item.getFile().getName() + ".png").delete();
        owner.loadThumbnail(ObbeVioActivity.class, fragment, owner.icon, position, item.getFile(), MediaType.VIDEO);
    }
}
