/*
 * Static helpers that read a keyframe list from a JsonReader with a chosen value reader and scale,
 * then wrap it in a typed animatable. parseKeyframes uses scale 1.0f, while the scaled variants
 * pass InterpolatorKey.getDensityScale(). All of them delegate to KeyframeParser.parseKeyframes
 * and pass JSON read errors up as IOException.
 */
package com.drarerix.emoticon.love.screen;

import android.util.JsonReader;

import java.io.IOException;
import java.util.List;

public final class KeyframeParsers {
    static IntegerAnimatableSource parseVectorAnimatable(JsonReader reader, Composition composition) throws IOException {
        return new IntegerAnimatableSource(parseKeyframes(reader, composition, RoundedFloatReader.INSTANCE));
    }

    private static <T> List<Keyframe<T>> parseScaledKeyframes(JsonReader reader, float scale, Composition composition, JsonValueReader<T> valueParser) throws IOException {
        return KeyframeParser.parseKeyframes(reader, composition, scale, valueParser);
    }

    static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader, Composition composition, JsonValueReader<T> valueParser) throws IOException {
        return KeyframeParser.parseKeyframes(reader, composition, 1.0f, valueParser);
    }

    static Fill parseIntegerAnimatable(JsonReader reader, Composition composition) throws IOException {
        return new Fill(parseKeyframes(reader, composition, IntegerJsonValue.INSTANCE));
    }

    public static AnimatableFloat parseFloatAnimatable(JsonReader reader, Composition composition, boolean isDp) throws IOException {
        // Density scaling applies only when isDp is true; otherwise values keep scale 1.0f.
        return new AnimatableFloat(parseScaledKeyframes(reader, isDp ? InterpolatorKey.getDensityScale() : 1.0f, composition, ScaledJsonValue.INSTANCE));
    }

    static AnimatableFloat2 parsePointAnimatable(JsonReader reader, Composition composition) throws IOException {
        // Point values are always density-scaled, with no isDp switch.
        return new AnimatableFloat2(parseScaledKeyframes(reader, InterpolatorKey.getDensityScale(), composition, PointJsonValue.INSTANCE));
    }

    static PathKeyframeAnimator parseSizeAnimatable(JsonReader reader, Composition composition) throws IOException {
        // Shape data is likewise always density-scaled.
        return new PathKeyframeAnimator(parseScaledKeyframes(reader, InterpolatorKey.getDensityScale(), composition, ShapeDataParser.INSTANCE));
    }

    static GradientAnimatableSource parseIndexedAnimatable(JsonReader reader, Composition composition, int colorDimensions) throws IOException {
        // Each call creates a new ColorStopsParser with colorDimensions, and that parser reads
        // each keyframe value.
        return new GradientAnimatableSource(parseKeyframes(reader, composition, new ColorStopsParser(colorDimensions)));
    }
}
