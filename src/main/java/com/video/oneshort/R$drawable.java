package com.video.oneshort;

/**
 * Drawable resource IDs. The fields are static and not final, so they cannot be switch case labels
 * and are read at run time. Each value is an ID that must be loaded through the resources, never
 * drawn directly.
 */
public final class R$drawable {
  public static int anim_juhua1 = 2131230825;

  public static int bg_ad_unlock = 2131230879;

  public static int bg_circle = 2131230880;

  public static int bg_first_recharge = 2131230881;

  public static int bg_first_recharge_dialog = 2131230882;

  public static int bg_home = 2131230883;

  public static int bg_home_top = 2131230884;

  public static int bg_purchase = 2131230885;

  public static int bg_speed_selected = 2131230886;

  public static int bg_speed_selector = 2131230887;

  public static int bg_time = 2131230888;

  public static int bg_vip = 2131230889;

  public static int bg_vip_selected = 2131230890;

  public static int bg_white = 2131230891;

  public static int bga_banner_point = 2131230892;

  public static int bottom_seek = 2131230897;

  public static int button_theme = 2131230906;

  public static int cb_check = 2131230907;

  public static int cb_checked = 2131230908;

  public static int cb_checked_auto_unlock = 2131230909;

  public static int cb_selector = 2131230910;

  public static int cb_selector_auto_unlock = 2131230911;

  public static int circle_red_8 = 2131230912;

  public static int collect1 = 2131230913;

  public static int collect2 = 2131230914;

  /**
   * Names shared with other resource classes still mean different resources. R$drawable.empty_data
   * is 2131231001, while R$layout.empty_data is 2131558498. Take the ID from the class whose type
   * the receiving call expects.
   */
  public static int default_head = 2131230956;

  public static int empty_data = 2131231001;

  public static int home1 = 2131231087;

  public static int home2 = 2131231088;

  public static int ic_ad = 2131231089;

  /**
   * IDs are not packed: ic_arrow is 2131231090 and ic_arrow_mine_vip is 2131231092. Any code that
   * steps through drawables by adding 1 to an ID breaks on gaps like this.
   */
  public static int ic_arrow = 2131231090;

  public static int ic_arrow_mine_vip = 2131231092;

  public static int ic_arrow_right_nickname = 2131231093;

  public static int ic_arrow_right_wallet = 2131231094;

  /**
   * ic_balance_bonus and ic_balance_bonus_0 are separate drawables with adjacent IDs (2131231096
   * and 2131231097). The suffix does not turn one into a variant of the other as far as lookup is
   * concerned.
   */
  public static int ic_balance_bonus = 2131231096;

  public static int ic_balance_bonus_0 = 2131231097;

  public static int ic_banner_play = 2131231098;

  public static int ic_bonus = 2131231099;

  public static int ic_bonus_gray = 2131231100;

  public static int ic_bonus_right = 2131231101;

  public static int ic_bonus_small = 2131231102;

  public static int ic_clock = 2131231109;

  public static int ic_close = 2131231111;

  public static int ic_close_ad = 2131231112;

  public static int ic_close_notification_tips = 2131231113;

  public static int ic_coin_gray = 2131231114;

  public static int ic_coin_small = 2131231115;

  public static int ic_coins_right = 2131231117;

  public static int ic_collect = 2131231118;

  public static int ic_collect1 = 2131231119;

  public static int ic_collect_home_video = 2131231120;

  public static int ic_collected = 2131231121;

  public static int ic_collected_home_video = 2131231122;

  public static int ic_copy_link = 2131231123;

  public static int ic_cover_pic = 2131231124;

  public static int ic_cry = 2131231125;

  public static int ic_delete = 2131231126;

  public static int ic_dg_notification = 2131231127;

  public static int ic_dialog_close = 2131231128;

  public static int ic_edit_list_enable = 2131231129;

  public static int ic_edit_list_unable = 2131231130;

  public static int ic_edit_selector = 2131231131;

  public static int ic_episodes = 2131231132;

  public static int ic_error_banner = 2131231134;

  public static int ic_error_pic = 2131231135;

  public static int ic_error_placeholder = 2131231136;

  public static int ic_facebook = 2131231137;

  public static int ic_gg = 2131231138;

  public static int ic_gift = 2131231139;

  public static int ic_gou = 2131231140;

  public static int ic_home_reward = 2131231141;

  public static int ic_home_vip = 2131231142;

  public static int ic_home_vip1 = 2131231143;

  public static int ic_lock = 2131231147;

  public static int ic_lock_ad = 2131231148;

  public static int ic_lock_video = 2131231149;

  public static int ic_login_tip = 2131231150;

  public static int ic_more = 2131231151;

  public static int ic_notification_small = 2131231156;

  public static int ic_p_pay = 2131231158;

  public static int ic_pause = 2131231161;

  public static int ic_percent = 2131231162;

  public static int ic_play = 2131231163;

  public static int ic_play_continue = 2131231164;

  public static int ic_play_foru = 2131231165;

  public static int ic_play_small = 2131231166;

  /**
   * ic_ranking1 to ic_ranking4 happen to be consecutive (2131231168 to 2131231171), and
   * ic_ranking5_1 to ic_ranking5_5 follow straight on (2131231172 to 2131231176). A table indexed
   * by rank should still list each field by name, because adding a drawable that sorts between
   * them would shift every later ID.
   */
  public static int ic_ranking1 = 2131231168;

  public static int ic_ranking2 = 2131231169;

  public static int ic_ranking3 = 2131231170;

  public static int ic_ranking4 = 2131231171;

  public static int ic_ranking5_1 = 2131231172;

  public static int ic_ranking5_2 = 2131231173;

  public static int ic_ranking5_3 = 2131231174;

  public static int ic_ranking5_4 = 2131231175;

  public static int ic_ranking5_5 = 2131231176;

  public static int ic_search = 2131231177;

  public static int ic_search_clear = 2131231178;

  public static int ic_selected = 2131231179;

  public static int ic_share = 2131231180;

  public static int ic_shou = 2131231181;

  public static int ic_sign = 2131231182;

  public static int ic_sign_reward = 2131231183;

  public static int ic_signed = 2131231184;

  public static int ic_signed_today = 2131231185;

  public static int ic_splash = 2131231186;

  public static int ic_sub_dialog = 2131231187;

  public static int ic_sub_selected = 2131231188;

  public static int ic_sub_unlock_foru = 2131231189;

  public static int ic_uncollect = 2131231190;

  public static int ic_unlock_foru = 2131231191;

  public static int ic_unselect = 2131231192;

  public static int ic_vip_mine = 2131231193;

  public static int ic_volume_close = 2131231194;

  public static int ic_volume_open = 2131231195;

  public static int jz_seek_poster_normal = 2131231208;

  public static int jz_seek_poster_pressed = 2131231209;

  public static int layer_splash = 2131231210;

  public static int mine1 = 2131231222;

  public static int mine2 = 2131231223;

  public static int my_bottom_progress = 2131231234;

  public static int my_bottom_seek_progress = 2131231235;

  public static int my_task_progress = 2131231236;

  public static int net_error = 2131231238;

  /**
   * point_select and point_selected are two distinct entries, 2131231258 and 2131231259. The
   * spelling decides which one a lookup returns.
   */
  public static int point_select = 2131231258;

  public static int point_selected = 2131231259;

  public static int prj_bg_edit_comment = 2131231260;

  public static int prj_bg_edit_comment_light = 2131231261;

  public static int prj_bg_offline_cancel = 2131231262;

  public static int prj_btn_gray_bg_blue = 2131231263;

  public static int prj_btn_gray_bg_normal = 2131231264;

  public static int prj_btn_gray_bg_press = 2131231265;

  public static int prj_btn_gray_bg_selector = 2131231266;

  public static int prj_btn_round_transparent_bg = 2131231267;

  public static int prograssbar_bg = 2131231269;

  public static int ratingbar_full = 2131231270;

  public static int rg_check = 2131231271;

  public static int ripple_30313a_200 = 2131231272;

  public static int ripple_90_dialog_12 = 2131231273;

  public static int ripple_gradient_gray_radius_12 = 2131231274;

  public static int ripple_gradient_gray_radius_2 = 2131231275;

  public static int ripple_gradient_subscribe_radius_12 = 2131231276;

  public static int ripple_gradient_vip_radius_12 = 2131231277;

  public static int ripple_green = 2131231278;

  public static int ripple_limit_material_bg = 2131231279;

  public static int ripple_material_bg = 2131231280;

  public static int ripple_theme_12 = 2131231281;

  public static int ripple_theme_6 = 2131231282;

  public static int ripple_theme_radius_198 = 2131231283;

  public static int ripple_theme_white_radius_198 = 2131231284;

  public static int ripple_white30_radius_2 = 2131231285;

  public static int ripple_white30_radius_200 = 2131231286;

  /**
   * Number suffixes sort as text. ripple_white8_12, _198, _252500, _4 and _5 take IDs 2131231287
   * to 2131231291 in that order, so the suffix says nothing about the position of the ID.
   */
  public static int ripple_white8_12 = 2131231287;

  public static int ripple_white8_198 = 2131231288;

  public static int ripple_white8_252500 = 2131231289;

  public static int ripple_white8_4 = 2131231290;

  public static int ripple_white8_5 = 2131231291;

  public static int ripple_white_line = 2131231292;

  public static int ripple_white_radius_200 = 2131231293;

  public static int rounded_corner = 2131231294;

  public static int shape_dialog_bg = 2131231297;

  /**
   * Names such as shape_fefoff_10 and ripple_30313a_200 are used exactly as they stand. The field
   * is only the ID and carries none of the values that appear in the name.
   */
  public static int shape_fefoff_10 = 2131231298;

  public static int shape_gradient_theme_4 = 2131231299;

  public static int shape_gray_radius_10 = 2131231300;

  public static int shape_gray_radius_15 = 2131231301;

  public static int shape_gray_radius_5 = 2131231302;

  public static int shape_password_radius_5 = 2131231303;

  public static int shape_second_black_16_bottom = 2131231304;

  public static int shape_subscribe_selected_12 = 2131231305;

  public static int shape_theme10_8 = 2131231306;

  public static int shape_theme30_top_16 = 2131231307;

  public static int shape_theme_012012 = 2131231308;

  public static int shape_theme_4 = 2131231309;

  public static int shape_theme_radius_2 = 2131231310;

  public static int shape_top_up_selected_12 = 2131231311;

  public static int shape_type_title = 2131231312;

  public static int shape_warn_radius_10 = 2131231313;

  public static int shape_white10_dialog = 2131231314;

  public static int shape_white30_198 = 2131231315;

  public static int shape_white30_top_16 = 2131231316;

  public static int shape_white8_198 = 2131231317;

  public static int shape_white8_4 = 2131231318;

  public static int shape_white8_8 = 2131231319;

  public static int shape_white_radius_10 = 2131231320;

  public static int shape_white_radius_5 = 2131231321;

  public static int shape_white_radius_50 = 2131231322;

  public static int star = 2131231325;

  public static int star1 = 2131231326;

  public static int task1 = 2131231327;

  public static int task2 = 2131231328;

  public static int text_auto_unlock_selector = 2131231330;

  public static int text_theme_selector = 2131231331;

  /**
   * Paired names like video1 and video2, home1 and home2, mine1 and mine2, and task1 and task2
   * each get their own consecutive IDs. Code that picks one of a pair must name both fields rather
   * than compute the second from the first.
   */
  public static int video1 = 2131231334;

  public static int video2 = 2131231335;

  public static int video_bottom_bg = 2131231336;

  public static int video_top_bg = 2131231337;

  private R$drawable() {}
}
