/*
 * Holds one top-up offer set, made of a recharge part and a subscribe part, each wrapping a list
 * of priced items. Every class is a plain holder. Its getters and setters read or write a field
 * with no checks, copies or defaults beyond Java's own, so lists and nested objects are shared by
 * reference with whoever set them. The recharge item type and the subscribe item type share the
 * name ListBean but are separate classes. The subscribe items reuse the recharge items' TipExtBean
 * for their tip data.
 */
package com.video.oneshort.model;

import java.util.List;

public class TopUpBean {

    /**
     * Either part stays null until its setter runs, and nothing here creates them, so callers must
     * null-check before reading a list.
     */
    private RechargeBean recharge;
    private SubscribeBean subscribe;

    public RechargeBean getRecharge() {
        return recharge;
    }

    public SubscribeBean getSubscribe() {
        return subscribe;
    }

    public void setRecharge(RechargeBean recharge) {
        this.recharge = recharge;
    }

    public void setSubscribe(SubscribeBean subscribe) {
        this.subscribe = subscribe;
    }

    /**
     * No no-argument constructor is declared, so the only way to build one in code is to pass the
     * list, which may itself be null.
     */
    public static class RechargeBean{
        private List<ListBean> list;

        public RechargeBean(List<ListBean> list) {
            this.list = list;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the given list reference as is, so later changes made through that list are seen
         * by this bean and by every other holder of it.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean{

            /**
             * Field types are mixed: price, bonus and original_price are ints, while coins,
             * original_coins and original_bonus are Strings. Code that compares or sums them must
             * parse the String ones first.
             */
            private String id;
            /**
             * id and pay_platform_product_id are kept as separate Strings, and neither is checked
             * for null or for duplicates across items.
             */
            private String pay_platform_product_id;
            private String formatted_price;
            /**
             * Int fields read as 0 when never set, which cannot be told apart from a real zero
             * value.
             */
            private int price;
            private String coins;
            private int bonus;
            private int original_price;
            private String original_coins;
            private String original_bonus;
            /**
             * Null when no tip data was set. The object is shared, not copied.
             */
            private TipExtBean tip_ext;
            private String text;
            private int last_time;

            public int getBonus() {
                return bonus;
            }

            public String getCoins() {
                return coins;
            }

            public String getFormatted_price() {
                return formatted_price;
            }

            public String getId() {
                return id;
            }

            public int getLast_time() {
                return last_time;
            }

            public String getOriginal_bonus() {
                return original_bonus;
            }

            public String getOriginal_coins() {
                return original_coins;
            }

            public int getOriginal_price() {
                return original_price;
            }

            public String getPay_platform_product_id() {
                return pay_platform_product_id;
            }

            public int getPrice() {
                return price;
            }

            public String getText() {
                return text;
            }

            public TipExtBean getTip_ext() {
                return tip_ext;
            }

            public void setBonus(int bonus) {
                this.bonus = bonus;
            }

            public void setCoins(String coins) {
                this.coins = coins;
            }

            public void setFormatted_price(String formatted_price) {
                this.formatted_price = formatted_price;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLast_time(int last_time) {
                this.last_time = last_time;
            }

            public void setOriginal_bonus(String original_bonus) {
                this.original_bonus = original_bonus;
            }

            public void setOriginal_coins(String original_coins) {
                this.original_coins = original_coins;
            }

            public void setOriginal_price(int original_price) {
                this.original_price = original_price;
            }

            public void setPay_platform_product_id(String pay_platform_product_id) {
                this.pay_platform_product_id = pay_platform_product_id;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setTip_ext(TipExtBean tip_ext) {
                this.tip_ext = tip_ext;
            }

            /**
             * Six String fields and no behaviour besides accessors. This type is also the tip type
             * of SubscribeBean.ListBean, so a change here changes both item kinds.
             */
            public static class TipExtBean{
                private String cue_word;
                private String desc;
                private String language;
                private String name;
                private String subscript;
                private String tip;

                public String getCue_word() {
                    return cue_word;
                }

                public String getDesc() {
                    return desc;
                }

                public String getLanguage() {
                    return language;
                }

                public String getName() {
                    return name;
                }

                public String getSubscript() {
                    return subscript;
                }

                public String getTip() {
                    return tip;
                }

                public void setCue_word(String cue_word) {
                    this.cue_word = cue_word;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public void setLanguage(String language) {
                    this.language = language;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setSubscript(String subscript) {
                    this.subscript = subscript;
                }

                public void setTip(String tip) {
                    this.tip = tip;
                }
            }

            @Override
            public String toString() {
                // Null Strings print as null. tip_ext prints through Object's toString because
                // TipExtBean overrides none, so the output shows a class name and hash code rather
                // than its fields.
                return "ListBean{" +
                        "id='" + id + '\'' +
                        ", pay_platform_product_id='" + pay_platform_product_id + '\'' +
                        ", formatted_price='" + formatted_price + '\'' +
                        ", price=" + price +
                        ", coins='" + coins + '\'' +
                        ", bonus=" + bonus +
                        ", original_price=" + original_price +
                        ", original_coins='" + original_coins + '\'' +
                        ", original_bonus='" + original_bonus + '\'' +
                        ", tip_ext=" + tip_ext +
                        ", text='" + text + '\'' +
                        ", last_time=" + last_time +
                        '}';
            }
        }
    }

    /**
     * Same shape as RechargeBean, but its ListBean is a different class with subscription fields,
     * so a list of one kind cannot be assigned to the other.
     */
    public static class SubscribeBean{
        private List<ListBean> list;
        /**
         * Like RechargeBean, this class can only be constructed in code by passing a list
         * argument.
         */
        public SubscribeBean(List<ListBean> list) {
            this.list = list;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Inside SubscribeBean the simple name ListBean resolves to this class, so code outside
         * must qualify it, as this file does for TipExtBean.
         */
        public static class ListBean{

            private String id;
            private String pay_platform_product_id;
            private String formatted_price;
            /**
             * origin_price and discounted_price are ints beside the String formatted_price.
             * Nothing here ties them together, so each must be set on its own.
             */
            private int origin_price;
            private int discounted_price;
            private int day;
            private String sub_id;
            /**
             * Fully qualified because the simple name TipExtBean is not in scope inside
             * SubscribeBean.
             */
            private RechargeBean.ListBean.TipExtBean tip_ext;

            public int getDay() {
                return day;
            }

            public int getDiscounted_price() {
                return discounted_price;
            }

            public String getFormatted_price() {
                return formatted_price;
            }

            public String getId() {
                return id;
            }

            public int getOrigin_price() {
                return origin_price;
            }

            public String getPay_platform_product_id() {
                return pay_platform_product_id;
            }

            public String getSub_id() {
                return sub_id;
            }

            public RechargeBean.ListBean.TipExtBean getTip_ext() {
                return tip_ext;
            }

            public void setDay(int day) {
                this.day = day;
            }

            public void setDiscounted_price(int discounted_price) {
                this.discounted_price = discounted_price;
            }

            public void setFormatted_price(String formatted_price) {
                this.formatted_price = formatted_price;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setOrigin_price(int origin_price) {
                this.origin_price = origin_price;
            }

            public void setPay_platform_product_id(String pay_platform_product_id) {
                this.pay_platform_product_id = pay_platform_product_id;
            }

            public void setSub_id(String sub_id) {
                this.sub_id = sub_id;
            }

            /**
             * Shares the passed TipExtBean instance, so editing it later also changes any recharge
             * item that holds the same object.
             */
            public void setTip_ext(RechargeBean.ListBean.TipExtBean tip_ext) {
                this.tip_ext = tip_ext;
            }
        }
    }

}
