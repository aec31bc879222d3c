/*
 * Models one task payload: TaskBean groups the daily and new-user task lists, a sign block,
 * display text, a remaining-coin count and a user bonus. DailyBean reuses NewUserBean.ListBean, so
 * daily and new-user entries share one shape, including two WatchAdBean counters. SignBean keeps
 * its own ListBean and WatchAdBean, which differ from the new-user ones despite having the same
 * simple names. All types here are plain holders with getters and setters and no logic. The
 * snake_case field names carry the exact key spelling, so renaming a field changes which key it
 * binds to when a mapper reads fields by name.
 */
package com.video.oneshort.model;

import java.util.List;

public class TaskBean {
    private DailyBean daily;

    private HtmlConfigBean html_config;
    private NewUserBean new_user;
    private SignBean sign;
    /**
     * Plain int, so an absent value reads as 0 rather than null.
     */
    private int today_remaining_coins;
    private UserBean user;

    public DailyBean getDaily() {
        return daily;
    }

    public HtmlConfigBean getHtml_config() {
        return html_config;
    }

    public NewUserBean getNew_user() {
        return new_user;
    }

    public SignBean getSign() {
        return sign;
    }

    public int getToday_remaining_coins() {
        return today_remaining_coins;
    }

    public UserBean getUser() {
        return user;
    }

    public void setDaily(DailyBean daily) {
        this.daily = daily;
    }

    public void setHtml_config(HtmlConfigBean html_config) {
        this.html_config = html_config;
    }

    public void setNew_user(NewUserBean newUser) {
        this.new_user = newUser;
    }

    public void setSign(SignBean sign) {
        this.sign = sign;
    }

    public void setToday_remaining_coins(int todayRemainingCoins) {
        this.today_remaining_coins = todayRemainingCoins;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public static class UserBean {
        private int bonus;

        public int getBonus() {
            return bonus;
        }

        public void setBonus(int bonus) {
            this.bonus = bonus;
        }
    }

    public static class NewUserBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Shared by the NewUserBean and DailyBean lists; watch_ad and watch_short are both
         * WatchAdBean, so each entry can carry two independent pairs of all_times and
         * has_watch_times counts.
         */
        public static class ListBean {
            private String bigTitle;
            private int coins;
            private String icon;
            private int status;
            private String title;
            private String type;
            /**
             * Either watch_ad or watch_short may be null when the input omits it; the two are
             * filled and read separately.
             */
            private WatchAdBean watch_ad;

            public WatchAdBean getWatch_short() {
                return watch_short;
            }

            public void setWatch_short(WatchAdBean watch_short) {
                this.watch_short = watch_short;
            }

            private WatchAdBean watch_short;

            public String getBigTitle() {
                return bigTitle;
            }

            public int getCoins() {
                return coins;
            }

            public String getIcon() {
                return icon;
            }

            public int getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public WatchAdBean getWatch_ad() {
                return watch_ad;
            }

            public void setBigTitle(String bigTitle) {
                this.bigTitle = bigTitle;
            }

            public void setCoins(int coins) {
                this.coins = coins;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setWatch_ad(WatchAdBean watch_ad) {
                this.watch_ad = watch_ad;
            }

            /**
             * Stores both counts exactly as they are set and derives nothing from them; any
             * difference between them is worked out by callers.
             */
            public static class WatchAdBean {
                private int all_times;
                private int has_watch_times;

                public int getAll_times() {
                    return all_times;
                }

                public int getHas_watch_times() {
                    return has_watch_times;
                }

                public void setAll_times(int allTimes) {
                    this.all_times = allTimes;
                }

                public void setHas_watch_times(int hasWatchTimes) {
                    this.has_watch_times = hasWatchTimes;
                }
            }
        }
    }

    /**
     * Sign block holding the current coins and day, a per-day list, nest_day_coins, a status int
     * and its own WatchAdBean, which is distinct from NewUserBean's.
     */
    public static class SignBean {
        private int coins;
        private int day;
        private List<ListBean> list;
        private int nest_day_coins;
        private int status;
        private WatchAdBean watch_ad;


        public int getCoins() {
            return coins;
        }

        public int getDay() {
            return day;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getNest_day_coins() {
            return nest_day_coins;
        }

        public int getStatus() {
            return status;
        }

        public WatchAdBean getWatch_ad() {
            return watch_ad;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setNest_day_coins(int nestDayCoins) {
            this.nest_day_coins = nestDayCoins;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setWatch_ad(WatchAdBean watchAd) {
            this.watch_ad = watchAd;
        }

        /**
         * One per-day row; is_today is held as an int rather than a boolean, so it keeps whatever
         * number the source sends.
         */
        public static class ListBean {
            private int coins;
            private int day;
            private int extra_coins;
            private int is_today;
            private int status;

            public int getCoins() {
                return coins;
            }

            public int getDay() {
                return day;
            }

            public int getExtra_coins() {
                return extra_coins;
            }

            public int getIs_today() {
                return is_today;
            }

            public int getStatus() {
                return status;
            }

            public void setCoins(int coins) {
                this.coins = coins;
            }

            public void setDay(int day) {
                this.day = day;
            }

            public void setExtra_coins(int extraCoins) {
                this.extra_coins = extraCoins;
            }

            public void setIs_today(int isToday) {
                this.is_today = isToday;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        /**
         * Unlike NewUserBean's WatchAdBean, this one holds all_times, coins and last_times with no
         * has_watch_times, so the two types cannot stand in for each other.
         */
        public static class WatchAdBean {
            private int all_times;
            private int coins;
            private int last_times;

            public int getAll_times() {
                return all_times;
            }

            public int getCoins() {
                return coins;
            }

            public int getLast_times() {
                return last_times;
            }

            public void setAll_times(int allTimes) {
                this.all_times = allTimes;
            }

            public void setCoins(int coins) {
                this.coins = coins;
            }

            public void setLast_times(int lastTimes) {
                this.last_times = lastTimes;
            }
        }
    }

    /**
     * Holds a list of NewUserBean.ListBean, so daily entries reuse the new-user entry type, and
     * any change to that type affects both lists.
     */
    public static class DailyBean {
        private List<NewUserBean.ListBean> list;

        public List<NewUserBean.ListBean> getList() {
            return list;
        }

        public void setList(List<NewUserBean.ListBean> list) {
            this.list = list;
        }


    }

    /**
     * Holds three display strings, two section titles and rule_des, which are passed through
     * unchanged.
     */
    public static class HtmlConfigBean {
        private String daily_task_title;
        private String new_user_task_title;
        private String rule_des;

        public String getDaily_task_title() {
            return daily_task_title;
        }

        public String getNew_user_task_title() {
            return new_user_task_title;
        }

        public String getRule_des() {
            return rule_des;
        }

        public void setDaily_task_title(String daily_task_title) {
            this.daily_task_title = daily_task_title;
        }

        public void setNew_user_task_title(String new_user_task_title) {
            this.new_user_task_title = new_user_task_title;
        }

        public void setRule_des(String rule_des) {
            this.rule_des = rule_des;
        }
    }
}
