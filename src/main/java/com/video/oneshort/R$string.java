package com.video.oneshort;

/**
 * String resource IDs. The fields hold IDs, not text. The text is resolved from the string
 * resources at run time, so the current locale decides what a lookup returns.
 */
public final class R$string {
  /**
   * Names sort by character code, with capitals first, then underscore, then lower case.
   * Membership_expiration is 2131886080, _eps is 2131886081, _list is 2131886082 and
   * account_deletion is 2131886110.
   */
  public static int Membership_expiration = 2131886080;

  public static int _eps = 2131886081;

  public static int _list = 2131886082;

  public static int account_deletion = 2131886110;

  public static int ad_request_is_too_frequent = 2131886111;

  public static int added = 2131886112;

  public static int added_to_my_list = 2131886113;

  public static int agree_continue = 2131886114;

  /**
   * Digits inside names such as all_32_episodes, this_ep_5_coins and watched_today_0_10 are part
   * of the identifier only. The field is an ID, and none of those numbers can be read from it.
   */
  public static int all_32_episodes = 2131886115;

  public static int all_dramas = 2131886116;

  public static int allow = 2131886117;

  public static int allow_one_short_to_send_you_notifications = 2131886118;

  public static int app_name = 2131886122;

  public static int auto_renew = 2131886135;

  public static int auto_unlock = 2131886136;

  public static int balance = 2131886137;

  public static int balance_bonus = 2131886138;

  public static int bonus = 2131886139;

  public static int by_joining_one_short_you_agree_to_terms_of_service_privacy_policy = 2131886142;

  public static int can_not_play_ = 2131886150;

  public static int cancel = 2131886151;

  public static int cancel_anytime = 2131886152;

  public static int check_in = 2131886156;

  /**
   * Names like check_in_streak_1_d_days, day_1_d and watch_ads_to_earn_1_d_coins are identifiers
   * as they stand. Whether a string needs arguments is decided by its text in the resources, not
   * by its name.
   */
  public static int check_in_streak_1_d_days = 2131886157;

  public static int check_the_network_and_try_again = 2131886158;

  public static int choose = 2131886160;

  public static int clear_all_searches = 2131886161;

  public static int clear_cache = 2131886162;

  public static int click_to_watch_the_full_episodes = 2131886164;

  public static int coins = 2131886165;

  public static int com_google_firebase_crashlytics_mapping_file_id = 2131886166;

  public static int com_google_firebase_crashlytics_version_control_info = 2131886167;

  public static int confirm = 2131886209;

  public static int confirm_to_remove_from_my_list = 2131886210;

  public static int continue_with_facebook = 2131886211;

  public static int continue_with_google = 2131886212;

  public static int copied = 2131886213;

  public static int copy = 2131886214;

  public static int copy_link = 2131886215;

  public static int customactivityoncrash_error_activity_close_app = 2131886217;

  public static int customactivityoncrash_error_activity_error_details = 2131886218;

  public static int customactivityoncrash_error_activity_error_details_clipboard_label = 2131886219;

  public static int customactivityoncrash_error_activity_error_details_close = 2131886220;

  public static int customactivityoncrash_error_activity_error_details_copied = 2131886221;

  public static int customactivityoncrash_error_activity_error_details_copy = 2131886222;

  public static int customactivityoncrash_error_activity_error_details_title = 2131886223;

  public static int customactivityoncrash_error_activity_error_occurred_explanation = 2131886224;

  public static int customactivityoncrash_error_activity_restart_app = 2131886225;

  public static int day_1_d = 2131886226;

  public static int default_web_client_id = 2131886228;

  public static int delete = 2131886229;

  public static int delete_account = 2131886230;

  public static int delete_account_tips = 2131886231;

  public static int disagree = 2131886232;

  public static int dmca = 2131886241;

  public static int done = 2131886242;

  public static int earn_rewards = 2131886243;

  /**
   * email_has_bean_registered is used exactly as spelled. Any reference must match this spelling,
   * or the field is not found when compiling.
   */
  public static int email_has_bean_registered = 2131886244;

  public static int enable_notifications = 2131886245;

  public static int enable_notifications_to_get_the_latest_notifications = 2131886246;

  public static int enjoy_all_dramas_for_free = 2131886247;

  public static int episode_1_100 = 2131886248;

  public static int episodes = 2131886249;

  public static int extra_bonus = 2131886304;

  public static int facebook_application_id = 2131886307;

  public static int facebook_client_token = 2131886308;

  public static int fail = 2131886309;

  public static int fb_login_protocol_scheme = 2131886313;

  public static int for_you = 2131886315;

  public static int gcm_defaultSenderId = 2131886316;

  public static int get_permission_failed = 2131886317;

  public static int get_x_coins_tomorrow = 2131886318;

  public static int go = 2131886319;

  public static int google_api_key = 2131886320;

  public static int google_app_id = 2131886321;

  public static int google_crash_reporting_api_key = 2131886322;

  public static int google_storage_bucket = 2131886323;

  public static int home = 2131886326;

  public static int i_accept = 2131886327;

  public static int just_for_you = 2131886330;

  public static int language = 2131886331;

  public static int load_end = 2131886332;

  public static int load_failed = 2131886333;

  /**
   * Several names here also exist in other resource classes with other values: loading, refresh,
   * net_error, record, home and mine. An ID from this class is meant only for string lookups.
   */
  public static int loading = 2131886334;

  public static int log_in = 2131886335;

  public static int log_out = 2131886336;

  public static int login_is_more_secure = 2131886337;

  public static int login_tip = 2131886338;

  public static int mine = 2131886359;

  public static int my_list = 2131886395;

  public static int my_wallet = 2131886396;

  public static int net_error = 2131886400;

  public static int new_user_reward = 2131886401;

  public static int offical_dramas = 2131886405;

  public static int one_short_vip = 2131886414;

  public static int partner_1 = 2131886415;

  public static int pay_xx = 2131886421;

  public static int privacy_policy = 2131886422;

  public static int project_id = 2131886423;

  public static int purchase_now = 2131886424;

  public static int receive_daily_bonus_after_subscribing = 2131886425;

  public static int record = 2131886426;

  public static int refresh = 2131886427;

  public static int remove = 2131886428;

  public static int remove_videos = 2131886429;

  public static int renews_tips = 2131886430;

  public static int replay = 2131886431;

  public static int resolution_ratio = 2131886432;

  public static int retry = 2131886433;

  public static int rewards = 2131886434;

  public static int rules = 2131886435;

  public static int search_history = 2131886443;

  public static int search_tips = 2131886445;

  public static int settings = 2131886446;

  public static int share = 2131886447;

  public static int sorry_your_area_is_not_support = 2131886448;

  /**
   * speed here (2131886449) is unrelated to R$attr.speed (2130969559), even though the names
   * match.
   */
  public static int speed = 2131886449;

  public static int subscribe = 2131886451;

  public static int subscribe_to_remove_ads = 2131886452;

  public static int subscription = 2131886453;

  public static int success = 2131886454;

  public static int terms_of_use = 2131886455;

  public static int thanks = 2131886456;

  public static int this_ep_5_coins = 2131886457;

  public static int this_episode = 2131886458;

  public static int this_episode_coins = 2131886459;

  public static int this_list_has_no_videos = 2131886460;

  public static int time_over = 2131886461;

  public static int today = 2131886462;

  public static int top_up = 2131886463;

  public static int total = 2131886464;

  public static int uid_ = 2131886465;

  public static int unlock_full_version = 2131886466;

  public static int unlock_now = 2131886467;

  public static int view_all = 2131886468;

  public static int watch = 2131886470;

  public static int watch_ad_to_unlock = 2131886471;

  public static int watch_ads_to_earn_1_d_coins = 2131886472;

  public static int watch_history = 2131886473;

  public static int watch_now = 2131886474;

  public static int watch_popular_dramas = 2131886475;

  public static int watched_today_0_10 = 2131886476;

  public static int watching_episode_3 = 2131886477;

  public static int welcome_to_oneshort = 2131886479;

  public static int ysxy = 2131886480;

  private R$string() {}
}
