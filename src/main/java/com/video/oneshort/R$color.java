package com.video.oneshort;

/**
 * Color resource IDs. The fields are static and not final, so they are read at run time. A value
 * here is an ID and must be resolved to a color through the Android resources before it is drawn.
 */
public final class R$color {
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

  private R$color() {}
}
