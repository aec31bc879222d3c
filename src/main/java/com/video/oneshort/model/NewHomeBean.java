/*
 * Holds one page of home sections: a last_id string and a list of sections. Each section
 * implements MultiItemEntity, so a multi-type adapter can pick its layout from getItemType, which
 * maps the section's type string to an int. A section also has images, a name, a jump URL, a
 * single info item and a list of items. Both info and list use ShortBean.ListBean.
 */
package com.video.oneshort.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class NewHomeBean {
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

    public static class ListBean implements MultiItemEntity {
        private String bg_img;
        private String img;
        private ShortBean.ListBean info;
        private String jump_url;
        private String name;
        private String type;
        private List<ShortBean.ListBean> list;

        public String getBg_img() {
            return bg_img;
        }

        public String getImg() {
            return img;
        }

        public ShortBean.ListBean getInfo() {
            return info;
        }

        @Override
        public int getItemType() {
            // A switch on a String throws NullPointerException when type is null, and matching is
            // exact and case-sensitive. For example, "grid_3" gives 1, "drama" and "material" both
            // give 5, and "app" and "browser" both give 7. "Banner", or any type not listed, falls
            // through to -1.
            switch (type) {
                case "banner":
                    return 0;
                case "grid_3":
                    return 1;
                case "ranking_5":
                    return 2;
                case "bg_list":
                    return 3;
                case "ranking_9":
                    return 4;
                case "drama":
                case "material":
                    return 5;
                case "normal_list":
                    return 6;
                case "app":
                case "browser":
                    return 7;
            }
            return -1;
        }

        public String getJump_url() {
            return jump_url;
        }

        public List<ShortBean.ListBean> getList() {
            return list;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public void setBg_img(String bg_img) {
            this.bg_img = bg_img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setInfo(ShortBean.ListBean info) {
            this.info = info;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public void setList(List<ShortBean.ListBean> list) {
            this.list = list;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

    }
}
