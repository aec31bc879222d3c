package com.video.oneshort;

/**
 * Attribute sets for custom views. Each int[] lists R$attr IDs in ascending order, and each index
 * constant that follows gives the position of one attribute in its array. The index is what reads
 * the attribute's value from the array returned when a view's attributes are obtained.
 */
public final class R$styleable {
  /**
   * The elements are R$attr.bar_width, bg_color, circle_progress_color, start_angle and
   * sweep_angle, in that order. Reordering the array without renumbering the indexes makes every
   * read return another attribute's value.
   */
  public static int[] CircleBarView = new int[] {
      2130968691, 2130968706, 2130968809, 2130969578, 2130969604};

  /**
   * An index, not an attribute ID. CircleBarView_bar_width is 0, and CircleBarView[0] is
   * 2130968691, which equals R$attr.bar_width.
   */
  public static int CircleBarView_bar_width = 0;

  public static int CircleBarView_bg_color = 1;

  public static int CircleBarView_circle_progress_color = 2;

  public static int CircleBarView_start_angle = 3;

  public static int CircleBarView_sweep_angle = 4;

  public static int[] CircleIndicatorView = new int[] {
      2130968989, 2130969033, 2130969123, 2130969124, 2130969128, 2130969129, 2130969131, 2130969132};

  public static int CircleIndicatorView_enableIndicatorSwitch = 0;

  public static int CircleIndicatorView_fill_mode = 1;

  public static int CircleIndicatorView_indicatorBorderWidth = 2;

  public static int CircleIndicatorView_indicatorColor = 3;

  public static int CircleIndicatorView_indicatorRadius = 4;

  public static int CircleIndicatorView_indicatorSelectColor = 5;

  public static int CircleIndicatorView_indicatorSpace = 6;

  public static int CircleIndicatorView_indicatorTextColor = 7;

  public static int[] CountDownProgressBar = new int[] {
      2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922};

  public static int CountDownProgressBar_countDown_centerTextColor = 0;

  public static int CountDownProgressBar_countDown_centerTextSize = 1;

  public static int CountDownProgressBar_countDown_circleWidth = 2;

  public static int CountDownProgressBar_countDown_firstColor = 3;

  public static int CountDownProgressBar_countDown_isShowGradient = 4;

  public static int CountDownProgressBar_countDown_secondColor = 5;

  /**
   * CountDownView uses the snake_case attributes (background_color 2130968662, text_color
   * 2130969685, text_size 2130969686), not backgroundColor, textColor or textSize. A layout that
   * sets the camelCase names leaves these slots unset.
   */
  public static int[] CountDownView = new int[] {
      2130968662, 2130968711, 2130968712, 2130969642, 2130969685, 2130969686};

  public static int CountDownView_background_color = 0;

  public static int CountDownView_border_color = 1;

  public static int CountDownView_border_width = 2;

  public static int CountDownView_text = 3;

  public static int CountDownView_text_color = 4;

  public static int CountDownView_text_size = 5;

  public static int[] CustomStatusView = new int[] {
      2130969269, 2130969270, 2130969458, 2130969459, 2130969460};

  public static int CustomStatusView_load_failure_color = 0;

  public static int CustomStatusView_load_success_color = 1;

  public static int CustomStatusView_progress_color = 2;

  public static int CustomStatusView_progress_radius = 3;

  public static int CustomStatusView_progress_width = 4;

  public static int[] ExpandTextView = new int[] {2130969525, 2130969683};

  public static int ExpandTextView_showLines = 0;

  public static int ExpandTextView_textSize = 1;

  public static int[] HealthTaskTextView = new int[] {2130969455};

  public static int HealthTaskTextView_progress = 0;

  /**
   * RoundTextView uses the camelCase attributes backgroundColor (2130968652) and textColor
   * (2130969671), which are the opposite choice to CountDownView.
   */
  public static int[] RoundTextView = new int[] {2130968652, 2130968911, 2130969671};

  public static int RoundTextView_backgroundColor = 0;

  public static int RoundTextView_cornerRadius = 1;

  public static int RoundTextView_textColor = 2;

  public static int[] SlantedTextView = new int[] {
      2130969548, 2130969549, 2130969550, 2130969551, 2130969552, 2130969553};

  public static int SlantedTextView_slantedBackgroundColor = 0;

  public static int SlantedTextView_slantedLength = 1;

  public static int SlantedTextView_slantedMode = 2;

  public static int SlantedTextView_slantedText = 3;

  public static int SlantedTextView_slantedTextColor = 4;

  public static int SlantedTextView_slantedTextSize = 5;

  public static int[] TagFlowLayout = new int[] {2130969330, 2130969637};

  public static int TagFlowLayout_max_select = 0;

  public static int TagFlowLayout_tag_gravity = 1;

  /**
   * Fourteen attributes, so valid indexes run from 0 to 13. For example, TextViewTimer4_time_size
   * is 13, and TextViewTimer4[13] is 2130969714, which is R$attr.time_size.
   */
  public static int[] TextViewTimer4 = new int[] {
      2130968663, 2130968664, 2130968750, 2130968840, 2130968943, 2130968944, 2130969067, 2130969468, 2130969513, 2130969532, 2130969709, 2130969710, 2130969713, 2130969714};

  public static int TextViewTimer4_background_height = 0;

  public static int TextViewTimer4_background_width = 1;

  public static int TextViewTimer4_calculate_day = 2;

  public static int TextViewTimer4_colon_color = 3;

  public static int TextViewTimer4_custom_background = 4;

  public static int TextViewTimer4_custom_logo = 5;

  public static int TextViewTimer4_forbidDrawDay = 6;

  public static int TextViewTimer4_radius = 7;

  public static int TextViewTimer4_sep_width = 8;

  public static int TextViewTimer4_show_logo = 9;

  public static int TextViewTimer4_time_background = 10;

  public static int TextViewTimer4_time_background_type = 11;

  public static int TextViewTimer4_time_color = 12;

  public static int TextViewTimer4_time_size = 13;

  /**
   * The name starts with a lower-case letter and is used as it stands. It holds color, gap, isFill
   * and speed, at indexes 0 to 3.
   */
  public static int[] mSpreadView = new int[] {2130968841, 2130969075, 2130969135, 2130969559};

  public static int mSpreadView_color = 0;

  public static int mSpreadView_gap = 1;

  public static int mSpreadView_isFill = 2;

  public static int mSpreadView_speed = 3;

  private R$styleable() {}
}
