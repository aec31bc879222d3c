/*
 * Holds a String sid, an int index and a long play_time, set by the constructor in that order. sid
 * is a String here, while DataBean takes an int sid.
 */
package com.video.oneshort.model;

public class ReportBean {
    private String sid;
    private int index;
    private long play_time;

    public ReportBean(String sid, int index, long play_time) {
        this.sid = sid;
        this.index = index;
        this.play_time = play_time;
    }


    public int getIndex() {
        return index;
    }

    public long getPlay_time() {
        return play_time;
    }

    public String getSid() {
        return sid;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPlay_time(long play_time) {
        this.play_time = play_time;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
