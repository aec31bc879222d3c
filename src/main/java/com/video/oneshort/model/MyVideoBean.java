/*
 * Holds one video entry: cover_url, url, an int index and an is_free flag. The flag starts false,
 * so an entry counts as not free unless set.
 */
package com.video.oneshort.model;

public class MyVideoBean {

    private String cover_url;
    private int index;
    private boolean is_free;
    private String url;

    public String getCover_url() {
        return cover_url;
    }

    public int getIndex() {
        return index;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The getter keeps the field's is_ prefix and adds another, giving isIs_free.
     */
    public boolean isIs_free() {
        return is_free;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIs_free(boolean is_free) {
        this.is_free = is_free;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
