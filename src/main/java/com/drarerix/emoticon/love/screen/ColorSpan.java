package com.drarerix.emoticon.love.screen;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Colours a run of text with a left-to-right gradient from startColor to endColor, over the
 * width of text.
 */
public final class ColorSpan extends CharacterStyle implements UpdateAppearance {
    private final String text;
    private final int startColor;
    private final int endColor;

    public ColorSpan(String text, int startColor, int endColor) {
        this.text = text;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setShader(new LinearGradient(0f, 0f, paint.measureText(text), 0f,
                startColor, endColor, Shader.TileMode.CLAMP));
    }
}
