/*
 * Measures text in pixels with Paint.getTextBounds: the ink height and width of 'M' and the width
 * of '8' are cached per text size, character and typeface, while textWidth measures its string on
 * every call. Each cache and its scratch Rect are touched only while holding that cache's lock,
 * and textWidth locks its own Rect.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.SparseArray;

public final class GlyphMetrics {
  private static final char[] capitalLetter = new char[] { 'M' };
  private static final Rect heightBounds = new Rect();
  private static final SparseArray<Float> heightCache = new SparseArray<>();
  private static final char[] digitChar = new char[] { '8' };
  private static final Rect widthBounds = new Rect();
  private static final SparseArray<Float> widthCache = new SparseArray<>();
  private static final Rect textBounds = new Rect();

  public static float capHeight(Paint p) {
    return glyphHeight(capitalLetter, p);
  }

  public static float capWidth(Paint p) {
    return glyphWidth(capitalLetter, p);
  }

  public static float digitWidth(Paint p) {
    return glyphWidth(digitChar, p);
  }

  public static float textWidth(String s, Paint p) {
    float width;
    synchronized (textBounds) {
      p.getTextBounds(s, 0, s.length(), textBounds);
      width = textBounds.width();
    }
    return width;
  }

  private static float glyphHeight(char[] c, Paint p) {
    float height;
    int key = cacheKey(c[0], p);
    synchronized (heightCache) {
      Float cached = heightCache.get(key);
      if (cached != null) {
        height = cached;
      } else {
        p.getTextBounds(c, 0, 1, heightBounds);
        height = heightBounds.height();
        heightCache.put(key, height);
      }
    }
    return height;
  }

  private static float glyphWidth(char[] c, Paint p) {
    float width;
    int key = cacheKey(c[0], p);
    synchronized (widthCache) {
      Float cached = widthCache.get(key);
      if (cached != null) {
        width = cached;
      } else {
        p.getTextBounds(c, 0, 1, widthBounds);
        width = widthBounds.width();
        widthCache.put(key, width);
      }
    }
    return width;
  }

  // Cache key built from text size, character and typeface.
  private static int cacheKey(char c, Paint p) {
    // Text size is truncated, so 14.5 and 14.9 share a key; the char is shifted 15 bits up and
    // stock typefaces add fixed offsets: size 14, 'M' (77) and DEFAULT give 14 + 77 × 32768 =
    // 2523150, and DEFAULT_BOLD adds 4096 more.
    int key = (int)p.getTextSize();
    Typeface typeface = p.getTypeface();
    key += c << 15;

    if (typeface == Typeface.DEFAULT) {
      key += 0;
    } else if (typeface == Typeface.DEFAULT_BOLD) {
      key += 0x1000;
    } else if (typeface == Typeface.MONOSPACE) {
      key += 0x2000;
    } else if (typeface == Typeface.SERIF) {
      key += 0x3000;
    } else if (typeface != null) {
      // Other typefaces mix in their hashCode; a null typeface adds nothing, like DEFAULT.
      key = 31 * key + typeface.hashCode();
    } else {
      key += 0;
    }

    return key;
  }
}
