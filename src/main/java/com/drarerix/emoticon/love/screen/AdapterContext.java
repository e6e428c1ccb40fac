package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.Map;

/**
 * The drawable that plays a composition: its layers reach the composition, its images, the
 * typefaces of its text layers and the drawable itself (to redraw) through it.
 */
public abstract class AdapterContext extends Drawable {
    public Composition composition;
    /** Bitmaps of the composition's image assets, by asset id. */
    public Map<String, Bitmap> images;
    TypefaceCache typefaceCache;
    /** What gives typefaces for font families; null loads them from the assets' fonts/ folder. */
    Object fontDelegate;
    /** Replacements of the texts that text layers show; null shows them as they are. */
    TextReplacements textReplacements;

    /** Text draws from the composition's glyph shapes when it has them and no text is replaced. */
    boolean useTextGlyphs() {
        return textReplacements == null && composition != null && !composition.characters.isEmpty();
    }
}
