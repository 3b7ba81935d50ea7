/*
 * Maps names to fixed int values in a holder class with no methods, and every value shares the hex
 * prefix 0x7f03. The abc_ and design_ groups run in consecutive value order, but the later groups
 * do not. All fields except simple_listview_item are literal compile-time constants; that one is a
 * blank final set by the static block during class initialisation.
 */
package com.app.resources;

public final class Layout {

	/**
	 * Values rise by one per line from 0x7f030000 here to 0x7f030018 at
	 * abc_select_dialog_material, 25 fields with no gap.
	 */
	public static final int abc_action_bar_title_item = 0x7f030000;
	public static final int abc_action_bar_up_container = 0x7f030001;
	public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;
	public static final int abc_action_menu_item_layout = 0x7f030003;
	public static final int abc_action_menu_layout = 0x7f030004;
	public static final int abc_action_mode_bar = 0x7f030005;
	public static final int abc_action_mode_close_item_material = 0x7f030006;
	public static final int abc_activity_chooser_view = 0x7f030007;
	public static final int abc_activity_chooser_view_list_item = 0x7f030008;
	public static final int abc_alert_dialog_button_bar_material = 0x7f030009;
	public static final int abc_alert_dialog_material = 0x7f03000a;
	public static final int abc_dialog_title_material = 0x7f03000b;
	public static final int abc_expanded_menu_layout = 0x7f03000c;
	public static final int abc_list_menu_item_checkbox = 0x7f03000d;
	public static final int abc_list_menu_item_icon = 0x7f03000e;
	public static final int abc_list_menu_item_layout = 0x7f03000f;
	public static final int abc_list_menu_item_radio = 0x7f030010;
	public static final int abc_popup_menu_item_layout = 0x7f030011;
	public static final int abc_screen_content_include = 0x7f030012;
	public static final int abc_screen_simple = 0x7f030013;
	public static final int abc_screen_simple_overlay_action_mode = 0x7f030014;
	public static final int abc_screen_toolbar = 0x7f030015;
	public static final int abc_search_dropdown_item_icons_2line = 0x7f030016;
	public static final int abc_search_view = 0x7f030017;
	public static final int abc_select_dialog_material = 0x7f030018;
	
	/**
	 * This group also runs without a gap, from 0x7f03001f to 0x7f030029 over 11 fields. No field
	 * in this class uses 0x7f030019 to 0x7f03001e.
	 */
	public static final int design_layout_snackbar = 0x7f03001f;
	public static final int design_layout_snackbar_include = 0x7f030020;
	public static final int design_layout_tab_icon = 0x7f030021;
	public static final int design_layout_tab_text = 0x7f030022;
	public static final int design_menu_item_action_area = 0x7f030023;
	public static final int design_navigation_item = 0x7f030024;
	public static final int design_navigation_item_header = 0x7f030025;
	public static final int design_navigation_item_separator = 0x7f030026;
	public static final int design_navigation_item_subheader = 0x7f030027;
	public static final int design_navigation_menu = 0x7f030028;
	public static final int design_navigation_menu_item = 0x7f030029;
	
	public static final int notification_media_action = 0x7f030038;
	public static final int notification_media_cancel_action = 0x7f030039;
	public static final int notification_template_big_media = 0x7f03003a;
	public static final int notification_template_big_media_narrow = 0x7f03003b;
	public static final int notification_template_lines = 0x7f03003c;
	public static final int notification_template_media = 0x7f03003d;
	public static final int notification_template_part_chronometer = 0x7f03003e;
	public static final int notification_template_part_time = 0x7f03003f;
	
	public static final int simple_check_listview_item_small = 0x7f03004e;
	/**
	 * Blank final whose only assignment is in the static block; it is not a constant variable, so
	 * it cannot be a switch case label.
	 */
	public static final int simple_listview_item; 
	public static final int simple_listview_item_small = 0x7f030051; 
	public static final int simple_title_item = 0x7f030052; 
	public static final int simple_title_item_small = 0x7f030053; 
	public static final int simple_two_line_icon_list_item = 0x7f030054; 
	public static final int two_line_icon_list_item = 0x7f03005a; 
	/**
	 * Shares its name with Id.recycler_view (0x7f0d00ba) but not its value, so the class a caller
	 * names decides the number.
	 */
	public static final int recycler_view = 0x7f03004a;
	public static final int select_dialog_item_material = 0x7f03004b;
	public static final int select_dialog_multichoice_material = 0x7f03004c;
	public static final int select_dialog_singlechoice_material = 0x7f03004d;
	
	public static final int view_refresh_recycleview = 0x7f03005b;
	
	public static final int support_simple_spinner_dropdown_item = 0x7f030055;
	
	// Assigned at class initialisation, so it is not inlined as a compile-time constant.
	static {
		// 0x7f030050 fills the slot between simple_check_listview_item_small (0x7f03004e) and
		// simple_listview_item_small (0x7f030051); no field here uses 0x7f03004f.
		simple_listview_item = 0x7f030050;
	}
}
