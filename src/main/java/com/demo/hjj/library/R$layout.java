package com.demo.hjj.library;

/**
 * Layout resource IDs for inflation. The fields are not final.
 */
public final class R$layout {
   public static int lib_base_layout = 2131558562;
   public static int lib_item_my = 2131558563;
   public static int lib_item_other = 2131558564;
   public static int simple_pro_dialog = 2131558650;
   public static int simple_pro_dialog1 = 2131558651;
   public static int view_toast = 2131558673;
   public static int view_toast_theme = 2131558674;
   public static int view_toast_warn = 2131558675;

   private R$layout() {}
}
