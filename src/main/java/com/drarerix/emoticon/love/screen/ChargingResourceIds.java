package com.drarerix.emoticon.love.screen;

/**
 * Resources of the charging screen's alerts, by the names their code uses.
 */
public final class ChargingResourceIds {
    private ChargingResourceIds() {
    }

    public static final class ViewIds {
        public static final int close_alert_title = R.id.close_alert_title;
        public static final int close_alert_msg = R.id.close_alert_msg;
        public static final int alert_close = R.id.alert_close;
        public static final int alert_cancel = R.id.alert_cancel;

        private ViewIds() {
        }
    }

    public static final class StyleIds {
        public static final int dialog = R.style.dialog;

        private StyleIds() {
        }
    }

    public static final class StringIds {
        public static final int disable_charging_improver_title = R.string.disable_charging_improver_title;
        public static final int disable_charging_improver_msg = R.string.disable_charging_improver_msg;

        private StringIds() {
        }
    }

    public static final class LayoutIds {
        public static final int charging_module_alert_close_charge_screen = R.layout.charging_module_alert_close_charge_screen;

        private LayoutIds() {
        }
    }
}
