/*
 * Holds int constants in three nested groups, each field named for an item of a sign-in button or
 * a services prompt. The only code is the static blocks that assign the fields declared without an
 * initializer. Fields with an initializer are compile-time constants that other classes copy in
 * when they are compiled. Fields set in a static block are read at run time, and the first read
 * forces that nested class to initialize.
 */
package com.google.android.gms.a;

/**
 * Only a container for the nested groups; it declares no members of its own.
 */
public final class a
{
  /**
   * Constants named for text colors of the sign-in button in dark and light variants, each with
   * default, disabled, focused and pressed states; the three names without a state suffix are the
   * ones assigned in the static block below.
   */
  public static final class a_2
  {
    public static final int common_google_signin_btn_text_dark;
    public static final int common_google_signin_btn_text_dark_default = 2131099690;
    public static final int common_google_signin_btn_text_dark_disabled = 2131099691;
    public static final int common_google_signin_btn_text_dark_focused = 2131099692;
    public static final int common_google_signin_btn_text_dark_pressed = 2131099693;
    public static final int common_google_signin_btn_text_light;
    public static final int common_google_signin_btn_text_light_default = 2131099695;
    public static final int common_google_signin_btn_text_light_disabled = 2131099696;
    public static final int common_google_signin_btn_text_light_focused = 2131099697;
    public static final int common_google_signin_btn_text_light_pressed = 2131099698;
    public static final int common_google_signin_btn_tint;

    /**
     * Runs once when a_2 is first initialized and gives the three blank final fields their only
     * values; Java requires each blank static final to be assigned exactly once, so dropping an
     * assignment here is a compile error.
     */
    static
    {
      common_google_signin_btn_text_light = 2131099694;
      common_google_signin_btn_tint = 2131099699;
      common_google_signin_btn_text_dark = 2131099689;
    }
  }

  /**
   * Constants named for icons, text images and backgrounds of the sign-in button in dark and light
   * variants, plus googleg_disabled_color_18, googleg_standard_color_18 and
   * common_full_open_on_phone.
   */
  public static final class b
  {
    public static final int common_full_open_on_phone;
    public static final int common_google_signin_btn_icon_dark;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230813;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230814;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230815;
    public static final int common_google_signin_btn_icon_disabled = 2131230816;
    public static final int common_google_signin_btn_icon_light;
    public static final int common_google_signin_btn_icon_light_focused = 2131230818;
    public static final int common_google_signin_btn_icon_light_normal = 2131230819;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230820;
    public static final int common_google_signin_btn_text_dark;
    public static final int common_google_signin_btn_text_dark_focused = 2131230822;
    public static final int common_google_signin_btn_text_dark_normal = 2131230823;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230824;
    public static final int common_google_signin_btn_text_disabled = 2131230825;
    public static final int common_google_signin_btn_text_light;
    public static final int common_google_signin_btn_text_light_focused = 2131230827;
    public static final int common_google_signin_btn_text_light_normal = 2131230828;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230829;
    public static final int googleg_disabled_color_18 = 2131230837;
    public static final int googleg_standard_color_18 = 2131230838;

    /**
     * Same pattern as in a_2: the five fields declared without an initializer get their values
     * here, so code reading them goes through initialization of b instead of using a copied
     * constant.
     */
    static
    {
      common_full_open_on_phone = 2131230811;
      common_google_signin_btn_icon_dark = 2131230812;
      common_google_signin_btn_icon_light = 2131230817;
      common_google_signin_btn_text_dark = 2131230821;
      common_google_signin_btn_text_light = 2131230826;
    }
  }

  /**
   * Constants named for texts of the enable, install and update prompts, a notification channel
   * name and ticker, and the sign-in button labels; unlike the other two groups, none of them has
   * an initializer.
   */
  public static final class c
  {
    public static final int common_google_play_services_enable_button;
    public static final int common_google_play_services_enable_text;
    public static final int common_google_play_services_enable_title;
    public static final int common_google_play_services_install_button;
    public static final int common_google_play_services_install_text;
    public static final int common_google_play_services_install_title;
    public static final int common_google_play_services_notification_channel_name;
    public static final int common_google_play_services_notification_ticker;
    public static final int common_google_play_services_unsupported_text;
    public static final int common_google_play_services_update_button;
    public static final int common_google_play_services_update_text;
    public static final int common_google_play_services_update_title;
    public static final int common_google_play_services_updating_text;
    public static final int common_google_play_services_wear_update_text;
    public static final int common_open_on_phone;
    public static final int common_signin_button_text;
    public static final int common_signin_button_text_long;

    /**
     * Assigns all seventeen fields of c; because none is a compile-time constant, every read of
     * them depends on this block having run.
     */
    static
    {
      common_google_play_services_enable_button = 2131558437;
      common_google_play_services_enable_text = 2131558438;
      common_google_play_services_enable_title = 2131558439;
      common_google_play_services_install_button = 2131558440;
      common_google_play_services_install_text = 2131558441;
      common_google_play_services_install_title = 2131558442;
      common_google_play_services_notification_channel_name = 2131558443;
      common_google_play_services_notification_ticker = 2131558444;
      common_google_play_services_unsupported_text = 2131558446;
      common_google_play_services_update_button = 2131558447;
      common_google_play_services_update_text = 2131558448;
      common_google_play_services_update_title = 2131558449;
      common_google_play_services_updating_text = 2131558450;
      common_google_play_services_wear_update_text = 2131558451;
      common_open_on_phone = 2131558452;
      common_signin_button_text = 2131558453;
      common_signin_button_text_long = 2131558454;
    }
  }
}
