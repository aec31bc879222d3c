package com.demo.hjj.library;

/**
 * String resource IDs; the text comes from a resource lookup.
 */
public final class R$string {
   public static int get_permission_failed = 2131886317;
   public static int loading = 2131886334;
   public static int net_error = 2131886400;
   public static int refresh = 2131886427;
   public static int success = 2131886454;

   private R$string() {}
}
