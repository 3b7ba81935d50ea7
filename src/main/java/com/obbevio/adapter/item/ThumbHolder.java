/*
 * Row holder that adds asynchronous thumbnails to BaseHolder. bind runs BaseHolder.bind and then
 * the given Binder. loadThumbnail shows a bitmap from the fragment's memory cache at once, then
 * starts a ThumbLoader unless the cached copy is enough. Each new loader, and terminateTask,
 * cancels the previous one. createVideoFrame, onCacheFile and onThumbnailLoaded are hooks that
 * ThumbLoader calls; they are empty here.
 */
package com.obbevio.adapter.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.obbevio.SettingsActivity;
import com.obbevio.model.FileItem;
import com.obbevio.model.ViewMode;
import com.obbevio.fragment.FileBrowserFragment;
import com.obbevio.view.ImageViewNoRefresh;

import java.io.File;
import java.util.HashMap;

public class ThumbHolder extends BaseHolder {

    public static final String TAG = ThumbHolder.class.getSimpleName();

    /**
     * Latest loader started for this holder; replaced on every load.
     */
    public AsyncTask loadTask;
    public Binder binder;

    public ThumbHolder(View parent, View itemView, ViewMode mode, Binder binder) {
        super(parent, itemView, mode);
        this.binder = binder;
    }

    private void cancelTask() {
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
    }

    /**
     * Returning null leaves video thumbnails empty on ICE_CREAM_SANDWICH and later unless a
     * subclass overrides this.
     */
    public Bitmap createVideoFrame(String path) {
        return null;
    }

    /**
     * Hook that ThumbLoader calls before createVideoFrame for videos; it does nothing here.
     */
    public void onCacheFile(Context context, File file) {

    }

    @Override
    public void bind(FileBrowserFragment fragment, FileItem item, HashMap clipboard, Object folderIcon, int position, int iconSetId) {
        super.bind(fragment, item, clipboard, folderIcon, position, iconSetId);

        binder.bind(this, fragment, item, clipboard, folderIcon, position, iconSetId);
    }

    public void loadThumbnail(Class target, FileBrowserFragment fragment, ImageView imageView, int position, File file, MediaType mediaType) {
        // With thumbnails turned off in settings, the icon set by the binder stays.
        if (!SettingsActivity.isShowThumbnail(fragment.getContext()))
            return;

        Bitmap memoryBitmap = fragment.getThumbnailCache().getBitmap(file.getAbsolutePath());

        if (memoryBitmap != null) {
            Log.e(TAG, ">>>>>>>>>> IMAGE CACHE " + file.getName());
            ((ImageViewNoRefresh) imageView).setImageBitmapNoRequestLayout(fragment.getThumbnailCache().getBitmap(file.getAbsolutePath()));

            // The in-memory thumbnail is enough; video holders load again anyway.
            if (skipsLoadWhenCached() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                return;
        }

        // Cancelling first stops a loader from an earlier bind from delivering its result.
        // ThumbLoader also checks the position before showing anything.
        cancelTask();

        loadTask = new ThumbLoader(this, file, target, mediaType, fragment, position, imageView);
        loadTask.execute(new ImageView[]{imageView});
    }

    /**
     * True for every holder except VideoThumbnail.
     */
    public boolean skipsLoadWhenCached() {
        return !(this instanceof VideoThumbnail);
    }

    protected void onThumbnailLoaded() {
    }

    public void terminateTask() {
        Log.d(TAG, "TERMINATE ASYNC TASK");
        cancelTask();
    }

}
