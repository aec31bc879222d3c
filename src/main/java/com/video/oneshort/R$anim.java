package com.video.oneshort;

/**
 * Animation resource IDs. The fields are static but not final, so they are not compile-time
 * constants. They cannot be used as switch case labels, and each read happens at run time.
 */
public final class R$anim {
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

  private R$anim() {}
}
