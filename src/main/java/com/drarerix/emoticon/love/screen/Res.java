package com.drarerix.emoticon.love.screen;

/**
 * Resources of the charging show, by the names its code uses.
 */
public final class Res {
    private Res() {
    }

    public static final class drawable {
        public static final int acb_charging_show_spinner = R.drawable.acb_charging_show_spinner;
        public static final int acb_charging_show_switch_open_icon = R.drawable.acb_charging_show_switch_open_icon;
        public static final int acb_charging_show_switch_close_icon = R.drawable.acb_charging_show_switch_close_icon;
        public static final int acb_charing_show_reveal_flash_light = R.drawable.acb_charing_show_reveal_flash_light;

        private drawable() {
        }
    }

    public static final class integer {
        public static final int config_charging_show_apply_ButtonRevealDuration = R.integer.config_charging_show_apply_ButtonRevealDuration;
        public static final int config_charging_show_apply_ButtonFlashDuration = R.integer.config_charging_show_apply_ButtonFlashDuration;

        private integer() {
        }
    }

    public static final class styleable {
        public static final int[] RevealFlashBt = R.styleable.RevealFlashBt;
        public static final int RevealFlashBt_flashLightAlpha = R.styleable.RevealFlashBt_flashLightAlpha;
        public static final int RevealFlashBt_bladeFlash = R.styleable.RevealFlashBt_bladeFlash;
        public static final int RevealFlashBt_buttonTransparent = R.styleable.RevealFlashBt_buttonTransparent;

        private styleable() {
        }
    }

    public static final class Id {
        public static final int charging_show_enable_btn = R.id.charging_show_enable_btn;
        public static final int charging_show_enable_switch = R.id.charging_show_enable_switch;
        public static final int close_button = R.id.close_button;
        public static final int draw_over_apps_cell_actions_bg = R.id.draw_over_apps_cell_actions_bg;
        public static final int draw_over_apps_cell_actions_text = R.id.draw_over_apps_cell_actions_text;
        public static final int draw_over_apps_cell_description = R.id.draw_over_apps_cell_description;
        public static final int draw_over_apps_cell_title = R.id.draw_over_apps_cell_title;
        public static final int recycler_view = R.id.recycler_view;
        public static final int settings_back_image_btn = R.id.settings_back_image_btn;
        public static final int settings_layout = R.id.settings_layout;
        public static final int charging_left_time_msg_text = R.id.charging_left_time_msg_text;
        public static final int charging_left_time_text = R.id.charging_left_time_text;
        public static final int charging_show_apply_btn = R.id.charging_show_apply_btn;
        public static final int charging_show_progress_bar = R.id.charging_show_progress_bar;
        public static final int charging_show_progress_bar_bg = R.id.charging_show_progress_bar_bg;
        public static final int charging_show_progress_txt = R.id.charging_show_progress_txt;
        public static final int charging_show_progress_txt_holder = R.id.charging_show_progress_txt_holder;
        public static final int current_flag_bg = R.id.current_flag_bg;
        public static final int current_flag_icon = R.id.current_flag_icon;
        public static final int date_text = R.id.date_text;
        public static final int electric_quantity_text = R.id.electric_quantity_text;
        public static final int finger_gyro_img = R.id.finger_gyro_img;
        public static final int finger_gyro_view = R.id.finger_gyro_view;
        public static final int finger_gyro_guide = R.id.finger_gyro_guide;
        public static final int hot_flag = R.id.hot_flag;
        public static final int image_view = R.id.image_view;
        public static final int menu_btn = R.id.menu_btn;
        public static final int menu_text = R.id.menu_text;
        public static final int settings_entrance = R.id.settings_entrance;
        public static final int time_text = R.id.time_text;
        public static final int video_cover_view = R.id.video_cover_view;
        public static final int video_view = R.id.video_view;

        private Id() {
        }
    }

    public static final class Strings {
        public static final int acb_charging_show_apply_msg = R.string.acb_charging_show_apply_msg;
        public static final int acb_charging_show_april = R.string.acb_charging_show_april;
        public static final int acb_charging_show_august = R.string.acb_charging_show_august;
        public static final int acb_charging_show_current_msg = R.string.acb_charging_show_current_msg;
        public static final int acb_charging_show_december = R.string.acb_charging_show_december;
        public static final int acb_charging_show_february = R.string.acb_charging_show_february;
        public static final int acb_charging_show_friday = R.string.acb_charging_show_friday;
        public static final int acb_charging_show_january = R.string.acb_charging_show_january;
        public static final int acb_charging_show_july = R.string.acb_charging_show_july;
        public static final int acb_charging_show_june = R.string.acb_charging_show_june;
        public static final int acb_charging_show_loading_progress = R.string.acb_charging_show_loading_progress;
        public static final int acb_charging_show_march = R.string.acb_charging_show_march;
        public static final int acb_charging_show_may = R.string.acb_charging_show_may;
        public static final int acb_charging_show_monday = R.string.acb_charging_show_monday;
        public static final int acb_charging_show_network_error = R.string.acb_charging_show_network_error;
        public static final int acb_charging_show_november = R.string.acb_charging_show_november;
        public static final int acb_charging_show_october = R.string.acb_charging_show_october;
        public static final int acb_charging_show_saturday = R.string.acb_charging_show_saturday;
        public static final int acb_charging_show_september = R.string.acb_charging_show_september;
        public static final int acb_charging_show_sunday = R.string.acb_charging_show_sunday;
        public static final int acb_charging_show_thursday = R.string.acb_charging_show_thursday;
        public static final int acb_charging_show_tuesday = R.string.acb_charging_show_tuesday;
        public static final int acb_charging_show_wednesday = R.string.acb_charging_show_wednesday;

        private Strings() {
        }
    }

    public static final class Colors {
        public static final int acb_charging_show_apply_color = R.color.acb_charging_show_apply_color;
        public static final int acb_charging_show_current_color = R.color.acb_charging_show_current_color;

        private Colors() {
        }
    }

    public static final class Drawable {
        public static final int acb_charging_show_hot1 = R.drawable.acb_charging_show_hot1;
        public static final int acb_charging_show_hot2 = R.drawable.acb_charging_show_hot2;
        public static final int acb_charging_show_hot3 = R.drawable.acb_charging_show_hot3;

        private Drawable() {
        }
    }

    public static final class Layout2 {
        public static final int activity_charging_show_permission_layout = R.layout.activity_charging_show_permission_layout;
        public static final int charging_show_settings_layout = R.layout.charging_show_settings_layout;
        public static final int activity_charging_show = R.layout.activity_charging_show;
        public static final int charging_get_permission_request_layout = R.layout.charging_get_permission_request_layout;
        public static final int charging_show_item_layout = R.layout.charging_show_item_layout;
        public static final int charging_show_preview_layout = R.layout.charging_show_preview_layout;
        public static final int window_charging_show = R.layout.window_charging_show;

        private Layout2() {
        }
    }
}
