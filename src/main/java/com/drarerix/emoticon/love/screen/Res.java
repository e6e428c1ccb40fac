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
}
