/*
 * Holds feature switches, an ad interval, a pay-method code, top-up tip strings and a nested group
 * of ad unit ids. Fields are only stored and returned, and no method derives one field from
 * another. Booleans start false, the pay method starts at 0, and the strings and the nested bean
 * start null. The one exception is ad_interval, which starts at 5.
 */
package com.video.oneshort.model;

public class ConfBean {
    /**
     * If setAd_interval is never called, getAd_interval returns 5, not 0.
     */
    private int ad_interval = 5;
    /**
     * android_ad_ids has no default, so getAndroid_ad_ids returns null until set. This holds even
     * though AndroidAdIdsBean gives each of its own ids a default string.
     */
    private AndroidAdIdsBean android_ad_ids;
    private boolean android_detail_ad_switch;
    private boolean android_foryou_ad_switch;
    private boolean android_open_screen_ad_switch;
    /**
     * android_pay_method is a bare int code. This class defines no named values for it and does
     * not check its range.
     */
    private int android_pay_method;
    private boolean android_select_eps_ad_switch;
    private boolean android_task_switch;
    private boolean open_search;
    private boolean share_switch;
    /**
     * top_up_tips_android and top_up_tips_android_new are independent strings; neither falls back
     * to the other when null.
     */
    private String top_up_tips_android;
    private String top_up_tips_android_new;

    public int getAd_interval() {
        return ad_interval;
    }

    public AndroidAdIdsBean getAndroid_ad_ids() {
        return android_ad_ids;
    }

    public int getAndroid_pay_method() {
        return android_pay_method;
    }

    public String getTop_up_tips_android() {
        return top_up_tips_android;
    }

    public String getTop_up_tips_android_new() {
        return top_up_tips_android_new;
    }

    /**
     * Boolean getters use the is prefix with the full field name, such as
     * isAndroid_detail_ad_switch. Every switch reads false until its setter runs.
     */
    public boolean isAndroid_detail_ad_switch() {
        return android_detail_ad_switch;
    }

    public boolean isAndroid_foryou_ad_switch() {
        return android_foryou_ad_switch;
    }

    public boolean isAndroid_open_screen_ad_switch() {
        return android_open_screen_ad_switch;
    }

    public boolean isAndroid_select_eps_ad_switch() {
        return android_select_eps_ad_switch;
    }

    public boolean isAndroid_task_switch() {
        return android_task_switch;
    }

    public boolean isOpen_search() {
        return open_search;
    }

    public boolean isShare_switch() {
        return share_switch;
    }

    public void setAd_interval(int ad_interval) {
        this.ad_interval = ad_interval;
    }

    public void setAndroid_ad_ids(AndroidAdIdsBean android_ad_ids) {
        this.android_ad_ids = android_ad_ids;
    }

    public void setAndroid_detail_ad_switch(boolean android_detail_ad_switch) {
        this.android_detail_ad_switch = android_detail_ad_switch;
    }

    public void setAndroid_foryou_ad_switch(boolean android_foryou_ad_switch) {
        this.android_foryou_ad_switch = android_foryou_ad_switch;
    }

    public void setAndroid_open_screen_ad_switch(boolean android_open_screen_ad_switch) {
        this.android_open_screen_ad_switch = android_open_screen_ad_switch;
    }

    public void setAndroid_pay_method(int android_pay_method) {
        this.android_pay_method = android_pay_method;
    }

    public void setAndroid_select_eps_ad_switch(boolean android_select_eps_ad_switch) {
        this.android_select_eps_ad_switch = android_select_eps_ad_switch;
    }

    public void setAndroid_task_switch(boolean android_task_switch) {
        this.android_task_switch = android_task_switch;
    }

    public void setOpen_search(boolean open_search) {
        this.open_search = open_search;
    }

    public void setShare_switch(boolean share_switch) {
        this.share_switch = share_switch;
    }

    public void setTop_up_tips_android(String top_up_tips_android) {
        this.top_up_tips_android = top_up_tips_android;
    }

    public void setTop_up_tips_android_new(String top_up_tips_android_new) {
        this.top_up_tips_android_new = top_up_tips_android_new;
    }

    /**
     * Holds seven ad unit id strings, each with its own non-null default. A new AndroidAdIdsBean
     * therefore returns a string from every getter until a setter replaces it. Passing null to a
     * setter makes that getter return null.
     */
    public static class AndroidAdIdsBean {

        private String task_id = "YOUR_TASK_AD_UNIT_ID";
        private String unlock_episodes_id = "YOUR_UNLOCK_EPISODES_AD_UNIT_ID";
        private String video_detail_banner_id = "YOUR_VIDEO_DETAIL_BANNER_AD_UNIT_ID";
        private String select_episode_banner_id = "YOUR_SELECT_EPISODE_BANNER_AD_UNIT_ID";
        private String for_you_id = "YOUR_FOR_YOU_AD_UNIT_ID";
        private String splash_id = "YOUR_SPLASH_AD_UNIT_ID";
        private String task_insert_ad = "YOUR_TASK_INTERSTITIAL_AD_UNIT_ID";

        public String getFor_you_id() {
            return for_you_id;
        }

        public String getSelect_episode_banner_id() {
            return select_episode_banner_id;
        }

        public String getSplash_id() {
            return splash_id;
        }

        public String getTask_id() {
            return task_id;
        }

        /**
         * task_insert_ad has no _id suffix, unlike the other ids, but it is read and written the
         * same way.
         */
        public String getTask_insert_ad() {
            return task_insert_ad;
        }


        public String getUnlock_episodes_id() {
            return unlock_episodes_id;
        }

        public String getVideo_detail_banner_id() {
            return video_detail_banner_id;
        }

        public void setFor_you_id(String for_you_id) {
            this.for_you_id = for_you_id;
        }

        public void setSelect_episode_banner_id(String select_episode_banner_id) {
            this.select_episode_banner_id = select_episode_banner_id;
        }

        public void setSplash_id(String splash_id) {
            this.splash_id = splash_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public void setTask_insert_ad(String task_insert_ad) {
            this.task_insert_ad = task_insert_ad;
        }

        public void setUnlock_episodes_id(String unlock_episodes_id) {
            this.unlock_episodes_id = unlock_episodes_id;
        }

        public void setVideo_detail_banner_id(String video_detail_banner_id) {
            this.video_detail_banner_id = video_detail_banner_id;
        }
    }
}
