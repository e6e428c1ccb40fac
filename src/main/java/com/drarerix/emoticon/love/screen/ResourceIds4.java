package com.drarerix.emoticon.love.screen;

/**
 * The ad SDK's own resources.
 */
public final class ResourceIds4 {
    private ResourceIds4() {
    }

    public static final class LayoutIds {
        /** A native ad shown as an express ad, when no theme renders it. */
        public static final int acb_expressad_native_layout = R.layout.acb_expressad_native_layout;

        private LayoutIds() {
        }
    }

    /** The views of acb_expressad_native_layout. */
    public static final class ViewIds {
        public static final int ad_icon = R.id.ad_icon;
        public static final int ad_title = R.id.ad_title;
        public static final int ad_subtitle = R.id.ad_subtitle;
        public static final int ad_call_to_action = R.id.ad_call_to_action;
        public static final int ad_cover_img = R.id.ad_cover_img;
        public static final int ad_conner = R.id.ad_conner;

        private ViewIds() {
        }
    }

    public static final class drawable {
        /** The "Ad" corner of native ads. */
        public static final int lib_adcorner_lefttop = R.drawable.lib_adcorner_lefttop;

        private drawable() {
        }
    }
}
