/*
 * Pairs two strings, nano and text, which the constructor sets and the setters can replace.
 * Nothing in the class links one to the other.
 */
package com.video.oneshort.model;

public class LanguageBean {
    private String nano;
    private String text;

    public LanguageBean(String nano, String text) {
        this.nano = nano;
        this.text = text;
    }

    public String getNano() {
        return nano;
    }

    public String getText() {
        return text;
    }

    public void setNano(String nano) {
        this.nano = nano;
    }

    public void setText(String text) {
        this.text = text;
    }
}
