/*
 * Records a last-played position for one show: short_id, title, cover, an int index and an int
 * platform, all set through the constructor.
 */
package com.video.oneshort.model;

public class LastPlayBean {

    private String short_id;
    private String title;
    private String cover;
    private int index;
    private int platform;

    public LastPlayBean(String short_id, String title, String cover, int index, int platform) {
        this.short_id = short_id;
        this.title = title;
        this.cover = cover;
        this.index = index;
        this.platform = platform;
    }

    public String getCover() {
        return cover;
    }

    public int getIndex() {
        return index;
    }

    public int getPlatform() {
        return platform;
    }

    public String getShort_id() {
        return short_id;
    }

    public String getTitle() {
        return title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setShort_id(String short_id) {
        this.short_id = short_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Builds a brace-wrapped summary with strings in single quotes and ints left bare. Example:
     * short_id "a1", title "T", cover null, index 3 and platform 1 give {short_id='a1', title='T',
     * cover='null', index=3, platform=1}.
     */
    @Override
    public String toString() {
        return "{" +
                "short_id='" + short_id + '\'' +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", index=" + index +
                ", platform=" + platform +
                '}';
    }
}
