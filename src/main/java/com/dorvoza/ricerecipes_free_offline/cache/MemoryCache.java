/*
 * Keeps bitmaps in memory keyed by URL, each behind a SoftReference so the garbage collector may
 * reclaim it under memory pressure, after which get returns null just as for a miss.
 */
package com.dorvoza.ricerecipes_free_offline.cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class MemoryCache {
    private HashMap<String, SoftReference<Bitmap>> hashMap = new HashMap<>();

    public Bitmap get(String url) {
        if (!hashMap.containsKey(url)) return null;
        SoftReference<Bitmap> ref = hashMap.get(url);
        return ref.get();
    }

    public void put(String url, Bitmap bitmap) {
        hashMap.put(url, new SoftReference<>(bitmap));
    }

    public void clear() {
        hashMap.clear();
    }
}
