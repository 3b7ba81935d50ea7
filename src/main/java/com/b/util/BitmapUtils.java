package com.b.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap decoding and the thumbnail disk cache. A file's thumbnail is cached as
 * cacheDir/&lt;file name&gt;.png.
 */
public class BitmapUtils {

    /**
     * Decodes the image at path, sampled down by powers of two while it stays at least
     * reqWidth x reqHeight. With exact, the result is then scaled to reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight, boolean exact) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (exact && bitmap != null) {
            bitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
        }
        return bitmap;
    }

    /**
     * The cached thumbnail of file, or null when there is none.
     */
    public Bitmap loadCachedBitmap(File file, File cacheDir) {
        File png = new File(cacheDir, file.getName() + ".png");
        if (!png.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(png.getAbsolutePath());
    }

    public void saveCachedBitmap(File file, Bitmap bitmap, File cacheDir) throws IOException {
        FileOutputStream out = new FileOutputStream(new File(cacheDir, file.getName() + ".png"));
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
