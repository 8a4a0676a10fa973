package com.dralania.qianqian;

/**
 * Each field is an Android resource identifier, not a size in pixels or dp. The value is packed as
 * 0xPPTTEEEE: package 0x7f, type 0x07 (dimen), then a 16-bit entry index. Pass it to
 * Resources.getDimension or getDimensionPixelSize to get the real size for the current
 * configuration. The numbers must match the entries in the app's compiled resource table. A
 * changed or invented value points lookups at another entry, or at none, which throws
 * Resources.NotFoundException. The fields are static final int compile-time constants, so callers
 * copy the number into their own class files. Editing a value here does not change classes already
 * compiled against it.
 */
public final class R$dimen {
    /**
     * Fields are listed by name, not by id. The 121 entries fill indices 0x0000 through 0x0078
     * with each index used once, so no two names share an id.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f07000b;
    public static final int abc_action_bar_default_height_material = 0x7f070001;
    public static final int abc_action_bar_default_padding_end_material = 0x7f07000c;
    public static final int abc_action_bar_default_padding_start_material = 0x7f07000d;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f07000f;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f070010;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f070011;
    public static final int abc_action_bar_progress_bar_size = 0x7f070002;
    public static final int abc_action_bar_stacked_max_height = 0x7f070012;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f070013;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f070014;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f070015;
    public static final int abc_action_button_min_height_material = 0x7f070016;
    public static final int abc_action_button_min_width_material = 0x7f070017;
    public static final int abc_action_button_min_width_overflow_material = 0x7f070018;
    /**
     * Entry index 0x0000, the lowest in this type. The first fifteen indices, 0x0000 to 0x000e,
     * belong to abc_ and dialog_fixed_ names scattered through the list.
     */
    public static final int abc_alert_dialog_button_bar_height = 0x7f070000;
    public static final int abc_button_inset_horizontal_material = 0x7f070019;
    public static final int abc_button_inset_vertical_material = 0x7f07001a;
    public static final int abc_button_padding_horizontal_material = 0x7f07001b;
    public static final int abc_button_padding_vertical_material = 0x7f07001c;
    public static final int abc_config_prefDialogWidth = 0x7f070005;
    public static final int abc_control_corner_material = 0x7f07001d;
    public static final int abc_control_inset_material = 0x7f07001e;
    public static final int abc_control_padding_material = 0x7f07001f;
    public static final int abc_dialog_list_padding_vertical_material = 0x7f070020;
    public static final int abc_dialog_min_width_major = 0x7f070021;
    public static final int abc_dialog_min_width_minor = 0x7f070022;
    public static final int abc_dialog_padding_material = 0x7f070023;
    public static final int abc_dialog_padding_top_material = 0x7f070024;
    /**
     * Names containing alpha are still type 0x07 entries, so they are fetched through the dimen
     * lookups above, not as integers or fractions.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f070025;
    public static final int abc_disabled_alpha_material_light = 0x7f070026;
    public static final int abc_dropdownitem_icon_width = 0x7f070027;
    public static final int abc_dropdownitem_text_padding_left = 0x7f070028;
    public static final int abc_dropdownitem_text_padding_right = 0x7f070029;
    public static final int abc_edit_text_inset_bottom_material = 0x7f07002a;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f07002b;
    public static final int abc_edit_text_inset_top_material = 0x7f07002c;
    public static final int abc_floating_window_z = 0x7f07002d;
    public static final int abc_list_item_padding_horizontal_material = 0x7f07002e;
    public static final int abc_panel_menu_list_width = 0x7f07002f;
    public static final int abc_search_view_preferred_width = 0x7f070030;
    public static final int abc_search_view_text_min_width = 0x7f070006;
    public static final int abc_switch_padding = 0x7f07000e;
    public static final int abc_text_size_body_1_material = 0x7f070031;
    public static final int abc_text_size_body_2_material = 0x7f070032;
    public static final int abc_text_size_button_material = 0x7f070033;
    public static final int abc_text_size_caption_material = 0x7f070034;
    public static final int abc_text_size_display_1_material = 0x7f070035;
    public static final int abc_text_size_display_2_material = 0x7f070036;
    public static final int abc_text_size_display_3_material = 0x7f070037;
    public static final int abc_text_size_display_4_material = 0x7f070038;
    public static final int abc_text_size_headline_material = 0x7f070039;
    public static final int abc_text_size_large_material = 0x7f07003a;
    public static final int abc_text_size_medium_material = 0x7f07003b;
    public static final int abc_text_size_menu_material = 0x7f07003c;
    public static final int abc_text_size_small_material = 0x7f07003d;
    public static final int abc_text_size_subhead_material = 0x7f07003e;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f070003;
    public static final int abc_text_size_title_material = 0x7f07003f;
    public static final int abc_text_size_title_material_toolbar = 0x7f070004;
    /**
     * Worked example: 0x7f070040 gives package 0x7f, type 0x07 and entry 0x0040 = 64. It is the
     * first non-abc_ name, and ids run up in name order from here.
     */
    public static final int activity_horizontal_margin = 0x7f070040;
    public static final int activity_vertical_margin = 0x7f070041;
    public static final int bottom = 0x7f070042;
    public static final int btn_add_width = 0x7f070043;
    public static final int btn_height = 0x7f070044;
    public static final int btn_margin_top = 0x7f070045;
    public static final int btn_white_height = 0x7f070046;
    public static final int default_gap = 0x7f070047;
    public static final int dialog_btn_height = 0x7f070048;
    public static final int dialog_fixed_height_major = 0x7f070007;
    public static final int dialog_fixed_height_minor = 0x7f070008;
    public static final int dialog_fixed_width_major = 0x7f070009;
    public static final int dialog_fixed_width_minor = 0x7f07000a;
    public static final int disabled_alpha_material_dark = 0x7f070049;
    public static final int disabled_alpha_material_light = 0x7f07004a;
    public static final int dotsize = 0x7f07004b;
    public static final int et_height = 0x7f07004c;
    public static final int et_line_height = 0x7f07004d;
    public static final int et_tv_width = 0x7f07004e;
    public static final int flag_wh = 0x7f07004f;
    public static final int highlight_alpha_material_colored = 0x7f070050;
    public static final int highlight_alpha_material_dark = 0x7f070051;
    public static final int highlight_alpha_material_light = 0x7f070052;
    public static final int icon_btn_height = 0x7f070053;
    public static final int indexerview_fontsize = 0x7f070054;
    public static final int indexerview_popup_fontsize = 0x7f070055;
    public static final int indexerview_popup_height = 0x7f070056;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070057;
    public static final int left = 0x7f070058;
    public static final int line_height = 0x7f070059;
    public static final int margin = 0x7f07005a;
    public static final int notification_large_icon_height = 0x7f07005b;
    public static final int notification_large_icon_width = 0x7f07005c;
    public static final int notification_subtext_size = 0x7f07005d;
    public static final int padding = 0x7f07005e;
    public static final int padding_small = 0x7f07005f;
    public static final int pb_radius = 0x7f070060;
    public static final int photo_search_wh = 0x7f070061;
    public static final int photo_small_wh = 0x7f070062;
    public static final int photo_view_wh = 0x7f070063;
    public static final int photo_wh = 0x7f070064;
    public static final int qrcode_wh = 0x7f070065;
    public static final int rg_height = 0x7f070066;
    public static final int right = 0x7f070067;
    public static final int shadow_width = 0x7f070068;
    public static final int signin_wh = 0x7f070069;
    public static final int slidingmenu_tv_height = 0x7f07006a;
    public static final int slidingmenu_width = 0x7f07006b;
    public static final int text_big = 0x7f07006c;
    public static final int text_middle = 0x7f07006d;
    public static final int text_small = 0x7f07006e;
    public static final int text_title = 0x7f07006f;
    public static final int title_height = 0x7f070070;
    public static final int top = 0x7f070071;
    public static final int umeng_fb_item_content_size = 0x7f070072;
    public static final int umeng_fb_item_height = 0x7f070073;
    public static final int umeng_fb_item_line_height = 0x7f070074;
    public static final int umeng_fb_item_time_size = 0x7f070075;
    public static final int umeng_fb_normal_size = 0x7f070076;
    public static final int umeng_fb_record_btn_text_size = 0x7f070077;
    /**
     * Highest index, 0x0078 = 120, which is the 121st entry counting from zero.
     */
    public static final int umeng_fb_spinner_padding_left = 0x7f070078;
}
