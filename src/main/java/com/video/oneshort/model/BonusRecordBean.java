/*
 * Holds one page of bonus records: a list of entries plus a last_id string, with plain getters and
 * setters and no other logic.
 */
package com.video.oneshort.model;

import java.util.List;

public class BonusRecordBean {
    /**
     * last_id is a String, not a number, and has no default, so it is null until set.
     */
    private String last_id;
    private List<ListBean> list;

    public String getLast_id() {
        return last_id;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Each entry stores create_time and expire_time as longs, and this class fixes no unit for
     * them. num is an int, and title and type are free strings. Unset numbers read as 0 and unset
     * strings as null.
     */
    public static class ListBean {
        private long create_time;
        private long expire_time;
        private int num;
        private String title;
        private String type;

        public long getCreate_time() {
            return create_time;
        }

        public long getExpire_time() {
            return expire_time;
        }

        public int getNum() {
            return num;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setExpire_time(long expire_time) {
            this.expire_time = expire_time;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
