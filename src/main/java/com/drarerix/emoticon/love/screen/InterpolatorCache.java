/*
 * Turns one keyframe JSON value into a Keyframe, and lets keyframes with the same easing curve
 * share one Bezier interpolator. parseKeyframe either reads a full keyframe object or, for
 * unanimated values, a single bare value. parseKeyframeBody reads the fields, then chooses between
 * a hold, a cached Bezier curve and the linear interpolator. The cache is a static IntCache of
 * weak references, created on first lookup and guarded by the class lock, so entries can empty
 * once no keyframe keeps the curve alive.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.PointF;
import android.util.JsonReader;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Many animations have the same interpolator. Avoid garbage and redundant allocations by
 * caching them here.
 * <p>
 * The cache maps a key built from the out point and in point of a keyframe to a weak
 * reference of the interpolator created for those points.
 */
class InterpolatorCache {

  /**
   * Keyed by the value computed from the clamped control points; stays null until the first
   * getCachedInterpolator call.
   */
  private static IntCache<WeakReference<Interpolator>> cache;
  private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

  private static WeakReference<Interpolator> getCachedInterpolator(int key) {
    synchronized (InterpolatorCache.class) {
      if (cache == null) {
        cache = new IntCache<>();
      }
      return cache.get(key);
    }
  }

  /**
   * Relies on getCachedInterpolator having already created the cache; parseKeyframeBody always
   * looks up a key before it stores one.
   */
  private static void putCachedInterpolator(int key, WeakReference<Interpolator> reference) {
    synchronized (InterpolatorCache.class) {
      cache.put(key, reference);
    }
  }

  static <T> Keyframe<T> parseKeyframe(JsonReader reader, Composition composition, float scale,
      JsonValueReader<T> valueReader, boolean animated) throws IOException {
    Keyframe<T> keyframe;
    if (animated) {
      keyframe = parseKeyframeBody(composition, reader, scale, valueReader);
    } else {
      // For a static value the reader sits on the bare value itself, so no interpolator, frame or
      // tangents are set.
      T value = valueReader.parse(reader, scale);
      keyframe = new Keyframe<>(value);
    }
    return keyframe;
  }

  private static <T> Keyframe<T> parseKeyframeBody(Composition composition, JsonReader reader,
      float scale, JsonValueReader<T> valueReader) throws IOException {
    float startFrame = 0.0F;
    T endValue = null;
    reader.beginObject();
    PointF pathOutTangent = null;
    boolean hold = false;
    T startValue = null;
    PointF inPoint = null;
    PointF outPoint = null;
    PointF pathInTangent = null;

    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "t":
          startFrame = (float) reader.nextDouble();
          break;
        case "s":
          startValue = valueReader.parse(reader, scale);
          break;
        case "e":
          endValue = valueReader.parse(reader, scale);
          break;
        case "o":
          outPoint = ColorPointJsonParser.parsePoint(reader, scale);
          break;
        case "i":
          inPoint = ColorPointJsonParser.parsePoint(reader, scale);
          break;
        case "h":
          hold = reader.nextInt() == 1;
          break;
        case "to":
          pathOutTangent = ColorPointJsonParser.parsePoint(reader, scale);
          break;
        case "ti":
          pathInTangent = ColorPointJsonParser.parsePoint(reader, scale);
          break;
        default:
          reader.skipValue();
          break;
      }
    }
    reader.endObject();

    Interpolator interpolator;
    // A hold keyframe jumps instead of easing: the end value is forced to the start value, so any
    // "e" entry is discarded.
    if (hold) {
      interpolator = LINEAR_INTERPOLATOR;
      endValue = startValue;
    } else if (outPoint != null && inPoint != null) {
      // Clamping happens before the key is built, so inputs that clamp to the same points share
      // one cache entry. Example with scale 2: out (3, 150) becomes (2, 100) and is later passed
      // to the curve as (1, 50).
      outPoint.x = MathUtils.clamp(outPoint.x, -scale, scale);
      outPoint.y = MathUtils.clamp(outPoint.y, -100.0F, 100.0F);
      inPoint.x = MathUtils.clamp(inPoint.x, -scale, scale);
      inPoint.y = MathUtils.clamp(inPoint.y, -100.0F, 100.0F);
      int key = InterpolatorKey.compute(outPoint.x, outPoint.y, inPoint.x, inPoint.y);
      WeakReference<Interpolator> reference = getCachedInterpolator(key);
      if (reference != null) {
        interpolator = reference.get();
      } else {
        interpolator = null;
      }

      // A weak reference whose target was collected counts as a miss, and the new curve replaces
      // that stale entry.
      if (reference == null || interpolator == null) {
        interpolator = BezierInterpolators.create(outPoint.x / scale, outPoint.y / scale,
            inPoint.x / scale, inPoint.y / scale);

        try {
          putCachedInterpolator(key, new WeakReference<>(interpolator));
        } catch (ArrayIndexOutOfBoundsException ignored) {
          // A failed cache write only costs a later cache miss.
        }
      }
    } else {
      interpolator = LINEAR_INTERPOLATOR;
    }

    // The end frame is passed as null; the path tangents are set afterwards and stay null when
    // "to" or "ti" is absent.
    Keyframe<T> keyframe =
        new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, (Float) null);
    keyframe.pathOutTangent = pathOutTangent;
    keyframe.pathInTangent = pathInTangent;
    return keyframe;
  }
}
