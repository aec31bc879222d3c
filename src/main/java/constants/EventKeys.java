/*
 * Holds only string constants, no logic: keys of bus events, names of tracking events, pages,
 * paths and elements, and one pref key. Several constants share one value, so code comparing with
 * equals treats them as the same event whichever name was used. All are compile-time constants, so
 * Java copies each value into every class that reads it, and a changed value takes effect there
 * only after those classes are recompiled. No instance can be made.
 */
package constants;

/**
 * Names of bus events, tracking events, pages and elements, and of a few prefs.
 */
public final class EventKeys {

    // Bus keys (RxBusBean keys); DEEP_LINK is also the pref key of a pending deep link.
    public static final String LOGOUT = "logout";
    public static final String LOGIN = "login";
    public static final String USER_CLEARED = "user_cleared";
    public static final String ACCOUNT_DELETED = "account_deleted";
    public static final String AD_EXT = "ad_ext";
    /**
     * Because the same string also names a stored pref, changing this value changes the bus key
     * and leaves any pending link saved under the old key unread after an update.
     */
    public static final String DEEP_LINK = "deep_link";
    public static final String TUID_LOGIN = "tuid_login";
    public static final String ACTIVATE = "activate";

    // Click events (one event under two names).
    public static final String CLICK = "click";
    /**
     * Both names hold equal literals, which Java interns to one String object, so even an ==
     * comparison between CLICK and EVENT_CLICK holds; giving one of them a new value would split
     * clicks into two events.
     */
    public static final String EVENT_CLICK = "click";

    // Page and element shows (one event under several names).
    public static final String EVENT_PAGE_VIEW = "page_view";
    /**
     * All five names resolve to "page_view", so page shows and element shows land in one event; to
     * tell them apart, a sender has to add some other field, since the event name alone cannot.
     */
    public static final String PAGE_VIEW = "page_view";
    public static final String PAGE_SHOW = "page_view";
    public static final String SHOWPAGE = "page_view";
    public static final String EVENT_SHOW = "page_view";

    // Favourite added (one event under three names).
    public static final String EVENT_FAVORITE = "favorite_add";
    /**
     * The three favourite-added names must stay equal; if only one changed, callers using the
     * others would still send "favorite_add" and reports would count the action under two names.
     */
    public static final String EVENT_FAVORITE_ADD = "favorite_add";
    public static final String FAVORITE_ADD = "favorite_add";

    // Favourite removed (one event under two names).
    public static final String EVENT_FAVORITE_CANCEL = "favorite_cancel";
    /**
     * Kept distinct from the added names, so an add and a removal never share an event value.
     */
    public static final String FAVORITE_CANCEL = "favorite_cancel";

    // Path of the retention dialog (one path under two names).
    public static final String PATH_RETENTION = "path_retention";
    /**
     * Either name yields "path_retention", so it can be passed as a path wherever PATH_RETENTION
     * or RETENTION_PATH is read.
     */
    public static final String RETENTION_PATH = "path_retention";

    // The player screen (one page under three names); a "from" that ends with it comes from the player.
    public static final String PAGE_VIDEO_PLAY = "page_video_play";
    /**
     * PATH_PLAYER and PLAYER_PAGE equal PAGE_VIDEO_PLAY, so a "from" built from any of the three
     * ends with the same suffix.
     */
    public static final String PATH_PLAYER = "page_video_play";
    public static final String PLAYER_PAGE = "page_video_play";

    // Tracking events, pages, paths and elements.
    public static final String ACTION_AGREE = "action_agree";
    /**
     * ACTION_CLICK, like CLICK_EVENT below, has its own value and is not an alias of CLICK, so it
     * is counted as a separate event.
     */
    public static final String ACTION_CLICK = "action_click";
    public static final String ACTION_DISAGREE = "action_disagree";
    public static final String ACTION_OPEN_DETAIL = "action_open_detail";
    public static final String ACTION_SELECT = "action_select";
    public static final String ACTION_SHARE = "action_share";
    public static final String ACTION_SUBSCRIBE = "action_subscribe";
    public static final String CLEAR_HISTORY_EVENT = "clear_history_event";
    public static final String CLICK_BUY = "click_buy";
    public static final String CLICK_CLOSE = "click_close";
    public static final String CLICK_COPY_UID = "click_copy_uid";
    public static final String CLICK_EDIT = "click_edit";
    public static final String CLICK_EVENT = "click_event";
    public static final String CLICK_LOGIN = "click_login";
    public static final String CLICK_TOP_UP = "click_top_up";
    public static final String CLICK_VIP = "click_vip";
    public static final String ELEMENT_AD_UNLOCK = "element_ad_unlock";
    public static final String ELEMENT_BACK = "element_back";
    public static final String ELEMENT_BATCH_CANCEL = "element_batch_cancel";
    public static final String ELEMENT_CLOSE = "element_close";
    public static final String ELEMENT_CLOSE_CONTINUE = "element_close_continue";
    public static final String ELEMENT_EPISODE_SELECT = "element_episode_select";
    public static final String ELEMENT_RULE = "element_rule";
    public static final String ELEMENT_SHARE = "element_share";
    public static final String ELEMENT_SIGN_DAY = "element_sign_day";
    public static final String ELEMENT_SIGN_IN = "element_sign_in";
    public static final String ELEMENT_UNLOCK = "element_unlock";
    public static final String EVENT_ATTRIBUTION = "event_attribution";
    public static final String EVENT_CATEGORY = "event_category";
    /**
     * EVENT_EXPOSURE is "event_exposure", not an alias of EVENT_SHOW, whose value is "page_view".
     */
    public static final String EVENT_EXPOSURE = "event_exposure";
    public static final String EVENT_PLAY = "event_play";
    public static final String EVENT_PURCHASE = "event_purchase";
    public static final String EVENT_RETENTION_SHOW = "event_retention_show";
    public static final String EVENT_TASK_CLICK = "event_task_click";
    public static final String EVENT_WATCH = "event_watch";
    public static final String FOR_YOU_PAGE = "for_you_page";
    public static final String FROM_SELECT_EPISODE_AD = "from_select_episode_ad";
    public static final String GOOGLE_LOGIN = "google_login";
    public static final String HISTORY_EVENT_CATEGORY = "history_event_category";
    public static final String HOME_DIALOG_CONFIRM = "home_dialog_confirm";
    public static final String HOME_DIALOG_DISMISS = "home_dialog_dismiss";
    public static final String ITEM_CLOSE = "item_close";
    public static final String ITEM_COIN = "item_coin";
    public static final String ITEM_TOP_UP = "item_top_up";
    public static final String ITEM_VIP = "item_vip";
    public static final String LOGIN_SUCCESS = "login_success";
    public static final String PAGE_CHANGE_EVENT = "page_change_event";
    public static final String PAGE_COLLECT = "page_collect";
    public static final String PAGE_EPISODE_SELECT = "page_episode_select";
    public static final String PAGE_FAVORITES = "page_favorites";
    public static final String PAGE_HOME = "page_home";
    public static final String PAGE_HOME_FEED = "page_home_feed";
    public static final String PAGE_MINE = "page_mine";
    public static final String PAGE_TASK = "page_task";
    public static final String PAGE_TOP_UP = "page_top_up";
    /**
     * PAGE_VIDEO ("page_video") is a different page from PAGE_VIDEO_PLAY ("page_video_play"),
     * though one value begins with the other; a suffix test for the player page therefore does not
     * match PAGE_VIDEO.
     */
    public static final String PAGE_VIDEO = "page_video";
    public static final String PAGE_WELCOME = "page_welcome";
    /**
     * PATH is the bare "path", and every PATH_ constant below begins with "path_", so a test with
     * startsWith(PATH) would match all of them.
     */
    public static final String PATH = "path";
    public static final String PATH_BANNER = "path_banner";
    public static final String PATH_COLLECT = "path_collect";
    public static final String PATH_HOME = "path_home";
    public static final String PATH_MINE = "path_mine";
    public static final String PATH_MY_LIST = "path_my_list";
    public static final String PATH_PANEL = "path_panel";
    public static final String PATH_SIGN_DIALOG = "path_sign_dialog";
    public static final String PATH_TASK = "path_task";
    public static final String PATH_TOPIC = "path_topic";
    public static final String PATH_WATCH_HISTORY = "path_watch_history";
    public static final String PAY_CLICK = "pay_click";
    public static final String PAY_SUCCESS = "pay_success";
    /**
     * The two pay types differ, so a purchase is reported as either coins or VIP, never both under
     * one value.
     */
    public static final String PAY_TYPE_COIN = "pay_type_coin";
    public static final String PAY_TYPE_VIP = "pay_type_vip";
    public static final String RECHARGE_CLOSE = "recharge_close";
    public static final String RECHARGE_PAY = "recharge_pay";
    public static final String RECHARGE_SUCCESS = "recharge_success";
    public static final String RETENTION_BANNER_SHOWN = "retention_banner_shown";
    public static final String SETTING_ACCOUNT_DELETION = "setting_account_deletion";
    public static final String SETTING_CLEAR_CACHE = "setting_clear_cache";
    public static final String SETTING_DMCA = "setting_dmca";
    public static final String SETTING_LANGUAGE = "setting_language";
    public static final String SETTING_PRIVACY = "setting_privacy";
    public static final String SETTING_TERMS = "setting_terms";
    public static final String SHORT_CLICK = "short_click";
    public static final String SPEED = "speed";
    public static final String SUBSCRIBE_PAY = "subscribe_pay";
    public static final String TARGET_RETENTION_CLOSE = "target_retention_close";
    public static final String TARGET_RETENTION_ITEM = "target_retention_item";
    public static final String TARGET_RETENTION_PLAY = "target_retention_play";
    public static final String TOP_UP_PANEL = "top_up_panel";
    public static final String VIEWMORE = "viewmore";
    /**
     * WATCH_HISTORY, WATCH_HISTORY_PAGE and PATH_WATCH_HISTORY are three different values, so a
     * history event, page and path are reported apart.
     */
    public static final String WATCH_HISTORY = "watch_history";
    public static final String WATCH_HISTORY_PAGE = "watch_history_page";
    public static final String WEB_PAGE = "web_page";

    /**
     * The class is final and this constructor is private, so code outside the class can neither
     * subclass EventKeys nor create an instance; only the static fields are used.
     */
    private EventKeys() {
    }
}
