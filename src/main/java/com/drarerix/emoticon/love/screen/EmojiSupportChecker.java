/*
 * Decides whether the device font can draw a given emoji string. On API 23 and above it defers to
 * Paint.hasGlyph. Older systems use width measurements, backed when needed by rendering text into
 * a 10x10 bitmap and comparing the pixels with those of the U+FFFE noncharacter, which serves as a
 * missing-glyph placeholder. The constructor prepares the paint, bitmap and placeholder pixels
 * once, getInstance shares a single instance, and renderPixels reuses its bitmap and buffers on
 * every call.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

public final class EmojiSupportChecker {
    private static EmojiSupportChecker instance = null;

    private int[] candidatePixels;
    private float letterWidth;
    private float placeholderWidth;
    private int[] placeholderPixels;
    private Canvas canvas = null;
    private Bitmap bitmap = null;
    private TextPaint paint = null;

    private EmojiSupportChecker() {
        this.candidatePixels = null;
        this.letterWidth = 0.0f;
        this.placeholderWidth = 0.0f;
        this.placeholderPixels = null;

        this.paint = new TextPaint();

        // From API 23 the bitmap, canvas and buffers stay null, since isSupported returns through
        // hasGlyph before reaching code that uses them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }

        // Without hasGlyph, glyph support is detected by comparing rendered pixels with a missing-glyph placeholder.
        this.paint.setTextSize(10.0f);
        // -1 is opaque white; renderPixels clears to opaque black (-16777216), so any drawn glyph
        // changes the pixels.
        this.paint.setColor(-1);

        this.bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(this.bitmap);

        this.candidatePixels = new int[100];
        // The width of "m" is the yardstick for multi-code-point sequences below.
        this.letterWidth = this.paint.measureText("m");

        placeholderWidth = paint.measureText("\ufffe");
        placeholderPixels = new int[100];
        renderPixels("\ufffe", placeholderPixels);
    }

    public static synchronized EmojiSupportChecker getInstance() {
        if (EmojiSupportChecker.instance == null) {
            EmojiSupportChecker.instance = new EmojiSupportChecker();
        }
        return EmojiSupportChecker.instance;
    }

    public final boolean isSupported(String text) {
        boolean isSupported = false;

        // Null or empty text counts as unsupported.
        if (TextUtils.isEmpty(text)) {
            return isSupported;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return paint.hasGlyph(text);
        }

        float textWidth = paint.measureText(text);
        // Zero width means nothing is drawn at all.
        if (textWidth == 0.0f) {
            return isSupported;
        }

        int codePointCount = text.codePointCount(0, text.length());
        if (codePointCount > 1) {
            // A sequence wider than two letters is taken as drawn in separate pieces rather than
            // as one combined glyph.
            if (textWidth > letterWidth * 2.0f) {
                return isSupported;
            }
            // Sums the widths of each code point drawn alone; a combined emoji should measure
            // narrower than its parts, so a total width at least as large as this sum is rejected.
            float totalWidth = 0.0f;
            int charCount = 0;
            for (int i = 0; i < text.length(); i = i + charCount) {
                charCount = Character.charCount(text.codePointAt(i));
                totalWidth += paint.measureText(text, i, i + charCount);
            }
            if (textWidth >= totalWidth) {
                return isSupported;
            }
        }

        // Any width other than the placeholder's means a real glyph; only a width tie forces the
        // slower pixel comparison.
        if (textWidth != placeholderWidth) {
            isSupported = true;
        } else {
            try {
                renderPixels(text, candidatePixels);
                if (!Arrays.equals(candidatePixels, placeholderPixels)) {
                    isSupported = true;
                }
            } catch (NullPointerException e) {
                Log.e("ArtW", "Unknown exception happens: " + e);
                isSupported = true;
            }
        }
        return isSupported;
    }

    private void renderPixels(String text, int[] pixels) {
        this.canvas.drawColor(-16777216);
        // Layout width 10 matches the bitmap, and getPixels copies the whole 10x10 area, the 100
        // ints both buffers hold, with row stride 10.
        StaticLayout l = new StaticLayout(text, new TextPaint(this.paint), 10, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        l.draw(this.canvas);
        this.bitmap.getPixels(pixels, 0, 10, 0, 0, 10, 10);
    }
}
