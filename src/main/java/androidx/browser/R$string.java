package androidx.browser;

/**
 * String resource IDs for the browser library. Each must match a packaged string entry.
 */
public final class R$string {
   public static int copy_toast_msg = 2131886216;
   public static int fallback_menu_item_copy_link = 2131886310;
   public static int fallback_menu_item_open_in_browser = 2131886311;
   public static int fallback_menu_item_share_link = 2131886312;

   private R$string() {
   }
}
