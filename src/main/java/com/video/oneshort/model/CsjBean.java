/*
 * Holds ten values as plain fields: six strings (cover, desc, language, short_id, title, type) and
 * four ints (has_favorite, index, serial_num, unlock_index), each with a getter and setter that
 * just read or write it. Nothing here checks or converts values, so unset strings stay null and
 * unset ints stay 0.
 */
package com.video.oneshort.model;

public class CsjBean {
    private String cover;
    private String desc;
    /**
     * Public, like index and unlock_index, so these three can be written directly as well as
     * through their setters; the other seven fields are reachable only through accessors.
     */
    public int has_favorite;
    public int index;
    private String language;
    private int serial_num;
    private String short_id;
    private String title;
    private String type;
    public int unlock_index;

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public int getHas_favorite() {
        return has_favorite;
    }

    public int getIndex() {
        return index;
    }

    public String getLanguage() {
        return language;
    }

    public int getSerial_num() {
        return serial_num;
    }

    public String getShort_id() {
        return short_id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getUnlock_index() {
        return unlock_index;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHas_favorite(int has_favorite) {
        this.has_favorite = has_favorite;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSerial_num(int serial_num) {
        this.serial_num = serial_num;
    }

    public void setShort_id(String short_id) {
        this.short_id = short_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnlock_index(int unlock_index) {
        this.unlock_index = unlock_index;
    }
}
