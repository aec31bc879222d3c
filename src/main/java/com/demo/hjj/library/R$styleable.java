package com.demo.hjj.library;

/**
 * Each index constant is a position in the array that follows it. For example,
 * CircleImageView_civ_border_width = 2 selects 2130968818, which is R$attr.civ_border_width.
 */
public final class R$styleable {
   public static int CircleImageView_civ_border_color = 0;
   public static int CircleImageView_civ_border_overlay = 1;
   public static int CircleImageView_civ_border_width = 2;
   public static int CircleImageView_civ_fill_color = 3;
   /**
    * Array order must match the index constants above it. The array is public and mutable, so
    * every caller shares any change to it.
    */
   public static int[] CircleImageView = new int[]{2130968816, 2130968817, 2130968818, 2130968819};
   public static int MarqueeViewStyle_mvAnimDuration = 0;
   public static int MarqueeViewStyle_mvDirection = 1;
   public static int MarqueeViewStyle_mvFont = 2;
   public static int MarqueeViewStyle_mvGravity = 3;
   public static int MarqueeViewStyle_mvInterval = 4;
   public static int MarqueeViewStyle_mvSingleLine = 5;
   public static int MarqueeViewStyle_mvTextColor = 6;
   public static int MarqueeViewStyle_mvTextSize = 7;
   /**
    * Indexes 0 to 7 map to mvAnimDuration through mvTextSize in R$attr.
    */
   public static int[] MarqueeViewStyle = new int[]{2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383};
   public static int RoundImageView_radius = 0;
   public static int RoundImageView_type = 1;
   public static int[] RoundImageView = new int[]{2130969468, 2130969761};

   private R$styleable() {}
}
