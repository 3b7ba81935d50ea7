package com.obbevio.storage;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * This class keeps thumbnails in a memory cache.
 */
public class ThumbnailCache {

  /**
   * Instance of cache where thumbnails are stored.
   */
  private LruCache<String, Bitmap> cache;

  /**
   * Constructor
   */
  public ThumbnailCache() {
    /*
     * Use a third of the maximum heap, in kilobytes, as cache size.
     */
    final int maxMemorySize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 3;

    // For example, a 256 MB heap gives 262144 / 3 = 87381 as the size.
    cache = new ThumbnailLruCache(this, maxMemorySize);
  }

  /**
   * Removes the bitmaps found on the given key.
   *
   * @param key used to find thumbnail
   */
  public void removeBitmap(String key) {
    cache.remove(key);
  }

  /**
   * Saves a bitmap into the cache
   *
   * @param key associated to the cached bitmap
   * @param img content bitmap to be store
   */
  public void cacheBitmap(String key, Bitmap img) {
    // An existing entry is kept, so a second bitmap under the same key is dropped. The lookup also
    // counts as a use for the LRU order.
    if (getBitmap(key) == null) {
      cache.put(key, img);
    }
  }

  /**
   * Returns the bitmap cached associated to the given key.
   *
   * @param key associated to the cached bitmap
   * @return Bitmap or null if not found
   */
  public Bitmap getBitmap(String key) {
    return cache.get(key);
  }

}
