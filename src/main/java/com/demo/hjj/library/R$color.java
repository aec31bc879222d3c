package com.demo.hjj.library;

/**
 * Each value is a resource ID, not an ARGB colour, so it must be resolved through the resources
 * before it is used for drawing. Names such as color_363636 are only identifiers, and the ID
 * carries none of the digits in the name. The fields are public, static and not final, so they can
 * be reassigned at runtime. They are also not compile-time constants, which means they cannot be
 * used as switch case labels.
 */
public final class R$color {
   public static int app_background_color = 2131099676;
   public static int app_primary = 2131099677;
   public static int black = 2131099703;
   public static int colorAccent = 2131099724;
   public static int colorPrimary = 2131099725;
   public static int colorPrimaryDark = 2131099726;
   public static int color_18161f = 2131099727;
   public static int color_363636 = 2131099728;
   public static int common_bg_dark = 2131099750;
   public static int common_bg_light = 2131099751;
   public static int common_grey = 2131099763;
   public static int common_tv_grey = 2131099765;
   public static int common_tv_light = 2131099766;
   public static int dialog_bg = 2131099805;
   public static int first_black = 2131099822;
   public static int gold = 2131099826;
   public static int gray = 2131099827;
   public static int gray_ = 2131099828;
   public static int gray_1 = 2131099829;
   public static int gz_background_gray = 2131099830;
   public static int gz_btn_yellow = 2131099831;
   public static int gz_dark_blue = 2131099832;
   public static int gz_line_dark_gray = 2131099833;
   public static int gz_txt_dark_gray = 2131099834;
   public static int gz_txt_green = 2131099835;
   public static int hint = 2131099840;
   public static int item_selected_background_color = 2131099842;
   public static int kaquan_blue = 2131099843;
   public static int kaquan_gray = 2131099844;
   public static int kaquan_green = 2131099845;
   public static int kaquan_red = 2131099846;
   public static int line = 2131099847;
   public static int list_divider_dark = 2131099848;
   public static int list_divider_light = 2131099849;
   public static int orage_back_trans = 2131099938;
   public static int orange = 2131099939;
   public static int orange_back = 2131099940;
   public static int quality_focused_color = 2131099958;
   public static int reds = 2131099960;
   public static int second_black = 2131099963;
   public static int selectable_item_background_general_dark_accent = 2131099968;
   public static int selectable_item_background_general_dark_normal = 2131099969;
   public static int selectable_item_background_general_dark_pressed = 2131099970;
   public static int selectable_item_background_general_light_accent = 2131099971;
   public static int selectable_item_background_general_light_normal = 2131099972;
   public static int selectable_item_background_general_light_pressed = 2131099973;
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
   public static int white_30 = 2131100015;
   public static int white_50 = 2131100016;
   public static int white_8 = 2131100017;
   public static int white_80 = 2131100018;
   public static int window_background_dark = 2131100019;
   public static int window_background_light = 2131100020;

   private R$color() {}
}
