/*
 * Holds a page of list entries: ShortBean carries a list of ListBean items and a last_id string.
 * Each ListBean describes one entry: its cover, name, description, play URL, fee, latest-play
 * position, episodes, subtitles and ad settings. ListBean and its nested FeeBean, SubtitlesBean,
 * LatestPlayInfoBean and AdConfBean implement Parcelable, so they can be written into a Parcel and
 * rebuilt through their CREATOR objects. Each constructor must read fields in exactly the order
 * its writeToParcel wrote them. ListBean also implements MultiItemEntity, so a multi-type list
 * adapter takes its view type from getItemType, and a ListBean can wrap a NativeAd instead of
 * content.
 */
package com.video.oneshort.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level holder whose two fields are set only through setters or field-based parsing; neither
 * is checked for null.
 */
public class ShortBean {
    /**
     * Kept as the raw string received; nothing in this class reads it or derives anything from it.
     */
    private String last_id;

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Stays null when the parsed input has no list key, so callers must check before iterating.
     */
    private List<ListBean> list;

    /**
     * One entry in the list: either a content item filled from parsed data or an ad slot built by
     * the NativeAd constructor, and getItemType tells the two apart.
     */
    public static class ListBean implements Parcelable, MultiItemEntity {
        private String short_id;
        private String cover;
        private String name;
        private String desc;
        private String h_cover_img;
        private int serial_num;
        private boolean has_favorite;
        private String category;
        /**
         * Backs both getFirst_play_url and the getUrl alias, and whether it is empty decides the
         * view type in getItemType.
         */
        private String first_play_url;
        /**
         * Null when the input has no fee object; a Parcel round trip keeps null as null.
         */
        private FeeBean fee;
        private LatestPlayInfoBean latest_play_info;
        private List<MyVideoBean> episode_list;
        /**
         * Array rather than List, and null when the input omits the key.
         */
        private String[] tag;
        private String key;
        private int now_index;

        public void setNativeAd(NativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }

        public NativeAd getNativeAd() {
            return nativeAd;
        }

        /**
         * Set only in code and never parceled, so a ListBean rebuilt from a Parcel has no ad
         * attached.
         */
        private NativeAd nativeAd;
        private String type;
        private List<Integer> pay_indexes;
        private List<SubtitlesBean> subtitles;
        private String subtitles_url;
        private AdConfBean ad_conf;

        public AdConfBean getAd_conf() {
            return ad_conf;
        }

        public void setAd_conf(AdConfBean ad_conf) {
            this.ad_conf = ad_conf;
        }

        public String getSubtitles_url() {
            return subtitles_url;
        }

        public void setSubtitles_url(String subtitles_url) {
            this.subtitles_url = subtitles_url;
        }

        public List<SubtitlesBean> getSubtitles() {
            return subtitles;
        }

        public void setSubtitles(List<SubtitlesBean> subtitles) {
            this.subtitles = subtitles;
        }

        public List<Integer> getPay_indexes() {
            return pay_indexes;
        }

        public void setPay_indexes(List<Integer> pay_indexes) {
            this.pay_indexes = pay_indexes;
        }

        public int getNow_index() {
            return now_index;
        }

        public void setNow_index(int now_index) {
            this.now_index = now_index;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        private String share_url;


        public String[] getTag() {
            return tag;
        }

        public void setTag(String[] tag) {
            this.tag = tag;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Alias for first_play_url: setUrl and setFirst_play_url write the same field, so the two
         * getter and setter pairs are interchangeable.
         */
        public String getUrl() {
            return first_play_url;
        }

        public void setUrl(String url) {
            this.first_play_url = url;
        }

        public boolean isHas_favorite() {
            return has_favorite;
        }

        public void setHas_favorite(boolean has_favorite) {
            this.has_favorite = has_favorite;
        }


        public String getShort_id() {
            return short_id;
        }

        public void setShort_id(String short_id) {
            this.short_id = short_id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getH_cover_img() {
            return h_cover_img;
        }

        public void setH_cover_img(String h_cover_img) {
            this.h_cover_img = h_cover_img;
        }

        public int getSerial_num() {
            return serial_num;
        }

        public void setSerial_num(int serial_num) {
            this.serial_num = serial_num;
        }


        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getFirst_play_url() {
            return first_play_url;
        }

        public void setFirst_play_url(String first_play_url) {
            this.first_play_url = first_play_url;
        }

        public FeeBean getFee() {
            return fee;
        }

        public void setFee(FeeBean fee) {
            this.fee = fee;
        }

        public LatestPlayInfoBean getLatest_play_info() {
            return latest_play_info;
        }

        public void setLatest_play_info(LatestPlayInfoBean latest_play_info) {
            this.latest_play_info = latest_play_info;
        }

        public List<MyVideoBean> getEpisode_list() {
            return episode_list;
        }

        public void setEpisode_list(List<MyVideoBean> episode_list) {
            this.episode_list = episode_list;
        }

        /**
         * Returns 1 when first_play_url has text and 2 when it is null or empty, since
         * TextUtils.isEmpty treats null and "" alike. For example, a ListBean made with the
         * NativeAd constructor leaves first_play_url null and reports type 2, while a parsed item
         * with a play URL reports 1.
         */
        @Override
        public int getItemType() {
            if (TextUtils.isEmpty(first_play_url)) {
                return 2;
            } else {
                return 1;
            }
        }

        /**
         * Holds two ints, start and price, which are parceled in that order.
         */
        public static class FeeBean implements Parcelable {
            private int start;
            private int price;

            /**
             * Reads start before price to match writeToParcel; if either order changes alone, the
             * two values swap after a round trip.
             */
            protected FeeBean(Parcel in) {
                start = in.readInt();
                price = in.readInt();
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getStart() {
                return start;
            }

            public void setStart(int start) {
                this.start = start;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(@NonNull Parcel dest, int flags) {
                dest.writeInt(start);
                dest.writeInt(price);
            }

            /**
             * Android rebuilds instances by looking up a public static final field with exactly
             * this name; newArray only allocates an empty array of the requested size.
             */
            public static final Creator<FeeBean> CREATOR = new Creator<FeeBean>() {
                @Override
                public FeeBean createFromParcel(Parcel in) {
                    return new FeeBean(in);
                }

                @Override
                public FeeBean[] newArray(int size) {
                    return new FeeBean[size];
                }
            };
        }

        /**
         * Holds the language, name and url of one subtitles entry; the public two-argument
         * constructor leaves url null until setUrl or parsing fills it.
         */
        public static class SubtitlesBean implements Parcelable {
            private String language;
            /**
             * Binds the key "name" to this field, but its accessors are getNameX and setNameX, so
             * code calling getName will not find it.
             */
            @SerializedName(value = "name")
            private String name;

            public SubtitlesBean(String language, String name) {
                this.language = language;
                this.name = name;
            }

            private String url;

            /**
             * Reads language, name and url in the same order writeToParcel writes them.
             */
            protected SubtitlesBean(Parcel in) {
                language = in.readString();
                name = in.readString();
                url = in.readString();
            }

            public static final Creator<SubtitlesBean> CREATOR = new Creator<SubtitlesBean>() {
                @Override
                public SubtitlesBean createFromParcel(Parcel in) {
                    return new SubtitlesBean(in);
                }

                @Override
                public SubtitlesBean[] newArray(int size) {
                    return new SubtitlesBean[size];
                }
            };

            public String getLanguage() {
                return language;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public String getNameX() {
                return name;
            }

            public void setNameX(String name) {
                this.name = name;
            }

            /**
             * Unrelated to ListBean.getUrl, which returns first_play_url.
             */
            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(language);
                dest.writeString(name);
                dest.writeString(url);
            }
        }

        /**
         * Pairs an int index with a long play_time; play_time is a long, so it can hold values
         * beyond the int range.
         */
        public static class LatestPlayInfoBean implements Parcelable {
            private int index;
            private long play_time;

            public LatestPlayInfoBean(int index, long play_time) {
                this.index = index;
                this.play_time = play_time;
            }


            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public long getPlay_time() {
                return play_time;
            }

            public void setPlay_time(long play_time) {
                this.play_time = play_time;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the int before the long; the Parcel constructor below reads them back in that
             * same order.
             */
            @Override
            public void writeToParcel(@NonNull Parcel dest, int flags) {
                dest.writeInt(index);
                dest.writeLong(play_time);
            }

            public LatestPlayInfoBean(Parcel in) {
                index = in.readInt();
                play_time = in.readLong();
            }

            public static final Creator<LatestPlayInfoBean> CREATOR = new Creator<LatestPlayInfoBean>() {
                @Override
                public LatestPlayInfoBean createFromParcel(Parcel in) {
                    return new LatestPlayInfoBean(in);
                }

                @Override
                public LatestPlayInfoBean[] newArray(int size) {
                    return new LatestPlayInfoBean[size];
                }
            };
        }


        /**
         * Reads eleven values in writeToParcel's order: five strings, serial_num, the favorite
         * flag as a byte, two more strings, then fee and latest_play_info. The nested beans are
         * rebuilt through their own CREATORs using their class loaders, and a null written for
         * either comes back null.
         */
        protected ListBean(Parcel in) {
            short_id = in.readString();
            cover = in.readString();
            name = in.readString();
            desc = in.readString();
            h_cover_img = in.readString();
            serial_num = in.readInt();
            // Booleans travel as a byte: writeToParcel stores 1 or 0, and any nonzero byte reads
            // back as true.
            has_favorite = in.readByte() != 0;
            category = in.readString();
            first_play_url = in.readString();
            fee = in.readParcelable(FeeBean.class.getClassLoader());
            latest_play_info = in.readParcelable(LatestPlayInfoBean.class.getClassLoader());
        }

        /**
         * Builds an ad-only entry in which every other field keeps its default, so first_play_url
         * is null and getItemType returns 2.
         */
        public ListBean(NativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }


        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };


        /**
         * Zero means the Parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Fields not written here, such as key, tag, type, share_url, episode_list, subtitles,
         * pay_indexes, ad_conf and nativeAd, come back as null or zero in the copy the CREATOR
         * builds. Any field added here must be read at the same position in the Parcel
         * constructor.
         */
        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeString(short_id);
            dest.writeString(cover);
            dest.writeString(name);
            dest.writeString(desc);
            dest.writeString(h_cover_img);
            dest.writeInt(serial_num);
            dest.writeByte((byte) (has_favorite ? 1 : 0));
            dest.writeString(category);
            dest.writeString(first_play_url);
            // writeParcelable records the class name before the data, which is why the reading
            // side passes a class loader.
            dest.writeParcelable(fee, flags);
            dest.writeParcelable(latest_play_info, flags);
        }


        /**
         * Per-entry ad settings: a switch flag, a numeric limit, a watched count and an
         * android_ad_id string, parceled in that order.
         */
        public static class AdConfBean implements Parcelable {

            private boolean ad_switch;
            private int ad_num_limit;
            private int ad_watched;
            private String android_ad_id;

            /**
             * Reads ad_switch as a byte, then two ints and a string, mirroring writeToParcel.
             */
            protected AdConfBean(Parcel in) {
                ad_switch = in.readByte() != 0;
                ad_num_limit = in.readInt();
                ad_watched = in.readInt();
                android_ad_id = in.readString();
            }

            public static final Creator<AdConfBean> CREATOR = new Creator<AdConfBean>() {
                @Override
                public AdConfBean createFromParcel(Parcel in) {
                    return new AdConfBean(in);
                }

                @Override
                public AdConfBean[] newArray(int size) {
                    return new AdConfBean[size];
                }
            };

            public boolean getAd_switch() {
                return ad_switch;
            }

            public void setAd_switch(boolean ad_switch) {
                this.ad_switch = ad_switch;
            }

            public int getAd_num_limit() {
                return ad_num_limit;
            }

            public void setAd_num_limit(int ad_num_limit) {
                this.ad_num_limit = ad_num_limit;
            }

            public int getAd_watched() {
                return ad_watched;
            }

            public void setAd_watched(int ad_watched) {
                this.ad_watched = ad_watched;
            }

            public String getAndroid_ad_id() {
                return android_ad_id;
            }

            public void setAndroid_ad_id(String android_ad_id) {
                this.android_ad_id = android_ad_id;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(@NonNull Parcel dest, int flags) {
                dest.writeByte((byte) (ad_switch ? 1 : 0));
                dest.writeInt(ad_num_limit);
                dest.writeInt(ad_watched);
                dest.writeString(android_ad_id);
            }
        }
    }

}
