package com.obbevio.adapter.item;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.obbevio.R;
import com.obbevio.ObbeVioActivity;
import com.obbevio.model.FileItem;
import com.obbevio.model.ViewMode;
import com.obbevio.fragment.FileBrowserFragment;

import java.io.File;
import java.util.HashMap;

/**
 * List or grid cell for a video file. While enabled, it swaps the preview for a new frame every 5
 * seconds.
 */
public class VideoThumbnail extends ThumbHolder implements ListItem {

    public static final String TAG10 = VideoThumbnail.class.getSimpleName();
    Runnable thumbnailRunnable;
    long duration;
    int frameIndex;
    long frameTime = 0;
    boolean enabled = true;

    public VideoThumbnail(View itemView, View clickView, ViewMode mode, boolean enabled) {
        super(itemView, clickView, mode, new FileBinder());
        setEnabled(enabled);
    }

    /**
     * In grid mode the preview fills the cell width (-1) and is twice the icon size tall. List
     * mode keeps the base square size.
     */
    @Override
    protected void setIconSize(int size) {
        if (mode == ViewMode.GRID) {
            icon.getLayoutParams().height = size * 2;
            icon.getLayoutParams().width = -1;
        } else {
            super.setIconSize(size);
        }
    }

    /**
     * Stores the length in seconds: the parsed value is divided by 1000. Below API 14, or if
     * reading or parsing fails, duration keeps whatever value it already had.
     */
    @Override
    public void onCacheFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 14) {
            try {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    mediaMetadataRetriever.setDataSource(context, Uri.fromFile(file));
                    String d = mediaMetadataRetriever.extractMetadata(9);
                    duration = Long.parseLong(d);
                    duration /= 1000;
                } finally {
                    mediaMetadataRetriever.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call moves the preview time forward, so every reload shows a different frame. The
     * seconds from cancelTask are multiplied by 1,000,000 because getFrameAtTime takes
     * microseconds. Returns null if the file can't be read.
     */
    @Override
    @TargetApi(10)
    public Bitmap getCachedBitmap(String path) {
        Bitmap bitmap = null;
        try {
            Log.d(TAG10, "createThumbnailAtTime: " + (frameTime + 10));

            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(path);

                bitmap = mediaMetadataRetriever.getFrameAtTime(cancelTask() * 1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            } finally {
                mediaMetadataRetriever.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void bind(FileBrowserFragment host, FileItem item, HashMap selection, Object pv, int position, int pages) {
        super.bind(host, item, selection, pv, position, pages);
        Log.e(TAG10, "init");

        // Clear any reload still pending from the item this recycled holder showed before, before
        // setting up the new one.
        terminateTask();
        frameIndex = position;
        frameTime = 0;
        if (mode == ViewMode.GRID) {
            icon.setImageBitmap(null);
            ((ImageView) itemView.findViewById(android.R.id.icon1)).setImageBitmap(loadBitmap(host, R.drawable.ic_movie_creation_black_48dp));
        }
        // The reload task is bound to this item and position, so a later rebind must replace it.
        thumbnailRunnable = new ThumbnailRunnable(this, host, item, position);
        loadThumbnail(ObbeVioActivity.class, host, icon, position, item.getFile(), MediaType.VIDEO);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean allowsAsyncLoad() {
        return !enabled;
    }

    @Override
    protected void onThumbnailLoaded() {
        // Reload the preview with another frame while this holder still shows the same position
        if (position == frameIndex && enabled) {
            icon.postDelayed(thumbnailRunnable, 5000);
        }
    }

    @Override
    public void terminateTask() {
        super.terminateTask();
        Log.e(TAG10, "TERMINATE ASYNC TASK");
        // Remove the pending reload before dropping the reference, or it could still run against a
        // rebound holder.
        icon.removeCallbacks(thumbnailRunnable);
        thumbnailRunnable = null;
    }

    // Advances the preview time by about an eighth of the duration, wrapping to the start
    public long cancelTask() {
        frameTime += (duration / 8) - 10 + (int) (Math.random() * 10.0);
        if (frameTime > duration) {
            frameTime = 0;
        }
        return frameTime;
    }
}
