package com.demo.hjj.library;

/**
 * Attribute IDs. R$styleable arrays list these same values, for example civ_border_width
 * 2130968818.
 */
public final class R$attr {
   public static int civ_border_color = 2130968816;
   public static int civ_border_overlay = 2130968817;
   public static int civ_border_width = 2130968818;
   public static int civ_fill_color = 2130968819;
   public static int mvAnimDuration = 2130969376;
   public static int mvDirection = 2130969377;
   public static int mvFont = 2130969378;
   public static int mvGravity = 2130969379;
   public static int mvInterval = 2130969380;
   public static int mvSingleLine = 2130969381;
   public static int mvTextColor = 2130969382;
   public static int mvTextSize = 2130969383;
   public static int radius = 2130969468;
   public static int type = 2130969761;

   private R$attr() {}
}
