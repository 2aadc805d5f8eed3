/*
 * Names fixed int identifiers for dimensions so other code can fetch sizes by name. It has no
 * methods or state, only static final int literals that the compiler inlines into each caller, so
 * changed values need those callers rebuilt. The numbers cover 2131296256 to 2131296288 once each,
 * in an order unrelated to declaration.
 */
package com.cyrovio.mailapp;

public final class DimenResources {

	/**
	 * This opening group mixes numbers from both ends of the range, such as 2131296287 beside
	 * 2131296257, so a field's position in the file says nothing about its number.
	 */
	public static final int alpha_offset_height = 2131296287;
	public static final int bubble_bottom_size = 2131296281;
	public static final int colorpicker_onedp=2131296257;
	public static final int floating_button_to_bottom = 2131296282;
	public static final int floating_button_to_right = 2131296283;
	public static final int mailcontact_first_char = 2131296269;
	/**
	 * The three pull_to_refresh sizes hold the consecutive numbers 2131296284 to 2131296286.
	 */
	public static final int pull_to_refresh_view_defalut_height = 2131296284;
	public static final int pull_to_refresh_view_max_height = 2131296285;
	public static final int pull_to_refreshing_view_height = 2131296286;
	public static final int rotate_pop_radio = 2131296288;

	public static final int singlemessage_empty_content =2131296270;

	public static final int actionbar_height=2131296262;
	public static final int actionbar_item_height=2131296263;
	public static final int actionbar_item_width=2131296264;
	public static final int actionbar_icon_width=2131296265;
	public static final int actionbar_icon_height=2131296266;
	public static final int bottom_height=2131296267;
	public static final int mailcontact_table_width=2131296268;
	public static final int complex_edittext_height=2131296271;
	public static final int navigationbar_switch_width=2131296277;
	
	public static final int navigation_bar_height = 2131296272;
	public static final int navigation_bar_button_width = 2131296273;
	public static final int navigation_bar_button_height = 2131296274;
	public static final int read_note_height = 2131296275;
	public static final int button_minWidth = 2131296256;
	public static final int bottom_tab_font_size = 2131296258;
	public static final int bottom_tab_padding_up = 2131296259;
	public static final int bottom_tab_padding_drawable = 2131296261;
	public static final int button_height = 2131296260;
	public static final int message_list_item_height = 2131296276;
	public static final int cloud_bottom_height = 2131296278;
	public static final int mail_collection_item_height = 2131296279;
	public static final int setting_item_height = 2131296280;

}
