package com.drarerix.emoticon.love.screen;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * The typefaces of a drawable's text layers: by family (loaded from the assets' fonts/ folder)
 * and by family and style. The key is reused for each look-up.
 */
final class TypefaceCache {
    final StringPair key = new StringPair();
    final Map<StringPair, Typeface> styledTypefaces = new HashMap<>();
    final Map<String, Typeface> familyTypefaces = new HashMap<>();
    final String fontExtension = ".ttf";
    final AssetManager assets;
    final Object delegate;

    TypefaceCache(Drawable.Callback callback, Object delegate) {
        this.delegate = delegate;
        assets = callback instanceof View ? ((View) callback).getContext().getAssets() : null;
    }
}
