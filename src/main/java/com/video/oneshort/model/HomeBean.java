/*
 * Models a home screen payload in three parts: one last-played entry, a list of banners, and a
 * list of resource groups that each hold their own item list. The nested classes follow that same
 * nesting. Each level is a plain container with getters and setters, so any object or list may be
 * null until set. BannerBean is also used outside this class, as the element type of
 * RetentionBean's list.
 */
package com.video.oneshort.model;

import java.util.List;

public class HomeBean {
    /**
     * last_play_info is a single object, not a list, and starts null. Check it before reading the
     * nested play position.
     */
    private LastPlayInfoBean last_play_info;
    private List<BannerBean> banner;
    private List<ResourceBean> resource;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public LastPlayInfoBean getLast_play_info() {
        return last_play_info;
    }

    public List<ResourceBean> getResource() {
        return resource;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public void setLast_play_info(LastPlayInfoBean last_play_info) {
        this.last_play_info = last_play_info;
    }

    public void setResource(List<ResourceBean> resource) {
        this.resource = resource;
    }

    /**
     * Describes one show by category, cover, name, title, short_id and a favorite flag, plus an
     * int serial_num and a nested latest_play_info. serial_num and latest_play_info.index are
     * separate ints, and nothing here keeps them in step.
     */
    public static class LastPlayInfoBean {
        private String category;
        private String cover;
        private boolean has_favorite;
        private LatestPlayInfoBean latest_play_info;
        private String name;
        private int serial_num;
        private String short_id;
        private String title;

        public String getCategory() {
            return category;
        }

        public String getCover() {
            return cover;
        }

        public LatestPlayInfoBean getLatest_play_info() {
            return latest_play_info;
        }

        public String getName() {
            return name;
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

        /**
         * The field has_favorite gets the is prefix, so its getter is isHas_favorite and reads
         * false when unset.
         */
        public boolean isHas_favorite() {
            return has_favorite;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setHas_favorite(boolean has_favorite) {
            this.has_favorite = has_favorite;
        }

        public void setLatest_play_info(LatestPlayInfoBean latest_play_info) {
            this.latest_play_info = latest_play_info;
        }

        public void setName(String name) {
            this.name = name;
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

        /**
         * Holds a play position as two ints, index and play_time, both 0 when unset. play_time is
         * an int here, while ReportBean stores its play_time as a long, so values above
         * Integer.MAX_VALUE fit there but not here.
         */
        public static class LatestPlayInfoBean {
            private int index;
            private int play_time;

            public int getIndex() {
                return index;
            }

            public int getPlay_time() {
                return play_time;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public void setPlay_time(int play_time) {
                this.play_time = play_time;
            }
        }
    }

    /**
     * Holds only a cover, a short_id and a title. ResourceBean.ListBean has the same three strings
     * plus category, but the two types are unrelated and cannot be swapped.
     */
    public static class BannerBean {
        private String cover;
        private String short_id;
        private String title;

        public String getCover() {
            return cover;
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

        public void setShort_id(String short_id) {
            this.short_id = short_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Groups items under a name, a platform and a type, all strings. platform is a String here,
     * while LastPlayBean keeps its platform as an int.
     */
    public static class ResourceBean {
        private String name;
        private String platform;
        private String type;
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public String getName() {
            return name;
        }

        public String getPlatform() {
            return platform;
        }

        public String getType() {
            return type;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Nested two levels deep and distinct from the other ListBean types in this package. Refer
         * to it as HomeBean.ResourceBean.ListBean.
         */
        public static class ListBean {
            private String category;
            private String cover;
            private String short_id;
            private String title;

            public String getCategory() {
                return category;
            }

            public String getCover() {
                return cover;
            }

            public String getShort_id() {
                return short_id;
            }

            public String getTitle() {
                return title;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setShort_id(String short_id) {
                this.short_id = short_id;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
