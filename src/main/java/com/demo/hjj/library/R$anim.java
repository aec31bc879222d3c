package com.demo.hjj.library;

/**
 * Animation resource IDs. The fields are not final, so they are not constants and cannot be switch
 * labels.
 */
public final class R$anim {
   public static int anim_bottom_in = 2130771982;
   public static int anim_bottom_out = 2130771983;
   public static int anim_left_in = 2130771984;
   public static int anim_left_out = 2130771985;
   public static int anim_right_in = 2130771986;
   public static int anim_right_out = 2130771987;
   public static int anim_top_in = 2130771988;
   public static int anim_top_out = 2130771989;
   public static int right_out_anim = 2130772026;

   private R$anim() {}
}
