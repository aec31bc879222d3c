package com.demo.hjj.library;

public final class R {
/**
 * Animation resource IDs. The fields are not final, so they are not constants and cannot be switch
 * labels.
 */
public static final class anim {
   public static int anim_bottom_in = 2130771982;
   public static int anim_bottom_out = 2130771983;
   public static int anim_left_in = 2130771984;
   public static int anim_left_out = 2130771985;
   public static int anim_right_in = 2130771986;
   public static int anim_right_out = 2130771987;
   public static int anim_top_in = 2130771988;
   public static int anim_top_out = 2130771989;
   public static int right_out_anim = 2130772026;

   private anim() {}
}

/**
 * Resource ID of an array resource; read its items through the resources.
 */
public static final class array {
   public static int db_tb = 2130903040;

   private array() {}
}

/**
 * Attribute IDs. R$styleable arrays list these same values, for example civ_border_width
 * 2130968818.
 */
public static final class attr {
   public static int civ_border_color = 2130968816;
   public static int civ_border_overlay = 2130968817;
   public static int civ_border_width = 2130968818;
   public static int civ_fill_color = 2130968819;
   public static int mvAnimDuration = 2130969376;
   public static int mvDirection = 2130969377;
   public static int mvFont = 2130969378;
   public static int mvGravity = 2130969379;
   public static int mvInterval = 2130969380;
   public static int mvSingleLine = 2130969381;
   public static int mvTextColor = 2130969382;
   public static int mvTextSize = 2130969383;
   public static int radius = 2130969468;
   public static int type = 2130969761;

   private attr() {}
}

/**
 * Each value is a resource ID, not an ARGB colour, so it must be resolved through the resources
 * before it is used for drawing. Names such as color_363636 are only identifiers, and the ID
 * carries none of the digits in the name. The fields are public, static and not final, so they can
 * be reassigned at runtime. They are also not compile-time constants, which means they cannot be
 * used as switch case labels.
 */
public static final class color {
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

   private color() {}
}

/**
 * Dimension resource IDs, not sizes. For example, dp_16 holds 2131165397, not 16, and the actual
 * size comes from a resource lookup. The fields are not final, so they are not compile-time
 * constants and cannot be used as case labels or annotation arguments.
 */
public static final class dimen {
   public static int TextLarge = 2131165184;
   public static int TextMedium = 2131165185;
   public static int TextSmall = 2131165186;
   public static int TextXLarge = 2131165187;
   public static int TextXSmall = 2131165188;
   public static int TextXXLarge = 2131165189;
   public static int TextXXXLarge = 2131165191;
   public static int TextXXXXLarge = 2131165192;
   public static int dp_0 = 2131165376;
   public static int dp_16 = 2131165397;
   public static int dp_20 = 2131165404;
   public static int dp_24 = 2131165410;
   public static int margin_huge = 2131165513;
   public static int margin_large = 2131165514;
   public static int margin_medium = 2131165516;
   public static int margin_only_txt = 2131165517;
   public static int margin_small = 2131165518;
   public static int margin_tiny = 2131165519;
   public static int text_font_10 = 2131165795;
   public static int text_font_11 = 2131165796;
   public static int text_font_12 = 2131165797;
   public static int text_font_13 = 2131165798;
   public static int text_font_14 = 2131165799;
   public static int text_font_15 = 2131165800;
   public static int text_font_16 = 2131165801;
   public static int text_font_17 = 2131165802;
   public static int text_font_18 = 2131165803;
   public static int text_font_19 = 2131165804;
   public static int text_font_20 = 2131165805;
   public static int text_font_21 = 2131165806;
   public static int text_font_22 = 2131165807;
   public static int text_font_23 = 2131165808;
   public static int text_font_24 = 2131165809;
   public static int text_font_25 = 2131165810;
   public static int text_font_26 = 2131165811;
   public static int text_font_27 = 2131165812;
   public static int text_font_28 = 2131165813;
   public static int text_font_29 = 2131165814;
   public static int text_font_30 = 2131165815;
   public static int title_18 = 2131165818;

   private dimen() {}
}

/**
 * Drawable resource IDs, passed to resource lookups rather than used as images themselves. Because
 * the fields are public, static and not final, they are not compile-time constants, and any code
 * can reassign them. After a reassignment, every later lookup uses the new value.
 */
public static final class drawable {
   public static int anim_juhua1 = 2131230825;
   public static int bg_aaa = 2131230878;
   public static int ic_arrow_back_white_24dp = 2131231091;
   public static int ic_back = 2131231095;
   public static int ic_coins = 2131231116;
   public static int ic_error = 2131231133;
   public static int ic_juhua = 2131231144;
   public static int ic_juhua1 = 2131231145;
   public static int ic_progress = 2131231167;
   public static int layer_splash = 2131231210;
   public static int loading = 2131231211;
   public static int prj_bg_edit_comment = 2131231260;
   public static int prj_bg_edit_comment_light = 2131231261;
   public static int prj_bg_offline_cancel = 2131231262;
   public static int prj_btn_gray_bg_blue = 2131231263;
   public static int prj_btn_gray_bg_normal = 2131231264;
   public static int prj_btn_gray_bg_press = 2131231265;
   public static int prj_btn_gray_bg_selector = 2131231266;
   public static int prj_btn_round_transparent_bg = 2131231267;
   public static int prj_ic_channel_edit = 2131231268;
   public static int shape_gray_radius_10 = 2131231300;
   public static int shape_gray_radius_15 = 2131231301;
   public static int shape_gray_radius_5 = 2131231302;
   public static int shape_password_radius_5 = 2131231303;
   public static int shape_theme30_top_16 = 2131231307;
   public static int shape_theme_radius_2 = 2131231310;
   public static int shape_warn_radius_10 = 2131231313;
   public static int shape_white30_198 = 2131231315;
   public static int shape_white30_top_16 = 2131231316;
   public static int shape_white_radius_10 = 2131231320;
   public static int shape_white_radius_5 = 2131231321;
   public static int shape_white_radius_50 = 2131231322;
   public static int splash_bottom = 2131231323;
   public static int splash_center = 2131231324;

   private drawable() {}
}

/**
 * Font resource IDs; load the typeface through the resources.
 */
public static final class font {
   public static int bold = 2131296256;
   public static int medium = 2131296257;
   public static int regular = 2131296258;

   private font() {}
}

/**
 * View IDs used with view lookups. The fields are not final, so they are not compile-time
 * constants and cannot serve as switch labels.
 */
public static final class id {
   public static int bee = 2131361947;
   public static int bottom_to_top = 2131361960;
   public static int center = 2131361986;
   public static int circle = 2131362000;
   public static int ib_left = 2131362193;
   public static int img_edit = 2131362204;
   public static int left = 2131362259;
   public static int left_to_right = 2131362264;
   public static int ll_content = 2131362281;
   public static int ll_title_left = 2131362294;
   public static int ll_title_middle = 2131362295;
   public static int ll_title_right = 2131362296;
   public static int message = 2131362338;
   public static int reg_req_code_gif_view = 2131362448;
   public static int right = 2131362458;
   public static int right_to_left = 2131362465;
   public static int rl_top = 2131362493;
   public static int round = 2131362499;
   public static int top_to_bottom = 2131362646;
   public static int tv = 2131362658;
   public static int tv_center = 2131362676;

   private id() {}
}

/**
 * Layout resource IDs for inflation. The fields are not final.
 */
public static final class layout {
   public static int lib_base_layout = 2131558562;
   public static int lib_item_my = 2131558563;
   public static int lib_item_other = 2131558564;
   public static int simple_pro_dialog = 2131558650;
   public static int simple_pro_dialog1 = 2131558651;
   public static int view_toast = 2131558673;
   public static int view_toast_theme = 2131558674;
   public static int view_toast_warn = 2131558675;

   private layout() {}
}

/**
 * String resource IDs; the text comes from a resource lookup.
 */
public static final class string {
   public static int get_permission_failed = 2131886317;
   public static int loading = 2131886334;
   public static int net_error = 2131886400;
   public static int refresh = 2131886427;
   public static int success = 2131886454;

   private string() {}
}

/**
 * Style resource IDs. An underscore stands for the dot in a style name, so LibAutoMatch_Horizontal
 * refers to the style LibAutoMatch.Horizontal. The fields are not final, so they are not
 * compile-time constants.
 */
public static final class style {
   public static int Activity_Transparent = 2131951616;
   public static int DialogLoading = 2131951868;
   public static int LibAutoMatch = 2131951904;
   public static int LibAutoMatch_Horizontal = 2131951905;
   public static int LibAutoMatch_Vertical = 2131951906;
   public static int LibAutoWrap = 2131951907;
   public static int LibAutoWrap_Horizontal = 2131951908;
   public static int LibAutoWrap_Vertical = 2131951909;
   public static int LibMatchAuto = 2131951910;
   public static int LibMatchAuto_Horizontal = 2131951911;
   public static int LibMatchAuto_Vertical = 2131951912;
   public static int LibMatchMatch = 2131951913;
   public static int LibMatchMatch_Horizontal = 2131951914;
   public static int LibMatchMatch_Vertical = 2131951915;
   public static int LibMatchWrap = 2131951916;
   public static int LibMatchWrap_Horizontal = 2131951917;
   public static int LibMatchWrap_Vertical = 2131951918;
   public static int LibTheme = 2131951919;
   public static int LibWrapAuto = 2131951920;
   public static int LibWrapAuto_Horizontal = 2131951921;
   public static int LibWrapAuto_Vertical = 2131951922;
   public static int LibWrapMatch = 2131951923;
   public static int LibWrapMatch_Horizontal = 2131951924;
   public static int LibWrapMatch_Vertical = 2131951925;
   public static int LibWrapWrap = 2131951926;
   public static int LibWrapWrap_Horizontal = 2131951927;
   public static int LibWrapWrap_Vertical = 2131951928;
   public static int TextViewSubhead = 2131952151;
   public static int TextViewTitle = 2131952152;

   private style() {}
}

/**
 * Each index constant is a position in the array that follows it. For example,
 * CircleImageView_civ_border_width = 2 selects 2130968818, which is R$attr.civ_border_width.
 */
public static final class styleable {
   public static int CircleImageView_civ_border_color = 0;
   public static int CircleImageView_civ_border_overlay = 1;
   public static int CircleImageView_civ_border_width = 2;
   public static int CircleImageView_civ_fill_color = 3;
   /**
    * Array order must match the index constants above it. The array is public and mutable, so
    * every caller shares any change to it.
    */
   public static int[] CircleImageView = new int[]{2130968816, 2130968817, 2130968818, 2130968819};
   public static int MarqueeViewStyle_mvAnimDuration = 0;
   public static int MarqueeViewStyle_mvDirection = 1;
   public static int MarqueeViewStyle_mvFont = 2;
   public static int MarqueeViewStyle_mvGravity = 3;
   public static int MarqueeViewStyle_mvInterval = 4;
   public static int MarqueeViewStyle_mvSingleLine = 5;
   public static int MarqueeViewStyle_mvTextColor = 6;
   public static int MarqueeViewStyle_mvTextSize = 7;
   /**
    * Indexes 0 to 7 map to mvAnimDuration through mvTextSize in R$attr.
    */
   public static int[] MarqueeViewStyle = new int[]{2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383};
   public static int RoundImageView_radius = 0;
   public static int RoundImageView_type = 1;
   public static int[] RoundImageView = new int[]{2130969468, 2130969761};

   private styleable() {}
}

    private R() {}
}
