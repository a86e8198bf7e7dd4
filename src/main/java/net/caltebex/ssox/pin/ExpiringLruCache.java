/*
 * A small least-recently-used cache whose entries also expire: get returns null for a key that was
 * never put, was pushed out by newer entries past maxSize, or was put more than ttlMillis ago.
 */
package net.caltebex.ssox.pin;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExpiringLruCache<K, V> {

    private final long mTtlMillis;
    private final LinkedHashMap<K, V> mValues;
    private final Map<K, Long> mPutTimes = new LinkedHashMap<>();

    public ExpiringLruCache(final int maxSize, long ttlMillis) {
        mTtlMillis = ttlMillis;
        mValues = new LinkedHashMap<K, V>(maxSize, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                if (size() > maxSize) {
                    mPutTimes.remove(eldest.getKey());
                    return true;
                }
                return false;
            }
        };
    }

    public synchronized V get(K key) {
        Long putTime = mPutTimes.get(key);
        if (putTime != null && SystemClock.elapsedRealtime() - putTime >= mTtlMillis) {
            mValues.remove(key);
            mPutTimes.remove(key);
        }
        return mValues.get(key);
    }

    public synchronized V put(K key, V value) {
        mPutTimes.put(key, SystemClock.elapsedRealtime());
        return mValues.put(key, value);
    }
}
