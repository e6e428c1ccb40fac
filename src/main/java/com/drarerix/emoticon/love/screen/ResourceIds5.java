package com.drarerix.emoticon.love.screen;

/**
 * Resources of the call screens, by the names their code uses.
 */
public final class ResourceIds5 {
    private ResourceIds5() {
    }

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
