package com.video.oneshort;

/**
 * Attribute IDs. Each one also appears inside one or more R$styleable arrays, and those arrays
 * must hold exactly these values. The fields are not final, so they cannot be switch case labels.
 */
public final class R$attr {
  /**
   * backgroundColor (2130968652) and background_color (2130968662) are two separate attributes.
   * RoundTextView reads the first and CountDownView reads the second, so the two spellings are not
   * interchangeable.
   */
  public static int backgroundColor = 2130968652;

  public static int background_color = 2130968662;

  public static int background_height = 2130968663;

  public static int background_width = 2130968664;

  public static int bar_width = 2130968691;

  public static int bg_color = 2130968706;

  public static int border_color = 2130968711;

  public static int border_width = 2130968712;

  public static int calculate_day = 2130968750;

  public static int circle_progress_color = 2130968809;

  public static int colon_color = 2130968840;

  public static int color = 2130968841;

  public static int cornerRadius = 2130968911;

  public static int countDown_centerTextColor = 2130968917;

  public static int countDown_centerTextSize = 2130968918;

  public static int countDown_circleWidth = 2130968919;

  public static int countDown_firstColor = 2130968920;

  public static int countDown_isShowGradient = 2130968921;

  public static int countDown_secondColor = 2130968922;

  public static int custom_background = 2130968943;

  public static int custom_logo = 2130968944;

  public static int enableIndicatorSwitch = 2130968989;

  public static int fill_mode = 2130969033;

  public static int forbidDrawDay = 2130969067;

  public static int gap = 2130969075;

  public static int gradientType = 2130969079;

  public static int indicatorBorderWidth = 2130969123;

  public static int indicatorColor = 2130969124;

  public static int indicatorRadius = 2130969128;

  public static int indicatorSelectColor = 2130969129;

  public static int indicatorSpace = 2130969131;

  public static int indicatorTextColor = 2130969132;

  public static int isFill = 2130969135;

  public static int load_failure_color = 2130969269;

  public static int load_success_color = 2130969270;

  public static int max_select = 2130969330;

  public static int progress = 2130969455;

  public static int progress_color = 2130969458;

  public static int progress_radius = 2130969459;

  public static int progress_width = 2130969460;

  public static int radius = 2130969468;

  public static int sep_width = 2130969513;

  public static int showLines = 2130969525;

  public static int show_logo = 2130969532;

  public static int slantedBackgroundColor = 2130969548;

  public static int slantedLength = 2130969549;

  public static int slantedMode = 2130969550;

  public static int slantedText = 2130969551;

  public static int slantedTextColor = 2130969552;

  public static int slantedTextSize = 2130969553;

  public static int speed = 2130969559;

  public static int start_angle = 2130969578;

  public static int sweep_angle = 2130969604;

  public static int tag_gravity = 2130969637;

  public static int text = 2130969642;

  /**
   * textColor and text_color are likewise distinct IDs (2130969671 and 2130969685), and the same
   * holds for textSize and text_size. Check which styleable lists an attribute before reusing its
   * name.
   */
  public static int textColor = 2130969671;

  public static int textSize = 2130969683;

  public static int text_color = 2130969685;

  public static int text_size = 2130969686;

  public static int time_background = 2130969709;

  public static int time_background_type = 2130969710;

  public static int time_color = 2130969713;

  public static int time_size = 2130969714;

  private R$attr() {}
}
