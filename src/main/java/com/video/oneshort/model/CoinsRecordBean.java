/*
 * Holds one page of coin records as a list of entries plus a last_id string. Unlike
 * BonusRecordBean.ListBean, each entry has no expiry time and stores its creation time twice.
 */
package com.video.oneshort.model;

import java.util.List;

public class CoinsRecordBean {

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

    public static class ListBean {
        /**
         * create_time_int (a long) and create_time (a String) are separate fields with no link
         * here. Setting one never updates the other, so the two can disagree, and a reader must
         * pick one.
         */
        private long create_time_int;
        private String create_time;
        private int num;
        private String title;
        private String type;

        public String getCreate_time() {
            return create_time;
        }

        public long getCreate_time_int() {
            return create_time_int;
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

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCreate_time_int(long create_time_int) {
            this.create_time_int = create_time_int;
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
