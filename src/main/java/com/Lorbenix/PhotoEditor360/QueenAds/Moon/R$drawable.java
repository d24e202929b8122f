/*
 * Holds 209 public static final int constants, one per name, which other code reads as fixed
 * identifiers; there are no methods, no instance state and no call order to keep. Every value
 * shares the upper sixteen bits 0x7f08, and only the lower sixteen bits differ, from 0x0006 up to
 * 0x0485. Fields are listed in ascending name order, and their values rise strictly in that same
 * order, so no two are equal. The sequence has gaps, so no value can be worked out from a
 * neighbour's. Each field is a constant variable, so the Java compiler copies its value into every
 * class that reads it, and a changed value reaches a caller only when that caller is recompiled.
 */
package com.Lorbenix.PhotoEditor360.QueenAds.Moon;

/**
 * Declared final, so no subclass can add or shadow constants. Every member is static, so callers
 * write the class name, as in R$drawable.a0a, and never need an instance.
 */
public final class R$drawable {
    /**
     * Lowest value in the table, 0x7f080006, whose low part is 6. Nothing here takes 0x7f080000
     * through 0x7f080005, so a loop that walks this range must not assume the first entry sits at
     * the bottom of the range.
     */
    public static final int a0a = 0x7f080006;
    public static final int a0b = 0x7f080007;
    /**
     * 0x7f080008 is exactly one above a0b's 0x7f080007. Adjacent values hold only inside unbroken
     * runs, so the spacing between two names cannot be used to reach one from the other across the
     * table.
     */
    public static final int a0b_press = 0x7f080008;
    /**
     * Each field is a compile-time constant expression, so it may serve as a case label in a
     * switch over an int. A switch with two cases whose fields held equal values would not
     * compile, and the strictly rising values here rule that out.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080009;
    public static final int abc_action_bar_item_background_material = 0x7f08000a;
    public static final int abc_btn_borderless_material = 0x7f08000b;
    public static final int abc_btn_check_material = 0x7f08000c;
    public static final int abc_btn_check_material_anim = 0x7f08000d;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000e;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000f;
    public static final int abc_btn_colored_material = 0x7f080010;
    public static final int abc_btn_default_mtrl_shape = 0x7f080011;
    public static final int abc_btn_radio_material = 0x7f080012;
    public static final int abc_btn_radio_material_anim = 0x7f080013;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080014;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080015;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080016;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080017;
    public static final int abc_cab_background_internal_bg = 0x7f080018;
    public static final int abc_cab_background_top_material = 0x7f080019;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f08001a;
    public static final int abc_control_background_material = 0x7f08001b;
    public static final int abc_dialog_material_background = 0x7f08001c;
    public static final int abc_edit_text_material = 0x7f08001d;
    public static final int abc_ic_ab_back_material = 0x7f08001e;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001f;
    public static final int abc_ic_clear_material = 0x7f080020;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080021;
    public static final int abc_ic_go_search_api_material = 0x7f080022;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080023;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080024;
    public static final int abc_ic_menu_overflow_material = 0x7f080025;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080026;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080027;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080028;
    public static final int abc_ic_search_api_material = 0x7f080029;
    public static final int abc_ic_star_black_16dp = 0x7f08002a;
    public static final int abc_ic_star_black_36dp = 0x7f08002b;
    public static final int abc_ic_star_black_48dp = 0x7f08002c;
    public static final int abc_ic_star_half_black_16dp = 0x7f08002d;
    public static final int abc_ic_star_half_black_36dp = 0x7f08002e;
    public static final int abc_ic_star_half_black_48dp = 0x7f08002f;
    public static final int abc_ic_voice_search_api_material = 0x7f080030;
    public static final int abc_item_background_holo_dark = 0x7f080031;
    public static final int abc_item_background_holo_light = 0x7f080032;
    public static final int abc_list_divider_material = 0x7f080033;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080034;
    public static final int abc_list_focused_holo = 0x7f080035;
    public static final int abc_list_longpressed_holo = 0x7f080036;
    public static final int abc_list_pressed_holo_dark = 0x7f080037;
    public static final int abc_list_pressed_holo_light = 0x7f080038;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080039;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f08003a;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f08003b;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08003c;
    public static final int abc_list_selector_holo_dark = 0x7f08003d;
    public static final int abc_list_selector_holo_light = 0x7f08003e;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003f;
    public static final int abc_popup_background_mtrl_mult = 0x7f080040;
    public static final int abc_ratingbar_indicator_material = 0x7f080041;
    public static final int abc_ratingbar_material = 0x7f080042;
    public static final int abc_ratingbar_small_material = 0x7f080043;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080044;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080045;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080046;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080047;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080048;
    public static final int abc_seekbar_thumb_material = 0x7f080049;
    public static final int abc_seekbar_tick_mark_material = 0x7f08004a;
    public static final int abc_seekbar_track_material = 0x7f08004b;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08004c;
    public static final int abc_spinner_textfield_background_material = 0x7f08004d;
    public static final int abc_switch_thumb_material = 0x7f08004e;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004f;
    public static final int abc_tab_indicator_material = 0x7f080050;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080051;
    public static final int abc_text_cursor_material = 0x7f080052;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080053;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080054;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080055;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080056;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080057;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080058;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080059;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f08005a;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08005b;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005c;
    public static final int abc_textfield_search_material = 0x7f08005d;
    /**
     * 0x7f08005e closes an unbroken run that starts at a0a's 0x7f080006: 0x5e minus 0x06 plus one
     * gives 89 values, matching the 89 fields from a0a through here.
     */
    public static final int abc_vector_test = 0x7f08005e;
    /**
     * 0x7f080060 skips 0x7f08005f, the first gap in the table.
     */
    public static final int ad_label = 0x7f080060;
    /**
     * 0x7f080063 follows ad_label's 0x7f080060, leaving 0x61 and 0x62 unassigned in this class.
     */
    public static final int avd_hide_password = 0x7f080063;
    public static final int avd_show_password = 0x7f080064;
    /**
     * 0x7f080066 leaves 0x7f080065 unassigned, right after the pair at 0x63 and 0x64.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f080066;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080067;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080068;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080069;
    public static final int btn_radio_off_mtrl = 0x7f08006a;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08006b;
    public static final int btn_radio_on_mtrl = 0x7f08006c;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08006d;
    /**
     * 0x7f080071 comes after 0x7f08006d, so the three values 0x6e, 0x6f and 0x70 are not used
     * here.
     */
    public static final int com_facebook_auth_dialog_background = 0x7f080071;
    public static final int com_facebook_auth_dialog_cancel_background = 0x7f080072;
    public static final int com_facebook_auth_dialog_header_background = 0x7f080073;
    public static final int com_facebook_button_background = 0x7f080074;
    public static final int com_facebook_button_icon = 0x7f080075;
    public static final int com_facebook_button_like_background = 0x7f080076;
    public static final int com_facebook_button_like_icon_selected = 0x7f080077;
    public static final int com_facebook_button_send_background = 0x7f080078;
    public static final int com_facebook_button_send_icon_blue = 0x7f080079;
    public static final int com_facebook_button_send_icon_white = 0x7f08007a;
    public static final int com_facebook_close = 0x7f08007b;
    public static final int com_facebook_favicon_blue = 0x7f08007c;
    public static final int com_facebook_send_button_icon = 0x7f08007d;
    public static final int common_full_open_on_phone = 0x7f08007e;
    public static final int common_google_signin_btn_icon_dark = 0x7f08007f;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f080080;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f080081;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080082;
    public static final int common_google_signin_btn_icon_disabled = 0x7f080083;
    public static final int common_google_signin_btn_icon_light = 0x7f080084;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f080085;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f080086;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080087;
    public static final int common_google_signin_btn_text_dark = 0x7f080088;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f080089;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f08008a;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f08008b;
    public static final int common_google_signin_btn_text_disabled = 0x7f08008c;
    public static final int common_google_signin_btn_text_light = 0x7f08008d;
    public static final int common_google_signin_btn_text_light_focused = 0x7f08008e;
    public static final int common_google_signin_btn_text_light_normal = 0x7f08008f;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f080090;
    /**
     * 0x7f080097 follows 0x7f080090, leaving the six values 0x91 to 0x96 unassigned.
     */
    public static final int design_bottom_navigation_item_background = 0x7f080097;
    public static final int design_fab_background = 0x7f080098;
    public static final int design_ic_visibility = 0x7f080099;
    public static final int design_ic_visibility_off = 0x7f08009a;
    public static final int design_password_eye = 0x7f08009b;
    public static final int design_snackbar_background = 0x7f08009c;
    public static final int googleg_disabled_color_18 = 0x7f08009d;
    public static final int googleg_standard_color_18 = 0x7f08009e;
    /**
     * 0x7f0800a2 follows 0x7f08009e, skipping 0x9f, 0xa0 and 0xa1.
     */
    public static final int ic_calendar_black_24dp = 0x7f0800a2;
    public static final int ic_clear_black_24dp = 0x7f0800a3;
    /**
     * 0x7f0800a5 skips 0x7f0800a4, even though the entry above is 0x7f0800a3.
     */
    public static final int ic_edit_black_24dp = 0x7f0800a5;
    public static final int ic_keyboard_arrow_left_black_24dp = 0x7f0800a6;
    public static final int ic_keyboard_arrow_right_black_24dp = 0x7f0800a7;
    public static final int ic_menu_arrow_down_black_24dp = 0x7f0800a8;
    public static final int ic_menu_arrow_up_black_24dp = 0x7f0800a9;
    /**
     * 0x7f0800ab skips 0x7f0800aa after 0x7f0800a9.
     */
    public static final int ic_mtrl_checked_circle = 0x7f0800ab;
    public static final int ic_mtrl_chip_checked_black = 0x7f0800ac;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0800ad;
    public static final int ic_mtrl_chip_close_circle = 0x7f0800ae;
    public static final int ic_transparent_pattern = 0x7f0800af;
    /**
     * The widest jump in the table: 0x20d (525) minus 0xaf (175) gives 350, so 349 values between
     * ic_transparent_pattern and this field go unused here. A new value placed in that span must
     * still rise with name order.
     */
    public static final int makeup_pro = 0x7f08020d;
    public static final int material_btn_cta = 0x7f08020e;
    public static final int material_btn_skip = 0x7f08020f;
    public static final int material_btn_wall = 0x7f080210;
    public static final int material_ex_btn_common = 0x7f080211;
    public static final int material_ex_item_selector = 0x7f080212;
    public static final int material_icon_download = 0x7f080213;
    public static final int material_selector_dialog_cta = 0x7f080214;
    public static final int mtrl_dialog_background = 0x7f080215;
    public static final int mtrl_dropdown_arrow = 0x7f080216;
    public static final int mtrl_ic_arrow_drop_down = 0x7f080217;
    public static final int mtrl_ic_arrow_drop_up = 0x7f080218;
    public static final int mtrl_ic_cancel = 0x7f080219;
    public static final int mtrl_ic_error = 0x7f08021a;
    public static final int mtrl_popupmenu_background = 0x7f08021b;
    public static final int mtrl_popupmenu_background_dark = 0x7f08021c;
    public static final int mtrl_tabs_default_indicator = 0x7f08021d;
    public static final int navigation_empty_icon = 0x7f08021e;
    /**
     * Part of an unbroken run from makeup_pro at 0x20d to 0x22a: 554 minus 525 plus one gives 30
     * values, matching the 30 fields in that stretch.
     */
    public static final int notification_action_background = 0x7f08021f;
    public static final int notification_bg = 0x7f080220;
    public static final int notification_bg_low = 0x7f080221;
    public static final int notification_bg_low_normal = 0x7f080222;
    public static final int notification_bg_low_pressed = 0x7f080223;
    public static final int notification_bg_normal = 0x7f080224;
    public static final int notification_bg_normal_pressed = 0x7f080225;
    public static final int notification_icon_background = 0x7f080226;
    public static final int notification_template_icon_bg = 0x7f080227;
    public static final int notification_template_icon_low_bg = 0x7f080228;
    public static final int notification_tile_bg = 0x7f080229;
    public static final int notify_panel_notification_icon_bg = 0x7f08022a;
    /**
     * 0x24a (586) follows 0x22a (554), so 31 values, 0x22b through 0x249, lie unassigned before
     * this field.
     */
    public static final int photoshoper_btn_bg_dialog = 0x7f08024a;
    public static final int photoshoper_btn_border = 0x7f08024b;
    /**
     * 0x27e (638) minus 0x24b (587) gives 51, so 50 values are skipped between these two
     * neighbours.
     */
    public static final int photoshoper_btn_simple_bg_dialog = 0x7f08027e;
    /**
     * 0x313 (787) minus 0x27e (638) gives 149, so 148 values are skipped before this field.
     */
    public static final int photoshoper_fbads_border = 0x7f080313;
    /**
     * 0x391 (913) minus 0x313 (787) gives 126, so 125 values lie unused between these two.
     */
    public static final int photoshoper_iconapp = 0x7f080391;
    /**
     * 0x446 (1094) follows 0x391 (913), a gap of 181 that leaves 180 values unassigned.
     */
    public static final int photoshoper_trang_alpha = 0x7f080446;
    /**
     * 0x448 skips 0x447, the single value between this field and the one above.
     */
    public static final int photoshoper_transparent_pattern = 0x7f080448;
    /**
     * Begins an unbroken run at 0x452 that ends at powerads_top_sug's 0x461: 16 values for 16
     * fields. The nine values 0x449 through 0x451 before it are unassigned.
     */
    public static final int pibs_ic_empty = 0x7f080452;
    public static final int pibs_ic_icon_default = 0x7f080453;
    public static final int pibs_ic_noti = 0x7f080454;
    public static final int pibs_ic_progress_bar = 0x7f080455;
    public static final int pibs_ic_toolbar_back = 0x7f080456;
    public static final int pibs_ic_toolbar_delete_all = 0x7f080457;
    public static final int pibs_ic_toolbar_read_all = 0x7f080458;
    public static final int pibs_vector_next = 0x7f080459;
    public static final int pibs_vector_play = 0x7f08045a;
    public static final int pibs_vector_play_big = 0x7f08045b;
    public static final int pibs_vector_previous = 0x7f08045c;
    public static final int pibs_vector_setting = 0x7f08045d;
    /**
     * 0x45e comes straight after pibs_vector_setting's 0x45d, so the run goes on across the change
     * of prefix.
     */
    public static final int powerads_icon_close = 0x7f08045e;
    public static final int powerads_rate = 0x7f08045f;
    public static final int powerads_show_more = 0x7f080460;
    public static final int powerads_top_sug = 0x7f080461;
    /**
     * 0x463 skips 0x462, ending the run that began at pibs_ic_empty.
     */
    public static final int prepare_load = 0x7f080463;
    /**
     * 0x482 (1154) follows 0x463 (1123), so 30 values, 0x464 through 0x481, are not taken here.
     */
    public static final int test_custom_background = 0x7f080482;
    /**
     * 0x484 skips 0x483. The last two fields form a run of two.
     */
    public static final int tooltip_frame_dark = 0x7f080484;
    /**
     * Highest value, 0x7f080485, whose low part is 1157, far below 0xffff, so it fits in the lower
     * sixteen bits. A field added after this name in sort order would need a larger value to keep
     * values rising with names.
     */
    public static final int tooltip_frame_light = 0x7f080485;
}
