package com.drarerix.emoticon.love.screen;

import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONObject;

/** The text of a text layer from a frame on: the text, its font, size, colours and spacing. */
public final class DocumentData {
    public final float frame;
    public final String text;
    public final String fontKey;
    public final float size;
    /** 0 left, 1 right, 2 centre. */
    public final int justification;
    public final int tracking;
    public final float lineHeight;
    public final float baselineShift;
    public final int fillColor;
    public final int strokeColor;
    public final float strokeWidth;
    public final boolean strokeOverFill;

    DocumentData(JSONObject keyframe) {
        JSONObject d = keyframe.optJSONObject("s");
        if (d == null) {
            d = new JSONObject();
        }
        frame = (float) keyframe.optDouble("t", 0);
        text = d.optString("t", "");
        fontKey = d.optString("f", "");
        size = (float) d.optDouble("s", 14);
        justification = d.optInt("j", 0);
        tracking = d.optInt("tr", 0);
        lineHeight = (float) d.optDouble("lh", size * 1.2);
        baselineShift = (float) d.optDouble("ls", 0);
        fillColor = color(d.optJSONArray("fc"), Color.BLACK);
        strokeColor = color(d.optJSONArray("sc"), Color.TRANSPARENT);
        strokeWidth = (float) d.optDouble("sw", 0);
        strokeOverFill = d.optBoolean("of", true);
    }

    /** A colour given as [r, g, b(, a)] in 0 to 1 or 0 to 255. */
    static int color(JSONArray c, int fallback) {
        if (c == null || c.length() < 3) {
            return fallback;
        }
        float r = (float) c.optDouble(0, 0), g = (float) c.optDouble(1, 0), b = (float) c.optDouble(2, 0);
        float a = (float) c.optDouble(3, 1);
        float scale = r > 1 || g > 1 || b > 1 ? 1f : 255f;
        float alphaScale = a > 1 ? 1f : 255f;
        return Color.argb(Math.round(a * alphaScale), Math.round(r * scale), Math.round(g * scale),
                Math.round(b * scale));
    }
}
