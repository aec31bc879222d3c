package com.video.oneshort.counttimes;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs every CountDownTask on the main thread with one shared one-second tick. Tasks are kept
 * under a key; adding a task under a key in use replaces the old one.
 */
public class CountDownManager {
    private static CountDownManager instance;

    private final Map<String, CountDownTask> tasks = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ticking;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            ticking = false;
            for (String key : new ArrayList<>(tasks.keySet())) {
                update(key);
            }
            scheduleTick();
        }
    };

    public static synchronized CountDownManager getInstance() {
        if (instance == null) {
            instance = new CountDownManager();
        }
        return instance;
    }

    /** Starts the task's countdown and shows its time at once. */
    public void addTask(String key, CountDownTask task) {
        task.start();
        tasks.put(key, task);
        update(key);
        scheduleTick();
    }

    /** Stops the task under this key without calling onFinish. */
    public void removeTask(String key) {
        tasks.remove(key);
        if (tasks.isEmpty()) {
            handler.removeCallbacks(tick);
            ticking = false;
        }
    }

    private void update(String key) {
        CountDownTask task = tasks.get(key);
        if (task == null) {
            return;
        }
        if (!task.isAlive()) {
            tasks.remove(key);
            return;
        }
        int left = task.getRemainingSeconds();
        TextViewTimer4 view = task.getTimerView();
        if (view != null) {
            view.setTime(left);
        }
        if (left > 0) {
            task.onTick(left);
        } else {
            tasks.remove(key);
            task.onFinish();
        }
    }

    private void scheduleTick() {
        if (!ticking && !tasks.isEmpty()) {
            ticking = true;
            handler.postDelayed(tick, 1000);
        }
    }
}
