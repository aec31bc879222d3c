package com.video.oneshort;

/**
 * Style and theme resource IDs. The fields are static and not final, and are read at run time.
 */
public final class R$style {
  public static int Activity_Transparent = 2131951616;

  public static int AlertDialog = 2131951617;

  public static int Alpah_aniamtion = 2131951620;

  public static int AlphaDialog = 2131951621;

  public static int AlphaDialogNoDim = 2131951622;

  public static int AppTheme = 2131951629;

  public static int BottomNavigationViewTheme = 2131951857;

  public static int BottomNavigationViewTheme_TextAppearance = 2131951858;

  public static int BottomNavigationViewTheme_TextAppearance_Selected = 2131951859;

  public static int Bottom_Top_aniamtion = 2131951860;

  public static int CustomBottomSheetDialogTheme = 2131951864;

  public static int CustomBottomSheetDialogThemeNoBlack = 2131951865;

  public static int CustomBottomSheetStyle = 2131951866;

  public static int DialogActivityTheme = 2131951867;

  public static int Left_Right_aniamtion = 2131951903;

  public static int MyDatePicker = 2131951939;

  public static int MyDialog = 2131951940;

  public static int NoDismissCustomBottomSheetDialogTheme = 2131951941;

  public static int OverflowMenuStyle = 2131951942;

  public static int Right_Left_aniamtion = 2131951959;

  public static int Scale_aniamtion = 2131951977;

  public static int SplashErrorDialogTheme = 2131952048;

  public static int StartTheme = 2131952049;

  public static int StartTheme31 = 2131952050;

  /**
   * Source order here is not ID order. Theme_AppCompat_Empty is 2131952285 while Theme_picker,
   * listed after it, is 2131952235. Never assume a later field holds a larger value.
   */
  public static int Theme_AppCompat_Empty = 2131952285;

  public static int Theme_picker = 2131952235;

  /**
   * ToolbarStyle is 2131952288 but is listed before Toolbar_SubTitleText (2131952286) and
   * Toolbar_TitleText (2131952287). Styles must be referenced by field, not by position.
   */
  public static int ToolbarStyle = 2131952288;

  public static int Toolbar_SubTitleText = 2131952286;

  public static int Toolbar_TitleText = 2131952287;

  public static int Top_Bottom_aniamtion = 2131952289;

  public static int Widget_EditText_White = 2131952380;

  public static int Widget_GifView = 2131952501;

  public static int circleImageStyle = 2131952502;

  public static int dialogStyle = 2131952536;

  public static int inputDialog = 2131952537;

  public static int inputDialog1 = 2131952538;

  public static int roomRatingBar = 2131952539;

  public static int roundedImageStyle12 = 2131952540;

  public static int roundedImageStyle4 = 2131952541;

  public static int roundedImageStyle8 = 2131952542;

  public static int txt_lab = 2131952544;

  public static int videoTheme = 2131952545;

  private R$style() {}
}
