/*
 * Shows a video file as a list or grid item whose preview frame keeps changing. onCacheFile reads
 * the video's duration in seconds. bind cancels any reload still pending, resets the preview time
 * and loads a first frame through the base class. Each time onThumbnailLoaded runs while the
 * holder is enabled and still bound to the same position, it posts a ThumbnailRunnable. That
 * runnable clears the cached thumbnail and loads again, so createVideoFrame asks nextFrameTime for
 * a later point in the video. frameTime and duration are shared by nextFrameTime, createVideoFrame
 * and bind.
 */
package com.obbevio.adapter.item;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obbevio.R;
import com.obbevio.ObbeVioActivity;
import com.obbevio.model.FileItem;
import com.obbevio.model.ViewMode;
import com.obbevio.fragment.FileBrowserFragment;

import java.io.File;
import java.util.HashMap;

public class VideoThumbnail extends ThumbHolder implements ListItem {

    public static final String TAG = VideoThumbnail.class.getSimpleName();
    Runnable thumbnailRunnable;
    /**
     * Length of the video in seconds, from onCacheFile; it keeps its old value if reading fails or
     * the platform is older.
     */
    long duration;
    int boundPosition;
    /**
     * Second of the last preview frame; bind sets it back to 0 for each newly bound item.
     */
    long frameTime = 0;
    boolean enabled = true;

    public VideoThumbnail(View parent, View itemView, ViewMode mode, boolean enabled) {
        super(parent, itemView, mode, new FileBinder());
        setEnabled(enabled);
    }

    @Override
    protected void setIconSize(int size) {
        // In grid mode the preview is twice the given size in height and takes the full cell
        // width.
        if (mode == ViewMode.GRID) {
            icon.getLayoutParams().height = size * 2;
            icon.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            super.setIconSize(size);
        }
    }

    @Override
    public void onCacheFile(Context context, File file) {
        // Below this platform version no duration is read, so duration keeps its old value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    mediaMetadataRetriever.setDataSource(context, Uri.fromFile(file));
                    // The retriever returns the duration in milliseconds as a string, so "95000"
                    // becomes 95 seconds after the division below. A missing value makes parseLong
                    // throw, and the catch leaves duration unchanged.
                    duration = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    duration /= 1000;
                } finally {
                    // Released in finally, so the native retriever is freed even when
                    // setDataSource or parsing throws.
                    mediaMetadataRetriever.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call moves the preview time forward, so every reload shows a different frame. The
     * seconds from nextFrameTime are multiplied by 1,000,000 because getFrameAtTime takes
     * microseconds. Returns null if the file can't be read.
     */
    @Override
    @TargetApi(10)
    public Bitmap createVideoFrame(String path) {
        Bitmap bitmap = null;
        try {
            Log.d(TAG, "createThumbnailAtTime: " + (frameTime + 10));

            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(path);

                // OPTION_CLOSEST_SYNC returns the key frame nearest the requested time rather than
                // the exact frame, so nearby times can give the same picture.
                bitmap = mediaMetadataRetriever.getFrameAtTime(nextFrameTime() * 1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            } finally {
                mediaMetadataRetriever.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void bind(FileBrowserFragment fragment, FileItem item, HashMap clipboard, Object folderIcon, int position, int iconSetId) {
        super.bind(fragment, item, clipboard, folderIcon, position, iconSetId);
        Log.e(TAG, "init");

        // A recycled holder may still have a reload posted for its previous item. It is cancelled
        // here, before the field is replaced, because terminateTask clears thumbnailRunnable.
        terminateTask();
        boundPosition = position;
        frameTime = 0;
        // In grid mode the old bitmap is cleared and a movie placeholder is shown until the new
        // frame arrives.
        if (mode == ViewMode.GRID) {
            icon.setImageBitmap(null);
            ((ImageView) itemView.findViewById(android.R.id.icon1)).setImageBitmap(loadBitmap(fragment, R.drawable.ic_movie_creation_black_48dp));
        }
        // Created after terminateTask so that it is not cleared, and onThumbnailLoaded can post
        // it.
        thumbnailRunnable = new ThumbnailRunnable(this, fragment, item, position);
        loadThumbnail(ObbeVioActivity.class, fragment, icon, position, item.getFile(), MediaType.VIDEO);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean skipsLoadWhenCached() {
        return !enabled;
    }

    @Override
    protected void onThumbnailLoaded() {
        // Reload the preview with another frame while this holder still shows the same position
        if (position == boundPosition && enabled) {
            // Posted on icon so that removeCallbacks on the same view in terminateTask can cancel
            // it. The next reload happens 5000 ms after this load.
            icon.postDelayed(thumbnailRunnable, 5000);
        }
    }

    @Override
    public void terminateTask() {
        super.terminateTask();
        Log.e(TAG, "TERMINATE ASYNC TASK");
        icon.removeCallbacks(thumbnailRunnable);
        thumbnailRunnable = null;
    }

    // Advances the preview time by about an eighth of the duration, wrapping to the start
    public long nextFrameTime() {
        // The step is duration/8 minus 10 plus a random 0 to 9. For an 800-second video each call
        // adds 90 to 99 seconds, and after about eight calls the time passes 800 and returns to 0.
        frameTime += (duration / 8) - 10 + (int) (Math.random() * 10.0);
        if (frameTime > duration) {
            frameTime = 0;
        }
        return frameTime;
    }
}
