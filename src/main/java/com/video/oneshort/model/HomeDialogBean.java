/*
 * Holds one dialog's settings: an image, a jump URL, a type string and two flags, is_force and
 * is_open, both false until set.
 */
package com.video.oneshort.model;

public class HomeDialogBean {
    private String img;
    private boolean is_force;
    private boolean is_open;
    private String jump_url;
    private String type;

    public String getImg() {
        return img;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getType() {
        return type;
    }

    /**
     * These fields already start with is_, so the getters double the prefix, giving isIs_force and
     * isIs_open.
     */
    public boolean isIs_force() {
        return is_force;
    }

    public boolean isIs_open() {
        return is_open;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIs_force(boolean is_force) {
        this.is_force = is_force;
    }

    public void setIs_open(boolean is_open) {
        this.is_open = is_open;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setType(String type) {
        this.type = type;
    }
}
