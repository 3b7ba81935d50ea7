/*
 * Background loader for one ThumbHolder.loadThumbnail request. Off the UI thread it first tries
 * the disk cache under FileUtils.getCacheDir(target), then decodes by MediaType. New results are
 * saved to disk when the setting allows, and any result goes into the fragment's memory cache
 * under its absolute path. On the UI thread it sets the bitmap only if the holder still shows the
 * same position, then calls the holder's onThumbnailLoaded.
 */
package com.obbevio.adapter.item;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import com.b.util.BitmapUtils;
import com.b.util.FileUtils;
import com.b.util.SdkVersion;
import com.obbevio.ObbeVioActivity;
import com.obbevio.SettingsActivity;
import com.obbevio.crypto.IconResolver;
import com.obbevio.fragment.FileBrowserFragment;
import com.obbevio.view.ImageViewNoRefresh;

import java.io.File;

class ThumbLoader extends AsyncTask<ImageView, Void, Bitmap> {

    final ThumbHolder holder;

    final File file;
    final Class target;
    final MediaType mediaType;
    final FileBrowserFragment fragment;
    final ImageView imageView;
    final int position;

    private ImageView currentView;

    ThumbLoader(ThumbHolder holder, File file, Class target, MediaType mediaType, FileBrowserFragment fragment, int position, ImageView imageView) {
        this.holder = holder;
        this.file = file;
        this.target = target;
        this.mediaType = mediaType;
        this.fragment = fragment;
        this.imageView = imageView;
        this.position = position;
    }

    @SuppressLint("NewApi")
    protected Bitmap decodeThumbnail(ImageView... params) {
        Log.w(ThumbHolder.TAG, "doInBackground: " + file.getAbsolutePath());

        Bitmap thumb = null;

        try {
            currentView = params[0];

            BitmapUtils bitmapUtils = new BitmapUtils();
            File cacheDir = FileUtils.getCacheDir(target);
            thumb = bitmapUtils.loadCachedBitmap(file, cacheDir);

            if (thumb == null) {
                if (mediaType == MediaType.IMAGE) {
                    // Images go through BitmapUtils.decodeSampledBitmap with 200 by 200 as the
                    // requested size.
                    thumb = BitmapUtils.decodeSampledBitmap(file.getAbsolutePath(), 200, 200, false);
                } else if (mediaType == MediaType.VIDEO && SdkVersion.getSdkVersion() >= Build.VERSION_CODES.FROYO) {

                    // From ICE_CREAM_SANDWICH on, the holder's hooks supply the frame, and
                    // ThumbHolder's own createVideoFrame returns null. Older versions use
                    // ThumbnailUtils with a MINI_KIND thumbnail.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        if (fragment != null && fragment.getContext() != null)
                            holder.onCacheFile(fragment.getContext(), file);

                        Bitmap frame = holder.createVideoFrame(file.getAbsolutePath());
                        if (frame != null)
                            thumb = frame;
                    } else {
                        thumb = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    }
                } else if (mediaType == MediaType.APK) {
                    thumb = IconResolver.loadAppIcon(fragment.getContext(), file);
                }

                // Files inside the app's own cache are not cached again.
                boolean isPreviewItem = file.getAbsolutePath().contains(ObbeVioActivity.class.getPackage().getName() + "/cache");
                // A disk copy is written only for a non-null result, with caching enabled, and
                // when no file named after the item plus ".png" exists yet in the cache directory.
                if (!isPreviewItem && thumb != null && SettingsActivity.isCacheThumbnails(fragment.getContext())
                        && !new File(cacheDir, file.getName() + ".png").exists())
                    bitmapUtils.saveCachedBitmap(file, thumb, cacheDir);
            }

            // Results read from disk and freshly decoded ones both go to the memory cache, so the
            // next bind shows them at once.
            if (thumb != null) {
                fragment.getThumbnailCache().cacheBitmap(file.getAbsolutePath(), thumb);
            }
        } catch (Exception e) {
            e.printStackTrace();
            thumb = null;
        }

        return thumb;
    }

    protected void showResult(Bitmap thumb) {
        Log.w(ThumbHolder.TAG, "onPostExecute: " + file.getAbsolutePath());

        // Only show the result if the holder still shows the same item.
        if (holder.position == position && thumb != null) {
            ((ImageViewNoRefresh) imageView).setImageBitmapNoRequestLayout(thumb);
        }

        // Called even when the result is null or was dropped for a changed position.
        holder.onThumbnailLoaded();
    }

    @Override
    protected Bitmap doInBackground(ImageView... params) {
        return decodeThumbnail(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        showResult(result);
    }

}
