package com.obbevio;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.b.util.FileUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Image and APK rows show a thumbnail, kept in the memory cache and the disk cache. */
public class ThumbnailTest extends BrowserTestBase {

    /** Waits until the row's icon shows the bitmap that the memory cache holds for the file. */
    private Bitmap thumbnailOf(final String row, final File file) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                Bitmap cached = browser.getThumbnailCache().getBitmap(file.getAbsolutePath());
                Drawable icon = ((ImageView) row(row).findViewById(android.R.id.icon)).getDrawable();
                return cached != null && icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap() == cached;
            }
        });
        return browser.getThumbnailCache().getBitmap(file.getAbsolutePath());
    }

    @Test
    public void imageAndApkRowsShowCachedThumbnails() throws Exception {
        prefs().edit().putBoolean("key_cache_thumbnails", true).commit();
        File dir = temp.newFolder("pics");
        File png = new File(dir, "pic.png");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", png);
        File apk = new File(dir, "app.apk");
        Files.copy(new File("target/resources.ap_").toPath(), apk.toPath());
        startIn(dir);

        Bitmap thumb = thumbnailOf("pic.png", png);
        assertEquals(300, thumb.getWidth());
        assertEquals(200, thumb.getHeight());
        thumbnailOf("com.obbevio", apk);
        File cacheDir = FileUtils.getCacheDir(ObbeVioActivity.class);
        assertTrue(new File(cacheDir, "pic.png.png").exists());
        assertTrue(new File(cacheDir, "app.apk.png").exists());

        // With the image spoiled and out of the memory cache, the disk cache gives the thumbnail.
        Files.write(png.toPath(), new byte[10]);
        browser.getThumbnailCache().removeBitmap(png.getAbsolutePath());
        list(dir);
        thumbnailOf("pic.png", png);
    }

    /** With thumbnails cached on disk, the video carousel still moves on to a later frame. */
    @Test
    public void videoCarouselShowsLaterFrames() throws Exception {
        prefs().edit().putBoolean("key_cache_thumbnails", true).putBoolean("key_video_carousel", true).commit();
        File clip = file(temp.newFolder("clips"), "clip.mp4", 10);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.fromFile(clip)), 9, "160000");
        // The frame t seconds in is t + 1 pixels wide.
        for (int t = 0; t <= 160; t++)
            ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), t * 1000000L,
                    Bitmap.createBitmap(t + 1, 1, Bitmap.Config.ARGB_8888));
        startIn(clip.getParentFile());

        int first = thumbnailOf("clip.mp4", clip).getWidth();
        idleFor(5500);
        assertNotEquals(first, thumbnailOf("clip.mp4", clip).getWidth());
    }
}
