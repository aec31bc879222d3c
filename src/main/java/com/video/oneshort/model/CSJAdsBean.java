/*
 * Holds two settable integers, start (10 by default) and interval (5 by default), exposed through
 * plain getters and setters with no range checks.
 */
package com.video.oneshort.model;

public class CSJAdsBean {
    private int start = 10;
    private int interval = 5;

    public int getInterval() {
        return interval;
    }

    public int getStart() {
        return start;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
