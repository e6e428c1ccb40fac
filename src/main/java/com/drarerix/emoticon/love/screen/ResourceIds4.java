package com.drarerix.emoticon.love.screen;

/**
 * The ad SDK's own resources.
 */
public final class ResourceIds4 {
    private ResourceIds4() {
    }

    public static final class drawable {
        /** The "Ad" corner of native ads. */
        public static final int lib_adcorner_lefttop = R.drawable.lib_adcorner_lefttop;

        private drawable() {
        }
    }
}
