/*
 * Renders an animated text document onto a canvas one character at a time. The constructor
 * registers the document animation and any optional fill, stroke and tracking animations.
 * drawLayer then resolves the font, sets both paints from the animations or the document, and
 * either draws each character from its composition shape layers or draws it with a typeface loaded
 * from assets. Both paths translate the canvas after each character, so the save and restore
 * around drawing keep those shifts from leaking to other layers. addValueCallback routes
 * text-property callbacks to the matching optional animation.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Draws a text layer, either from the glyph shapes of the composition or with a typeface.
public final class TextLayer extends ContentLayer {
  /**
   * A reused one-character buffer, so drawTextRun can draw and measure each char without
   * allocating.
   */
  private final char[] charBuffer = new char[1];
  /**
   * Scratch rect and matrix shared by every glyph path; their contents are overwritten for each
   * path.
   */
  private final RectF bounds = new RectF();
  private final Matrix matrix = new Matrix();
  /**
   * The fill and stroke paints receive the same color alpha and, in typeface mode, the same
   * typeface and size. Only the stroke paint's width is ever set.
   */
  private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG) {{
    setStyle(Paint.Style.FILL);
  }};
  private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG) {{
    setStyle(Paint.Style.STROKE);
  }};

  /**
   * Composition layers per glyph, built on first use by getContentsForCharacter and kept for the
   * life of this layer, so each glyph's shapes are wrapped only once.
   */
  private final Map<Glyph, List<CompositionLayer>> glyphCache = new HashMap<>();
  private final AdapterContext host;
  private final Composition composition;
  private final DocumentKeyframe textDocument;
  private Animation2<Integer, Integer> fillColorValue;
  private Animation2<Integer, Integer> strokeColorValue;
  private Animation2<Float, Float> strokeWidthValue;
  private Animation2<Float, Float> trackingValue;

  /**
   * The document animation is always created and registered. Each optional text property gets an
   * animation only when present; a null field makes drawLayer fall back to the document's own value.
   */
  TextLayer(AdapterContext host, LayerOptions options) {
    super(host, options);
    this.host = host;
    composition = options.composition;
    textDocument = options.documentAnimation.create();
    textDocument.addUpdateListener(this);
    addAnimation(textDocument);

    TextAnimatables textProperties = options.textProperties;
    if (textProperties != null && textProperties.fillColor != null) {
      fillColorValue = textProperties.fillColor.create();
      fillColorValue.addUpdateListener(this);
      addAnimation(fillColorValue);
    }

    if (textProperties != null && textProperties.strokeColor != null) {
      strokeColorValue = textProperties.strokeColor.create();
      strokeColorValue.addUpdateListener(this);
      addAnimation(strokeColorValue);
    }

    if (textProperties != null && textProperties.strokeWidth != null) {
      strokeWidthValue = textProperties.strokeWidth.create();
      strokeWidthValue.addUpdateListener(this);
      addAnimation(strokeWidthValue);
    }

    if (textProperties != null && textProperties.tracking != null) {
      trackingValue = textProperties.tracking.create();
      trackingValue.addUpdateListener(this);
      addAnimation(trackingValue);
    }
  }

  @Override
  final void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // Each drawing step below translates the canvas, so this save is paired with a restore on both
    // exits, including the early return for an unknown font.
    canvas.save();
    // The parent matrix is set on the canvas only for typeface drawing. In glyph mode it is folded
    // into each path's transform inside drawCharacterFromComposition instead.
    if (!host.useTextGlyphs()) {
      canvas.setMatrix(parentMatrix);
    }
    DocumentData documentData = textDocument.getValue();
    FontInfo font = composition.fonts.get(documentData.fontKey);
    if (font == null) {
      // Something is wrong. Don't render the text.
      canvas.restore();
      return;
    }

    if (fillColorValue != null) {
      fillPaint.setColor(fillColorValue.getValue());
    } else {
      fillPaint.setColor(documentData.fillColor);
    }

    if (strokeColorValue != null) {
      strokePaint.setColor(strokeColorValue.getValue());
    } else {
      strokePaint.setColor(documentData.strokeColor);
    }

    // Opacity is a 0 to 100 percentage, mapped to 0 to 255 with integer division; for example, 50
    // gives 50*255/100 = 127. setAlpha replaces any alpha carried by the color just set.
    int opacity = Math.round(transform.opacity.getValue());
    int alpha = opacity * 255 / 100;
    fillPaint.setAlpha(alpha);
    strokePaint.setAlpha(alpha);

    if (strokeWidthValue != null) {
      strokePaint.setStrokeWidth(strokeWidthValue.getValue());
    } else {
      // Without an animated width, the document's width is multiplied by
      // InterpolatorKey.getScale() and by the parent matrix's scale. An animated width is used
      // exactly as given.
      float scale = InterpolatorKey.getScale(parentMatrix);
      strokePaint.setStrokeWidth(documentData.strokeWidth * InterpolatorKey.getScale() * scale);
    }

    if (host.useTextGlyphs()) {
      // Glyph shapes are scaled by size/100, so a document size of 50 halves them.
      float fontScale = documentData.size / 100f;
      float parentScale = InterpolatorKey.getScale(parentMatrix);
      String text = documentData.text;

      for (int i = 0; i < text.length(); i++) {
        char c = text.charAt(i);
        // Glyphs are looked up by a key built from the character, font family and style. A
        // character with no matching glyph is skipped without advancing the canvas.
        int hashCode = Glyph.keyFor(c, font.family, font.style);
        Glyph character = composition.characters.get(hashCode);
        if (character == null) {
          // Something is wrong. Don't render this character.
          continue;
        }
        drawCharacterFromComposition(character, parentMatrix, fontScale, documentData, canvas);

        // The advance is glyph width times font scale, global scale and parent scale, plus
        // tracking. Example: width 60, size 50, both scales 1 and document tracking 20 with no
        // tracking animation gives 60*0.5 + 20/10 = 32.
        float tx = (float) character.width * fontScale * InterpolatorKey.getScale() * parentScale;
        // Add tracking.
        float tracking = documentData.tracking / 10f;
        // An animated tracking value is added to the document's tracking, not substituted for it.
        if (trackingValue != null) {
          tracking += trackingValue.getValue();
        }
        tx += tracking * parentScale;
        canvas.translate(tx, 0);
      }
    } else {
      drawTextRun(documentData, font, parentMatrix, canvas);
    }
    canvas.restore();
  }

  private void drawCharacterFromComposition(Glyph character, Matrix parentMatrix, float fontScale, DocumentData documentData, Canvas canvas) {
    List<CompositionLayer> contentsForCharacter =
        getContentsForCharacter(character);
    for (int j = 0; j < contentsForCharacter.size(); j++) {
      Path path = contentsForCharacter.get(j).getPath();
      path.computeBounds(bounds, false);
      // The matrix is rebuilt for each path from the parent matrix, then pre-translated by the
      // baseline shift and pre-scaled by the font scale. Points are therefore scaled first, then
      // shifted, then mapped by the parent.
      matrix.set(parentMatrix);
      matrix.preTranslate(0, -documentData.baselineShift * InterpolatorKey.getScale());
      matrix.preScale(fontScale, fontScale);
      path.transform(matrix);
      // With strokeOverFill the fill is drawn first, so the stroke lands on top. Otherwise the
      // fill is drawn over the stroke.
      if (documentData.strokeOverFill) {
        drawPathIfVisible(path, fillPaint, canvas);
        drawPathIfVisible(path, strokePaint, canvas);
      } else {
        drawPathIfVisible(path, strokePaint, canvas);
        drawPathIfVisible(path, fillPaint, canvas);
      }
    }
  }

  private void drawTextRun(DocumentData documentData, FontInfo font, Matrix parentMatrix,
      Canvas canvas) {
    float parentScale = InterpolatorKey.getScale(parentMatrix);
    String family = font.family;
    String style = font.style;

    // The typeface cache is only created once the drawable has a callback.
    TypefaceCache typefaceCache;
    // Without a callback, typefaceCache stays null, which leaves typeface null and makes the
    // method return before drawing any text.
    if (host.getCallback() == null) {
      typefaceCache = null;
    } else {
      if (host.typefaceCache == null) {
        host.typefaceCache = new TypefaceCache(host.getCallback(), host.fontDelegate);
      }
      typefaceCache = host.typefaceCache;
    }

    Typeface typeface;
    if (typefaceCache != null) {
      // The cache's single key pair is overwritten with this family and style and then used for
      // the lookup, rather than building a new pair on each draw.
      StringPair key = typefaceCache.key;
      key.first = family;
      key.second = style;
      typeface = typefaceCache.styledTypefaces.get(typefaceCache.key);
      // On a miss for this family and style, the family's base typeface is loaded once from the
      // assets path fonts/<family><fontExtension> and cached by family.
      if (typeface == null) {
        typeface = typefaceCache.familyTypefaces.get(family);
        if (typeface == null) {
          String path = "fonts/" + family + typefaceCache.fontExtension;
          typeface = Typeface.createFromAsset(typefaceCache.assets, path);
          typefaceCache.familyTypefaces.put(family, typeface);
        }
        // Style flags come from substrings of the style name: "Bold Italic" gives BOLD_ITALIC,
        // "Italic" gives ITALIC, and "Regular" gives NORMAL.
        boolean italic = style.contains("Italic");
        boolean bold = style.contains("Bold");
        int styleFlags;
        if (italic && bold) {
          styleFlags = Typeface.BOLD_ITALIC;
        } else if (italic) {
          styleFlags = Typeface.ITALIC;
        } else if (bold) {
          styleFlags = Typeface.BOLD;
        } else {
          styleFlags = Typeface.NORMAL;
        }
        // A styled copy is created only when the base typeface's style differs from the wanted
        // flags. The result is then cached under the family-and-style key.
        if (typeface.getStyle() != styleFlags) {
          typeface = Typeface.create(typeface, styleFlags);
        }
        typefaceCache.styledTypefaces.put(typefaceCache.key, typeface);
      }
    } else {
      typeface = null;
    }
    if (typeface == null) {
      return;
    }

    String text = documentData.text;
    TextReplacements textDelegate = host.textReplacements;
    // With caching enabled, the first time a text is seen it is stored mapped to itself, and later
    // lookups return the stored value. With caching off, or with no replacements object, the text
    // is used unchanged.
    if (textDelegate != null) {
      if (textDelegate.cacheEnabled && textDelegate.cache.containsKey(text)) {
        text = textDelegate.cache.get(text);
      } else if (textDelegate.cacheEnabled) {
        textDelegate.cache.put(text, text);
      }
    }

    fillPaint.setTypeface(typeface);
    // The text size is the document size times the global scale only, because the parent matrix is
    // already set on the canvas in this mode.
    fillPaint.setTextSize(documentData.size * InterpolatorKey.getScale());
    // The stroke paint copies typeface and size from the fill paint, so both passes draw the same
    // glyph outlines.
    strokePaint.setTypeface(fillPaint.getTypeface());
    strokePaint.setTextSize(fillPaint.getTextSize());

    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      charBuffer[0] = c;

      if (documentData.strokeOverFill) {
        drawCharIfVisible(charBuffer, fillPaint, canvas);
        drawCharIfVisible(charBuffer, strokePaint, canvas);
      } else {
        drawCharIfVisible(charBuffer, strokePaint, canvas);
        drawCharIfVisible(charBuffer, fillPaint, canvas);
      }

      charBuffer[0] = c;
      // The advance is the measured width of this one character plus tracking times the parent
      // scale. Example: width 12, document tracking 30, no tracking animation and parent scale 2
      // gives 12 + 3*2 = 18.
      float textWidth = fillPaint.measureText(charBuffer, 0, 1);
      // Add tracking.
      float tracking = documentData.tracking / 10f;
      if (trackingValue != null) {
        tracking += trackingValue.getValue();
      }
      float tx = textWidth + tracking * parentScale;
      canvas.translate(tx, 0);
    }
  }

  private List<CompositionLayer> getContentsForCharacter(Glyph character) {
    if (glyphCache.containsKey(character)) {
      return glyphCache.get(character);
    }

    List<LayerModel> shapes = character.shapes;
    int size = shapes.size();
    List<CompositionLayer> contents = new ArrayList<>(size);
    for (int i = 0; i < size; i++) {
      LayerModel node = shapes.get(i);
      // Each shape model becomes a CompositionLayer whose parent is this text layer.
      contents.add(new CompositionLayer(host, this, node));
    }
    glyphCache.put(character, contents);
    return contents;
  }

  /**
   * Draws nothing when the paint's color equals Color.TRANSPARENT, or when it is a stroke paint of
   * width 0; a fill paint is never skipped on account of width.
   */
  private static void drawPathIfVisible(Path path, Paint paint, Canvas canvas) {
    if (paint.getColor() == Color.TRANSPARENT ||
        (paint.getStyle() == Paint.Style.STROKE && paint.getStrokeWidth() == 0)) {
      return;
    }
    canvas.drawPath(path, paint);
  }

  private static void drawCharIfVisible(char[] text, Paint paint, Canvas canvas) {
    if (paint.getColor() == Color.TRANSPARENT ||
        (paint.getStyle() == Paint.Style.STROKE && paint.getStrokeWidth() == 0)) {
      return;
    }
    // Each char is drawn at the origin; the canvas translations after earlier characters place it
    // in the run.
    canvas.drawText(text, 0, 1, 0, 0, paint);
  }

  @Override public final <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
    super.addValueCallback(property, callback);
    // Each text property is forwarded only when its animation exists. For a property that was
    // absent at construction, the callback reaches only the base class's addValueCallback.
    if (property == LottieProperty.TEXT_FILL_COLOR && fillColorValue != null) {
      fillColorValue.setValueCallback((LottieValueCallback<Integer>) callback);
    } else if (property == LottieProperty.TEXT_STROKE_COLOR && strokeColorValue != null) {
      strokeColorValue.setValueCallback((LottieValueCallback<Integer>) callback);
    } else if (property == LottieProperty.TEXT_STROKE_WIDTH && strokeWidthValue != null) {
      strokeWidthValue.setValueCallback((LottieValueCallback<Float>) callback);
    } else if (property == LottieProperty.TEXT_TRACKING && trackingValue != null) {
      trackingValue.setValueCallback((LottieValueCallback<Float>) callback);
    }
  }
}
