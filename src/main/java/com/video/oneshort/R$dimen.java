package com.video.oneshort;

/**
 * Dimension resource IDs. The fields are not final and hold IDs, not sizes. A pixel value comes
 * only from resolving an ID through the resources at run time.
 */
public final class R$dimen {
  /**
   * Capitalised names sort before lower-case ones. TextXXSmall (2131165190) comes before
   * activity_horizontal_margin (2131165272).
   */
  public static int TextXXSmall = 2131165190;

  public static int activity_horizontal_margin = 2131165272;

  public static int activity_vertical_margin = 2131165273;

  /**
   * The number in a dp_ name is part of the name. dp_0 holds 2131165376, not 0, so never use the
   * field itself as a length.
   */
  public static int dp_0 = 2131165376;

  public static int dp_1 = 2131165377;

  /**
   * IDs follow the text order of the names, not their numeric suffix. dp_1 is 2131165377, dp_100
   * is 2131165379 and dp_2 is 2131165403. Looping over sizes by adding to an ID therefore lands on
   * unrelated entries.
   */
  public static int dp_100 = 2131165379;

  public static int dp_105 = 2131165380;

  public static int dp_107 = 2131165381;

  public static int dp_108 = 2131165382;

  public static int dp_11 = 2131165383;

  public static int dp_110 = 2131165384;

  public static int dp_113 = 2131165385;

  public static int dp_118 = 2131165386;

  public static int dp_12 = 2131165387;

  public static int dp_120 = 2131165388;

  public static int dp_13 = 2131165389;

  public static int dp_130 = 2131165390;

  public static int dp_138 = 2131165391;

  public static int dp_14 = 2131165392;

  public static int dp_140 = 2131165393;

  public static int dp_142 = 2131165394;

  public static int dp_15 = 2131165395;

  public static int dp_150 = 2131165396;

  public static int dp_160 = 2131165398;

  public static int dp_17 = 2131165399;

  public static int dp_18 = 2131165400;

  public static int dp_180 = 2131165401;

  public static int dp_19 = 2131165402;

  public static int dp_2 = 2131165403;

  public static int dp_200 = 2131165405;

  public static int dp_21 = 2131165406;

  public static int dp_22 = 2131165407;

  public static int dp_220 = 2131165408;

  public static int dp_23 = 2131165409;

  public static int dp_25 = 2131165411;

  public static int dp_250 = 2131165412;

  public static int dp_26 = 2131165413;

  public static int dp_27 = 2131165414;

  public static int dp_28 = 2131165415;

  public static int dp_295 = 2131165416;

  public static int dp_3 = 2131165417;

  public static int dp_30 = 2131165418;

  public static int dp_31 = 2131165419;

  public static int dp_32 = 2131165420;

  public static int dp_325 = 2131165421;

  public static int dp_333 = 2131165422;

  public static int dp_35 = 2131165423;

  public static int dp_36 = 2131165424;

  public static int dp_37 = 2131165425;

  public static int dp_38 = 2131165426;

  public static int dp_41 = 2131165429;

  public static int dp_42 = 2131165430;

  public static int dp_44 = 2131165431;

  public static int dp_45 = 2131165432;

  public static int dp_46 = 2131165433;

  public static int dp_48 = 2131165434;

  public static int dp_5 = 2131165435;

  public static int dp_50 = 2131165436;

  public static int dp_51 = 2131165437;

  public static int dp_54 = 2131165438;

  public static int dp_55 = 2131165439;

  public static int dp_56 = 2131165440;

  public static int dp_6 = 2131165441;

  public static int dp_60 = 2131165442;

  public static int dp_65 = 2131165443;

  public static int dp_7 = 2131165444;

  public static int dp_70 = 2131165445;

  public static int dp_75 = 2131165447;

  public static int dp_78 = 2131165448;

  public static int dp_79 = 2131165449;

  public static int dp_8 = 2131165450;

  public static int dp_80 = 2131165451;

  public static int dp_83 = 2131165452;

  public static int dp_84 = 2131165453;

  public static int dp_85 = 2131165454;

  public static int dp_86 = 2131165455;

  public static int dp_88 = 2131165456;

  public static int dp_89 = 2131165457;

  public static int dp_9 = 2131165458;

  public static int dp_90 = 2131165459;

  public static int dp_91 = 2131165460;

  public static int dp_92 = 2131165461;

  public static int dp_94 = 2131165462;

  public static int dp_95 = 2131165463;

  public static int dp_98 = 2131165464;

  public static int margin_left_right = 2131165515;

  public static int text_font_48 = 2131165816;

  public static int toolbar_minHeight = 2131165819;

  private R$dimen() {}
}
