package com.video.oneshort.tiktok;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import cache.VideoCacheServer;

/**
 * Plays videos through the local video cache (VideoCacheHolder) and preloads the start of the
 * videos next to the one playing: a preload reads the first PRELOAD_LENGTH bytes of a video
 * through the cache proxy, which keeps them. Lists register each bound item with its position;
 * while the user drags a pager, preloading pauses, and when the pager settles it resumes for the
 * next PRELOAD_COUNT positions in the scroll direction.
 */
public class PlayUrlProxy {
    /** Bytes read ahead of each video. */
    private static final int PRELOAD_LENGTH = 512 * 1024;
    /** How many positions ahead of the current one are preloaded. */
    private static final int PRELOAD_COUNT = 2;

    private static PlayUrlProxy instance;

    private final Context context;
    /** Preload tasks by video URL; guarded by this. */
    private final Map<String, PreloadTask> tasks = new LinkedHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "video-preload");
            thread.setDaemon(true);
            return thread;
        }
    });
    private boolean paused;

    private PlayUrlProxy(Context context) {
        Context application = context.getApplicationContext();
        this.context = application != null ? application : context;
    }

    public static synchronized PlayUrlProxy getInstance(Context context) {
        if (instance == null) {
            instance = new PlayUrlProxy(context);
        }
        return instance;
    }

    /** The URL to hand the player: the video through the local cache. */
    public String getPlayUrl(String url) {
        return cache().getProxyUrl(url);
    }

    /** Registers the video at this list position and preloads it unless preloading is paused. */
    public synchronized void addPreloadTask(String url, int position) {
        if (url == null || url.isEmpty()) {
            return;
        }
        PreloadTask task = tasks.get(url);
        if (task == null) {
            task = new PreloadTask(url);
            tasks.put(url, task);
        }
        task.position = position;
        if (!paused) {
            task.run(executor);
        }
    }

    /** Forgets the video (its item left the screen) and stops its preload. */
    public synchronized void removePreloadTask(String url) {
        PreloadTask task = tasks.remove(url);
        if (task != null) {
            task.cancel();
        }
    }

    /** The pager settled: preload the next positions after (or, scrolling back, before) position. */
    public synchronized void onPageIdle(int position, boolean reverse) {
        paused = false;
        for (PreloadTask task : tasks.values()) {
            int distance = reverse ? position - task.position : task.position - position;
            if (distance >= 1 && distance <= PRELOAD_COUNT) {
                task.run(executor);
            }
        }
    }

    /** The user drags the pager: every preload stops so the playing video gets the bandwidth. */
    public synchronized void onPageDragging(int position, boolean reverse) {
        paused = true;
        for (PreloadTask task : tasks.values()) {
            task.cancel();
        }
    }

    private VideoCacheServer cache() {
        return VideoCacheHolder.getCache(context);
    }

    /** Reads the start of one video through the cache proxy; can be stopped and run again. */
    private class PreloadTask implements Runnable {
        final String url;
        int position;
        private volatile boolean cancelled;
        private boolean queued;
        /** The start of the video has been read once. */
        private volatile boolean done;

        PreloadTask(String url) {
            this.url = url;
        }

        /** Queues the task unless it is queued, running or done. Called under the proxy's lock. */
        void run(ExecutorService executor) {
            cancelled = false;
            if (queued || done) {
                return;
            }
            queued = true;
            executor.execute(this);
        }

        void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                VideoCacheServer server = cache();
                if (cancelled || server.isCached(url)) {
                    return;
                }
                String proxyUrl = server.getProxyUrl(url);
                // Only reads through the local proxy fill the cache.
                if (proxyUrl.equals(url) || !proxyUrl.startsWith("http")) {
                    return;
                }
                connection = (HttpURLConnection) new URL(proxyUrl).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(10000);
                InputStream in = connection.getInputStream();
                byte[] buffer = new byte[8 * 1024];
                int total = 0;
                int count;
                while (!cancelled && total < PRELOAD_LENGTH && (count = in.read(buffer)) != -1) {
                    total += count;
                }
                done = !cancelled;
            } catch (Exception e) {
                // A failed preload only means the player fetches the start itself.
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                synchronized (PlayUrlProxy.this) {
                    queued = false;
                }
            }
        }
    }
}
