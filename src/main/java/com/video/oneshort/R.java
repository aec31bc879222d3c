package com.video.oneshort;

public final class R {
/**
 * Animation resource IDs. The fields are static but not final, so they are not compile-time
 * constants. They cannot be used as switch case labels, and each read happens at run time.
 */
public static final class anim {
  public static int alpha_in = 2130771980;

  public static int alpha_out = 2130771981;

  public static int anim_bottom_in = 2130771982;

  public static int anim_bottom_out = 2130771983;

  public static int anim_left_in = 2130771984;

  public static int anim_left_out = 2130771985;

  public static int anim_right_in = 2130771986;

  public static int anim_right_out = 2130771987;

  public static int anim_top_in = 2130771988;

  public static int anim_top_out = 2130771989;

  /**
   * IDs rise with name order but skip numbers: anim_top_out is 2130771989 and cycle_7 is
   * 2130772004. Never work out one ID from another by adding offsets.
   */
  public static int cycle_7 = 2130772004;

  public static int dialog_bottom_slide_in = 2130772009;

  public static int dialog_bottom_slide_out = 2130772010;

  public static int dianzan = 2130772011;

  public static int finish_activity_in = 2130772012;

  public static int finish_activity_out = 2130772013;

  public static int ic_anim = 2130772015;

  public static int in_pop = 2130772016;

  public static int leftin = 2130772017;

  public static int out_pop = 2130772021;

  public static int popupwindow_hidden_anim = 2130772022;

  public static int popupwindow_show_anim = 2130772023;

  public static int push_up_out = 2130772024;

  public static int reward_out = 2130772025;

  public static int right_out_anim = 2130772026;

  public static int rightout = 2130772027;

  public static int rotate = 2130772028;

  public static int scale_ad = 2130772029;

  public static int scale_image = 2130772030;

  public static int scale_in = 2130772031;

  public static int scale_out = 2130772032;

  public static int shake = 2130772033;

  private anim() {}
}

/**
 * Attribute IDs. Each one also appears inside one or more R$styleable arrays, and those arrays
 * must hold exactly these values. The fields are not final, so they cannot be switch case labels.
 */
public static final class attr {
  /**
   * backgroundColor (2130968652) and background_color (2130968662) are two separate attributes.
   * RoundTextView reads the first and CountDownView reads the second, so the two spellings are not
   * interchangeable.
   */
  public static int backgroundColor = 2130968652;

  public static int background_color = 2130968662;

  public static int background_height = 2130968663;

  public static int background_width = 2130968664;

  public static int bar_width = 2130968691;

  public static int bg_color = 2130968706;

  public static int border_color = 2130968711;

  public static int border_width = 2130968712;

  public static int calculate_day = 2130968750;

  public static int circle_progress_color = 2130968809;

  public static int colon_color = 2130968840;

  public static int color = 2130968841;

  public static int cornerRadius = 2130968911;

  public static int countDown_centerTextColor = 2130968917;

  public static int countDown_centerTextSize = 2130968918;

  public static int countDown_circleWidth = 2130968919;

  public static int countDown_firstColor = 2130968920;

  public static int countDown_isShowGradient = 2130968921;

  public static int countDown_secondColor = 2130968922;

  public static int custom_background = 2130968943;

  public static int custom_logo = 2130968944;

  public static int enableIndicatorSwitch = 2130968989;

  public static int fill_mode = 2130969033;

  public static int forbidDrawDay = 2130969067;

  public static int gap = 2130969075;

  public static int gradientType = 2130969079;

  public static int indicatorBorderWidth = 2130969123;

  public static int indicatorColor = 2130969124;

  public static int indicatorRadius = 2130969128;

  public static int indicatorSelectColor = 2130969129;

  public static int indicatorSpace = 2130969131;

  public static int indicatorTextColor = 2130969132;

  public static int isFill = 2130969135;

  public static int load_failure_color = 2130969269;

  public static int load_success_color = 2130969270;

  public static int max_select = 2130969330;

  public static int progress = 2130969455;

  public static int progress_color = 2130969458;

  public static int progress_radius = 2130969459;

  public static int progress_width = 2130969460;

  public static int radius = 2130969468;

  public static int sep_width = 2130969513;

  public static int showLines = 2130969525;

  public static int show_logo = 2130969532;

  public static int slantedBackgroundColor = 2130969548;

  public static int slantedLength = 2130969549;

  public static int slantedMode = 2130969550;

  public static int slantedText = 2130969551;

  public static int slantedTextColor = 2130969552;

  public static int slantedTextSize = 2130969553;

  public static int speed = 2130969559;

  public static int start_angle = 2130969578;

  public static int sweep_angle = 2130969604;

  public static int tag_gravity = 2130969637;

  public static int text = 2130969642;

  /**
   * textColor and text_color are likewise distinct IDs (2130969671 and 2130969685), and the same
   * holds for textSize and text_size. Check which styleable lists an attribute before reusing its
   * name.
   */
  public static int textColor = 2130969671;

  public static int textSize = 2130969683;

  public static int text_color = 2130969685;

  public static int text_size = 2130969686;

  public static int time_background = 2130969709;

  public static int time_background_type = 2130969710;

  public static int time_color = 2130969713;

  public static int time_size = 2130969714;

  private attr() {}
}

/**
 * Color resource IDs. The fields are static and not final, so they are read at run time. A value
 * here is an ID and must be resolved to a color through the Android resources before it is drawn.
 */
public static final class color {
  public static int app_background_color = 2131099676;

  public static int app_primary = 2131099677;

  public static int black = 2131099703;

  public static int black_80 = 2131099704;

  /**
   * The hex digits in names such as color_18161f belong to the name only. The field holds
   * 2131099727, which is a resource ID and not an ARGB value, so passing it straight to a paint or
   * view color setter draws the wrong color.
   */
  public static int color_18161f = 2131099727;

  public static int color_363636 = 2131099728;

  public static int color_572e00 = 2131099729;

  public static int color_9b9b9c = 2131099730;

  public static int color_b65e13 = 2131099731;

  public static int color_coins = 2131099732;

  public static int color_eeeeee = 2131099733;

  public static int color_f7f8fa = 2131099734;

  public static int color_fba359 = 2131099735;

  public static int color_fedec4 = 2131099736;

  public static int common_bg_dark = 2131099750;

  public static int common_bg_light = 2131099751;

  public static int common_grey = 2131099763;

  public static int common_red = 2131099764;

  public static int common_tv_grey = 2131099765;

  public static int common_tv_light = 2131099766;

  public static int dialog_bg = 2131099805;

  public static int first_black = 2131099822;

  public static int fourth_black = 2131099825;

  public static int gold = 2131099826;

  /**
   * gray, gray_ and gray_1 are three separate entries with IDs 2131099827, 2131099828 and
   * 2131099829. A trailing underscore or digit makes a different resource.
   */
  public static int gray = 2131099827;

  public static int gray_ = 2131099828;

  public static int gray_1 = 2131099829;

  public static int gz_background_gray = 2131099830;

  public static int gz_btn_yellow = 2131099831;

  public static int gz_dark_blue = 2131099832;

  public static int gz_line_dark_gray = 2131099833;

  public static int gz_txt_dark_gray = 2131099834;

  public static int gz_txt_green = 2131099835;

  public static int half_1c1c1d = 2131099836;

  public static int half_black = 2131099837;

  public static int hint = 2131099840;

  public static int ic_launcher_background = 2131099841;

  public static int item_selected_background_color = 2131099842;

  public static int kaquan_blue = 2131099843;

  public static int kaquan_gray = 2131099844;

  public static int kaquan_green = 2131099845;

  public static int kaquan_red = 2131099846;

  public static int line = 2131099847;

  public static int list_divider_dark = 2131099848;

  public static int list_divider_light = 2131099849;

  public static int orage_back_trans = 2131099938;

  public static int orange_back = 2131099940;

  public static int purple_200 = 2131099955;

  public static int purple_500 = 2131099956;

  public static int purple_700 = 2131099957;

  public static int quality_focused_color = 2131099958;

  public static int reds = 2131099960;

  public static int second_black = 2131099963;

  public static int selectable_item_background_general_dark_accent = 2131099968;

  public static int selectable_item_background_general_dark_normal = 2131099969;

  public static int selectable_item_background_general_dark_pressed = 2131099970;

  public static int selectable_item_background_general_light_accent = 2131099971;

  public static int selectable_item_background_general_light_normal = 2131099972;

  public static int selectable_item_background_general_light_pressed = 2131099973;

  public static int teal_200 = 2131099980;

  public static int teal_700 = 2131099981;

  public static int text_1818 = 2131099984;

  public static int text_333 = 2131099985;

  public static int text_333_tran = 2131099986;

  public static int text_666 = 2131099987;

  public static int text_8888 = 2131099988;

  public static int text_999 = 2131099989;

  public static int text_color = 2131099990;

  public static int text_color_dark = 2131099991;

  public static int text_color_light = 2131099992;

  public static int theme_color = 2131099993;

  public static int theme_half_color = 2131099994;

  public static int trans = 2131099997;

  public static int translucent = 2131099998;

  public static int transparent = 2131099999;

  public static int transparent_gray = 2131100000;

  public static int white = 2131100014;

  /**
   * Entries follow the text order of their names, not numeric order. white_30, white_50, white_8
   * and white_80 get consecutive IDs 2131100015 to 2131100018, so white_8 sits between white_50
   * and white_80.
   */
  public static int white_30 = 2131100015;

  public static int white_50 = 2131100016;

  public static int white_8 = 2131100017;

  public static int white_80 = 2131100018;

  public static int window_background_dark = 2131100019;

  public static int window_background_light = 2131100020;

  public static int app_color = 2131100021;

  public static int color863 = 2131100022;

  public static int color893 = 2131100023;

  public static int color960 = 2131100024;

  public static int text_regular = 2131100025;

  public static int text_title = 2131100026;

  public static int status_bar_color = 2131100027;

  private color() {}
}

/**
 * Dimension resource IDs. The fields are not final and hold IDs, not sizes. A pixel value comes
 * only from resolving an ID through the resources at run time.
 */
public static final class dimen {
  /**
   * Capitalised names sort before lower-case ones. TextXXSmall (2131165190) comes before
   * activity_horizontal_margin (2131165272).
   */
  public static int TextXXSmall = 2131165190;

  public static int activity_horizontal_margin = 2131165272;

  public static int activity_vertical_margin = 2131165273;

  /**
   * The number in a dp_ name is part of the name. dp_0 holds 2131165376, not 0, so never use the
   * field itself as a length.
   */
  public static int dp_0 = 2131165376;

  public static int dp_1 = 2131165377;

  /**
   * IDs follow the text order of the names, not their numeric suffix. dp_1 is 2131165377, dp_100
   * is 2131165379 and dp_2 is 2131165403. Looping over sizes by adding to an ID therefore lands on
   * unrelated entries.
   */
  public static int dp_100 = 2131165379;

  public static int dp_105 = 2131165380;

  public static int dp_107 = 2131165381;

  public static int dp_108 = 2131165382;

  public static int dp_11 = 2131165383;

  public static int dp_110 = 2131165384;

  public static int dp_113 = 2131165385;

  public static int dp_118 = 2131165386;

  public static int dp_12 = 2131165387;

  public static int dp_120 = 2131165388;

  public static int dp_13 = 2131165389;

  public static int dp_130 = 2131165390;

  public static int dp_138 = 2131165391;

  public static int dp_14 = 2131165392;

  public static int dp_140 = 2131165393;

  public static int dp_142 = 2131165394;

  public static int dp_15 = 2131165395;

  public static int dp_150 = 2131165396;

  public static int dp_160 = 2131165398;

  public static int dp_17 = 2131165399;

  public static int dp_18 = 2131165400;

  public static int dp_180 = 2131165401;

  public static int dp_19 = 2131165402;

  public static int dp_2 = 2131165403;

  public static int dp_200 = 2131165405;

  public static int dp_21 = 2131165406;

  public static int dp_22 = 2131165407;

  public static int dp_220 = 2131165408;

  public static int dp_23 = 2131165409;

  public static int dp_25 = 2131165411;

  public static int dp_250 = 2131165412;

  public static int dp_26 = 2131165413;

  public static int dp_27 = 2131165414;

  public static int dp_28 = 2131165415;

  public static int dp_295 = 2131165416;

  public static int dp_3 = 2131165417;

  public static int dp_30 = 2131165418;

  public static int dp_31 = 2131165419;

  public static int dp_32 = 2131165420;

  public static int dp_325 = 2131165421;

  public static int dp_333 = 2131165422;

  public static int dp_35 = 2131165423;

  public static int dp_36 = 2131165424;

  public static int dp_37 = 2131165425;

  public static int dp_38 = 2131165426;

  public static int dp_41 = 2131165429;

  public static int dp_42 = 2131165430;

  public static int dp_44 = 2131165431;

  public static int dp_45 = 2131165432;

  public static int dp_46 = 2131165433;

  public static int dp_48 = 2131165434;

  public static int dp_5 = 2131165435;

  public static int dp_50 = 2131165436;

  public static int dp_51 = 2131165437;

  public static int dp_54 = 2131165438;

  public static int dp_55 = 2131165439;

  public static int dp_56 = 2131165440;

  public static int dp_6 = 2131165441;

  public static int dp_60 = 2131165442;

  public static int dp_65 = 2131165443;

  public static int dp_7 = 2131165444;

  public static int dp_70 = 2131165445;

  public static int dp_75 = 2131165447;

  public static int dp_78 = 2131165448;

  public static int dp_79 = 2131165449;

  public static int dp_8 = 2131165450;

  public static int dp_80 = 2131165451;

  public static int dp_83 = 2131165452;

  public static int dp_84 = 2131165453;

  public static int dp_85 = 2131165454;

  public static int dp_86 = 2131165455;

  public static int dp_88 = 2131165456;

  public static int dp_89 = 2131165457;

  public static int dp_9 = 2131165458;

  public static int dp_90 = 2131165459;

  public static int dp_91 = 2131165460;

  public static int dp_92 = 2131165461;

  public static int dp_94 = 2131165462;

  public static int dp_95 = 2131165463;

  public static int dp_98 = 2131165464;

  public static int margin_left_right = 2131165515;

  public static int text_font_48 = 2131165816;

  public static int toolbar_minHeight = 2131165819;

  public static int indicator_size = 2131165820;

  private dimen() {}
}

/**
 * Drawable resource IDs. The fields are static and not final, so they cannot be switch case labels
 * and are read at run time. Each value is an ID that must be loaded through the resources, never
 * drawn directly.
 */
public static final class drawable {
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

  public static int ic_myhistory_like = 2131231338;

  public static int ic_myhistory_unlike = 2131231339;

  public static int ic_public_select = 2131231340;

  public static int ic_public_unselect = 2131231341;

  public static int shape_d9d9d9_whitered = 2131231342;

  public static int ic_collect_csj = 2131231343;

  public static int ic_collected_csj = 2131231344;

  private drawable() {}
}

/**
 * View ID values. The fields are static but not final, so click handlers comparing a view's ID
 * against them must use if/else with equality, because Java allows only constant expressions as
 * switch case labels.
 */
public static final class id {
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

  public static int bannerLayout = 2131362778;

  public static int boldTitle = 2131362779;

  public static int btn_clone = 2131362780;

  public static int cb = 2131362781;

  public static int goButton = 2131362782;

  public static int iconImage = 2131362783;

  public static int iv_checkbox = 2131362784;

  public static int magicIndicator = 2131362785;

  public static int mediumTitle = 2131362786;

  public static int myBoldTextView = 2131362787;

  public static int offlineView = 2131362788;

  public static int recyclerView = 2131362789;

  public static int refreshLayout = 2131362790;

  public static int rv_coin = 2131362791;

  public static int rv_vip = 2131362792;

  public static int swipeRefresh = 2131362793;

  public static int titleText = 2131362794;

  public static int topImage = 2131362795;

  public static int tv_add = 2131362796;

  public static int tv_nav = 2131362797;

  public static int tv_note = 2131362798;

  public static int tv_types = 2131362799;

  public static int tv_worth_num = 2131362800;

  public static int viewPager = 2131362801;

  public static int vp_pager = 2131362802;

  public static int tv_more_top_up = 2131362529;

  public static int vp_banner = 2131362803;

  public static int linear = 2131362804;

  public static int ll_indicator = 2131362805;

  public static int iv_indicator = 2131362806;

  public static int layout_banner = 2131362807;

  public static int tv_topic_title = 2131362808;

  public static int rv_content = 2131362809;

  public static int fragment_container = 2131362810;

  public static int iv_resolution = 2131362811;

  public static int tv_favorite = 2131362812;

  public static int lock_no = 2131362813;

  public static int tv_unlock = 2131362814;

  public static int filmfab_detail_floor_container = 2131362815;

  public static int filmfab_layful_text = 2131362816;

  private id() {}
}

/**
 * Layout resource IDs, passed to inflation calls. The fields are static and not final, so they are
 * read at run time and cannot serve as switch case labels.
 */
public static final class layout {
  public static int ac_csj = 2131558428;

  public static int ac_error = 2131558429;

  public static int ac_language = 2131558430;

  public static int ac_login = 2131558431;

  public static int ac_main = 2131558432;

  public static int ac_my_error = 2131558433;

  public static int ac_record = 2131558434;

  public static int ac_search = 2131558435;

  public static int ac_setting = 2131558436;

  public static int ac_splash = 2131558437;

  public static int ac_task = 2131558438;

  public static int ac_topup = 2131558439;

  public static int ac_video = 2131558440;

  public static int ac_webview = 2131558441;

  /**
   * Values are not contiguous: account_delete is 2131558442 and dialog_delete_account is
   * 2131558473. No layout ID should be derived from another.
   */
  public static int account_delete = 2131558442;

  public static int dialog_delete_account = 2131558473;

  public static int dialog_delete_search = 2131558474;

  public static int dialog_first_recharge = 2131558475;

  public static int dialog_home = 2131558476;

  public static int dialog_log_out = 2131558477;

  public static int dialog_login = 2131558478;

  public static int dialog_notification = 2131558479;

  public static int dialog_remove = 2131558480;

  public static int dialog_retention = 2131558481;

  public static int dialog_rule = 2131558482;

  public static int dialog_select_episode = 2131558483;

  public static int dialog_select_speed = 2131558484;

  public static int dialog_sign = 2131558485;

  public static int dialog_star = 2131558486;

  public static int dialog_subscribe = 2131558487;

  public static int dialog_welcome = 2131558488;

  public static int empty_collect = 2131558497;

  /**
   * empty_data here (2131558498) is a layout and differs from R$drawable.empty_data (2131231001).
   * Pass this one only where a layout is expected, and the drawable only where an image is
   * expected.
   */
  public static int empty_data = 2131558498;

  public static int empty_home = 2131558499;

  public static int empty_net_error = 2131558500;

  public static int fg_collect = 2131558511;

  public static int fg_collect_list = 2131558512;

  public static int fg_home = 2131558513;

  public static int fg_list = 2131558514;

  public static int fg_mine = 2131558515;

  public static int fg_my_list = 2131558516;

  public static int fg_new_home = 2131558517;

  public static int fg_task = 2131558518;

  public static int fg_topup = 2131558519;

  public static int fg_video = 2131558520;

  public static int fg_watch_history = 2131558521;

  public static int fragment_episode = 2131558522;

  public static int head_mine = 2131558523;

  public static int head_task = 2131558524;

  public static int item_ad = 2131558527;

  public static int item_banner = 2131558528;

  public static int item_bg_list = 2131558529;

  public static int item_coin = 2131558530;

  public static int item_collect = 2131558531;

  /**
   * item_drama (2131558532) and item_drama1 (2131558533) are two separate layouts. The digit
   * suffix does not make the second a variant that inflation falls back to.
   */
  public static int item_drama = 2131558532;

  public static int item_drama1 = 2131558533;

  public static int item_episode = 2131558534;

  public static int item_for_you = 2131558535;

  public static int item_home_ad = 2131558536;

  public static int item_home_bg = 2131558537;

  public static int item_home_grid = 2131558538;

  public static int item_item_banner = 2131558539;

  public static int item_language = 2131558540;

  public static int item_line = 2131558541;

  public static int item_list = 2131558542;

  public static int item_mine = 2131558543;

  public static int item_ranking = 2131558544;

  public static int item_ranking5 = 2131558545;

  public static int item_search = 2131558546;

  public static int item_sign = 2131558547;

  public static int item_tag = 2131558548;

  public static int item_task = 2131558549;

  public static int item_topic = 2131558550;

  public static int item_video_detail = 2131558551;

  public static int item_vip = 2131558552;

  public static int item_wallet = 2131558553;

  public static int item_watch_history = 2131558554;

  public static int layout_bottom_progress = 2131558555;

  public static int layout_for_you = 2131558556;

  public static int layout_home_video = 2131558557;

  public static int layout_list_player_view = 2131558558;

  public static int layout_progress = 2131558559;

  public static int layout_unlock = 2131558560;

  public static int layout_video_title = 2131558561;

  public static int line_layout = 2131558565;

  public static int my_hor_load_more = 2131558626;

  public static int quick_view_load_more = 2131558646;

  public static int view_card_item = 2131558669;

  public static int view_first_recharge = 2131558670;

  public static int view_select_episode = 2131558671;

  /**
   * view_star is a layout ID, while ll_view_star is a separate view ID in R$id. Inflating one and
   * then looking up the other are two distinct steps.
   */
  public static int view_star = 2131558672;

  public static int empty_collect_csj = 2131558690;

  public static int empty_mainpage = 2131558691;

  public static int empty_watchhistory = 2131558692;

  public static int fragment_collect = 2131558693;

  public static int fragment_collect_csj = 2131558694;

  public static int fragment_csj_episode = 2131558695;

  public static int fragment_csjwatchhistory = 2131558696;

  public static int fragment_home = 2131558697;

  public static int fragment_watchhistory = 2131558698;

  public static int item_content_csj = 2131558699;

  public static int item_local_history_csj = 2131558700;

  public static int item_search_csj = 2131558701;

  public static int top_up_fragment = 2131558702;

  public static int head_home_layout = 2131558686;

  public static int topic_layout = 2131558687;

  public static int activity_csj_video = 2131558688;

  public static int item_csj_more = 2131558689;

  private layout() {}
}

/**
 * Launcher icon IDs. The three are consecutive, from 2131689472 to 2131689474.
 */
public static final class mipmap {
  public static int ic_launcher = 2131689472;

  public static int ic_launcher_foreground = 2131689473;

  public static int ic_launcher_round = 2131689474;

  private mipmap() {}
}

/**
 * String resource IDs. The fields hold IDs, not text. The text is resolved from the string
 * resources at run time, so the current locale decides what a lookup returns.
 */
public static final class string {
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

  public static int click_history = 2131886481;

  public static int confirm_delete = 2131886482;

  public static int have_collect = 2131886483;

  public static int string_delete_selected_tip = 2131886484;

  public static int string_drama = 2131886485;

  public static int string_episode_tip = 2131886486;

  public static int string_index = 2131886487;

  public static int string_playlet = 2131886488;

  public static int collect = 2131886489;

  public static int collected = 2131886490;

  public static int collect_success = 2131886491;

  public static int please_go_watch_the_previous_episode = 2131886492;

  private string() {}
}

/**
 * Style and theme resource IDs. The fields are static and not final, and are read at run time.
 */
public static final class style {
  public static int Activity_Transparent = 2131951616;

  public static int AlertDialog = 2131951617;

  public static int Alpah_aniamtion = 2131951620;

  public static int AlphaDialog = 2131951621;

  public static int AlphaDialogNoDim = 2131951622;

  public static int AppTheme = 2131951629;

  public static int BottomNavigationViewTheme = 2131951857;

  public static int BottomNavigationViewTheme_TextAppearance = 2131951858;

  public static int BottomNavigationViewTheme_TextAppearance_Selected = 2131951859;

  public static int Bottom_Top_aniamtion = 2131951860;

  public static int CustomBottomSheetDialogTheme = 2131951864;

  public static int CustomBottomSheetDialogThemeNoBlack = 2131951865;

  public static int CustomBottomSheetStyle = 2131951866;

  public static int DialogActivityTheme = 2131951867;

  public static int Left_Right_aniamtion = 2131951903;

  public static int MyDatePicker = 2131951939;

  public static int MyDialog = 2131951940;

  public static int NoDismissCustomBottomSheetDialogTheme = 2131951941;

  public static int OverflowMenuStyle = 2131951942;

  public static int Right_Left_aniamtion = 2131951959;

  public static int Scale_aniamtion = 2131951977;

  public static int SplashErrorDialogTheme = 2131952048;

  public static int StartTheme = 2131952049;

  public static int StartTheme31 = 2131952050;

  /**
   * Source order here is not ID order. Theme_AppCompat_Empty is 2131952285 while Theme_picker,
   * listed after it, is 2131952235. Never assume a later field holds a larger value.
   */
  public static int Theme_AppCompat_Empty = 2131952285;

  public static int Theme_picker = 2131952235;

  /**
   * ToolbarStyle is 2131952288 but is listed before Toolbar_SubTitleText (2131952286) and
   * Toolbar_TitleText (2131952287). Styles must be referenced by field, not by position.
   */
  public static int ToolbarStyle = 2131952288;

  public static int Toolbar_SubTitleText = 2131952286;

  public static int Toolbar_TitleText = 2131952287;

  public static int Top_Bottom_aniamtion = 2131952289;

  public static int Widget_EditText_White = 2131952380;

  public static int Widget_GifView = 2131952501;

  public static int circleImageStyle = 2131952502;

  public static int dialogStyle = 2131952536;

  public static int inputDialog = 2131952537;

  public static int inputDialog1 = 2131952538;

  public static int roomRatingBar = 2131952539;

  public static int roundedImageStyle12 = 2131952540;

  public static int roundedImageStyle4 = 2131952541;

  public static int roundedImageStyle8 = 2131952542;

  public static int txt_lab = 2131952544;

  public static int videoTheme = 2131952545;

  public static int customDialog = 2131952546;

  private style() {}
}

/**
 * Attribute sets for custom views. Each int[] lists R$attr IDs in ascending order, and each index
 * constant that follows gives the position of one attribute in its array. The index is what reads
 * the attribute's value from the array returned when a view's attributes are obtained.
 */
public static final class styleable {
  /**
   * The elements are R$attr.bar_width, bg_color, circle_progress_color, start_angle and
   * sweep_angle, in that order. Reordering the array without renumbering the indexes makes every
   * read return another attribute's value.
   */
  public static int[] CircleBarView = new int[] {
      2130968691, 2130968706, 2130968809, 2130969578, 2130969604};

  /**
   * An index, not an attribute ID. CircleBarView_bar_width is 0, and CircleBarView[0] is
   * 2130968691, which equals R$attr.bar_width.
   */
  public static int CircleBarView_bar_width = 0;

  public static int CircleBarView_bg_color = 1;

  public static int CircleBarView_circle_progress_color = 2;

  public static int CircleBarView_start_angle = 3;

  public static int CircleBarView_sweep_angle = 4;

  public static int[] CircleIndicatorView = new int[] {
      2130968989, 2130969033, 2130969123, 2130969124, 2130969128, 2130969129, 2130969131, 2130969132};

  public static int CircleIndicatorView_enableIndicatorSwitch = 0;

  public static int CircleIndicatorView_fill_mode = 1;

  public static int CircleIndicatorView_indicatorBorderWidth = 2;

  public static int CircleIndicatorView_indicatorColor = 3;

  public static int CircleIndicatorView_indicatorRadius = 4;

  public static int CircleIndicatorView_indicatorSelectColor = 5;

  public static int CircleIndicatorView_indicatorSpace = 6;

  public static int CircleIndicatorView_indicatorTextColor = 7;

  public static int[] CountDownProgressBar = new int[] {
      2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922};

  public static int CountDownProgressBar_countDown_centerTextColor = 0;

  public static int CountDownProgressBar_countDown_centerTextSize = 1;

  public static int CountDownProgressBar_countDown_circleWidth = 2;

  public static int CountDownProgressBar_countDown_firstColor = 3;

  public static int CountDownProgressBar_countDown_isShowGradient = 4;

  public static int CountDownProgressBar_countDown_secondColor = 5;

  /**
   * CountDownView uses the snake_case attributes (background_color 2130968662, text_color
   * 2130969685, text_size 2130969686), not backgroundColor, textColor or textSize. A layout that
   * sets the camelCase names leaves these slots unset.
   */
  public static int[] CountDownView = new int[] {
      2130968662, 2130968711, 2130968712, 2130969642, 2130969685, 2130969686};

  public static int CountDownView_background_color = 0;

  public static int CountDownView_border_color = 1;

  public static int CountDownView_border_width = 2;

  public static int CountDownView_text = 3;

  public static int CountDownView_text_color = 4;

  public static int CountDownView_text_size = 5;

  public static int[] CustomStatusView = new int[] {
      2130969269, 2130969270, 2130969458, 2130969459, 2130969460};

  public static int CustomStatusView_load_failure_color = 0;

  public static int CustomStatusView_load_success_color = 1;

  public static int CustomStatusView_progress_color = 2;

  public static int CustomStatusView_progress_radius = 3;

  public static int CustomStatusView_progress_width = 4;

  public static int[] ExpandTextView = new int[] {2130969525, 2130969683};

  public static int ExpandTextView_showLines = 0;

  public static int ExpandTextView_textSize = 1;

  public static int[] HealthTaskTextView = new int[] {2130969455};

  public static int HealthTaskTextView_progress = 0;

  /**
   * RoundTextView uses the camelCase attributes backgroundColor (2130968652) and textColor
   * (2130969671), which are the opposite choice to CountDownView.
   */
  public static int[] RoundTextView = new int[] {2130968652, 2130968911, 2130969671};

  public static int RoundTextView_backgroundColor = 0;

  public static int RoundTextView_cornerRadius = 1;

  public static int RoundTextView_textColor = 2;

  public static int[] SlantedTextView = new int[] {
      2130969548, 2130969549, 2130969550, 2130969551, 2130969552, 2130969553};

  public static int SlantedTextView_slantedBackgroundColor = 0;

  public static int SlantedTextView_slantedLength = 1;

  public static int SlantedTextView_slantedMode = 2;

  public static int SlantedTextView_slantedText = 3;

  public static int SlantedTextView_slantedTextColor = 4;

  public static int SlantedTextView_slantedTextSize = 5;

  public static int[] TagFlowLayout = new int[] {2130969330, 2130969637};

  public static int TagFlowLayout_max_select = 0;

  public static int TagFlowLayout_tag_gravity = 1;

  /**
   * Fourteen attributes, so valid indexes run from 0 to 13. For example, TextViewTimer4_time_size
   * is 13, and TextViewTimer4[13] is 2130969714, which is R$attr.time_size.
   */
  public static int[] TextViewTimer4 = new int[] {
      2130968663, 2130968664, 2130968750, 2130968840, 2130968943, 2130968944, 2130969067, 2130969468, 2130969513, 2130969532, 2130969709, 2130969710, 2130969713, 2130969714};

  public static int TextViewTimer4_background_height = 0;

  public static int TextViewTimer4_background_width = 1;

  public static int TextViewTimer4_calculate_day = 2;

  public static int TextViewTimer4_colon_color = 3;

  public static int TextViewTimer4_custom_background = 4;

  public static int TextViewTimer4_custom_logo = 5;

  public static int TextViewTimer4_forbidDrawDay = 6;

  public static int TextViewTimer4_radius = 7;

  public static int TextViewTimer4_sep_width = 8;

  public static int TextViewTimer4_show_logo = 9;

  public static int TextViewTimer4_time_background = 10;

  public static int TextViewTimer4_time_background_type = 11;

  public static int TextViewTimer4_time_color = 12;

  public static int TextViewTimer4_time_size = 13;

  /**
   * The name starts with a lower-case letter and is used as it stands. It holds color, gap, isFill
   * and speed, at indexes 0 to 3.
   */
  public static int[] mSpreadView = new int[] {2130968841, 2130969075, 2130969135, 2130969559};

  public static int mSpreadView_color = 0;

  public static int mSpreadView_gap = 1;

  public static int mSpreadView_isFill = 2;

  public static int mSpreadView_speed = 3;

  private styleable() {}
}

/**
 * IDs for XML resources. 2132082694 is skipped between file_paths and network_security_config, so
 * these values are not a packed sequence.
 */
public static final class xml {
  public static int data_extraction_rules = 2132082692;

  public static int file_paths = 2132082693;

  public static int network_security_config = 2132082695;

  private xml() {}
}

    private R() {}
}
