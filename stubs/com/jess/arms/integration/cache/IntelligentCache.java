// Stands in for MVPArms (me.jessyan:arms) com.jess.arms.integration.cache.IntelligentCache: keys
// made with getKeyOfKeep are kept for good, the others in a bounded LRU cache.
package com.jess.arms.integration.cache;

import android.util.LruCache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class IntelligentCache<V> implements Cache<String, V> {
    public static final String KEY_KEEP = "Keep=";
    private final Map<String, V> mMap = new HashMap<>();
    private final LruCache<String, V> mCache;

    public IntelligentCache(int size) {
        this.mCache = new LruCache<>(size);
    }

    public static String getKeyOfKeep(String key) {
        return KEY_KEEP + key;
    }

    private static boolean isKeep(String key) {
        return key.startsWith(KEY_KEEP);
    }

    @Override
    public synchronized int size() {
        return mMap.size() + mCache.size();
    }

    @Override
    public synchronized V get(String key) {
        return isKeep(key) ? mMap.get(key) : mCache.get(key);
    }

    @Override
    public synchronized V put(String key, V value) {
        return isKeep(key) ? mMap.put(key, value) : mCache.put(key, value);
    }

    @Override
    public synchronized V remove(String key) {
        return isKeep(key) ? mMap.remove(key) : mCache.remove(key);
    }

    @Override
    public synchronized boolean containsKey(String key) {
        // Uses get, which marks the key as recently used; MVPArms checks without changing the
        // order.
        return isKeep(key) ? mMap.containsKey(key) : mCache.get(key) != null;
    }

    @Override
    public synchronized Set<String> keySet() {
        Set<String> keys = new HashSet<>(mMap.keySet());
        keys.addAll(mCache.snapshot().keySet());
        return keys;
    }

    @Override
    public synchronized void clear() {
        mMap.clear();
        mCache.evictAll();
    }
}
