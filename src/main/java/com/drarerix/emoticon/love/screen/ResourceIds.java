/*
 * Constants holding Android resource ids, grouped into nested classes by screen or resource type
 * so callers can refer to them by name. Most copy values from the generated R class and so follow
 * it on every build. CommonViewIds, GdprAlertIds and GdprConsentIds hold literal numbers instead,
 * which match a resource only while the build assigns that same number.
 */
package com.drarerix.emoticon.love.screen;

public final class ResourceIds {
    /**
     * The value of this boolean resource is read at runtime and can differ by device
     * configuration.
     */
    public static final class bool {
        public static final int isTablet = R.bool.isTablet;
    }

    /**
     * Literal view ids, unlike the R-backed groups below; they stay fixed even if the build
     * renumbers resources.
     */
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
     * Literal ids named after the consent alert's buttons, contents and title; like CommonViewIds,
     * they don't follow R.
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
     * Two more literal ids, also fixed rather than taken from R.
     */
    public static final class GdprConsentIds {
        public static final int gdpr_consent_alert = 2130968974;

        public static final int gdpr_consent_read_activity = 2130968975;
    }

    /**
     * Resource ids of the keyboard, search and permission screens, grouped by type.
     */
    public static final class DrawableResources {
        public static final int web_search_small_icon = R.drawable.web_search_small_icon;
        public static final int recent_clock = R.drawable.recent_clock;
        public static final int wallpaper = R.drawable.wallpaper;
        public static final int ic_ime_switcher = R.drawable.ic_ime_switcher;
    }

    public static final class LayoutIds {
        public static final int search_history = R.layout.search_history;
        public static final int websearch_history = R.layout.websearch_history;
    }

    public static final class ViewIds {
        public static final int search_photo = R.id.search_photo;
        public static final int history_content = R.id.history_content;
    }

    public static final class StringResources {
        public static final int key_web_search_switch = R.string.key_web_search_switch;
        public static final int request_camera_permission_title = R.string.request_camera_permission_title;
        public static final int request_camera_permission_message = R.string.request_camera_permission_message;
        public static final int request_storage_permission_title = R.string.request_storage_permission_title;
        public static final int request_storage_permission_message = R.string.request_storage_permission_message;
        public static final int english_ime_name = R.string.english_ime_name;
        public static final int subtype_no_language_qwerty = R.string.subtype_no_language_qwerty;
    }

    /**
     * Despite the class name, this value is an attribute id from R.attr, not a styleable array.
     */
    public static final class StyleableIds {
        public static final int suggestionStripViewStyle = R.attr.suggestionStripViewStyle;
    }

    /**
     * Together, style, layout and id hold what a common alert needs: its style, its layout, and
     * the views it looks up (title, message and two buttons).
     */
    public static final class style {
        public static final int CommonAlert = R.style.CommonAlert;
    }

    public static final class layout {
        public static final int alert_common = R.layout.alert_common;
    }

    public static final class id {
        public static final int layout = R.id.layout;
        public static final int title = R.id.title;
        public static final int message = R.id.message;
        public static final int negative_button = R.id.negative_button;
        public static final int positive_button = R.id.positive_button;
    }

    /**
     * Resources of the call screens, by the names their code uses.
     */
    public static final class strings {
        public static final int acb_phone_call_answer = R.string.acb_phone_call_answer;
        public static final int acb_phone_call_refuse = R.string.acb_phone_call_refuse;

        /**
         * The private constructors in strings, layouts and ids stop these constant holders from
         * being instantiated.
         */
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
