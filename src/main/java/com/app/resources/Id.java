/*
 * Maps names to fixed int values in a holder class with no methods, and every value shares the hex
 * prefix 0x7f0d. Fields are grouped by name rather than by value, so the listing is not sorted.
 * Most are compile-time constants initialised with literals. Seven fields declared at the top are
 * blank finals that get their values only when the closing static block runs during class
 * initialisation. Several names also appear in Layout with different numbers, so the qualifying
 * class decides which value a caller gets.
 */
package com.app.resources;

public final class Id {

	/**
	 * First of seven blank finals, through nav_view, each assigned exactly once in the static
	 * block; dropping or duplicating an assignment fails compilation. They are not constant
	 * variables, so unlike the literal-initialised fields they cannot be switch case labels.
	 */
	public static final int actionbar;
    public static final int appbar;
    public static final int coordinator_layout;
    public static final int drawer_layout;
    public static final int fragment_detail;
    public static final int fragment_master;
    public static final int nav_view;
	
    public static final int end_padder = 0x7f0d00ad;
    public static final int info = 0x7f0d00ac;
    public static final int line3 = 0x7f0d00aa;
    public static final int text = 0x7f0d00ab;
    
    public static final int icon_right = 0x7f0d00bd;
    public static final int progress = 0x7f0d00be;
    /**
     * Shares its name with Layout.recycler_view (0x7f03004a) but not its value, so naming the
     * wrong class silently yields a different number.
     */
    public static final int  recycler_view = 0x7f0d00ba;
    
    /**
     * Layout also has a design_menu_item_action_area, holding 0x7f030023 instead of this
     * 0x7f0d0085; the two are unrelated as ints.
     */
    public static final int design_menu_item_action_area = 0x7f0d0085;
    public static final int design_menu_item_action_area_stub = 0x7f0d0084;
    public static final int design_menu_item_text = 0x7f0d0083;
    /**
     * Three similar names carry three values: design_navigation_view 0x7f0d0082 here,
     * navigation_view 0x7f0d000f and nav_view 0x7f0d000e, so a caller must use the exact name.
     */
    public static final int design_navigation_view = 0x7f0d0082;
    public static final int navigation_header_container = 0x7f0d0081;
    public static final int snackbar_action = 0x7f0d0080;
    public static final int snackbar_text = 0x7f0d007f;
    
    /**
     * action_bar (0x7f0d0066) and the blank final actionbar (0x7f0d0004) differ only by the
     * underscore yet hold different values.
     */
    public static final int action_bar = 0x7f0d0066;
    /**
     * 0x7f0d0000 is the lowest value in the class; the highest is progress at 0x7f0d00be.
     */
    public static final int action_bar_activity_content = 0x7f0d0000;
    public static final int action_bar_container = 0x7f0d0065;
    public static final int action_bar_root = 0x7f0d0061;
    public static final int home = 0x7f0d000c;
    
    public static final int action_bar_spinner = 0x7f0d0001;
    public static final int action_menu_divider = 0x7f0d0002;
    public static final int action_menu_presenter = 0x7f0d0003;
    public static final int action_mode_bar = 0x7f0d0063;
    public static final int action_mode_bar_stub = 0x7f0d0062;
    

    public static final int decor_content_parent = 0x7f0d0064;
    public static final int default_activity_button = 0x7f0d004c;
    public static final int edit_query = 0x7f0d0068;

    
    public static final int item_touch_helper_previous_elevation = 0x7f0d000d;
    public static final int up = 0x7f0d0014;
    
     public static final int action_mode_close_button = 0x7f0d0048;
    
    public static final int title = 0x7f0d004f;
    public static final int toolbar = 0x7f0d0013;
    
    public static final int search_badge = 0x7f0d006a;
    public static final int search_bar = 0x7f0d0069;
    public static final int search_button = 0x7f0d006b;
    public static final int search_close_btn = 0x7f0d0070;
    public static final int search_edit_frame = 0x7f0d006c;
    public static final int search_go_btn = 0x7f0d0072;
    public static final int search_mag_icon = 0x7f0d006d;
    public static final int search_plate = 0x7f0d006e;
    public static final int search_src_text = 0x7f0d006f;
    public static final int search_voice_btn = 0x7f0d0073;
    public static final int submit_area = 0x7f0d0071;
    
    public static final int alertTitle = 0x7f0d0055;
    public static final int buttonPanel = 0x7f0d0050;
    public static final int contentPanel = 0x7f0d0056;
    public static final int customPanel = 0x7f0d005b;
    public static final int parentPanel = 0x7f0d0052;
    public static final int scrollView = 0x7f0d0058;
    public static final int select_dialog_listview = 0x7f0d0074;
    public static final int spacer = 0x7f0d0051;
    public static final int textSpacerNoButtons = 0x7f0d0059;
    public static final int title_template = 0x7f0d0054;
    public static final int topPanel = 0x7f0d0053;
    
    public static final int checkbox = 0x7f0d005e;
    public static final int expanded_menu = 0x7f0d005d;
    public static final int list_item = 0x7f0d004d;
    public static final int radio = 0x7f0d0060;
    public static final int shortcut = 0x7f0d005f;
    
    public static final int action0 = 0x7f0d00a1;
    public static final int action_divider = 0x7f0d00a5;
    public static final int cancel_action = 0x7f0d00a2;
    public static final int chronometer = 0x7f0d00a8;
    public static final int line1 = 0x7f0d00a6;
    public static final int media_actions = 0x7f0d00a4;
    public static final int status_bar_latest_event_content = 0x7f0d00a3;
    public static final int status_icon = 0x7f0d00bc;
    public static final int text2 = 0x7f0d00a9;
    public static final int time = 0x7f0d00a7;
    
    /**
     * none is an int like its neighbours, not a null or empty marker; testing for it is a plain
     * int comparison with 0x7f0d001b.
     */
    public static final int none = 0x7f0d001b;
    public static final int src_atop = 0x7f0d0034;
    public static final int fill_vertical = 0x7f0d002d;
    public static final int custom = 0x7f0d005c;
    
    public static final int beginning = 0x7f0d003d;
    public static final int middle = 0x7f0d003e;
    public static final int end = 0x7f0d002c;
    public static final int never = 0x7f0d0042;
    
    public static final int container = 0x7f0d0088;
    
    public static final int swipe_refresh_layout = 0x7f0d0090;
    
    public static final int normal = 0x7f0d0017;
    public static final int listMode = 0x7f0d0016;
    public static final int tabMode = 0x7f0d0018;
    
    public static final int disableHome = 0x7f0d0019;
    public static final int showCustom = 0x7f0d001c;
    public static final int showHome = 0x7f0d001d;
    public static final int showTitle = 0x7f0d001e;
    public static final int useLogo = 0x7f0d001f;
    
    public static final int action_bar_subtitle = 0x7f0d0047;
    public static final int action_bar_title = 0x7f0d0046;
    public static final int action_context_bar = 0x7f0d0067;
    public static final int activity_chooser_view_content = 0x7f0d0049;
    public static final int always = 0x7f0d003f;
    public static final int bottom = 0x7f0d0028;
    public static final int center = 0x7f0d0029;
    public static final int center_horizontal = 0x7f0d002a;
    public static final int center_vertical = 0x7f0d002b;
    public static final int clip_horizontal = 0x7f0d0037;
    public static final int clip_vertical = 0x7f0d0038;
    public static final int collapseActionView = 0x7f0d0040;
    public static final int enterAlways = 0x7f0d0020;
    public static final int enterAlwaysCollapsed = 0x7f0d0021;
    public static final int exitUntilCollapsed = 0x7f0d0022;
    public static final int expand_activities_button = 0x7f0d004a;
    public static final int fill = 0x7f0d0039;
    public static final int fill_horizontal = 0x7f0d003a;
    public static final int fixed = 0x7f0d0044;
    public static final int homeAsUp = 0x7f0d001a;
    public static final int icon = 0x7f0d004e;
    public static final int ifRoom = 0x7f0d0041;
    public static final int image = 0x7f0d004b;
    public static final int left = 0x7f0d002e;
    public static final int mini = 0x7f0d003b;
    public static final int multiply = 0x7f0d0032;
    public static final int navigation_view = 0x7f0d000f;
    public static final int parallax = 0x7f0d0026;
    public static final int pin = 0x7f0d0027;
    public static final int progress_circular = 0x7f0d0010;
    public static final int progress_horizontal = 0x7f0d0011;
    public static final int right = 0x7f0d002f;
    public static final int screen = 0x7f0d0033;
    public static final int scroll = 0x7f0d0023;
    public static final int scrollIndicatorDown = 0x7f0d005a;
    public static final int scrollIndicatorUp = 0x7f0d0057;
    public static final int scrollable = 0x7f0d0045;
    public static final int snap = 0x7f0d0024;
    public static final int split_action_bar = 0x7f0d0012;
    public static final int src_in = 0x7f0d0035;
    public static final int src_over = 0x7f0d0036;
    public static final int start = 0x7f0d0030;
    public static final int top = 0x7f0d0031;
    public static final int view_offset_helper = 0x7f0d0015;
    public static final int withText = 0x7f0d0043;
    /**
     * Last in source, but 0x7f0d0025 sits low in the range, so the end of the listing does not
     * show which values are unused.
     */
    public static final int wrap_content = 0x7f0d0025;
    
    // Assigned at class initialisation, so these are not inlined as compile-time constants.
    static {
        // Reading any of these seven fields from another class makes Id initialise first, which
        // runs this block. Reading a literal field does not, because its value is already inlined
        // at compile time.
        actionbar = 0x7f0d0004;
        appbar = 0x7f0d0005;
        coordinator_layout = 0x7f0d0006;
        drawer_layout = 0x7f0d0007;
        fragment_detail = 0x7f0d000a;
        fragment_master = 0x7f0d000b;
        // nav_view gets 0x7f0d000e, one below navigation_view's 0x7f0d000f. No assignment here
        // reads another field, so the order of lines in this block does not change any value.
        nav_view = 0x7f0d000e;
    }
}
