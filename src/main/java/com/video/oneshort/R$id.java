package com.video.oneshort;

/**
 * View ID values. The fields are static but not final, so click handlers comparing a view's ID
 * against them must use if/else with equality, because Java allows only constant expressions as
 * switch case labels.
 */
public final class R$id {
  public static int ad_badge = 2131361884;

  public static int ad_call_to_action = 2131361885;

  public static int ad_media = 2131361888;

  public static int auto_focus = 2131361937;

  /**
   * Names can also appear in other resource classes with different values. R$id.loading is
   * 2131362305 and R$string.loading is 2131886334, and R$id.refresh differs from R$string.refresh
   * in the same way. Passing an ID from the wrong class to a lookup finds a different resource or
   * none.
   */
  public static int bg = 2131361951;

  public static int bga_banner = 2131361952;

  /**
   * bl_tr, br_tl, tl_br and tr_bl are four separate IDs, as are left_right, right_left, top_bottom
   * and bottom_top. Reversing the parts of a name gives a different value, so each must be matched
   * exactly.
   */
  public static int bl_tr = 2131361953;

  public static int bottom_progress = 2131361958;

  public static int bottom_seek_progress = 2131361959;

  public static int bottom_top = 2131361961;

  public static int br_tl = 2131361967;

  public static int cb_agree = 2131361984;

  public static int cb_auto_check = 2131361985;

  public static int center = 2131361986;

  public static int circle = 2131362000;

  public static int content_frame = 2131362026;

  public static int custom = 2131362035;

  /**
   * The three customactivityoncrash IDs are consecutive (2131362037 to 2131362039) and belong to
   * the same group of names as the customactivityoncrash strings in R$string. Renaming one side
   * alone leaves a lookup pointing at a name that no longer exists.
   */
  public static int customactivityoncrash_error_activity_image = 2131362037;

  public static int customactivityoncrash_error_activity_more_info_button = 2131362038;

  public static int customactivityoncrash_error_activity_restart_button = 2131362039;

  public static int decode = 2131362045;

  public static int decode_failed = 2131362046;

  public static int decode_succeeded = 2131362047;

  public static int encode_failed = 2131362088;

  public static int encode_succeeded = 2131362089;

  public static int et_search = 2131362095;

  public static int frame = 2131362163;

  public static int gridview = 2131362177;

  public static int home_video_view = 2131362189;

  public static int ic_ad_view = 2131362194;

  public static int iv_back = 2131362217;

  public static int iv_bg = 2131362219;

  public static int iv_check = 2131362220;

  public static int iv_clear = 2131362221;

  public static int iv_clear_search = 2131362222;

  public static int iv_close = 2131362223;

  public static int iv_close_ad = 2131362224;

  public static int iv_collect = 2131362225;

  public static int iv_complete_bg = 2131362226;

  public static int iv_cover = 2131362227;

  public static int iv_cover_small = 2131362228;

  public static int iv_edit = 2131362229;

  public static int iv_head = 2131362230;

  public static int iv_icon = 2131362231;

  /**
   * iv_img and iv_img1 to iv_img5 run from 2131362232 to 2131362237 with no gaps. A list of these
   * views should still name each field, because a new ID that sorts among them would push the
   * later ones up.
   */
  public static int iv_img = 2131362232;

  public static int iv_img1 = 2131362233;

  public static int iv_img2 = 2131362234;

  public static int iv_img3 = 2131362235;

  public static int iv_img4 = 2131362236;

  public static int iv_img5 = 2131362237;

  public static int iv_left = 2131362238;

  public static int iv_lock = 2131362239;

  public static int iv_more = 2131362240;

  public static int iv_notification = 2131362241;

  public static int iv_play = 2131362242;

  public static int iv_play_icon = 2131362243;

  public static int iv_search = 2131362246;

  public static int iv_select = 2131362247;

  public static int iv_sign = 2131362248;

  public static int iv_thumb = 2131362249;

  public static int iv_top = 2131362250;

  public static int iv_vip = 2131362251;

  public static int iv_volume = 2131362252;

  public static int launch_product_query = 2131362257;

  public static int left = 2131362259;

  public static int left_bottom = 2131362261;

  public static int left_bottom_triangle = 2131362262;

  public static int left_right = 2131362263;

  public static int left_triangle = 2131362265;

  public static int letter = 2131362267;

  public static int ll = 2131362275;

  public static int ll_ad_unlock = 2131362276;

  public static int ll_bonus = 2131362277;

  public static int ll_bottom = 2131362278;

  public static int ll_click_to_detail = 2131362279;

  public static int ll_coin = 2131362280;

  public static int ll_error = 2131362282;

  public static int ll_left = 2131362283;

  public static int ll_notification = 2131362284;

  public static int ll_pay = 2131362285;

  public static int ll_price = 2131362286;

  public static int ll_recommend = 2131362287;

  public static int ll_resolution_ratio = 2131362288;

  public static int ll_right = 2131362289;

  public static int ll_speed = 2131362290;

  public static int ll_tab = 2131362291;

  public static int ll_task = 2131362292;

  public static int ll_time = 2131362293;

  /**
   * IDs skip numbers: ll_title_middle is 2131362295 and ll_top is 2131362297. Consecutive-looking
   * names do not guarantee consecutive values.
   */
  public static int ll_title_middle = 2131362295;

  public static int ll_top = 2131362297;

  public static int ll_total = 2131362298;

  public static int ll_unlock = 2131362299;

  public static int ll_view_star = 2131362300;

  public static int ll_wallet = 2131362301;

  public static int load_more_load_end_view = 2131362302;

  public static int load_more_load_fail_view = 2131362303;

  public static int load_more_loading_view = 2131362304;

  public static int loading = 2131362305;

  public static int loadingView = 2131362306;

  public static int loading_line = 2131362307;

  public static int loading_progress = 2131362308;

  public static int loading_text = 2131362309;

  public static int magic_indicator = 2131362312;

  public static int magical = 2131362313;

  public static int message = 2131362338;

  public static int native_ad_view = 2131362376;

  public static int none = 2131362394;

  public static int number = 2131362400;

  public static int progress_View = 2131362432;

  public static int progress_bar = 2131362433;

  public static int progressbar = 2131362436;

  public static int quit = 2131362437;

  public static int rating = 2131362439;

  /**
   * rb1 to rb4 are 2131362441 to 2131362444. A group handler that maps a checked ID to a position
   * has to compare against these fields, not subtract rb1 from the ID.
   */
  public static int rb1 = 2131362441;

  public static int rb2 = 2131362442;

  public static int rb3 = 2131362443;

  public static int rb4 = 2131362444;

  public static int recycler_view = 2131362446;

  public static int refresh = 2131362447;

  public static int restart_preview = 2131362451;

  public static int return_scan_result = 2131362452;

  public static int rg_resolution_ratio = 2131362456;

  public static int rg_speed = 2131362457;

  public static int right = 2131362458;

  public static int right_bottom = 2131362460;

  public static int right_bottom_triangle = 2131362461;

  public static int right_left = 2131362463;

  public static int right_triangle = 2131362466;

  /**
   * rl and rl1 to rl5 are separate IDs from 2131362467 to 2131362472. rl is not an alias for rl1.
   */
  public static int rl = 2131362467;

  public static int rl1 = 2131362468;

  public static int rl2 = 2131362469;

  public static int rl3 = 2131362470;

  public static int rl4 = 2131362471;

  public static int rl5 = 2131362472;

  public static int rl_ad = 2131362473;

  public static int rl_bottom_bg = 2131362474;

  public static int rl_bottom_edit = 2131362475;

  public static int rl_button = 2131362476;

  public static int rl_cache = 2131362477;

  public static int rl_collect = 2131362478;

  public static int rl_complete = 2131362479;

  public static int rl_continue = 2131362480;

  public static int rl_facebook = 2131362481;

  public static int rl_father = 2131362482;

  public static int rl_google = 2131362483;

  public static int rl_history = 2131362484;

  public static int rl_home = 2131362485;

  public static int rl_language = 2131362486;

  public static int rl_list = 2131362487;

  public static int rl_mine = 2131362488;

  public static int rl_pay = 2131362489;

  public static int rl_sign = 2131362490;

  public static int rl_sub = 2131362491;

  public static int rl_title = 2131362492;

  public static int rl_top = 2131362493;

  public static int rl_unlock = 2131362494;

  public static int rl_video = 2131362495;

  public static int rl_vip = 2131362496;

  public static int root_view = 2131362497;

  public static int roundCircle = 2131362500;

  public static int rv_history = 2131362503;

  public static int rv_list = 2131362504;

  public static int rv_list1 = 2131362505;

  public static int rv_list2 = 2131362506;

  public static int rv_recommend = 2131362507;

  public static int rv_sign = 2131362508;

  public static int rv_type = 2131362509;

  public static int search_book_contents_failed = 2131362525;

  public static int search_book_contents_succeeded = 2131362526;

  public static int split = 2131362563;

  public static int status_btn = 2131362582;

  public static int statusbarutil_fake_status_bar_view = 2131362584;

  public static int statusbarutil_translucent_view = 2131362585;

  public static int tiktok_View = 2131362635;

  public static int tl_br = 2131362641;

  public static int top_bottom = 2131362645;

  public static int tr_bl = 2131362649;

  /**
   * tv (2131362658) and tv_ (2131362659) are distinct. The trailing underscore alone separates the
   * two lookups.
   */
  public static int tv = 2131362658;

  public static int tv_ = 2131362659;

  public static int tv_1 = 2131362660;

  public static int tv_2 = 2131362661;

  public static int tv_account_deletion = 2131362662;

  public static int tv_ad_unlock = 2131362663;

  public static int tv_add_bonus = 2131362664;

  public static int tv_add_percent = 2131362665;

  public static int tv_agree = 2131362666;

  public static int tv_allow = 2131362667;

  public static int tv_app = 2131362668;

  public static int tv_balance = 2131362669;

  public static int tv_body = 2131362670;

  public static int tv_bonus = 2131362671;

  public static int tv_button = 2131362672;

  public static int tv_buy = 2131362673;

  public static int tv_cache_size = 2131362674;

  public static int tv_cancel = 2131362675;

  public static int tv_center = 2131362676;

  public static int tv_click_to_detail = 2131362677;

  public static int tv_coin = 2131362678;

  public static int tv_coins = 2131362679;

  public static int tv_collect = 2131362680;

  public static int tv_copy = 2131362681;

  public static int tv_cue_word = 2131362682;

  public static int tv_current = 2131362683;

  public static int tv_current_bonus = 2131362684;

  public static int tv_current_coin = 2131362685;

  public static int tv_day = 2131362686;

  public static int tv_delete = 2131362687;

  public static int tv_des = 2131362688;

  public static int tv_disagree = 2131362689;

  public static int tv_dmca = 2131362690;

  public static int tv_episode = 2131362691;

  public static int tv_eps = 2131362692;

  public static int tv_expire_time = 2131362693;

  public static int tv_extra_bonus = 2131362694;

  public static int tv_facebook = 2131362695;

  public static int tv_go = 2131362696;

  public static int tv_home = 2131362697;

  public static int tv_index = 2131362698;

  public static int tv_language = 2131362699;

  public static int tv_limit = 2131362700;

  public static int tv_logout = 2131362701;

  public static int tv_mine = 2131362702;

  public static int tv_more = 2131362703;

  public static int tv_name = 2131362704;

  public static int tv_num = 2131362705;

  public static int tv_original_bonus = 2131362706;

  public static int tv_original_extra_bonus = 2131362707;

  public static int tv_original_price = 2131362708;

  public static int tv_pay = 2131362709;

  public static int tv_percent = 2131362710;

  public static int tv_price = 2131362711;

  public static int tv_privacy_policy = 2131362712;

  public static int tv_prompt = 2131362713;

  public static int tv_ranking = 2131362714;

  public static int tv_record = 2131362715;

  public static int tv_refresh = 2131362716;

  public static int tv_remove = 2131362717;

  public static int tv_retry = 2131362718;

  public static int tv_rules = 2131362719;

  public static int tv_search = 2131362720;

  public static int tv_select = 2131362721;

  public static int tv_share = 2131362722;

  public static int tv_sign = 2131362723;

  public static int tv_sign_day = 2131362724;

  public static int tv_sign_gift = 2131362725;

  public static int tv_sign_in = 2131362726;

  public static int tv_sub = 2131362727;

  public static int tv_submit = 2131362728;

  public static int tv_task = 2131362729;

  public static int tv_task_coin = 2131362730;

  public static int tv_task_title = 2131362731;

  public static int tv_terms = 2131362732;

  public static int tv_text = 2131362733;

  public static int tv_time = 2131362734;

  public static int tv_tip = 2131362735;

  public static int tv_tips = 2131362736;

  /**
   * tv_title and tv_title1 to tv_title5 run from 2131362737 to 2131362742. Each view is found by
   * its own field.
   */
  public static int tv_title = 2131362737;

  public static int tv_title1 = 2131362738;

  public static int tv_title2 = 2131362739;

  public static int tv_title3 = 2131362740;

  public static int tv_title4 = 2131362741;

  public static int tv_title5 = 2131362742;

  public static int tv_top_up = 2131362743;

  public static int tv_topic = 2131362744;

  public static int tv_total = 2131362745;

  public static int tv_type = 2131362746;

  public static int tv_uid = 2131362747;

  public static int tv_video = 2131362748;

  public static int tv_watch = 2131362749;

  public static int unlock_view = 2131362760;

  public static int view = 2131362765;

  public static int view_for_you = 2131362766;

  public static int view_pager = 2131362768;

  public static int web = 2131362776;

  public static int webview = 2131362777;

  private R$id() {}
}
