/*
 * Stores an int sid and index from the constructor and exposes neither.
 */
package com.video.oneshort.model;

public class DataBean {

    private int index;
    private int sid;

    public DataBean(int sid, int index) {
        this.sid = sid;
        this.index = index;
    }
}
