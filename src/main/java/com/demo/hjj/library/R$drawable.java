package com.demo.hjj.library;

/**
 * Drawable resource IDs, passed to resource lookups rather than used as images themselves. Because
 * the fields are public, static and not final, they are not compile-time constants, and any code
 * can reassign them. After a reassignment, every later lookup uses the new value.
 */
public final class R$drawable {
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

   private R$drawable() {}
}
