package com.tormerio.inputmethod.theme.bean;

/**
 * A text style of a keyboard theme, as its style file gives it: every value is kept as the text
 * the file holds and converted where it is drawn.
 */
public class TextStyle {
    public static class Offset {
        public String x;
        public String y;
    }

    public String font_name;
    public String font_size;
    public String font_weight;
    public String text_color;
    public String shadow_radius;
    public String shadow_color;
    public Offset shadow_offset = new Offset();
    public String outline_color;
    public String outline_width;
}
