/*
 * Maps each animation resource name to a unique int identifier through a table of compile-time
 * constants, which code passes wherever an animation resource id is expected. The class holds no
 * state and cannot be instantiated, so it is used only through its static fields. The values start
 * at 2130771968 and rise by exactly one per field, in the alphabetical order of the names, giving
 * 73 ids from 2130771968 to 2130772040.
 */
package com.lorvaria.cleaner.app;

/**
 * 动画资源类
 */
public final class R$anim {
    /**
     * Private so that no instance of this constants-only holder can be created; nothing in the
     * class needs one.
     */
    private R$anim() {
    }

    /**
     * Each field is a constant variable, so the Java compiler copies its value into any class that
     * reads it; after an id changes, every such class must be recompiled or it keeps the old
     * number.
     */
    public static final int abc_fade_in = 2130771968;

    /**
     * One past abc_fade_in: 2130771968 + 1 = 2130771969, the step that every following field
     * continues.
     */
    public static final int abc_fade_out = 2130771969;

    public static final int abc_grow_fade_in_from_bottom = 2130771970;

    public static final int abc_popup_enter = 2130771971;

    public static final int abc_popup_exit = 2130771972;

    public static final int abc_shrink_fade_out_from_bottom = 2130771973;

    public static final int abc_slide_in_bottom = 2130771974;

    public static final int abc_slide_in_top = 2130771975;

    public static final int abc_slide_out_bottom = 2130771976;

    public static final int abc_slide_out_top = 2130771977;

    public static final int abc_tooltip_enter = 2130771978;

    public static final int abc_tooltip_exit = 2130771979;

    /**
     * Ids keep counting across name prefixes with no gap, so activity_new_packet_exit simply
     * follows abc_tooltip_exit at 2130771979 + 1 = 2130771980.
     */
    public static final int activity_new_packet_exit = 2130771980;

    public static final int bt_scananimation = 2130771981;

    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771982;

    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771983;

    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771984;

    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771985;

    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771986;

    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771987;

    /**
     * The six radio-button entries come as a to_off triple and a to_on triple with matching
     * suffixes, numbered 2130771988 through 2130771993.
     */
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771988;

    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771989;

    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771990;

    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771991;

    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771992;

    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771993;

    public static final int business_loading_dialog_anim = 2130771994;

    public static final int design_bottom_sheet_slide_in = 2130771995;

    public static final int design_bottom_sheet_slide_out = 2130771996;

    public static final int design_snackbar_in = 2130771997;

    public static final int design_snackbar_out = 2130771998;

    public static final int fade_in = 2130771999;

    public static final int fade_out = 2130772000;

    public static final int fragment_fast_out_extra_slow_in = 2130772001;

    public static final int item_animation_from_right = 2130772002;

    public static final int item_animation_from_right_new_user = 2130772003;

    public static final int item_battery_animation_from_right = 2130772004;

    public static final int klevin_anim_fade_in = 2130772005;

    public static final int klevin_anim_fade_out = 2130772006;

    public static final int layout_animation_battery = 2130772007;

    public static final int layout_animation_slide_right = 2130772008;

    public static final int layout_animation_slide_right_new_user = 2130772009;

    public static final int lockersdk_alpha_in = 2130772010;

    public static final int lockersdk_alpha_out = 2130772011;

    /**
     * No two values may be equal; a repeated id would make two names resolve to the same
     * animation.
     */
    public static final int mbridge_anim_bottom_dialog_in = 2130772012;

    public static final int mbridge_anim_bottom_dialog_out = 2130772013;

    public static final int mbridge_reward_activity_open = 2130772014;

    public static final int mbridge_reward_activity_stay = 2130772015;

    public static final int mtrl_bottom_sheet_slide_in = 2130772016;

    public static final int mtrl_bottom_sheet_slide_out = 2130772017;

    public static final int mtrl_card_lowers_interpolator = 2130772018;

    public static final int pickerview_dialog_scale_in = 2130772019;

    public static final int pickerview_dialog_scale_out = 2130772020;

    public static final int pickerview_slide_in_bottom = 2130772021;

    public static final int pickerview_slide_out_bottom = 2130772022;

    public static final int pulse = 2130772023;

    public static final int rotate_anim = 2130772024;

    /**
     * The ten entries sharing this prefix occupy the contiguous range 2130772025 to 2130772034,
     * ending with sceneadsdk_toast_anim.
     */
    public static final int sceneadsdk_ad_bg_anim = 2130772025;

    public static final int sceneadsdk_double_btn_tag_anim = 2130772026;

    public static final int sceneadsdk_fade_out_anim = 2130772027;

    public static final int sceneadsdk_gift_anim_bg = 2130772028;

    public static final int sceneadsdk_gift_anim_big_coin = 2130772029;

    public static final int sceneadsdk_gift_anim_gift = 2130772030;

    public static final int sceneadsdk_gift_anim_left_top_coin = 2130772031;

    public static final int sceneadsdk_gift_anim_right_top_coin = 2130772032;

    public static final int sceneadsdk_loading_dialog_anim = 2130772033;

    public static final int sceneadsdk_toast_anim = 2130772034;

    public static final int sig_dialog_slide_in_bottom = 2130772035;

    public static final int sig_dialog_slide_out_bottom = 2130772036;

    public static final int slide_right_in = 2130772037;

    public static final int slide_up = 2130772038;

    public static final int zfile_in_bottom = 2130772039;

    /**
     * Last and highest id; 2130772040 - 2130771968 = 72, which matches 73 fields with no gaps or
     * repeats.
     */
    public static final int zfile_out_bottom = 2130772040;
}
