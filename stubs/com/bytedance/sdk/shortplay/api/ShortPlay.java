/* Stand-in for the Pangle short-play SDK (not available here): plays come from plays.json, no video plays. */
package com.bytedance.sdk.shortplay.api;

import java.util.ArrayList;
import java.util.List;

/**
 * One short play (series). The SDK's plays are read from plays.json; the app also makes its own
 * from stored favourites and history, which have no categories.
 */
public class ShortPlay {

    public long id;
    public String title;
    /** Number of episodes. */
    public int total;
    public String desc;
    public String coverImage;
    public String language;
    public List<ShortPlayCategory> categories = new ArrayList<>();

    /** For Gson. */
    private ShortPlay() {
    }

    /**
     * @param unused callers pass 0; the stand-in keeps nothing for it
     */
    public ShortPlay(long id, String title, int total, int unused, String desc, String coverImage,
                     String language) {
        this.id = id;
        this.title = title;
        this.total = total;
        this.desc = desc;
        this.coverImage = coverImage;
        this.language = language;
    }

    /**
     * A category (genre) of a play.
     */
    public static class ShortPlayCategory {
        public String name;
    }
}
