package com.demo.hjj.library;

/**
 * View IDs used with view lookups. The fields are not final, so they are not compile-time
 * constants and cannot serve as switch labels.
 */
public final class R$id {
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

   private R$id() {}
}
