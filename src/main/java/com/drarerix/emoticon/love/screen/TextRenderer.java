/*
 * Draws one centered text label on a Canvas, styled by a TextStyle: typeface, size relative to a
 * base, drop shadow, fake bold, an optional outline and a fill color. Both methods configure the
 * caller's Paint in place and afterwards reset only its shadow and horizontal scale, so color,
 * typeface, size, alignment and bold stay set. drawTextScaled centers the text in a given box and
 * takes its horizontal scale from a TextWidthMeasurer. drawText centers the text on a Key and
 * shrinks multi-character labels to fit 70% of the key's width.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.tormerio.inputmethod.theme.bean.TextStyle;

import java.util.HashMap;
import java.util.Map;

public final class TextRenderer {
    private static Map<String, Typeface> typefaceCache = new HashMap<>();

    public interface TextWidthMeasurer {
        float measure(String text, Paint paint);
    }

    public static void drawTextScaled(KeyboardTheme keyboardTheme, String text, int width, int height, int text_size, TextWidthMeasurer measurer, Canvas canvas, Paint paint, TextStyle style) {
        float centerX = width * 0.5f;
        float centerY = height * 0.5f;
        paint.setAntiAlias(true);
        String fontName = style.font_name;
        Typeface typeface = keyboardTheme.getTypeface(fontName);
        paint.setTypeface(typeface);
        // If GlyphMetrics reports zero width for the text in the theme typeface, the text falls
        // back to Typeface.DEFAULT.
        Typeface tf2 = GlyphMetrics.textWidth(text, paint) == 0.0f ? Typeface.DEFAULT : typeface;
        paint.setTypeface(tf2);
        // font_size multiplies the base size: text_size 40 with font_size 0.5 gives 20px. A zero
        // result leaves the paint's size unchanged.
        float _tMargin4 = text_size * DataConverter.toFloat(style.font_size, Float.valueOf(0.0f)).floatValue();
        if (_tMargin4 != 0.0f) {
            paint.setTextSize(_tMargin4);
        }
        float _tMargin5 = DataConverter.dpToPx(DataConverter.toFloat(style.shadow_radius, Float.valueOf(0.0f)).floatValue());
        float _tMargin6 = DataConverter.dpToPx(DataConverter.toFloat(style.shadow_offset.x, Float.valueOf(0.0f)).floatValue());
        float _tMargin7 = DataConverter.dpToPx(DataConverter.toFloat(style.shadow_offset.y, Float.valueOf(0.0f)).floatValue());
        Integer color = DataConverter.parseColor(style.shadow_color, 0);
        // A zero radius would make setShadowLayer remove the shadow, so a shadow that has only an
        // offset gets radius 1 to stay visible.
        if (_tMargin5 == 0.0f && (_tMargin6 != 0.0f || _tMargin7 != 0.0f)) {
            _tMargin5 = 1.0f;
        }
        // The radius is capped at 25px.
        paint.setShadowLayer(_tMargin5 > 25.0f ? 25.0f : _tMargin5, _tMargin6, _tMargin7, color.intValue());
        paint.setFakeBoldText("bold".equals(style.font_weight));
        float capHeight = GlyphMetrics.capHeight(paint);
        float textX = centerX;
        // Adding half the cap height makes capitals look vertically centered: a box height of 100
        // and a cap height of 30 give a baseline of 65.
        float textY = centerY + (capHeight / 2.0f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The measurer returns the horizontal scale factor itself, not a width.
        float scaleX = measurer.measure(text, paint);
        paint.setTextScaleX(scaleX);
        Integer outlineColor = DataConverter.parseColor(style.outline_color, 0);
        float outlineWidth = DataConverter.dpToPx(DataConverter.toFloat(style.outline_width, Float.valueOf(0.0f)).floatValue());
        // The outline is stroked first and carries the shadow; the shadow is then cleared, so the
        // fill drawn over the outline casts none.
        if (outlineWidth > 0.0f) {
            paint.setColor(outlineColor.intValue());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(outlineWidth);
            canvas.drawText(text, textX, textY, paint);
            paint.clearShadowLayer();
            paint.setStrokeWidth(0.0f);
            paint.setStyle(Paint.Style.FILL);
        }
        // A missing color parses to 0, which is fully transparent.
        paint.setColor(DataConverter.parseColor(style.text_color, 0).intValue());
        canvas.drawText(text, textX, textY, paint);
        paint.clearShadowLayer();
        paint.setTextScaleX(1.0f);
    }

    public static void drawText(KeyboardTheme keyboardTheme, Key key, Canvas canvas, Paint paint, TextStyle style, DrawParams drawParams) {
        int width = key.getWidth();
        int height = key.height;
        String name = key.text;
        float labelCenterX = width * 0.5f;
        float labelCenterY = height * 0.5f;
        paint.setAntiAlias(true);
        String fontName = style.font_name;
        Typeface typeface = keyboardTheme.getTypeface(fontName);
        // A typeface supplied in drawParams overrides the theme's font.
        if (drawParams.hasCustomTypeface) {
            typeface = drawParams.typeface;
        }
        paint.setTypeface(typeface);
        Typeface tf2 = GlyphMetrics.textWidth(name, paint) == 0.0f ? Typeface.DEFAULT : typeface;
        paint.setTypeface(tf2);
        // When the bits under mask 0x1c0 equal exactly 64, the size is 70% of the key height
        // whatever font_size says.
        boolean _tIsLargeSolo = 64 == (key.flags & 0x1c0);
        int keyHeight = key.height;
        float _tMargin = _tIsLargeSolo ? 0.7f : DataConverter.toFloat(style.font_size, Float.valueOf(0.0f)).floatValue();
        // A key height of 120 with font_size 0.4 gives 48px. Unlike in drawTextScaled, a zero
        // factor here sets the size to 0.
        paint.setTextSize(keyHeight * _tMargin);
        float _tMargin2 = DataConverter.dpToPx(DataConverter.toFloat(style.shadow_radius, Float.valueOf(0.0f)).floatValue());
        float _tMargin3 = DataConverter.dpToPx(DataConverter.toFloat(style.shadow_offset.x, Float.valueOf(0.0f)).floatValue());
        float _tMargin4 = DataConverter.dpToPx(DataConverter.toFloat(style.shadow_offset.y, Float.valueOf(0.0f)).floatValue());
        Integer color = DataConverter.parseColor(style.shadow_color, 0);
        float textShadowRadius = _tMargin2;
        if (textShadowRadius == 0.0f && (_tMargin3 != 0.0f || _tMargin4 != 0.0f)) {
            textShadowRadius = 1.0f;
        }
        paint.setShadowLayer(textShadowRadius > 25.0f ? 25.0f : textShadowRadius, _tMargin3, _tMargin4, color.intValue());
        paint.setFakeBoldText("bold".equals(style.font_weight));
        if (key.needsScale() || (!TextUtils.isEmpty(name) && name.length() > 1)) {
            // Example: a key width of 100 allows 70px, so a label measuring 140px gets a factor of
            // 0.5, while labels that already fit stay at 1.
            float scaleWidth = Math.min(1.0f, (width * 0.7f) / GlyphMetrics.textWidth(name, paint));
            // The factor either shrinks the text size or only squeezes the glyphs horizontally;
            // the squeeze is undone at the end.
            if (key.useTextSizeScale()) {
                paint.setTextSize(scaleWidth * paint.getTextSize());
            } else {
                paint.setTextScaleX(scaleWidth);
            }
        }
        float capHeight = GlyphMetrics.capHeight(paint);
        GlyphMetrics.capWidth(paint);
        float labelCenterX2 = labelCenterX;
        float labelCenterY2 = labelCenterY + (capHeight / 2.0f);
        paint.setTextAlign(Paint.Align.CENTER);
        Integer outlineColor = DataConverter.parseColor(style.outline_color, 0);
        float outlineWidth = DataConverter.dpToPx(DataConverter.toFloat(style.outline_width, Float.valueOf(0.0f)).floatValue());
        if (outlineWidth > 0.0f) {
            paint.setColor(outlineColor.intValue());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(outlineWidth);
            canvas.drawText(name, labelCenterX2, labelCenterY2, paint);
            paint.clearShadowLayer();
            paint.setStrokeWidth(0.0f);
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(DataConverter.parseColor(style.text_color, 0).intValue());
        canvas.drawText(name, labelCenterX2, labelCenterY2, paint);
        paint.clearShadowLayer();
        paint.setTextScaleX(1.0f);
    }
}
