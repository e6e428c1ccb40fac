package com.drarerix.emoticon.love.screen;

/**
 * Hard-coded resource identifiers. Each value must match the id the app's resource table gives
 * that name, or lookups with these constants find nothing or the wrong resource.
 */
public final class ResourceIds {
    public static final class bool {
        public static final int isTablet = R.bool.isTablet;
    }

    public static final class CommonViewIds {
        public static final int packed = 2131951734;
        public static final int spread = 2131951732;
        public static final int spread_inside = 2131951735;
        public static final int wrap = 2131951733;

        public static final int chains = 2131951737;
        public static final int none = 2131951740;

        public static final int parent = 2131951730;

        public static final int all = 2131951822;

        public static final int circle = 2131951767;

        public static final int round_rect = 2131951768;

        public static final int button_continue = 2131953560;

        public static final int button_no = 2131953562;

        public static final int tv_message = 2131953559;

        public static final int webView = 2131953561;

    }

    /**
     * Ids for the GDPR alert views.
     */
    public static final class GdprAlertIds {
        public static final int gdpr_alert_button_agree = 2131431442;

        public static final int gdpr_alert_button_continue = 2131431443;

        public static final int gdpr_alert_button_no = 2131431444;

        public static final int gdpr_alert_button_read = 2131431445;

        public static final int gdpr_alert_content_agree = 2131431447;

        public static final int gdpr_alert_content_continue = 2131431448;

        public static final int gdpr_alert_title = 2131431449;
    }

    /**
     * Ids for the GDPR consent screens, kept apart from the view ids above.
     */
    public static final class GdprConsentIds {
        public static final int gdpr_consent_alert = 2130968974;

        public static final int gdpr_consent_read_activity = 2130968975;
    }

    /**
     * Resources of the call screens, by the names their code uses.
     */
    public static final class strings {
        public static final int acb_phone_call_answer = R.string.acb_phone_call_answer;
        public static final int acb_phone_call_refuse = R.string.acb_phone_call_refuse;

        private strings() {
        }
    }

    public static final class layouts {
        public static final int acb_phone_toast_theme_apply = R.layout.acb_phone_toast_theme_apply;

        private layouts() {
        }
    }

    public static final class ids {
        public static final int text_toast = R.id.text_toast;

        private ids() {
        }
    }
}
