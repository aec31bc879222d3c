package com.demo.hjj.library;

/**
 * Dimension resource IDs, not sizes. For example, dp_16 holds 2131165397, not 16, and the actual
 * size comes from a resource lookup. The fields are not final, so they are not compile-time
 * constants and cannot be used as case labels or annotation arguments.
 */
public final class R$dimen {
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

   private R$dimen() {}
}
