/*
 * Declares a table of named int constants, one per string resource key, that other code can use in
 * place of the text itself. The class holds no state and no behaviour beyond its static final
 * fields, so nothing needs setting up and no call order applies. Names run in alphabetical order
 * and their values rise with them, in consecutive runs broken by a few gaps. Each field is a
 * compile-time constant, so javac copies its value into every class that reads it, and a change
 * here reaches those classes only after they are recompiled.
 */
package ly.img.android;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance would carry no data because every field is static. The
 * `$` is a legal identifier character, so callers name the fields as R$string.field exactly as
 * spelled here.
 */
public final class R$string {
    /**
     * Every value in this file is a positive int just above two billion and still below
     * Integer.MAX_VALUE (2147483647), so no value wraps negative and none is zero. Code that uses
     * 0 to mean "no resource" therefore cannot confuse it with any of these. The first run,
     * prefixed abc_, climbs by one from 2131755009 through 2131755016.
     */
    public static final int abc_action_bar_home_description = 2131755009;
    public static final int abc_action_bar_up_description = 2131755010;
    public static final int abc_action_menu_overflow_description = 2131755011;
    public static final int abc_action_mode_done = 2131755012;
    public static final int abc_activity_chooser_view_see_all = 2131755013;
    public static final int abc_activitychooserview_choose_application = 2131755014;
    public static final int abc_capital_off = 2131755015;
    public static final int abc_capital_on = 2131755016;
    /**
     * Values jump here from 2131755016 to 2131755027, so the ten numbers 2131755017 through
     * 2131755026 belong to no field in this class. An identifier cannot be computed by adding an
     * offset across such a gap: abc_capital_on + 1 gives 2131755017, which names nothing here.
     */
    public static final int abc_search_hint = 2131755027;
    public static final int abc_searchview_description_clear = 2131755028;
    public static final int abc_searchview_description_query = 2131755029;
    public static final int abc_searchview_description_search = 2131755030;
    public static final int abc_searchview_description_submit = 2131755031;
    public static final int abc_searchview_description_voice = 2131755032;
    public static final int abc_shareactionprovider_share_with = 2131755033;
    public static final int abc_shareactionprovider_share_with_application = 2131755034;
    public static final int abc_toolbar_collapse_description = 2131755035;
    /**
     * A second gap follows, from 2131755035 to 2131755039, which leaves three values with no
     * field. After it, app_name and app_version_hint sit side by side at 2131755039 and
     * 2131755040.
     */
    public static final int app_name = 2131755039;
    public static final int app_version_hint = 2131755040;
    /**
     * The largest run starts here and ends at imgly_transform_rotation_slider_value (2131755405).
     * Each of its 247 imgly_ fields takes the next integer with no gap, in the same order as the
     * names. While that holds, the nth imgly_ field holds 2131755158 + n: n = 1 gives 2131755159
     * here, and n = 247 gives 2131755405.
     */
    public static final int imgly_brush_buffer_overflow_warning = 2131755159;
    public static final int imgly_brush_option_backwards = 2131755160;
    public static final int imgly_brush_option_bring_to_front = 2131755161;
    public static final int imgly_brush_option_color = 2131755162;
    public static final int imgly_brush_option_hardness = 2131755163;
    public static final int imgly_brush_option_size = 2131755164;
    public static final int imgly_camera_preview_flash_auto = 2131755165;
    public static final int imgly_camera_preview_flash_off = 2131755166;
    public static final int imgly_camera_preview_flash_on = 2131755167;
    public static final int imgly_camera_preview_hdr_off = 2131755168;
    public static final int imgly_camera_preview_hdr_on = 2131755169;
    /**
     * The 63 colour filter name fields span 2131755170 through 2131755232. Some names differ only
     * by a trailing number, such as k1, k2 and k6, or lomo and lomo100. Each is still a separate
     * constant whose value comes from its sorted position: k2 is 2131755200 and k6 is 2131755201,
     * so the digits in a name say nothing about its value.
     */
    public static final int imgly_color_filter_name_ad1920 = 2131755170;
    public static final int imgly_color_filter_name_ancient = 2131755171;
    public static final int imgly_color_filter_name_bleached = 2131755172;
    public static final int imgly_color_filter_name_bleachedblue = 2131755173;
    public static final int imgly_color_filter_name_blues = 2131755174;
    public static final int imgly_color_filter_name_blueshadows = 2131755175;
    public static final int imgly_color_filter_name_breeze = 2131755176;
    public static final int imgly_color_filter_name_bw = 2131755177;
    public static final int imgly_color_filter_name_celsius = 2131755178;
    public static final int imgly_color_filter_name_chest = 2131755179;
    public static final int imgly_color_filter_name_classic = 2131755180;
    public static final int imgly_color_filter_name_colorful = 2131755181;
    public static final int imgly_color_filter_name_cool = 2131755182;
    public static final int imgly_color_filter_name_cottoncandy = 2131755183;
    public static final int imgly_color_filter_name_creamy = 2131755184;
    /**
     * The default entry sorts between creamy and eighties at 2131755185. It therefore lies inside
     * the named filter run, not at either end, so code that takes the first or last filter value
     * does not get it.
     */
    public static final int imgly_color_filter_name_default = 2131755185;
    public static final int imgly_color_filter_name_eighties = 2131755186;
    public static final int imgly_color_filter_name_elder = 2131755187;
    public static final int imgly_color_filter_name_evening = 2131755188;
    public static final int imgly_color_filter_name_fall = 2131755189;
    public static final int imgly_color_filter_name_fixie = 2131755190;
    public static final int imgly_color_filter_name_food = 2131755191;
    public static final int imgly_color_filter_name_fridge = 2131755192;
    public static final int imgly_color_filter_name_front = 2131755193;
    public static final int imgly_color_filter_name_glam = 2131755194;
    public static final int imgly_color_filter_name_gobblin = 2131755195;
    public static final int imgly_color_filter_name_highcarb = 2131755196;
    public static final int imgly_color_filter_name_highcontrast = 2131755197;
    public static final int imgly_color_filter_name_identity = 2131755198;
    public static final int imgly_color_filter_name_k1 = 2131755199;
    public static final int imgly_color_filter_name_k2 = 2131755200;
    public static final int imgly_color_filter_name_k6 = 2131755201;
    public static final int imgly_color_filter_name_kdynamic = 2131755202;
    public static final int imgly_color_filter_name_keen = 2131755203;
    public static final int imgly_color_filter_name_lenin = 2131755204;
    public static final int imgly_color_filter_name_litho = 2131755205;
    public static final int imgly_color_filter_name_lomo = 2131755206;
    public static final int imgly_color_filter_name_lomo100 = 2131755207;
    public static final int imgly_color_filter_name_lucid = 2131755208;
    public static final int imgly_color_filter_name_mellow = 2131755209;
    public static final int imgly_color_filter_name_neat = 2131755210;
    public static final int imgly_color_filter_name_nogreen = 2131755211;
    public static final int imgly_color_filter_name_orchid = 2131755212;
    public static final int imgly_color_filter_name_pale = 2131755213;
    public static final int imgly_color_filter_name_pitched = 2131755214;
    public static final int imgly_color_filter_name_plate = 2131755215;
    public static final int imgly_color_filter_name_pola669 = 2131755216;
    public static final int imgly_color_filter_name_polasx = 2131755217;
    public static final int imgly_color_filter_name_pro400 = 2131755218;
    public static final int imgly_color_filter_name_quozi = 2131755219;
    public static final int imgly_color_filter_name_sepiahigh = 2131755220;
    public static final int imgly_color_filter_name_settled = 2131755221;
    public static final int imgly_color_filter_name_seventies = 2131755222;
    public static final int imgly_color_filter_name_sin = 2131755223;
    public static final int imgly_color_filter_name_soft = 2131755224;
    public static final int imgly_color_filter_name_steel = 2131755225;
    public static final int imgly_color_filter_name_summer = 2131755226;
    public static final int imgly_color_filter_name_sunset = 2131755227;
    public static final int imgly_color_filter_name_tender = 2131755228;
    public static final int imgly_color_filter_name_texas = 2131755229;
    public static final int imgly_color_filter_name_twilight = 2131755230;
    public static final int imgly_color_filter_name_winter = 2131755231;
    public static final int imgly_color_filter_name_x400 = 2131755232;
    /**
     * This field follows the last filter name directly, at 2131755233, one past x400 (2131755232).
     * A range test from ad1920 (2131755170) to x400 covers exactly the 63 name fields and leaves
     * this one out.
     */
    public static final int imgly_color_filter_value = 2131755233;
    public static final int imgly_color_picker_hint = 2131755234;
    /**
     * Under alphabetical order, the crop, focus and frame groups fill one unbroken stretch from
     * 2131755235 through 2131755244. Each group's values are contiguous only because no other
     * prefix sorts between them: crop uses 235–236, focus 237–239 and frame 240–244 of that
     * stretch.
     */
    public static final int imgly_crop_name_custom = 2131755235;
    public static final int imgly_crop_ratio_value = 2131755236;
    public static final int imgly_focus_name_linear = 2131755237;
    public static final int imgly_focus_name_none = 2131755238;
    public static final int imgly_focus_name_radial = 2131755239;
    public static final int imgly_frame_name_art_decor = 2131755240;
    public static final int imgly_frame_name_black_passepartout = 2131755241;
    public static final int imgly_frame_name_dia = 2131755242;
    public static final int imgly_frame_name_none = 2131755243;
    public static final int imgly_frame_name_wood_passepartoute = 2131755244;
    /**
     * Redo (2131755245) comes before undo (2131755246) because the order follows the letters of
     * the name, not which action is paired with which.
     */
    public static final int imgly_history_redo = 2131755245;
    public static final int imgly_history_undo = 2131755246;
    public static final int imgly_issue_gallery_not_found = 2131755247;
    public static final int imgly_orientation_name_ccw = 2131755248;
    public static final int imgly_orientation_name_cw = 2131755249;
    public static final int imgly_orientation_name_flip_h = 2131755250;
    public static final int imgly_orientation_name_flip_v = 2131755251;
    /**
     * The nine overlay mode fields run from color_burn at 2131755252 to soft_light at 2131755260.
     * The overlay name fields follow with no gap from 2131755261, so the two groups share one span
     * of values. They can be told apart only by name, not by a break in the numbers.
     */
    public static final int imgly_overlay_mode_color_burn = 2131755252;
    public static final int imgly_overlay_mode_darken = 2131755253;
    public static final int imgly_overlay_mode_hard_light = 2131755254;
    public static final int imgly_overlay_mode_lighten = 2131755255;
    public static final int imgly_overlay_mode_multiply = 2131755256;
    public static final int imgly_overlay_mode_normal = 2131755257;
    public static final int imgly_overlay_mode_overlay = 2131755258;
    public static final int imgly_overlay_mode_screen = 2131755259;
    public static final int imgly_overlay_mode_soft_light = 2131755260;
    public static final int imgly_overlay_name_golden = 2131755261;
    public static final int imgly_overlay_name_lightleak1 = 2131755262;
    public static final int imgly_overlay_name_mosaic = 2131755263;
    public static final int imgly_overlay_name_none = 2131755264;
    public static final int imgly_overlay_name_paper = 2131755265;
    public static final int imgly_overlay_name_rain = 2131755266;
    public static final int imgly_overlay_name_vintage = 2131755267;
    public static final int imgly_overlay_value = 2131755268;
    /**
     * The ten photo editor fields take 2131755269 through 2131755278. The four cancel_image
     * entries sit together at 2131755271 to 2131755274 because they share that prefix.
     */
    public static final int imgly_photo_editor_accept = 2131755269;
    public static final int imgly_photo_editor_cancel = 2131755270;
    public static final int imgly_photo_editor_cancel_image_content = 2131755271;
    public static final int imgly_photo_editor_cancel_image_no = 2131755272;
    public static final int imgly_photo_editor_cancel_image_title = 2131755273;
    public static final int imgly_photo_editor_cancel_image_yes = 2131755274;
    public static final int imgly_photo_editor_export_progress = 2131755275;
    public static final int imgly_photo_editor_export_progress_unknown = 2131755276;
    public static final int imgly_photo_editor_save = 2131755277;
    public static final int imgly_photo_editor_title = 2131755278;
    /**
     * The two category names come first, at 2131755279 and 2131755280. The 58 emoticon sticker
     * names then fill 2131755281 through 2131755338 without a gap.
     */
    public static final int imgly_sticker_category_name_emoticons = 2131755279;
    public static final int imgly_sticker_category_name_shapes = 2131755280;
    public static final int imgly_sticker_name_emoticons_alien = 2131755281;
    public static final int imgly_sticker_name_emoticons_angel = 2131755282;
    public static final int imgly_sticker_name_emoticons_angry = 2131755283;
    public static final int imgly_sticker_name_emoticons_anxious = 2131755284;
    public static final int imgly_sticker_name_emoticons_asleep = 2131755285;
    public static final int imgly_sticker_name_emoticons_attention = 2131755286;
    public static final int imgly_sticker_name_emoticons_baby_chicken = 2131755287;
    public static final int imgly_sticker_name_emoticons_batman = 2131755288;
    public static final int imgly_sticker_name_emoticons_beer = 2131755289;
    public static final int imgly_sticker_name_emoticons_blush = 2131755290;
    public static final int imgly_sticker_name_emoticons_boxer = 2131755291;
    public static final int imgly_sticker_name_emoticons_business = 2131755292;
    public static final int imgly_sticker_name_emoticons_chicken = 2131755293;
    public static final int imgly_sticker_name_emoticons_cool = 2131755294;
    public static final int imgly_sticker_name_emoticons_cry = 2131755295;
    public static final int imgly_sticker_name_emoticons_deceased = 2131755296;
    public static final int imgly_sticker_name_emoticons_devil = 2131755297;
    public static final int imgly_sticker_name_emoticons_duckface = 2131755298;
    public static final int imgly_sticker_name_emoticons_furious = 2131755299;
    public static final int imgly_sticker_name_emoticons_grin = 2131755300;
    public static final int imgly_sticker_name_emoticons_guitar = 2131755301;
    public static final int imgly_sticker_name_emoticons_harry_potter = 2131755302;
    public static final int imgly_sticker_name_emoticons_hippie = 2131755303;
    public static final int imgly_sticker_name_emoticons_hitman = 2131755304;
    public static final int imgly_sticker_name_emoticons_humourous = 2131755305;
    public static final int imgly_sticker_name_emoticons_idea = 2131755306;
    public static final int imgly_sticker_name_emoticons_impatient = 2131755307;
    public static final int imgly_sticker_name_emoticons_kiss = 2131755308;
    public static final int imgly_sticker_name_emoticons_kisses = 2131755309;
    public static final int imgly_sticker_name_emoticons_laugh = 2131755310;
    public static final int imgly_sticker_name_emoticons_loud_cry = 2131755311;
    public static final int imgly_sticker_name_emoticons_loving = 2131755312;
    public static final int imgly_sticker_name_emoticons_masked = 2131755313;
    public static final int imgly_sticker_name_emoticons_music = 2131755314;
    public static final int imgly_sticker_name_emoticons_nerd = 2131755315;
    public static final int imgly_sticker_name_emoticons_ninja = 2131755316;
    public static final int imgly_sticker_name_emoticons_not_speaking_to_you = 2131755317;
    public static final int imgly_sticker_name_emoticons_pig = 2131755318;
    public static final int imgly_sticker_name_emoticons_pumpkin = 2131755319;
    public static final int imgly_sticker_name_emoticons_question = 2131755320;
    public static final int imgly_sticker_name_emoticons_rabbit = 2131755321;
    public static final int imgly_sticker_name_emoticons_sad = 2131755322;
    public static final int imgly_sticker_name_emoticons_sick = 2131755323;
    public static final int imgly_sticker_name_emoticons_skateboard = 2131755324;
    public static final int imgly_sticker_name_emoticons_skull = 2131755325;
    public static final int imgly_sticker_name_emoticons_sleepy = 2131755326;
    public static final int imgly_sticker_name_emoticons_smile = 2131755327;
    public static final int imgly_sticker_name_emoticons_smoking = 2131755328;
    public static final int imgly_sticker_name_emoticons_sobbing = 2131755329;
    public static final int imgly_sticker_name_emoticons_star = 2131755330;
    public static final int imgly_sticker_name_emoticons_steaming_furious = 2131755331;
    public static final int imgly_sticker_name_emoticons_sunbathing = 2131755332;
    public static final int imgly_sticker_name_emoticons_tired = 2131755333;
    public static final int imgly_sticker_name_emoticons_tongue_out_wink = 2131755334;
    public static final int imgly_sticker_name_emoticons_wave = 2131755335;
    public static final int imgly_sticker_name_emoticons_wide_grin = 2131755336;
    public static final int imgly_sticker_name_emoticons_wink = 2131755337;
    public static final int imgly_sticker_name_emoticons_wrestler = 2131755338;
    /**
     * The numeric suffixes of the shape names skip (arrow_02, arrow_03, badge_01, badge_04), yet
     * the values do not. arrow_02 is 2131755339 and badge_04 is 2131755342, so a suffix cannot be
     * turned into a value by arithmetic, and each field must be read by its own name.
     */
    public static final int imgly_sticker_name_shapes_arrow_02 = 2131755339;
    public static final int imgly_sticker_name_shapes_arrow_03 = 2131755340;
    public static final int imgly_sticker_name_shapes_badge_01 = 2131755341;
    public static final int imgly_sticker_name_shapes_badge_04 = 2131755342;
    public static final int imgly_sticker_name_shapes_badge_06 = 2131755343;
    public static final int imgly_sticker_name_shapes_badge_08 = 2131755344;
    public static final int imgly_sticker_name_shapes_badge_11 = 2131755345;
    public static final int imgly_sticker_name_shapes_badge_12 = 2131755346;
    public static final int imgly_sticker_name_shapes_badge_13 = 2131755347;
    public static final int imgly_sticker_name_shapes_badge_15 = 2131755348;
    public static final int imgly_sticker_name_shapes_badge_18 = 2131755349;
    public static final int imgly_sticker_name_shapes_badge_19 = 2131755350;
    public static final int imgly_sticker_name_shapes_badge_20 = 2131755351;
    public static final int imgly_sticker_name_shapes_badge_28 = 2131755352;
    public static final int imgly_sticker_name_shapes_badge_32 = 2131755353;
    public static final int imgly_sticker_name_shapes_badge_35 = 2131755354;
    public static final int imgly_sticker_name_shapes_badge_36 = 2131755355;
    public static final int imgly_sticker_name_shapes_spray_01 = 2131755356;
    public static final int imgly_sticker_name_shapes_spray_03 = 2131755357;
    public static final int imgly_sticker_name_shapes_spray_04 = 2131755358;
    /**
     * The sticker options (2131755359–2131755369) and the text options (2131755370–2131755377)
     * both include color, delete, flip_h, flip_v and to_front. These are distinct constants under
     * different prefixes: imgly_sticker_option_delete is 2131755363 while imgly_text_option_delete
     * is 2131755373. Swapping the prefix changes which resource is meant.
     */
    public static final int imgly_sticker_option_add = 2131755359;
    public static final int imgly_sticker_option_brightness = 2131755360;
    public static final int imgly_sticker_option_color = 2131755361;
    public static final int imgly_sticker_option_contrast = 2131755362;
    public static final int imgly_sticker_option_delete = 2131755363;
    public static final int imgly_sticker_option_edit = 2131755364;
    public static final int imgly_sticker_option_flip_h = 2131755365;
    public static final int imgly_sticker_option_flip_v = 2131755366;
    public static final int imgly_sticker_option_saturation = 2131755367;
    public static final int imgly_sticker_option_straighten = 2131755368;
    public static final int imgly_sticker_option_to_front = 2131755369;
    public static final int imgly_text_option_align = 2131755370;
    public static final int imgly_text_option_bg_color = 2131755371;
    public static final int imgly_text_option_color = 2131755372;
    public static final int imgly_text_option_delete = 2131755373;
    public static final int imgly_text_option_flip_h = 2131755374;
    public static final int imgly_text_option_flip_v = 2131755375;
    public static final int imgly_text_option_font = 2131755376;
    public static final int imgly_text_option_to_front = 2131755377;
    public static final int imgly_text_panel_edit_text_placeholder = 2131755378;
    /**
     * The 26 tool name fields run from 2131755379 to 2131755404. The adjust_ variants come right
     * after imgly_tool_name_adjust itself, because a name sorts before every longer name that
     * starts with it.
     */
    public static final int imgly_tool_name_adjust = 2131755379;
    public static final int imgly_tool_name_adjust_brightness = 2131755380;
    public static final int imgly_tool_name_adjust_claity = 2131755381;
    public static final int imgly_tool_name_adjust_contrast = 2131755382;
    public static final int imgly_tool_name_adjust_exposure = 2131755383;
    public static final int imgly_tool_name_adjust_gamma = 2131755384;
    public static final int imgly_tool_name_adjust_highlight = 2131755385;
    public static final int imgly_tool_name_adjust_saturation = 2131755386;
    public static final int imgly_tool_name_adjust_shadow = 2131755387;
    public static final int imgly_tool_name_brush = 2131755388;
    public static final int imgly_tool_name_brush_color = 2131755389;
    public static final int imgly_tool_name_crop = 2131755390;
    public static final int imgly_tool_name_filter = 2131755391;
    public static final int imgly_tool_name_focus = 2131755392;
    public static final int imgly_tool_name_frame = 2131755393;
    public static final int imgly_tool_name_magic = 2131755394;
    public static final int imgly_tool_name_orientation = 2131755395;
    public static final int imgly_tool_name_overlay = 2131755396;
    public static final int imgly_tool_name_sticker = 2131755397;
    public static final int imgly_tool_name_sticker_options = 2131755398;
    public static final int imgly_tool_name_text = 2131755399;
    public static final int imgly_tool_name_text_add = 2131755400;
    public static final int imgly_tool_name_text_color = 2131755401;
    public static final int imgly_tool_name_text_edit = 2131755402;
    public static final int imgly_tool_name_text_font = 2131755403;
    public static final int imgly_tool_name_text_options = 2131755404;
    /**
     * This field closes the imgly_ run at 2131755405. It is the last value before the largest gap
     * in the table.
     */
    public static final int imgly_transform_rotation_slider_value = 2131755405;
    /**
     * After 2131755405 the next value is 2131755893. That leaves 487 numbers, 2131755406 through
     * 2131755892, with no field in this class.
     */
    public static final int search_menu_title = 2131755893;
    /**
     * At 2131755895 this is the last and highest value. The single number between it and
     * search_menu_title, 2131755894, has no field here, so the table ends with two values two
     * apart rather than adjacent.
     */
    public static final int status_bar_notification_info_overflow = 2131755895;
}
