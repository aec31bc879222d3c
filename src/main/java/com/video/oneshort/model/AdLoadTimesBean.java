/*
 * Pairs a day string with an int count of times; the constructor sets both, and the setters can
 * change either one later.
 */
package com.video.oneshort.model;

public class AdLoadTimesBean {
    private String day;
    private int times;
    public AdLoadTimesBean(String day, int times) {
        this.day = day;
        this.times = times;
    }
    public String getDay() {
        return day;
    }
    public int getTimes() {
        return times;
    }
    public void setDay(String day) {
        this.day = day;
    }
    public void setTimes(int times) {
        this.times = times;
    }
}
