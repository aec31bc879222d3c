/*
 * Runs a foreground service whose notification counts down once a second and then switches to a
 * final message. Each start command posts the foreground notification and starts a fresh timer.
 * Every tick rebuilds and re-posts the notification under id 1, replacing it in place. Tapping it
 * opens MainActivity with a url extra, and destroying the service cancels the timer.
 */
package com.video.oneshort.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.video.oneshort.R;
import com.video.oneshort.activity.MainActivity;

import java.util.Locale;

public class CountdownService extends Service {
    private CountDownTimer countDownTimer;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    private Notification buildNotification(String content) {
        // Runs on every rebuild. Creating a channel that already exists is allowed and does not
        // reset the user's settings for it.
        createNotificationChannel();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("url", "oneshort://main?select=collect&type=watch_history");
        // Request code 0 with the same target means each rebuild reuses one PendingIntent.
        // FLAG_IMMUTABLE stops its extras from being changed by whoever fires it.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        
        
        // The channel id must match the one created in createNotificationChannel. Only-alert-once
        // and silent keep the per-second updates from sounding.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "countdown_channel")
                .setContentTitle("FlexTV 倒计时")
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setSilent(true);
        
        
        return builder.build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if the service is destroyed before any start command.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(1, buildNotification("剩余 02:00:00"));
        startCountdown();
        
        // If killed, the service may be recreated with a null intent; since the intent is not
        // read, the countdown simply restarts.
        return START_STICKY;
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "countdown_channel",
                    "倒计时通知",
                    NotificationManager.IMPORTANCE_LOW
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
    }

    private String formatTime(long millis) {
        // Values are truncated, not rounded: 19,500 ms gives 00:00:19. Hours are not wrapped, so
        // 90,000,000 ms shows 25:00:00.
        long hours = millis / 3600000;
        long minutes = (millis / 60000) % 60;
        long seconds = (millis / 1000) % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
    }

    private void startCountdown() {
        // 2000 * 10 is 20,000 ms with a tick every 1,000 ms, giving about 20 updates before
        // onFinish. A countdown already running is cancelled, so one timer posts at a time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(2000 * 10, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String formattedTime = formatTime(millisUntilFinished);
                showNotification("剩余 " + formattedTime);
            }

            @Override
            public void onFinish() {
                // The final text stays posted, and nothing restarts the timer.
                showNotification("立即领取");
            }
        }.start();
    }

    private void showNotification(String content) {
        Notification notification = buildNotification(content);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the same id as startForeground, so this replaces the foreground notification
        // instead of adding a second one.
        notificationManager.notify(1, notification);
    }
}
