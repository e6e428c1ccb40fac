/*
 * Resolves a Typeface from a source kind, a style name and a family path. The four built-in style
 * names map to default typefaces. Any other name loads the family from the app assets when the
 * source is fromAsset, and from a file path otherwise. Successful loads are cached by family in a
 * lazily created Hashtable, while failures return Typeface.DEFAULT and are tried again on the next
 * call.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Typeface;

import java.io.File;
import java.util.Hashtable;

public final class TypefaceLoader {
private static Hashtable<String, Typeface> typefaceCache;

public static Typeface loadTypeface(String fontSource, String fontName, String fontFamily) {
    Typeface result;
    int i = 0;
    if (typefaceCache == null) {
        typefaceCache = new Hashtable<>();
    }
    if (fontName == null || fontFamily == null) {
        result = Typeface.DEFAULT;
    } else if (fontName.equals("normal")) {
        result = Typeface.defaultFromStyle(Typeface.NORMAL);
    } else if (fontName.equals("bold")) {
        result = Typeface.defaultFromStyle(Typeface.BOLD);
    } else if (fontName.equals("italic")) {
        result = Typeface.defaultFromStyle(Typeface.ITALIC);
    } else if (fontName.equals("boldItalic")) {
        result = Typeface.defaultFromStyle(Typeface.BOLD_ITALIC);
    } else {
        Typeface tf = typefaceCache.get(fontFamily);
        if (tf == null) {
            // A hash match is confirmed with equals; any other source takes the file branch.
            switch (fontSource.hashCode()) {
            case 52960614:
                if (fontSource.equals("fromAsset")) {
                    break;
                }
                // fall through: not an asset source
            default:
                i = -1;
                break;
            }
            switch (i) {
            case 0:
                try {
                    tf = Typeface.createFromAsset(MainApplication.getAppContext().getAssets(), fontFamily);
                } catch (Exception e4) {
                }
                break;
            default:
                File f = new File(fontFamily);
                // Only paths that exist are tried; load exceptions are swallowed and leave tf
                // null.
                if (f.exists()) {
                    try {
                        tf = Typeface.createFromFile(fontFamily);
                    } catch (Exception e3) {
                    }
                }
                break;
            }
            // Only non-null results are cached.
            if (tf != null) {
                typefaceCache.put(fontFamily, tf);
                result = tf;
            } else {
                result = Typeface.DEFAULT;
            }
        } else {
            result = tf;
        }
    }
    return result;
}
}
