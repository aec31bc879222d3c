/*
 * Holds a login result: a token, a new-user flag, an ad string and the user's profile, which in
 * turn holds VIP data. The outer class is a plain holder, while the profile and VIP classes
 * implement Android's Parcelable so they can travel in Intents or Bundles. Each Parcelable writes
 * its fields in a fixed order in writeToParcel and reads them back in the same order in its Parcel
 * constructor. The profile writes its VIP object last, as a nested Parcelable.
 */
package com.video.oneshort.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Not Parcelable itself, so only the nested UserInfoBean can go through a Parcel. token, is_new
 * and ad_ext must be passed separately.
 */
public class UserBean {


    private UserInfoBean user_info;
    private String token;
    /**
     * Defaults to false when never set.
     */
    private boolean is_new;
    private String ad_ext;

    public String getAd_ext() {
        return ad_ext;
    }

    public String getToken() {
        return token;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public boolean isIs_new() {
        return is_new;
    }

    public void setAd_ext(String ad_ext) {
        this.ad_ext = ad_ext;
    }

    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public static class UserInfoBean implements Parcelable {

        private String id;
        private String avatar_url;
        private String nickname;
        private int status;
        private int coins;
        private int bonus;
        private VipInfoBean vip_info;
        private int auto_unlock;
        private String invite_code;

        /**
         * Declared apart from the other fields, but it is the second value in the parcel order,
         * right after id.
         */
        private String vip_style;

        /**
         * This is the only constructor, and it is protected, so other code gets instances through
         * CREATOR or subclasses. Reads must follow writeToParcel exactly: five Strings, then four
         * ints, then the VIP object. Reordering one side alone shifts every later value and can
         * misread data or throw.
         */
        protected UserInfoBean(Parcel in) {
            id = in.readString();
            vip_style = in.readString();
            nickname = in.readString();
            avatar_url = in.readString();
            invite_code = in.readString();
            status = in.readInt();
            coins = in.readInt();
            bonus = in.readInt();
            auto_unlock = in.readInt();
            // Uses VipInfoBean's class loader so the nested Parcelable's CREATOR can be found. A
            // null written by writeParcelable comes back as null.
            vip_info = in.readParcelable(VipInfoBean.class.getClassLoader());
        }

        /**
         * The static CREATOR field is what Android's Parcel reading looks up to rebuild instances.
         * newArray only allocates, leaving each slot null.
         */
        public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
            @Override
            public UserInfoBean createFromParcel(Parcel in) {
                return new UserInfoBean(in);
            }

            @Override
            public UserInfoBean[] newArray(int size) {
                return new UserInfoBean[size];
            }
        };

        public int getAuto_unlock() {
            return auto_unlock;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public int getBonus() {
            return bonus;
        }

        public int getCoins() {
            return coins;
        }

        public String getId() {
            return id;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public String getNickname() {
            return nickname;
        }

        public int getStatus() {
            return status;
        }

        public VipInfoBean getVip_info() {
            return vip_info;
        }

        public String getVip_style() {
            return vip_style;
        }

        public void setAuto_unlock(int auto_unlock) {
            this.auto_unlock = auto_unlock;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public void setBonus(int bonus) {
            this.bonus = bonus;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setVip_info(VipInfoBean vip_info) {
            this.vip_info = vip_info;
        }

        public void setVip_style(String vip_style) {
            this.vip_style = vip_style;
        }

        @Override
        public int describeContents() {
            // 0 means no file descriptors are among the written values.
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(vip_style);
            dest.writeString(nickname);
            dest.writeString(avatar_url);
            dest.writeString(invite_code);
            dest.writeInt(status);
            dest.writeInt(coins);
            dest.writeInt(bonus);
            dest.writeInt(auto_unlock);
            // flags are passed on to the nested write, so the VIP object is written under the same
            // conditions as its parent.
            dest.writeParcelable(vip_info, flags);
        }

        /**
         * VIP data with its own parcel layout: a long, two Strings, then two ints.
         */
        public static class VipInfoBean implements Parcelable {

            private String product_type;
            private int product_id;
            private String channel;
            private long expiry_time;
            private int day;

            /**
             * Declared before the constructors; like UserInfoBean's CREATOR, it delegates to the
             * protected Parcel constructor.
             */
            public static final Creator<VipInfoBean> CREATOR = new Creator<VipInfoBean>() {
                @Override
                public VipInfoBean createFromParcel(Parcel in) {
                    return new VipInfoBean(in);
                }

                @Override
                public VipInfoBean[] newArray(int size) {
                    return new VipInfoBean[size];
                }
            };

            /**
             * Reads expiry_time first and day last, matching writeToParcel, so any change to the
             * order must be made in both places.
             */
            protected VipInfoBean(Parcel in) {
                expiry_time = in.readLong();
                product_type = in.readString();
                channel = in.readString();
                product_id = in.readInt();
                day = in.readInt();
            }

            public String getChannel() {
                return channel;
            }

            public int getDay() {
                return day;
            }

            public long getExpiry_time() {
                return expiry_time;
            }

            public int getProduct_id() {
                return product_id;
            }

            public String getProduct_type() {
                return product_type;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public void setDay(int day) {
                this.day = day;
            }

            public void setExpiry_time(long expiry_time) {
                this.expiry_time = expiry_time;
            }

            public void setProduct_id(int product_id) {
                this.product_id = product_id;
            }

            public void setProduct_type(String product_type) {
                this.product_type = product_type;
            }

            @NonNull
            @Override
            public String toString() {
                // Prints all five fields in parcel order, with Strings in quotes and null Strings
                // as null.
                return "{" +
                        "expiry_time=" + expiry_time +
                        ", product_type='" + product_type + '\'' +
                        ", channel='" + channel + '\'' +
                        ", day=" + day +
                        ", product_id=" + product_id +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(@NonNull Parcel dest, int flags) {
                dest.writeLong(expiry_time);
                dest.writeString(product_type);
                dest.writeString(channel);
                dest.writeInt(product_id);
                dest.writeInt(day);
            }

            /**
             * A public all-fields constructor, which UserInfoBean lacks. Its argument order
             * matches the parcel order, not the field declaration order.
             */
            public VipInfoBean(long expiry_time, String product_type, String channel, int product_id, int day) {
                this.expiry_time = expiry_time;
                this.product_type = product_type;
                this.channel = channel;
                this.product_id = product_id;
                this.day = day;
            }
        }
    }

}
