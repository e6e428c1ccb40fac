package com.drarerix.emoticon.love.screen;

import java.util.List;

/** The shapes and width of one character of a font, as a composition carries them. */
public final class Glyph {
    public final char character;
    public final String family;
    public final String style;
    public final double width;
    public final List<LayerModel> shapes;

    Glyph(char character, String family, String style, double width, List<LayerModel> shapes) {
        this.character = character;
        this.family = family;
        this.style = style;
        this.width = width;
        this.shapes = shapes;
    }

    /** The key of a character of a font family and style among the composition's glyphs. */
    static int keyFor(char character, String family, String style) {
        int result = 31 * character;
        result = 31 * result + family.hashCode();
        result = 31 * result + style.hashCode();
        return result;
    }

    @Override
    public int hashCode() {
        return keyFor(character, family, style);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Glyph)) {
            return false;
        }
        Glyph g = (Glyph) o;
        return g.character == character && g.family.equals(family) && g.style.equals(style);
    }
}
