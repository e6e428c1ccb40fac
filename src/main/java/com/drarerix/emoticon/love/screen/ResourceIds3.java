package com.drarerix.emoticon.love.screen;

/**
 * Resource ids of the keyboard, search and permission screens, grouped by type.
 */
public final class ResourceIds3 {
    private ResourceIds3() {
    }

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

    public static final class StyleableIds {
        public static final int suggestionStripViewStyle = R.attr.suggestionStripViewStyle;
    }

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
}
