/*
 * Declares integer constants, one per animation name, for other code to use as identifiers; the
 * class is final and holds nothing else.
 */
package com.cyrovio.mailapp;

public final class AnimationIds {
  /**
   * Values go up by one in declaration order, so every name has its own id; a new entry must not
   * reuse a value already listed here.
   */
  public static final int activity_slide_in_right = 2130968576;
  public static final int activity_slide_out_left = 2130968577;
  public static final int attachment_footer_appear = 2130968578;
  public static final int attachment_footer_disappear = 2130968579;
  public static final int footer_appear = 2130968580;
  public static final int footer_disappear = 2130968581;
  public static final int menu_in = 2130968582;
  public static final int menu_out = 2130968583;
  public static final int navigationview_appear = 2130968584;
  public static final int navigationview_disappear = 2130968585;
  public static final int recoding_playing = 2130968586;
  public static final int recording_animation = 2130968587;
  public static final int searchview_appear = 2130968588;
  public static final int searchview_disappear = 2130968589;
  public static final int searchview_scale_appear = 2130968590;
  public static final int searchview_scale_disappear = 2130968591;
  public static final int sms_sending_icon = 2130968592;
  public static final int zoom_enter = 2130968593;
}
