package com.gardenix.developer.srilankadrivingexam.extra;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmap cache keyed by resource id, with its size counted in kilobytes.
 */
public class MemoryCache extends LruCache<Integer, Bitmap> {

    public MemoryCache(int maxSize) {
        // Fall back to 2048 KB when no positive size is given.
        super(maxSize > 0 ? maxSize : 2048);
    }

    @Override
    protected int sizeOf(Integer key, Bitmap bitmap) {
        // The cache size will be measured in kilobytes rather than number of items.
        return bitmap.getByteCount() / 1024;
    }

    /**
     * An existing entry is kept, so it is never replaced. The lookup also marks the entry as
     * recently used.
     */
    void addBitmapToMemoryCache(Integer key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null) {
            put(key, bitmap);
        }
    }

    Bitmap getBitmapFromMemCache(Integer key) {
        return get(key);
    }
}
