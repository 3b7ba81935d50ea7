/*
 * Maps names to fixed int values in a holder class with no methods and no instance state, and
 * other code reads them as Dimen.<name>. Every value shares the hex prefix 0x7f08 and stays below
 * Integer.MAX_VALUE, so each one is a positive int. All fields except abc_text_size_small_material
 * are initialised with literals. That makes them compile-time constants, which javac copies into
 * each caller's bytecode. That one field is a blank final filled in by the static block at the
 * end, so callers fetch it from this class at run time.
 */
package com.app.resources;

/**
 * Declared final and holding only static fields, so nothing here varies per instance and no
 * subclass can add entries; every use is a plain static field read.
 */
public final class Dimen {

	/**
	 * Source order does not follow value order: this field holds 0x7f080007 yet comes before
	 * 0x7f080000 on the next field. Code must not treat the listing as sorted, and a field's
	 * position says nothing about which value it may take.
	 */
	public static final int abc_config_prefDialogWidth = 0x7f080007;
	
	public static final int abc_alert_dialog_button_bar_height = 0x7f080000;
	
	public static final int abc_search_view_text_min_width = 0x7f08000e;
	
	/**
	 * Major and minor variants are separate fields with separate values (0x7f08000c and 0x7f08000d
	 * here, 0x7f08000a and 0x7f08000b below). Nothing in this class picks between them, so the
	 * caller makes that choice.
	 */
	public static final int abc_dialog_min_width_major = 0x7f08000c;
	public static final int abc_dialog_min_width_minor = 0x7f08000d;
	
	public static final int abc_dialog_fixed_width_major = 0x7f08000a;
	public static final int abc_dialog_fixed_width_minor = 0x7f08000b;
	
	public static final int abc_dialog_fixed_height_minor = 0x7f080009;
	
	public static final int abc_dialog_fixed_height_major = 0x7f080008;
	
	public static final int abc_dialog_list_padding_vertical_material = 0x7f080030;
	
	public static final int abc_action_bar_content_inset_material = 0x7f08000f;
	public static final int abc_action_bar_default_height_material = 0x7f080001;
	public static final int abc_action_bar_default_padding_end_material = 0x7f080010;
	public static final int abc_action_bar_default_padding_start_material = 0x7f080011;
	public static final int abc_action_bar_progress_bar_size = 0x7f080002;
	
	public static final int abc_action_bar_icon_vertical_padding_material = 0x7f08001f;
	public static final int abc_action_bar_overflow_padding_end_material = 0x7f080020;
	public static final int abc_action_bar_overflow_padding_start_material = 0x7f080021;
	
	public static final int abc_action_bar_stacked_max_height = 0x7f080022;
	
	public static final int abc_action_bar_stacked_tab_max_width = 0x7f080023;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f080024;
	public static final int abc_action_bar_subtitle_top_margin_material = 0x7f080025;
	
	public static final int abc_action_button_min_height_material = 0x7f080026;
	public static final int abc_action_button_min_width_material = 0x7f080027;
	public static final int abc_action_button_min_width_overflow_material = 0x7f080028;
	
	public static final int abc_button_inset_horizontal_material = 0x7f080029;
	public static final int abc_button_inset_vertical_material = 0x7f08002a;
	
	public static final int abc_button_padding_horizontal_material = 0x7f08002b;
	public static final int abc_button_padding_vertical_material = 0x7f08002c;
	
	public static final int abc_control_corner_material = 0x7f08002d;
	
	public static final int abc_control_inset_material = 0x7f08002e;
	public static final int abc_control_padding_material = 0x7f08002f;
	public static final int abc_dialog_padding_material = 0x7f080031;
	public static final int abc_dialog_padding_top_material = 0x7f080032;
	/**
	 * This abc_-prefixed alpha field (0x7f080033) and disabled_alpha_material_dark further down
	 * (0x7f080067) are distinct fields with distinct values, so adding or dropping the prefix in a
	 * caller changes which number it gets.
	 */
	public static final int abc_disabled_alpha_material_dark = 0x7f080033;
	public static final int abc_disabled_alpha_material_light = 0x7f080034;
	public static final int abc_dropdownitem_icon_width = 0x7f080035;
	public static final int abc_dropdownitem_text_padding_left = 0x7f080036;
	public static final int abc_dropdownitem_text_padding_right = 0x7f080037;
	public static final int abc_edit_text_inset_bottom_material = 0x7f080038;
	public static final int abc_edit_text_inset_horizontal_material = 0x7f080039;
	public static final int abc_edit_text_inset_top_material = 0x7f08003a;
	public static final int abc_floating_window_z = 0x7f08003b;
	public static final int abc_list_item_padding_horizontal_material = 0x7f08003c;
	
	public static final int abc_panel_menu_list_width = 0x7f08003d;
	
	public static final int abc_search_view_preferred_width = 0x7f08003e;
	
	public static final int abc_seekbar_track_background_height_material = 0x7f08003f;
	public static final int abc_seekbar_track_progress_height_material = 0x7f080040;
	
	public static final int abc_select_dialog_padding_start_material = 0x7f080041;
	public static final int abc_switch_padding = 0x7f08001d;
	
	public static final int abc_text_size_body_1_material = 0x7f080042;
	public static final int abc_text_size_body_2_material = 0x7f080043;
	public static final int abc_text_size_button_material = 0x7f080044;
	public static final int abc_text_size_caption_material = 0x7f080045;
	public static final int abc_text_size_display_1_material = 0x7f080046;
	public static final int abc_text_size_display_2_material = 0x7f080047;
	public static final int abc_text_size_display_3_material = 0x7f080048;
	public static final int abc_text_size_display_4_material = 0x7f080049;
	public static final int abc_text_size_headline_material = 0x7f08004a;
	public static final int abc_text_size_large_material = 0x7f08004b;
	public static final int abc_text_size_medium_material = 0x7f08004c;
	public static final int abc_text_size_menu_material = 0x7f08004d;
	/**
	 * Blank final with no initialiser. Java requires exactly one assignment to it in the static
	 * block, so removing that assignment or adding a second one fails compilation.
	 */
	public static final int abc_text_size_small_material;
	public static final int abc_text_size_subhead_material = 0x7f08004f;
	/**
	 * The two toolbar text-size variants hold 0x7f080003 and 0x7f080004, far below the 0x7f080042
	 * to 0x7f080050 range around them, another place where neighbouring fields are not numerically
	 * adjacent.
	 */
	public static final int abc_text_size_subtitle_material_toolbar = 0x7f080003;
	public static final int abc_text_size_title_material = 0x7f080050;
	public static final int abc_text_size_title_material_toolbar = 0x7f080004;
	
    public static final int activity_horizontal_margin = 0x7f080012;
    public static final int activity_vertical_margin = 0x7f080051;
    
    public static final int design_appbar_elevation = 0x7f080052;
    
    public static final int design_fab_border_width = 0x7f080055;
    public static final int design_fab_elevation = 0x7f080056;
    public static final int design_fab_size_mini = 0x7f080058;
    public static final int design_fab_size_normal = 0x7f080059;
    public static final int design_fab_translation_z_pressed = 0x7f08005a;
    
    public static final int design_navigation_elevation = 0x7f08005b;
    public static final int design_navigation_icon_padding = 0x7f08005c;
    public static final int design_navigation_icon_size = 0x7f08005d;
    public static final int design_navigation_max_width = 0x7f080013;
    public static final int design_navigation_padding_bottom = 0x7f08005e;
    public static final int design_navigation_separator_vertical_padding = 0x7f08005f;
    
    public static final int design_snackbar_action_inline_max_width = 0x7f080014;
    public static final int design_snackbar_background_corner_radius = 0x7f080015;
    public static final int design_snackbar_elevation = 0x7f080060;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7f080016;
    public static final int design_snackbar_max_width = 0x7f080017;
    public static final int design_snackbar_min_width = 0x7f080018;
    public static final int design_snackbar_padding_horizontal = 0x7f080061;
    public static final int design_snackbar_padding_vertical = 0x7f080062;
    public static final int design_snackbar_padding_vertical_2lines = 0x7f080019;
    public static final int design_snackbar_text_size = 0x7f080063;
    public static final int design_tab_max_width = 0x7f080064;
    public static final int design_tab_scrollable_min_width = 0x7f08001a;
    public static final int design_tab_text_size = 0x7f080065;
    public static final int design_tab_text_size_2line = 0x7f080066;
    
    public static final int disabled_alpha_material_dark = 0x7f080067;
    public static final int disabled_alpha_material_light = 0x7f080068;
    public static final int highlight_alpha_material_colored = 0x7f080073;
    public static final int highlight_alpha_material_dark = 0x7f080074;
    public static final int highlight_alpha_material_light = 0x7f080075;
    
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f080076;
    
    public static final int notification_large_icon_height = 0x7f08007a;
    public static final int notification_large_icon_width = 0x7f08007b;
    public static final int notification_subtext_size = 0x7f08007c;
	
    /**
     * This comes last in source, but the largest value in the class is 0x7f08007c on
     * notification_subtext_size, so the final line is not the upper bound.
     */
    public static final int navigation_drawer_width = 0x7f080079;
	
    // Assigned at class initialisation, so it is not inlined as a compile-time constant.
    static {
        // The value 0x7f08004e falls between the menu (0x7f08004d) and subhead (0x7f08004f)
        // entries. Because the field is not a constant variable, it cannot be a switch case label.
        // A change here also reaches callers without recompiling them, while edits to the literal
        // fields only take effect in callers that are recompiled.
        abc_text_size_small_material = 0x7f08004e;
    }
}
