package com.video.oneshort;

/**
 * Layout resource IDs, passed to inflation calls. The fields are static and not final, so they are
 * read at run time and cannot serve as switch case labels.
 */
public final class R$layout {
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

  private R$layout() {}
}
