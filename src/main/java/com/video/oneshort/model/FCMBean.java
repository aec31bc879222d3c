package com.video.oneshort.model;

/**
 * The push token last accepted by the server and when it was sent (ms), kept in prefs as JSON.
 */
public class FCMBean {
    private String token;
    private long time;

    public FCMBean(String token, long time) {
        this.token = token;
        this.time = time;
    }

    public String getToken() {
        return token;
    }
}
