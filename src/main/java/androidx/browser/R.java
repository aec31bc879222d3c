package androidx.browser;

public final class R {
/**
 * View IDs for the browser library. Each value must match the packaged resource table.
 */
public static final class id {
   public static int browser_actions_header_text = 2131361968;
   public static int browser_actions_menu_item_icon = 2131361969;
   public static int browser_actions_menu_item_text = 2131361970;
   public static int browser_actions_menu_items = 2131361971;
   public static int browser_actions_menu_view = 2131361972;

   private id() {
   }
}

/**
 * String resource IDs for the browser library. Each must match a packaged string entry.
 */
public static final class string {
   public static int copy_toast_msg = 2131886216;
   public static int fallback_menu_item_copy_link = 2131886310;
   public static int fallback_menu_item_open_in_browser = 2131886311;
   public static int fallback_menu_item_share_link = 2131886312;

   private string() {
   }
}

    private R() {}
}
