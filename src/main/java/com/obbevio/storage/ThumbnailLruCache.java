package com.obbevio.storage;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * The memory cache behind ThumbnailCache. Sizes are in kilobytes, like its maximum.
 */
class ThumbnailLruCache extends LruCache<String, Bitmap> {

  final ThumbnailCache owner;

  ThumbnailLruCache(ThumbnailCache owner, int maxKb) {
    super(maxKb);
    this.owner = owner;
  }

  /**
   * The bitmap's size in whole kilobytes.
   */
  @Override protected int sizeOf(String key, Bitmap bitmap) {
    return bitmap.getByteCount() / 1024;
  }

}
