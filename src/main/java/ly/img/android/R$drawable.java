/*
 * Declares a final class whose body holds nothing but 444 public static final int constants, each
 * binding a name to a distinct positive value, with no methods that read or change them. Callers
 * use these names in place of the bare numbers. Down the file the values rise strictly, in three
 * runs split by name prefix: abc_, then imgly_, then notification_ and notify_, with unused gaps
 * between the runs. Each field is a compile-time constant, so Java copies its value into every
 * class that names it. An edit here reaches those classes only when they are recompiled too.
 */
package ly.img.android;

/**
 * The class is final, so it cannot be extended. It declares no constructor, so Java gives it a
 * public no-argument one, but nothing needs an instance because every member is static. All values
 * are distinct compile-time constants, so any of them can serve as a case label in a switch
 * without two labels colliding.
 */
public final class R$drawable {
  /**
   * This first run holds 83 abc_ constants, from 2131230729 up to 2131230814. That range covers 86
   * values, and three of them are never assigned here: 2131230733, 2131230739 and 2131230771. So
   * within this run you cannot get a constant's value by adding its position to the start.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230729;
  public static final int abc_action_bar_item_background_material = 2131230730;
  public static final int abc_btn_borderless_material = 2131230731;
  public static final int abc_btn_check_material = 2131230732;
  /**
   * The step from abc_btn_check_material (2131230732) to this constant skips 2131230733, the first
   * of the three unused values in the abc_ run.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230734;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230735;
  public static final int abc_btn_colored_material = 2131230736;
  public static final int abc_btn_default_mtrl_shape = 2131230737;
  public static final int abc_btn_radio_material = 2131230738;
  /**
   * As with the check pair above, abc_btn_radio_material (2131230738) is followed by this value,
   * 2131230740, so 2131230739 is left unassigned.
   */
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230740;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230741;
  /**
   * The name suffixes 00001 and 00012 are far apart, but the values 2131230742 and 2131230743 are
   * adjacent. Digits in a name here give no offset between values.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230742;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230743;
  public static final int abc_cab_background_internal_bg = 2131230744;
  public static final int abc_cab_background_top_material = 2131230745;
  public static final int abc_cab_background_top_mtrl_alpha = 2131230746;
  public static final int abc_control_background_material = 2131230747;
  public static final int abc_dialog_material_background = 2131230748;
  public static final int abc_edit_text_material = 2131230749;
  public static final int abc_ic_ab_back_material = 2131230750;
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230751;
  public static final int abc_ic_clear_material = 2131230752;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230753;
  public static final int abc_ic_go_search_api_material = 2131230754;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230755;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230756;
  public static final int abc_ic_menu_overflow_material = 2131230757;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230758;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230759;
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230760;
  public static final int abc_ic_search_api_material = 2131230761;
  /**
   * Three sizes of the full star (16dp, 36dp, 48dp) take 2131230762 to 2131230764, and the
   * half-star set follows in the same size order at 2131230765 to 2131230767. So each half variant
   * is its full counterpart plus 3.
   */
  public static final int abc_ic_star_black_16dp = 2131230762;
  public static final int abc_ic_star_black_36dp = 2131230763;
  public static final int abc_ic_star_black_48dp = 2131230764;
  public static final int abc_ic_star_half_black_16dp = 2131230765;
  public static final int abc_ic_star_half_black_36dp = 2131230766;
  public static final int abc_ic_star_half_black_48dp = 2131230767;
  public static final int abc_ic_voice_search_api_material = 2131230768;
  public static final int abc_item_background_holo_dark = 2131230769;
  public static final int abc_item_background_holo_light = 2131230770;
  /**
   * abc_item_background_holo_light is 2131230770, and this constant is 2131230772, so 2131230771
   * is the third and last unused value inside the abc_ run.
   */
  public static final int abc_list_divider_mtrl_alpha = 2131230772;
  public static final int abc_list_focused_holo = 2131230773;
  public static final int abc_list_longpressed_holo = 2131230774;
  public static final int abc_list_pressed_holo_dark = 2131230775;
  public static final int abc_list_pressed_holo_light = 2131230776;
  /**
   * The list-selector names come in dark and light pairs, and dark is always the lower value. For
   * example, background_transition_holo_dark is 2131230777 and _light is 2131230778; disabled and
   * plain selector pairs follow the same pattern up to 2131230782.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 2131230777;
  public static final int abc_list_selector_background_transition_holo_light = 2131230778;
  public static final int abc_list_selector_disabled_holo_dark = 2131230779;
  public static final int abc_list_selector_disabled_holo_light = 2131230780;
  public static final int abc_list_selector_holo_dark = 2131230781;
  public static final int abc_list_selector_holo_light = 2131230782;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230783;
  public static final int abc_popup_background_mtrl_mult = 2131230784;
  public static final int abc_ratingbar_indicator_material = 2131230785;
  public static final int abc_ratingbar_material = 2131230786;
  public static final int abc_ratingbar_small_material = 2131230787;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230788;
  /**
   * The scrubber frames with suffixes 000 and 005 sit at adjacent values 2131230789 and
   * 2131230790. Once again the suffix digits are not the difference between values.
   */
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230789;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230790;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230791;
  public static final int abc_scrubber_track_mtrl_alpha = 2131230792;
  public static final int abc_seekbar_thumb_material = 2131230793;
  public static final int abc_seekbar_tick_mark_material = 2131230794;
  public static final int abc_seekbar_track_material = 2131230795;
  public static final int abc_spinner_mtrl_am_alpha = 2131230796;
  public static final int abc_spinner_textfield_background_material = 2131230797;
  public static final int abc_switch_thumb_material = 2131230798;
  public static final int abc_switch_track_mtrl_alpha = 2131230799;
  public static final int abc_tab_indicator_material = 2131230800;
  public static final int abc_tab_indicator_mtrl_alpha = 2131230801;
  public static final int abc_text_cursor_material = 2131230802;
  /**
   * Six text-select-handle constants run from 2131230803 to 2131230808 in the order left, middle,
   * right. Within each position dark comes before light, so middle_light is 2131230803 plus 3,
   * which is 2131230806.
   */
  public static final int abc_text_select_handle_left_mtrl_dark = 2131230803;
  public static final int abc_text_select_handle_left_mtrl_light = 2131230804;
  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230805;
  public static final int abc_text_select_handle_middle_mtrl_light = 2131230806;
  public static final int abc_text_select_handle_right_mtrl_dark = 2131230807;
  public static final int abc_text_select_handle_right_mtrl_light = 2131230808;
  public static final int abc_textfield_activated_mtrl_alpha = 2131230809;
  public static final int abc_textfield_default_mtrl_alpha = 2131230810;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230811;
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230812;
  public static final int abc_textfield_search_material = 2131230813;
  /**
   * This is the last abc_ constant, at 2131230814. The next constant is 2131230896, so the 81
   * values from 2131230815 through 2131230895 are unassigned in this class.
   */
  public static final int abc_vector_test = 2131230814;
  /**
   * The imgly_ run has 349 constants, from 2131230896 to 2131231244, with no gaps. The constant at
   * position k, counting from 0 here, has the value 2131230896 plus k. For example, imgly_button
   * at k = 1 is 2131230897.
   */
  public static final int imgly_broken_or_missing_file = 2131230896;
  /**
   * Five button constants fill 2131230897 to 2131230901: the base name first, then click_overlay,
   * disabled, normal and pressed. The state suffixes are in alphabetical order, so disabled is
   * base plus 2 and pressed is base plus 4.
   */
  public static final int imgly_button = 2131230897;
  public static final int imgly_button_click_overlay = 2131230898;
  public static final int imgly_button_disabled = 2131230899;
  public static final int imgly_button_normal = 2131230900;
  public static final int imgly_button_pressed = 2131230901;
  /**
   * Ten numbered frames take consecutive values, so frame n is 2131230901 plus n for n from 1 to
   * 10. Frame 00001 is 2131230902 and frame 00010 is 2131230911. The next value, 2131230912,
   * belongs to imgly_button_shutter_pressed_animation, not to an eleventh frame.
   */
  public static final int imgly_button_shutter_animation_frame_00001 = 2131230902;
  public static final int imgly_button_shutter_animation_frame_00002 = 2131230903;
  public static final int imgly_button_shutter_animation_frame_00003 = 2131230904;
  public static final int imgly_button_shutter_animation_frame_00004 = 2131230905;
  public static final int imgly_button_shutter_animation_frame_00005 = 2131230906;
  public static final int imgly_button_shutter_animation_frame_00006 = 2131230907;
  public static final int imgly_button_shutter_animation_frame_00007 = 2131230908;
  public static final int imgly_button_shutter_animation_frame_00008 = 2131230909;
  public static final int imgly_button_shutter_animation_frame_00009 = 2131230910;
  public static final int imgly_button_shutter_animation_frame_00010 = 2131230911;
  public static final int imgly_button_shutter_pressed_animation = 2131230912;
  public static final int imgly_dialog_background = 2131230913;
  public static final int imgly_filter_preview_photo = 2131230914;
  /**
   * Four frame sets (art_decor, black_passepartout, dia, wood_passepartout) each have the same
   * nine suffixes at the same offsets from the set's bottom value: bottom 0, bottom_left 1,
   * bottom_right 2, left 3, right 4, thumb 5, top 6, top_left 7, top_right 8. The bases are
   * 2131230915, 2131230924, 2131230933 and 2131230942, each 9 above the last. So wood top_left is
   * 2131230942 plus 7, which is 2131230949.
   */
  public static final int imgly_frame_art_decor_bottom = 2131230915;
  public static final int imgly_frame_art_decor_bottom_left = 2131230916;
  public static final int imgly_frame_art_decor_bottom_right = 2131230917;
  public static final int imgly_frame_art_decor_left = 2131230918;
  public static final int imgly_frame_art_decor_right = 2131230919;
  public static final int imgly_frame_art_decor_thumb = 2131230920;
  public static final int imgly_frame_art_decor_top = 2131230921;
  public static final int imgly_frame_art_decor_top_left = 2131230922;
  public static final int imgly_frame_art_decor_top_right = 2131230923;
  public static final int imgly_frame_black_passepartout_bottom = 2131230924;
  public static final int imgly_frame_black_passepartout_bottom_left = 2131230925;
  public static final int imgly_frame_black_passepartout_bottom_right = 2131230926;
  public static final int imgly_frame_black_passepartout_left = 2131230927;
  public static final int imgly_frame_black_passepartout_right = 2131230928;
  public static final int imgly_frame_black_passepartout_thumb = 2131230929;
  public static final int imgly_frame_black_passepartout_top = 2131230930;
  public static final int imgly_frame_black_passepartout_top_left = 2131230931;
  public static final int imgly_frame_black_passepartout_top_right = 2131230932;
  public static final int imgly_frame_dia_bottom = 2131230933;
  public static final int imgly_frame_dia_bottom_left = 2131230934;
  public static final int imgly_frame_dia_bottom_right = 2131230935;
  public static final int imgly_frame_dia_left = 2131230936;
  public static final int imgly_frame_dia_right = 2131230937;
  public static final int imgly_frame_dia_thumb = 2131230938;
  public static final int imgly_frame_dia_top = 2131230939;
  public static final int imgly_frame_dia_top_left = 2131230940;
  public static final int imgly_frame_dia_top_right = 2131230941;
  public static final int imgly_frame_wood_passepartout_bottom = 2131230942;
  public static final int imgly_frame_wood_passepartout_bottom_left = 2131230943;
  public static final int imgly_frame_wood_passepartout_bottom_right = 2131230944;
  public static final int imgly_frame_wood_passepartout_left = 2131230945;
  public static final int imgly_frame_wood_passepartout_right = 2131230946;
  public static final int imgly_frame_wood_passepartout_thumb = 2131230947;
  public static final int imgly_frame_wood_passepartout_top = 2131230948;
  public static final int imgly_frame_wood_passepartout_top_left = 2131230949;
  public static final int imgly_frame_wood_passepartout_top_right = 2131230950;
  /**
   * The imgly_icon_ names continue the unbroken count from 2131230951 to 2131231072. Their values
   * follow alphabetical order of the full names, so icons for unrelated actions sit next to each
   * other.
   */
  public static final int imgly_icon_add = 2131230951;
  public static final int imgly_icon_back = 2131230952;
  public static final int imgly_icon_camera = 2131230953;
  public static final int imgly_icon_camera_flash = 2131230954;
  public static final int imgly_icon_camera_roll = 2131230955;
  public static final int imgly_icon_camera_switch = 2131230956;
  public static final int imgly_icon_cancel = 2131230957;
  public static final int imgly_icon_colorpicker = 2131230958;
  public static final int imgly_icon_confirm = 2131230959;
  /**
   * Where a name ends in _bg with a matching _fill, the fill value is the bg value plus 1. Here it
   * is 2131230960 and 2131230961. The same holds for selected_brush_color, sticker_color,
   * text_background_color and text_color further down.
   */
  public static final int imgly_icon_default_color_bg = 2131230960;
  public static final int imgly_icon_default_color_fill = 2131230961;
  public static final int imgly_icon_delete = 2131230962;
  public static final int imgly_icon_download = 2131230963;
  public static final int imgly_icon_edit = 2131230964;
  public static final int imgly_icon_focus_center_thump = 2131230965;
  public static final int imgly_icon_focus_gradient_thumb = 2131230966;
  public static final int imgly_icon_horizontal_flip = 2131230967;
  public static final int imgly_icon_item_options = 2131230968;
  /**
   * Most option icons come as a triplet: the base name, then _active at base plus 1, then _normal
   * at base plus 2. For example, align_center is 2131230969, align_center_active is 2131230970 and
   * align_center_normal is 2131230971. A lookup that adds fixed offsets works only for names that
   * really have all three.
   */
  public static final int imgly_icon_option_align_center = 2131230969;
  public static final int imgly_icon_option_align_center_active = 2131230970;
  public static final int imgly_icon_option_align_center_normal = 2131230971;
  public static final int imgly_icon_option_align_left = 2131230972;
  public static final int imgly_icon_option_align_left_active = 2131230973;
  public static final int imgly_icon_option_align_left_normal = 2131230974;
  public static final int imgly_icon_option_align_resize = 2131230975;
  public static final int imgly_icon_option_align_resize_active = 2131230976;
  public static final int imgly_icon_option_align_resize_normal = 2131230977;
  public static final int imgly_icon_option_align_right = 2131230978;
  public static final int imgly_icon_option_align_right_active = 2131230979;
  public static final int imgly_icon_option_align_right_normal = 2131230980;
  public static final int imgly_icon_option_brightness = 2131230981;
  public static final int imgly_icon_option_brightness_active = 2131230982;
  public static final int imgly_icon_option_brightness_normal = 2131230983;
  /**
   * bring_to_front is a single constant with no _active or _normal partner. It sits at 2131230984,
   * between the brightness triplet ending at 2131230983 and the clarity triplet starting at
   * 2131230985. The same applies to option_delete, option_gamma, option_overlay_none,
   * option_sticker_brightness and option_undo.
   */
  public static final int imgly_icon_option_bring_to_front = 2131230984;
  public static final int imgly_icon_option_clarity = 2131230985;
  public static final int imgly_icon_option_clarity_active = 2131230986;
  public static final int imgly_icon_option_clarity_normal = 2131230987;
  public static final int imgly_icon_option_contrast = 2131230988;
  public static final int imgly_icon_option_contrast_active = 2131230989;
  public static final int imgly_icon_option_contrast_normal = 2131230990;
  public static final int imgly_icon_option_delete = 2131230991;
  public static final int imgly_icon_option_exposure = 2131230992;
  public static final int imgly_icon_option_exposure_active = 2131230993;
  public static final int imgly_icon_option_exposure_normal = 2131230994;
  public static final int imgly_icon_option_flip_horizontal = 2131230995;
  public static final int imgly_icon_option_flip_horizontal_active = 2131230996;
  public static final int imgly_icon_option_flip_horizontal_normal = 2131230997;
  public static final int imgly_icon_option_flip_vertical = 2131230998;
  public static final int imgly_icon_option_flip_vertical_active = 2131230999;
  public static final int imgly_icon_option_flip_vertical_normal = 2131231000;
  public static final int imgly_icon_option_focus_linear = 2131231001;
  public static final int imgly_icon_option_focus_linear_active = 2131231002;
  public static final int imgly_icon_option_focus_linear_normal = 2131231003;
  public static final int imgly_icon_option_focus_none = 2131231004;
  public static final int imgly_icon_option_focus_none_active = 2131231005;
  public static final int imgly_icon_option_focus_none_normal = 2131231006;
  public static final int imgly_icon_option_focus_radial = 2131231007;
  public static final int imgly_icon_option_focus_radial_active = 2131231008;
  public static final int imgly_icon_option_focus_radial_normal = 2131231009;
  public static final int imgly_icon_option_frame_none = 2131231010;
  public static final int imgly_icon_option_frame_none_active = 2131231011;
  public static final int imgly_icon_option_frame_none_normal = 2131231012;
  public static final int imgly_icon_option_gamma = 2131231013;
  public static final int imgly_icon_option_hardness = 2131231014;
  public static final int imgly_icon_option_hardness_active = 2131231015;
  public static final int imgly_icon_option_hardness_normal = 2131231016;
  public static final int imgly_icon_option_highlight = 2131231017;
  public static final int imgly_icon_option_highlight_active = 2131231018;
  public static final int imgly_icon_option_highlight_normal = 2131231019;
  public static final int imgly_icon_option_magic = 2131231020;
  public static final int imgly_icon_option_magic_active = 2131231021;
  public static final int imgly_icon_option_magic_normal = 2131231022;
  public static final int imgly_icon_option_overlay_none = 2131231023;
  public static final int imgly_icon_option_rotate_left = 2131231024;
  public static final int imgly_icon_option_rotate_left_active = 2131231025;
  public static final int imgly_icon_option_rotate_left_normal = 2131231026;
  public static final int imgly_icon_option_rotate_right = 2131231027;
  public static final int imgly_icon_option_rotate_right_active = 2131231028;
  public static final int imgly_icon_option_rotate_right_normal = 2131231029;
  public static final int imgly_icon_option_saturation = 2131231030;
  public static final int imgly_icon_option_saturation_active = 2131231031;
  public static final int imgly_icon_option_saturation_normal = 2131231032;
  /**
   * The selected brush color pair is bg at 2131231033 and fill at 2131231034, which follows the
   * fill = bg + 1 rule.
   */
  public static final int imgly_icon_option_selected_brush_color_bg = 2131231033;
  public static final int imgly_icon_option_selected_brush_color_fill = 2131231034;
  public static final int imgly_icon_option_shadow = 2131231035;
  public static final int imgly_icon_option_shadow_active = 2131231036;
  public static final int imgly_icon_option_shadow_normal = 2131231037;
  public static final int imgly_icon_option_sticker_brightness = 2131231038;
  public static final int imgly_icon_option_sticker_color_bg = 2131231039;
  public static final int imgly_icon_option_sticker_color_fill = 2131231040;
  public static final int imgly_icon_option_sticker_contrast = 2131231041;
  public static final int imgly_icon_option_sticker_saturation = 2131231042;
  public static final int imgly_icon_option_text_background_color_bg = 2131231043;
  public static final int imgly_icon_option_text_background_color_fill = 2131231044;
  public static final int imgly_icon_option_text_color_bg = 2131231045;
  public static final int imgly_icon_option_text_color_fill = 2131231046;
  public static final int imgly_icon_option_undo = 2131231047;
  public static final int imgly_icon_photoroll = 2131231048;
  /**
   * The redo trio is the base at 2131231049, then _disabled at +1, then _enabled at +2. This order
   * is the reverse of the option triplets, where the state that is on (_active) comes first at +1.
   */
  public static final int imgly_icon_redo = 2131231049;
  public static final int imgly_icon_redo_disabled = 2131231050;
  public static final int imgly_icon_redo_enabled = 2131231051;
  public static final int imgly_icon_revert = 2131231052;
  public static final int imgly_icon_rotate = 2131231053;
  public static final int imgly_icon_save = 2131231054;
  public static final int imgly_icon_save_compat = 2131231055;
  public static final int imgly_icon_show_filter = 2131231056;
  public static final int imgly_icon_straighten = 2131231057;
  public static final int imgly_icon_to_front = 2131231058;
  public static final int imgly_icon_tool_adjust = 2131231059;
  public static final int imgly_icon_tool_brush = 2131231060;
  public static final int imgly_icon_tool_filters = 2131231061;
  public static final int imgly_icon_tool_focus = 2131231062;
  public static final int imgly_icon_tool_frame = 2131231063;
  public static final int imgly_icon_tool_overlay = 2131231064;
  public static final int imgly_icon_tool_sticker = 2131231065;
  public static final int imgly_icon_tool_text = 2131231066;
  public static final int imgly_icon_tool_transform = 2131231067;
  /**
   * The undo trio follows the redo layout: base at 2131231068, _disabled at 2131231069 and
   * _enabled at 2131231070. It is a separate constant from imgly_icon_option_undo at 2131231047.
   */
  public static final int imgly_icon_undo = 2131231068;
  public static final int imgly_icon_undo_disabled = 2131231069;
  public static final int imgly_icon_undo_enabled = 2131231070;
  public static final int imgly_icon_vertical_flip = 2131231071;
  public static final int imgly_icon_wait = 2131231072;
  public static final int imgly_item_border = 2131231073;
  public static final int imgly_item_color_overlay = 2131231074;
  public static final int imgly_item_crop_border = 2131231075;
  public static final int imgly_item_filter_label_bg = 2131231076;
  public static final int imgly_item_filter_overlay = 2131231077;
  public static final int imgly_item_select = 2131231078;
  public static final int imgly_item_sticker_category_border = 2131231079;
  /**
   * The four list_thump constants take 2131231080 to 2131231083 in the order base, handle, normal,
   * pressed, so pressed is base plus 3.
   */
  public static final int imgly_list_thump = 2131231080;
  public static final int imgly_list_thump_handle = 2131231081;
  public static final int imgly_list_thump_normal = 2131231082;
  public static final int imgly_list_thump_pressed = 2131231083;
  /**
   * Sixty-four imgly_lut_ constants run from 2131231084 to 2131231147. Of these, 51 end in
   * _5_5_128 and 13 do not, and the two kinds are mixed in one order by full name. So lomo at
   * 2131231119 comes just before lomo100_5_5_128 at 2131231120, and sin, sin2 and sin3 are
   * adjacent.
   */
  public static final int imgly_lut_ad1920_5_5_128 = 2131231084;
  public static final int imgly_lut_ancient_5_5_128 = 2131231085;
  public static final int imgly_lut_bleached_5_5_128 = 2131231086;
  public static final int imgly_lut_bleachedblue_5_5_128 = 2131231087;
  public static final int imgly_lut_blues_5_5_128 = 2131231088;
  public static final int imgly_lut_blueshadows_5_5_128 = 2131231089;
  public static final int imgly_lut_breeze_5_5_128 = 2131231090;
  public static final int imgly_lut_bw_5_5_128 = 2131231091;
  public static final int imgly_lut_celsius = 2131231092;
  public static final int imgly_lut_chest = 2131231093;
  public static final int imgly_lut_classic_5_5_128 = 2131231094;
  public static final int imgly_lut_colorful_5_5_128 = 2131231095;
  public static final int imgly_lut_cool_5_5_128 = 2131231096;
  public static final int imgly_lut_cottoncandy_5_5_128 = 2131231097;
  public static final int imgly_lut_creamy_5_5_128 = 2131231098;
  public static final int imgly_lut_eighties_5_5_128 = 2131231099;
  public static final int imgly_lut_elder_5_5_128 = 2131231100;
  public static final int imgly_lut_evening_5_5_128 = 2131231101;
  public static final int imgly_lut_fall_5_5_128 = 2131231102;
  public static final int imgly_lut_fixie = 2131231103;
  public static final int imgly_lut_food_5_5_128 = 2131231104;
  public static final int imgly_lut_fridge = 2131231105;
  public static final int imgly_lut_front = 2131231106;
  public static final int imgly_lut_glam_5_5_128 = 2131231107;
  public static final int imgly_lut_gobblin_5_5_128 = 2131231108;
  public static final int imgly_lut_highcarb_5_5_128 = 2131231109;
  public static final int imgly_lut_highcontrast_5_5_128 = 2131231110;
  /**
   * imgly_lut_identity at 2131231111 is a separate constant from imgly_transparent_identity at
   * 2131231244 at the end of the imgly_ run.
   */
  public static final int imgly_lut_identity = 2131231111;
  public static final int imgly_lut_k1_5_5_128 = 2131231112;
  public static final int imgly_lut_k2 = 2131231113;
  public static final int imgly_lut_k6_5_5_128 = 2131231114;
  public static final int imgly_lut_kdynamic_5_5_128 = 2131231115;
  public static final int imgly_lut_keen_5_5_128 = 2131231116;
  public static final int imgly_lut_lenin_5_5_128 = 2131231117;
  public static final int imgly_lut_litho_5_5_128 = 2131231118;
  public static final int imgly_lut_lomo = 2131231119;
  public static final int imgly_lut_lomo100_5_5_128 = 2131231120;
  public static final int imgly_lut_lucid_5_5_128 = 2131231121;
  public static final int imgly_lut_mellow = 2131231122;
  public static final int imgly_lut_neat_5_5_128 = 2131231123;
  public static final int imgly_lut_nogreen_5_5_128 = 2131231124;
  public static final int imgly_lut_orchid_5_5_128 = 2131231125;
  public static final int imgly_lut_pale_5_5_128 = 2131231126;
  public static final int imgly_lut_pitched_5_5_128 = 2131231127;
  public static final int imgly_lut_plate_5_5_128 = 2131231128;
  public static final int imgly_lut_pola669_5_5_128 = 2131231129;
  public static final int imgly_lut_polasx_5_5_128 = 2131231130;
  public static final int imgly_lut_pro400_5_5_128 = 2131231131;
  public static final int imgly_lut_quozi_5_5_128 = 2131231132;
  public static final int imgly_lut_sepiahigh_5_5_128 = 2131231133;
  public static final int imgly_lut_settled_5_5_128 = 2131231134;
  public static final int imgly_lut_seventies_5_5_128 = 2131231135;
  public static final int imgly_lut_sin = 2131231136;
  public static final int imgly_lut_sin2 = 2131231137;
  public static final int imgly_lut_sin3 = 2131231138;
  public static final int imgly_lut_soft_5_5_128 = 2131231139;
  public static final int imgly_lut_steel_5_5_128 = 2131231140;
  public static final int imgly_lut_summer_5_5_128 = 2131231141;
  public static final int imgly_lut_sunset_5_5_128 = 2131231142;
  public static final int imgly_lut_tender_5_5_128 = 2131231143;
  public static final int imgly_lut_texas = 2131231144;
  public static final int imgly_lut_twilight_5_5_128 = 2131231145;
  public static final int imgly_lut_winter_5_5_128 = 2131231146;
  public static final int imgly_lut_x400_5_5_128 = 2131231147;
  /**
   * Six overlay names each have a _thumb partner at the next value, so thumb is base plus 1.
   * golden is 2131231148 with its thumb at 2131231149, up to vintage at 2131231158 with its thumb
   * at 2131231159.
   */
  public static final int imgly_overlay_golden = 2131231148;
  public static final int imgly_overlay_golden_thumb = 2131231149;
  public static final int imgly_overlay_lightleak1 = 2131231150;
  public static final int imgly_overlay_lightleak1_thumb = 2131231151;
  public static final int imgly_overlay_mosaic = 2131231152;
  public static final int imgly_overlay_mosaic_thumb = 2131231153;
  public static final int imgly_overlay_paper = 2131231154;
  public static final int imgly_overlay_paper_thumb = 2131231155;
  public static final int imgly_overlay_rain = 2131231156;
  public static final int imgly_overlay_rain_thumb = 2131231157;
  public static final int imgly_overlay_vintage = 2131231158;
  public static final int imgly_overlay_vintage_thumb = 2131231159;
  /**
   * Six slider constants fill 2131231160 to 2131231165: background, progress, thumb, then
   * thumb_disabled, thumb_normal and thumb_pressed. So a thumb state is thumb (2131231162) plus 1,
   * 2 or 3.
   */
  public static final int imgly_slider_background = 2131231160;
  public static final int imgly_slider_progress = 2131231161;
  public static final int imgly_slider_thumb = 2131231162;
  public static final int imgly_slider_thumb_disabled = 2131231163;
  public static final int imgly_slider_thumb_normal = 2131231164;
  public static final int imgly_slider_thumb_pressed = 2131231165;
  /**
   * Fifty-eight emoticon sticker constants take the consecutive values 2131231166 to 2131231223,
   * in alphabetical order from alien to wrestler.
   */
  public static final int imgly_sticker_emoticons_alien = 2131231166;
  public static final int imgly_sticker_emoticons_angel = 2131231167;
  public static final int imgly_sticker_emoticons_angry = 2131231168;
  public static final int imgly_sticker_emoticons_anxious = 2131231169;
  public static final int imgly_sticker_emoticons_asleep = 2131231170;
  public static final int imgly_sticker_emoticons_attention = 2131231171;
  public static final int imgly_sticker_emoticons_baby_chicken = 2131231172;
  public static final int imgly_sticker_emoticons_batman = 2131231173;
  public static final int imgly_sticker_emoticons_beer = 2131231174;
  public static final int imgly_sticker_emoticons_blush = 2131231175;
  public static final int imgly_sticker_emoticons_boxer = 2131231176;
  public static final int imgly_sticker_emoticons_business = 2131231177;
  public static final int imgly_sticker_emoticons_chicken = 2131231178;
  public static final int imgly_sticker_emoticons_cool = 2131231179;
  public static final int imgly_sticker_emoticons_cry = 2131231180;
  public static final int imgly_sticker_emoticons_deceased = 2131231181;
  public static final int imgly_sticker_emoticons_devil = 2131231182;
  public static final int imgly_sticker_emoticons_duckface = 2131231183;
  public static final int imgly_sticker_emoticons_furious = 2131231184;
  public static final int imgly_sticker_emoticons_grin = 2131231185;
  public static final int imgly_sticker_emoticons_guitar = 2131231186;
  public static final int imgly_sticker_emoticons_harry_potter = 2131231187;
  public static final int imgly_sticker_emoticons_hippie = 2131231188;
  public static final int imgly_sticker_emoticons_hitman = 2131231189;
  public static final int imgly_sticker_emoticons_humourous = 2131231190;
  public static final int imgly_sticker_emoticons_idea = 2131231191;
  public static final int imgly_sticker_emoticons_impatient = 2131231192;
  public static final int imgly_sticker_emoticons_kiss = 2131231193;
  public static final int imgly_sticker_emoticons_kisses = 2131231194;
  public static final int imgly_sticker_emoticons_laugh = 2131231195;
  public static final int imgly_sticker_emoticons_loud_cry = 2131231196;
  public static final int imgly_sticker_emoticons_loving = 2131231197;
  public static final int imgly_sticker_emoticons_masked = 2131231198;
  public static final int imgly_sticker_emoticons_music = 2131231199;
  public static final int imgly_sticker_emoticons_nerd = 2131231200;
  public static final int imgly_sticker_emoticons_ninja = 2131231201;
  public static final int imgly_sticker_emoticons_not_speaking_to_you = 2131231202;
  public static final int imgly_sticker_emoticons_pig = 2131231203;
  public static final int imgly_sticker_emoticons_pumpkin = 2131231204;
  public static final int imgly_sticker_emoticons_question = 2131231205;
  public static final int imgly_sticker_emoticons_rabbit = 2131231206;
  public static final int imgly_sticker_emoticons_sad = 2131231207;
  public static final int imgly_sticker_emoticons_sick = 2131231208;
  public static final int imgly_sticker_emoticons_skateboard = 2131231209;
  public static final int imgly_sticker_emoticons_skull = 2131231210;
  public static final int imgly_sticker_emoticons_sleepy = 2131231211;
  public static final int imgly_sticker_emoticons_smile = 2131231212;
  public static final int imgly_sticker_emoticons_smoking = 2131231213;
  public static final int imgly_sticker_emoticons_sobbing = 2131231214;
  public static final int imgly_sticker_emoticons_star = 2131231215;
  public static final int imgly_sticker_emoticons_steaming_furious = 2131231216;
  public static final int imgly_sticker_emoticons_sunbathing = 2131231217;
  public static final int imgly_sticker_emoticons_tired = 2131231218;
  public static final int imgly_sticker_emoticons_tongue_out_wink = 2131231219;
  public static final int imgly_sticker_emoticons_wave = 2131231220;
  public static final int imgly_sticker_emoticons_wide_grin = 2131231221;
  public static final int imgly_sticker_emoticons_wink = 2131231222;
  public static final int imgly_sticker_emoticons_wrestler = 2131231223;
  /**
   * Twenty shape sticker constants take 2131231224 to 2131231243. Their numeric suffixes skip
   * numbers but their values do not: badge_01 is 2131231226 and badge_04 is 2131231227. A value
   * cannot be worked out from the suffix.
   */
  public static final int imgly_sticker_shapes_arrow_02 = 2131231224;
  public static final int imgly_sticker_shapes_arrow_03 = 2131231225;
  public static final int imgly_sticker_shapes_badge_01 = 2131231226;
  public static final int imgly_sticker_shapes_badge_04 = 2131231227;
  public static final int imgly_sticker_shapes_badge_06 = 2131231228;
  public static final int imgly_sticker_shapes_badge_08 = 2131231229;
  public static final int imgly_sticker_shapes_badge_11 = 2131231230;
  public static final int imgly_sticker_shapes_badge_12 = 2131231231;
  public static final int imgly_sticker_shapes_badge_13 = 2131231232;
  public static final int imgly_sticker_shapes_badge_15 = 2131231233;
  public static final int imgly_sticker_shapes_badge_18 = 2131231234;
  public static final int imgly_sticker_shapes_badge_19 = 2131231235;
  public static final int imgly_sticker_shapes_badge_20 = 2131231236;
  public static final int imgly_sticker_shapes_badge_28 = 2131231237;
  public static final int imgly_sticker_shapes_badge_32 = 2131231238;
  public static final int imgly_sticker_shapes_badge_35 = 2131231239;
  public static final int imgly_sticker_shapes_badge_36 = 2131231240;
  public static final int imgly_sticker_shapes_spray_01 = 2131231241;
  public static final int imgly_sticker_shapes_spray_03 = 2131231242;
  public static final int imgly_sticker_shapes_spray_04 = 2131231243;
  /**
   * This is the last imgly_ constant, at 2131231244. The next value used is 2131231263, so the 18
   * values from 2131231245 through 2131231262 are unassigned here.
   */
  public static final int imgly_transparent_identity = 2131231244;
  /**
   * The final run has 12 consecutive constants, from 2131231263 to 2131231274. Eleven start with
   * notification_, and the last, on its own, starts with notify_.
   */
  public static final int notification_action_background = 2131231263;
  public static final int notification_bg = 2131231264;
  public static final int notification_bg_low = 2131231265;
  public static final int notification_bg_low_normal = 2131231266;
  public static final int notification_bg_low_pressed = 2131231267;
  /**
   * The bg_normal group is bg_normal at 2131231268 and bg_normal_pressed at 2131231269. The bg_low
   * group is just before it: bg_low at 2131231265, bg_low_normal at 2131231266 and bg_low_pressed
   * at 2131231267.
   */
  public static final int notification_bg_normal = 2131231268;
  public static final int notification_bg_normal_pressed = 2131231269;
  public static final int notification_icon_background = 2131231270;
  public static final int notification_template_icon_bg = 2131231271;
  public static final int notification_template_icon_low_bg = 2131231272;
  public static final int notification_tile_bg = 2131231273;
  /**
   * This is the largest value in the class, 2131231274. It is 16252373 below Integer.MAX_VALUE
   * (2147483647), so every constant fits in a positive int. No constant here equals 0 or any
   * negative value.
   */
  public static final int notify_panel_notification_icon_bg = 2131231274;
}
