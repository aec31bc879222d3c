package androidx.browser;

/**
 * View IDs for the browser library. Each value must match the packaged resource table.
 */
public final class R$id {
   public static int browser_actions_header_text = 2131361968;
   public static int browser_actions_menu_item_icon = 2131361969;
   public static int browser_actions_menu_item_text = 2131361970;
   public static int browser_actions_menu_items = 2131361971;
   public static int browser_actions_menu_view = 2131361972;

   private R$id() {
   }
}
