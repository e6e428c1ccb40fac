package com.drarerix.emoticon.love.screen;

/** Blends two ARGB colours channel by channel. */
final class ColorBlender {
    private ColorBlender() {
    }

    static int blend(float fraction, int start, int end) {
        int a = channel(fraction, start >>> 24, end >>> 24);
        int r = channel(fraction, (start >> 16) & 0xff, (end >> 16) & 0xff);
        int g = channel(fraction, (start >> 8) & 0xff, (end >> 8) & 0xff);
        int b = channel(fraction, start & 0xff, end & 0xff);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int channel(float fraction, int start, int end) {
        return Math.round(start + (end - start) * fraction);
    }
}
