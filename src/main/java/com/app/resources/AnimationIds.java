/*
 * Integer constants that name animation resources; each is a compile-time constant, so any class
 * using one gets the value copied in at compile time and must be recompiled if it changes.
 * BaseFragmentActivity puts the center fade and right slide entries into four-element transition
 * arrays and passes grow_fade_in_center to AnimationUtils.loadAnimation.
 */
package com.app.resources;

/**
 * Final and holding only static fields, so it serves as a lookup table and is never subclassed.
 */
public final class AnimationIds {
    public static final int abc_fade_in = 2130968576;
    public static final int abc_fade_out = 2130968577;
    public static final int abc_grow_fade_in_from_bottom = 2130968578;
    public static final int abc_popup_enter = 2130968579;
    public static final int abc_popup_exit = 2130968580;
    public static final int abc_shrink_fade_out_from_bottom = 2130968581;
    public static final int abc_slide_in_bottom = 2130968582;
    public static final int abc_slide_in_top = 2130968583;
    public static final int abc_slide_out_bottom = 2130968584;
    public static final int abc_slide_out_top = 2130968585;
    public static final int design_fab_in = 2130968588;
    public static final int design_fab_out = 2130968589;
    public static final int design_snackbar_in = 2130968590;
    public static final int design_snackbar_out = 2130968591;
    public static final int grow_fade_in = 2130968592;
    public static final int grow_fade_in_center = 2130968593;
    public static final int grow_fade_in_from_bottom = 2130968594;
    /**
     * The values are listed in name order; gaps in the numbering here and above are left as they
     * are.
     */
    public static final int search_bar_enter = 2130968595;
    public static final int search_bar_exit = 2130968596;
    public static final int shrink_fade_out_center = 2130968597;
    public static final int shrink_fade_out_from_bottom = 2130968598;
    public static final int shrink_to_normal_fade_in_center = 2130968599;
    public static final int slide_in_left = 2130968600;
    public static final int slide_in_right = 2130968601;
    public static final int slide_in_up = 2130968602;
    public static final int slide_out_down = 2130968603;
    public static final int slide_out_left = 2130968604;
    public static final int slide_out_right = 2130968605;

}
