/*
 * Holds an in-process LruCache behind static add and get, so the Holder-based singleton carries no
 * state of its own.
 */
package com.solbetor.fist.manager;

import android.util.LruCache;

public class MemoryCacheManager {

    private MemoryCacheManager(){}

    private static class Holder{
        public static final MemoryCacheManager instance = new MemoryCacheManager();
    }

    public static MemoryCacheManager getInstance(){
        return Holder.instance;
    }

    /**
     * One eighth of the max heap expressed in KiB: a 256 MiB heap gives 262144 / 8 = 32768.
     */
    final static int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;

    static LruCache<String, Object> mMemoryCache = new LruCache<String, Object>(cacheSize);

    public static void add(String key, Object data){
        mMemoryCache.put(key, data);
    }

    public static Object get(String key){
        return mMemoryCache.get(key);
    }
}
