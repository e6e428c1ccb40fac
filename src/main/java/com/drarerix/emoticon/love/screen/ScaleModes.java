/*
 * Holds integer constants for two scale modes, FIT = 1 and FILL = 2.
 */
package com.drarerix.emoticon.love.screen;

public interface ScaleModes {
    final class ScaleModeConstants {
        public static final int FIT = 1;
        public static final int FILL = 2;

        private static final int[] VALUES = new int[]{FIT, FILL};


        protected ScaleModeConstants() {
        }
    }
}
