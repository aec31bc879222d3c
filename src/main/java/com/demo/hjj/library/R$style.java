package com.demo.hjj.library;

/**
 * Style resource IDs. An underscore stands for the dot in a style name, so LibAutoMatch_Horizontal
 * refers to the style LibAutoMatch.Horizontal. The fields are not final, so they are not
 * compile-time constants.
 */
public final class R$style {
   public static int Activity_Transparent = 2131951616;
   public static int DialogLoading = 2131951868;
   public static int LibAutoMatch = 2131951904;
   public static int LibAutoMatch_Horizontal = 2131951905;
   public static int LibAutoMatch_Vertical = 2131951906;
   public static int LibAutoWrap = 2131951907;
   public static int LibAutoWrap_Horizontal = 2131951908;
   public static int LibAutoWrap_Vertical = 2131951909;
   public static int LibMatchAuto = 2131951910;
   public static int LibMatchAuto_Horizontal = 2131951911;
   public static int LibMatchAuto_Vertical = 2131951912;
   public static int LibMatchMatch = 2131951913;
   public static int LibMatchMatch_Horizontal = 2131951914;
   public static int LibMatchMatch_Vertical = 2131951915;
   public static int LibMatchWrap = 2131951916;
   public static int LibMatchWrap_Horizontal = 2131951917;
   public static int LibMatchWrap_Vertical = 2131951918;
   public static int LibTheme = 2131951919;
   public static int LibWrapAuto = 2131951920;
   public static int LibWrapAuto_Horizontal = 2131951921;
   public static int LibWrapAuto_Vertical = 2131951922;
   public static int LibWrapMatch = 2131951923;
   public static int LibWrapMatch_Horizontal = 2131951924;
   public static int LibWrapMatch_Vertical = 2131951925;
   public static int LibWrapWrap = 2131951926;
   public static int LibWrapWrap_Horizontal = 2131951927;
   public static int LibWrapWrap_Vertical = 2131951928;
   public static int TextViewSubhead = 2131952151;
   public static int TextViewTitle = 2131952152;

   private R$style() {}
}
