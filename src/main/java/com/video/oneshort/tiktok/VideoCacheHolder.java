/*
 * Lazily creates one shared video cache server, capped at 1024*1024*1024 = 1,073,741,824 bytes,
 * which still fits in an int. Only the first caller's Context is used; later calls return the
 * existing instance.
 */
package com.video.oneshort.tiktok;

import android.content.Context;

import cache.VideoCacheServer;

public abstract class VideoCacheHolder {
    public static VideoCacheServer cacheInstance;

    public static VideoCacheServer getCache(Context context) {
        if (cacheInstance == null) {
            cacheInstance = createCache(context);
        }
        return cacheInstance;
    }

    private static VideoCacheServer createCache(Context context) {
        return new VideoCacheServer.Builder(context)
                // 设置缓存最大容量为1G
                .maxCacheSize(1024 * 1024 * 1024)
                // 构建缓存服务
                .build();
    }
}
