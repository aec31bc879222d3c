/*
 * Holds two button settings, rec and sub, each with a name, a tip and a jump URL. RecBean and
 * SubBean have the same three fields but are separate types, so one cannot be assigned where the
 * other is expected.
 */
package com.video.oneshort.model;

public class ButtonConfig {
    /**
     * rec and sub both start null, so callers must check them before reading any nested field.
     */
    private RecBean rec;
    private SubBean sub;

    public RecBean getRec() {
        return rec;
    }

    public SubBean getSub() {
        return sub;
    }

    public void setRec(RecBean rec) {
        this.rec = rec;
    }

    public void setSub(SubBean sub) {
        this.sub = sub;
    }

    /**
     * RecBean stores three strings and has no defaults, so every getter returns null until its
     * setter runs.
     */
    public static class RecBean {
        private String button_name;
        private String button_tip;
        private String jump_url;

        public String getButton_name() {
            return button_name;
        }

        public String getButton_tip() {
            return button_tip;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setButton_name(String button_name) {
            this.button_name = button_name;
        }

        public void setButton_tip(String button_tip) {
            this.button_tip = button_tip;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }
    }

    /**
     * SubBean keeps the same field names as RecBean, but the two share no common type.
     */
    public static class SubBean {
        private String button_name;
        private String button_tip;
        private String jump_url;

        public String getButton_name() {
            return button_name;
        }

        public String getButton_tip() {
            return button_tip;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setButton_name(String button_name) {
            this.button_name = button_name;
        }

        public void setButton_tip(String button_tip) {
            this.button_tip = button_tip;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }
    }
}
