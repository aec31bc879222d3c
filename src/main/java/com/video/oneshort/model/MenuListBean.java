package com.video.oneshort.model;

import java.util.List;

/**
 * The "mine_menu" config document: the rows of the Mine menu and the banners above them.
 */
public class MenuListBean {
    private List<ListBean> list;
    private List<BannerBean> banner;

    public List<ListBean> getList() {
        return list;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    /**
     * One menu row. url goes to the router; type "reward" is the task entry.
     */
    public static class ListBean {
        private String type;
        private String name;
        private String icon;
        private String url;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * One banner. type "app" opens jump_url in the app's web screen, any other type outside it.
     */
    public static class BannerBean {
        private String img;
        private String type;
        private String jump_url;

        public String getImg() {
            return img;
        }

        public String getType() {
            return type;
        }

        public String getJump_url() {
            return jump_url;
        }
    }
}
