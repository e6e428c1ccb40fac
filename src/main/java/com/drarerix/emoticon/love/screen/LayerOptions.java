package com.drarerix.emoticon.love.screen;

import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The model of one layer of a composition, as the JSON gives it: its type, ids, time range,
 * transform and, for shape layers, its shapes.
 */
public class LayerOptions {
    public enum LayerType { PRE_COMP, SOLID, IMAGE, NULL, SHAPE, TEXT, UNKNOWN }

    public enum MatteType { NONE, ADD, INVERT, UNKNOWN }

    public final Composition composition;
    public String name;
    public long id;
    public long parentId = -1;
    public LayerType layerType = LayerType.UNKNOWN;
    public MatteType matteType = MatteType.NONE;
    public boolean isMatte;
    public boolean hidden;
    public String refId;
    public float inFrame;
    public float outFrame;
    public float startFrame;
    public float timeStretch = 1f;
    public float preCompWidth;
    public float preCompHeight;
    /** A solid layer's colour and size. */
    public int color;
    public float width;
    public float height;
    public Transform transform;
    public AnimatableFloat timeRemapping;
    public final List<Shape> shapes = new ArrayList<>();
    /** The layer's masks: outlines it is cut to, added, subtracted or intersected in turn. */
    public final List<Mask> masks = new ArrayList<>();
    /** A text layer's documents, each shown from its frame on. */
    public final List<DocumentData> texts = new ArrayList<>();
    public TextAnimation documentAnimation;
    /** A text layer's animated text properties, or null. */
    public TextAnimatables textProperties;

    /** A text layer's documents as an animation: each shown from its frame on. */
    public static final class TextAnimation {
        private final List<DocumentData> documents;
        private final Composition composition;

        TextAnimation(List<DocumentData> documents, Composition composition) {
            this.documents = documents;
            this.composition = composition;
        }

        DocumentKeyframe create() {
            return new DocumentKeyframe(documents, composition);
        }
    }

    /** A mask: how it combines ("a" add, "s" subtract, "i" intersect) and its outline. */
    public static final class Mask {
        public final String mode;
        public final boolean inverted;
        final Prop path;

        Mask(String mode, boolean inverted, Prop path) {
            this.mode = mode;
            this.inverted = inverted;
            this.path = path;
        }

        /** The outline at a frame, in the layer's space. */
        Path pathAt(float frame) {
            Shape shape = new Shape("sh", null, false);
            shape.a = path;
            return shape.pathAt(frame);
        }
    }

    LayerOptions(Composition composition) {
        this.composition = composition;
    }

    static List<LayerOptions> parseAll(JSONArray array, Composition composition) throws JSONException {
        List<LayerOptions> result = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            result.add(parse(array.getJSONObject(i), composition));
        }
        return result;
    }

    static LayerOptions parse(JSONObject o, Composition composition) throws JSONException {
        LayerOptions layer = new LayerOptions(composition);
        layer.name = o.optString("nm");
        layer.id = o.optLong("ind", -1);
        layer.parentId = o.has("parent") ? o.optLong("parent") : -1;
        int type = o.optInt("ty", -1);
        layer.layerType = type >= 0 && type < LayerType.UNKNOWN.ordinal() ? LayerType.values()[type] : LayerType.UNKNOWN;
        int tt = o.optInt("tt", 0);
        layer.matteType = tt == 0 ? MatteType.NONE : tt == 1 ? MatteType.ADD : tt == 2 ? MatteType.INVERT : MatteType.UNKNOWN;
        layer.isMatte = o.optInt("td", 0) == 1;
        layer.hidden = o.optBoolean("hd", false);
        layer.refId = o.optString("refId", null);
        layer.inFrame = (float) o.optDouble("ip", 0);
        layer.outFrame = (float) o.optDouble("op", Float.MAX_VALUE);
        layer.startFrame = (float) o.optDouble("st", 0);
        layer.timeStretch = (float) o.optDouble("sr", 1);
        layer.preCompWidth = (float) o.optDouble("w", 0);
        layer.preCompHeight = (float) o.optDouble("h", 0);
        if (layer.layerType == LayerType.SOLID) {
            layer.color = Color.parseColor(o.optString("sc", "#000000"));
            layer.width = (float) o.optDouble("sw", 0);
            layer.height = (float) o.optDouble("sh", 0);
        }
        layer.transform = new Transform(o.optJSONObject("ks"), composition);
        if (o.has("tm")) {
            layer.timeRemapping = Transform.animatableFloat(o.optJSONObject("tm"), composition, 0f);
        }
        JSONArray masks = o.optJSONArray("masksProperties");
        if (masks != null) {
            for (int i = 0; i < masks.length(); i++) {
                JSONObject mask = masks.getJSONObject(i);
                layer.masks.add(new Mask(mask.optString("mode", "a"), mask.optBoolean("inv", false),
                        Prop.parse(mask.optJSONObject("pt"), composition, 0f, 0f)));
            }
        }
        JSONObject text = o.optJSONObject("t");
        JSONObject documents = text == null ? null : text.optJSONObject("d");
        JSONArray keyframes = documents == null ? null : documents.optJSONArray("k");
        if (keyframes != null) {
            for (int i = 0; i < keyframes.length(); i++) {
                layer.texts.add(new DocumentData(keyframes.getJSONObject(i)));
            }
        }
        if (layer.layerType == LayerType.TEXT) {
            if (layer.texts.isEmpty()) {
                layer.texts.add(new DocumentData(new JSONObject()));
            }
            layer.documentAnimation = new TextAnimation(layer.texts, composition);
            JSONArray animators = text == null ? null : text.optJSONArray("a");
            JSONObject properties = animators == null || animators.length() == 0 ? null
                    : animators.getJSONObject(0).optJSONObject("a");
            if (properties != null) {
                try {
                    layer.textProperties = TextAnimatables.parse(properties.toString(), composition);
                } catch (IOException | RuntimeException e) {
                    composition.addWarning("Text properties not read: " + e);
                }
            }
        }
        JSONArray shapes = o.optJSONArray("shapes");
        if (shapes != null) {
            layer.shapes.addAll(Shape.parseAll(shapes, composition));
        }
        return layer;
    }

    /** An animated property: keyframes of number arrays, read at a frame. */
    public static final class Prop {
        final List<Keyframe<float[]>> keyframes;
        private final Values animation;

        Prop(List<Keyframe<float[]>> keyframes) {
            this.keyframes = keyframes;
            this.animation = new Values(keyframes);
        }

        static Prop constant(float... value) {
            return new Prop(Collections.singletonList(new Keyframe<>(value)));
        }

        /** Blends number arrays element by element; arrays of different lengths switch at the end. */
        private static final class Values extends BaseEvaluator<float[]> {
            private float[] out;

            Values(List<Keyframe<float[]>> keyframes) {
                super(keyframes);
            }

            @Override
            float[] getValue(Keyframe<float[]> keyframe, float keyframeProgress) {
                float[] s = keyframe.startValue, e = keyframe.endValue;
                if (s.length != e.length) {
                    return keyframeProgress < 1 ? s : e;
                }
                if (out == null || out.length != s.length) {
                    out = new float[s.length];
                }
                for (int i = 0; i < s.length; i++) {
                    out[i] = s[i] + (e[i] - s[i]) * keyframeProgress;
                }
                return out;
            }
        }

        /** Parses a property through the keyframe parser; without keyframes it holds the fallback. */
        static Prop parse(JSONObject o, Composition composition, float... fallback) throws JSONException {
            if (o == null || !o.has("k")) {
                return constant(fallback);
            }
            try {
                JsonReader reader = new JsonReader(new StringReader(o.toString()));
                List<Keyframe<float[]>> keyframes = KeyframeParser.parseKeyframes(reader, composition, 1f, VALUES);
                for (Keyframe<float[]> keyframe : keyframes) {
                    if (keyframe.startValue == null || keyframe.endValue == null) {
                        return constant(fallback);
                    }
                }
                return keyframes.isEmpty() ? constant(fallback) : new Prop(keyframes);
            } catch (IOException | RuntimeException e) {
                throw new JSONException("Bad animated value: " + e);
            }
        }

        /**
         * Reads a value as numbers: a number, the numbers of an array (opened or not), or a shape
         * path as [closed, count, vx, vy, ix, iy, ox, oy...].
         */
        static final JsonValueReader<float[]> VALUES = new JsonValueReader<float[]>() {
            @Override
            public float[] parse(JsonReader reader, float scale) throws IOException {
                switch (reader.peek()) {
                    case NUMBER: {
                        List<Float> numbers = new ArrayList<>();
                        while (reader.peek() == JsonToken.NUMBER) {
                            numbers.add((float) reader.nextDouble() * scale);
                        }
                        return toArray(numbers);
                    }
                    case BEGIN_OBJECT:
                        return pathValue((ShapeData) ShapeDataParser.INSTANCE.parse(reader, scale));
                    case BEGIN_ARRAY: {
                        reader.beginArray();
                        float[] result;
                        if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                            result = pathValue((ShapeData) ShapeDataParser.INSTANCE.parse(reader, scale));
                        } else {
                            List<Float> numbers = new ArrayList<>();
                            while (reader.peek() == JsonToken.NUMBER) {
                                numbers.add((float) reader.nextDouble() * scale);
                            }
                            result = toArray(numbers);
                        }
                        while (reader.hasNext()) {
                            reader.skipValue();
                        }
                        reader.endArray();
                        return result;
                    }
                    default:
                        reader.skipValue();
                        return new float[0];
                }
            }
        };

        private static float[] toArray(List<Float> numbers) {
            float[] out = new float[numbers.size()];
            for (int i = 0; i < out.length; i++) {
                out[i] = numbers.get(i);
            }
            return out;
        }

        /** A shape as [closed, count, start x, start y, then cp1, cp2 and vertex of each curve]. */
        private static float[] pathValue(ShapeData shape) {
            int n = shape.curves.size();
            float[] r = new float[4 + n * 6];
            r[0] = shape.closed ? 1 : 0;
            r[1] = n;
            r[2] = shape.startPoint.x;
            r[3] = shape.startPoint.y;
            for (int i = 0; i < n; i++) {
                CubicCurveData c = shape.curves.get(i);
                r[4 + i * 6] = c.controlPoint1.x;
                r[5 + i * 6] = c.controlPoint1.y;
                r[6 + i * 6] = c.controlPoint2.x;
                r[7 + i * 6] = c.controlPoint2.y;
                r[8 + i * 6] = c.vertex.x;
                r[9 + i * 6] = c.vertex.y;
            }
            return r;
        }

        /** The value at a frame; the returned array is reused by the next call. */
        public float[] at(float frame) {
            Composition composition = keyframes.get(0).composition;
            float frames = composition == null ? 0f : composition.getDurationFrames();
            animation.setProgress(frames > 0 ? (frame - composition.startFrame) / frames : 0f);
            return animation.getValue();
        }

        public float at(float frame, int index) {
            float[] v = at(frame);
            return index < v.length ? v[index] : 0f;
        }
    }

    /** The value of an animation at a frame of a composition. */
    static <A> A valueAt(Animation2<?, A> animation, Composition composition, float frame) {
        float frames = composition.getDurationFrames();
        animation.setProgress(frames > 0 ? (frame - composition.startFrame) / frames : 0f);
        return animation.getValue();
    }

    /** A layer's or a group's transform: anchor, position, scale, rotation and opacity. */
    public static final class Transform {
        final Prop anchor, scale;
        final Composition composition;
        final Animation2<PointF, PointF> position;
        final KeyframeValueAnimation<Float, Float> rotation, opacity;

        Transform(JSONObject o, Composition composition) throws JSONException {
            this.composition = composition;
            if (o == null) {
                o = new JSONObject();
            }
            anchor = Prop.parse(o.optJSONObject("a"), composition, 0f, 0f);
            position = pointAnimation(o.optJSONObject("p"), composition);
            scale = Prop.parse(o.optJSONObject("s"), composition, 100f, 100f);
            rotation = floatAnimation(o.has("r") ? o.optJSONObject("r") : o.optJSONObject("rz"), composition, 0f);
            opacity = floatAnimation(o.optJSONObject("o"), composition, 100f);
        }

        static KeyframeValueAnimation<Float, Float> floatAnimation(JSONObject o, Composition composition, float fallback)
                throws JSONException {
            return animatableFloat(o, composition, fallback).createAnimation();
        }

        /**
         * A position through the app's point parser: split into x and y, straight between
         * keyframes, or along its motion path. Its values come scaled by the screen density.
         */
        static Animation2<PointF, PointF> pointAnimation(JSONObject o, Composition composition) throws JSONException {
            if (o != null) {
                try {
                    Animation2<PointF, PointF> animation = SellingPointJsonParser.parsePoint(
                            new JsonReader(new StringReader(o.toString())), composition).createAnimation();
                    animation.setProgress(0.5f);
                    animation.getValue();
                    return animation;
                } catch (IOException | RuntimeException e) {
                    composition.addWarning("Position not read: " + e);
                }
            }
            return new PointAnimatableValue().createAnimation();
        }

        /** A number property as the app's animatable float; without keyframes it holds the fallback. */
        @SuppressWarnings("unchecked")
        static AnimatableFloat animatableFloat(JSONObject o, Composition composition, float fallback)
                throws JSONException {
            List<Keyframe<Float>> keyframes = Collections.singletonList(new Keyframe<>(fallback));
            if (o != null && o.has("k")) {
                try {
                    List<Keyframe<Float>> parsed = KeyframeParser.parseKeyframes(
                            new JsonReader(new StringReader(o.toString())), composition, 1f, ScaledJsonValue.INSTANCE);
                    boolean complete = !parsed.isEmpty();
                    for (Keyframe<Float> keyframe : parsed) {
                        complete &= keyframe.startValue != null && keyframe.endValue != null;
                    }
                    if (complete) {
                        keyframes = parsed;
                    }
                } catch (IOException | RuntimeException e) {
                    throw new JSONException("Bad animated number: " + e);
                }
            }
            return new AnimatableFloat(keyframes);
        }

        /** The value of an animation at a frame of the composition. */
        <A> A valueAt(Animation2<?, A> animation, float frame) {
            float frames = composition.getDurationFrames();
            animation.setProgress(frames > 0 ? (frame - composition.startFrame) / frames : 0f);
            return animation.getValue();
        }

        /** Sets matrix to this transform at a frame. */
        void matrixAt(float frame, android.graphics.Matrix matrix) {
            matrix.reset();
            PointF at = valueAt(position, frame);
            float density = InterpolatorKey.getDensityScale();
            float px = at.x / density, py = at.y / density;
            matrix.preTranslate(px, py);
            matrix.preRotate(valueAt(rotation, frame));
            float[] s = scale.at(frame);
            matrix.preScale(s[0] / 100f, (s.length > 1 ? s[1] : s[0]) / 100f);
            matrix.preTranslate(-anchor.at(frame, 0), -anchor.at(frame, 1));
        }

        float opacityAt(float frame) {
            return valueAt(opacity, frame) / 100f;
        }
    }

    /** One item of a shape layer: a group, a path, a rectangle, an ellipse, a fill, a stroke or a transform. */
    public static final class Shape {
        public final String type;
        public final String name;
        final boolean hidden;
        Prop a, b, c;
        Transform transform;
        Path.FillType fillType = Path.FillType.WINDING;
        final List<Shape> items = new ArrayList<>();
        /** A fill's or stroke's colour and opacity (0 to 100), as the app's animations. */
        Animation2<Integer, Integer> color, opacity;
        /** A stroke as the app parses it: width, caps, joins and dashes. */
        Layer stroke;
        KeyframeValueAnimation<Float, Float> strokeWidth;
        /** A gradient's colour stops, its start and end points, and whether it is radial. */
        Animation2<GradientSpec, GradientSpec> gradient;
        Animation2<android.graphics.PointF, android.graphics.PointF> gradientStart, gradientEnd;
        boolean radial;
        /** A trim's start and end (percent) and offset (degrees). */
        Animation2<Float, Float> trimStart, trimEnd, trimOffset;
        final List<KeyframeValueAnimation<Float, Float>> dashes = new ArrayList<>();
        Composition composition;
        /** The model a layer makes this item's content from (a rectangle, star, polygon, fill or repeater), or null. */
        ViewFactory model;

        Shape(String type, String name, boolean hidden) {
            this.type = type;
            this.name = name;
            this.hidden = hidden;
        }

        static List<Shape> parseAll(JSONArray array, Composition composition) throws JSONException {
            List<Shape> result = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                Shape shape = parse(array.getJSONObject(i), composition);
                if (shape != null) {
                    result.add(shape);
                }
            }
            return result;
        }

        static Shape parse(JSONObject o, Composition composition) throws JSONException {
            String ty = o.optString("ty");
            Shape s = new Shape(ty, o.optString("nm"), o.optBoolean("hd", false));
            switch (ty) {
                case "gr":
                    JSONArray it = o.optJSONArray("it");
                    if (it != null) {
                        s.items.addAll(parseAll(it, composition));
                    }
                    break;
                case "sh":
                    s.a = Prop.parse(o.optJSONObject("ks"), composition, 0f, 0f);
                    break;
                case "rc":
                    s.a = Prop.parse(o.optJSONObject("p"), composition, 0f, 0f);
                    s.b = Prop.parse(o.optJSONObject("s"), composition, 0f, 0f);
                    s.c = Prop.parse(o.optJSONObject("r"), composition, 0f);
                    try {
                        JsonReader reader = new JsonReader(new StringReader(o.toString()));
                        reader.beginObject();
                        s.model = ShapeLayerParser.parse(reader, composition, o.optInt("d", 0));
                        reader.endObject();
                    } catch (IOException | RuntimeException e) {
                        throw new JSONException("Bad rectangle: " + e);
                    }
                    break;
                case "el":
                    s.a = Prop.parse(o.optJSONObject("p"), composition, 0f, 0f);
                    s.b = Prop.parse(o.optJSONObject("s"), composition, 0f, 0f);
                    break;
                case "fl":
                    s.composition = composition;
                    try {
                        JsonReader reader = new JsonReader(new StringReader(o.toString()));
                        reader.beginObject();
                        Fill color = null;
                        IntegerAnimatableSource opacity = null;
                        while (reader.hasNext()) {
                            switch (reader.nextName()) {
                                case "c":
                                    color = KeyframeParsers.parseIntegerAnimatable(reader, composition);
                                    s.color = animation(color);
                                    break;
                                case "o":
                                    opacity = KeyframeParsers.parseVectorAnimatable(reader, composition);
                                    s.opacity = animation(opacity);
                                    break;
                                case "r":
                                    s.fillType = reader.nextInt() == 2 ? Path.FillType.EVEN_ODD : Path.FillType.WINDING;
                                    break;
                                default:
                                    reader.skipValue();
                                    break;
                            }
                        }
                        reader.endObject();
                        if (s.color != null && s.opacity != null) {
                            s.model = new FillShapeData(s.name, color, opacity, s.fillType);
                        }
                    } catch (IOException | RuntimeException e) {
                        throw new JSONException("Bad fill: " + e);
                    }
                    break;
                case "st":
                    s.composition = composition;
                    try {
                        JsonReader reader = new JsonReader(new StringReader(o.toString()));
                        reader.beginObject();
                        Layer stroke = LayerParser.parse(reader, composition);
                        reader.endObject();
                        s.stroke = stroke;
                        s.color = animation(stroke.color);
                        s.opacity = animation(stroke.opacity);
                        s.strokeWidth = stroke.width == null || stroke.width.keyframes.isEmpty()
                                ? null : stroke.width.createAnimation();
                        for (AnimatableFloat dash : stroke.dashes) {
                            if (dash != null && !dash.keyframes.isEmpty()) {
                                s.dashes.add(dash.createAnimation());
                            }
                        }
                    } catch (IOException | RuntimeException e) {
                        throw new JSONException("Bad stroke: " + e);
                    }
                    break;
                case "gf":
                case "gs":
                    s.composition = composition;
                    try {
                        JsonReader reader = new JsonReader(new StringReader(o.toString()));
                        reader.beginObject();
                        int points = -1;
                        GradientAnimatableSource colors = null;
                        AnimatableFloat2 start = null, end = null;
                        IntegerAnimatableSource opacity = null;
                        int gradientType = 1;
                        while (reader.hasNext()) {
                            switch (reader.nextName()) {
                                case "g":
                                    reader.beginObject();
                                    while (reader.hasNext()) {
                                        switch (reader.nextName()) {
                                            case "p":
                                                points = reader.nextInt();
                                                break;
                                            case "k":
                                                colors = KeyframeParsers.parseIndexedAnimatable(reader, composition, points);
                                                s.gradient = animation(colors);
                                                break;
                                            default:
                                                reader.skipValue();
                                                break;
                                        }
                                    }
                                    reader.endObject();
                                    break;
                                case "s":
                                    start = KeyframeParsers.parsePointAnimatable(reader, composition);
                                    s.gradientStart = animation(start);
                                    break;
                                case "e":
                                    end = KeyframeParsers.parsePointAnimatable(reader, composition);
                                    s.gradientEnd = animation(end);
                                    break;
                                case "t":
                                    gradientType = reader.nextInt();
                                    s.radial = gradientType == 2;
                                    break;
                                case "o":
                                    opacity = KeyframeParsers.parseVectorAnimatable(reader, composition);
                                    s.opacity = animation(opacity);
                                    break;
                                case "w":
                                    AnimatableFloat width = KeyframeParsers.parseFloatAnimatable(reader, composition, true);
                                    s.strokeWidth = width.keyframes.isEmpty() ? null : width.createAnimation();
                                    break;
                                case "r":
                                    s.fillType = reader.nextInt() == 2 ? Path.FillType.EVEN_ODD : Path.FillType.WINDING;
                                    break;
                                default:
                                    reader.skipValue();
                                    break;
                            }
                        }
                        reader.endObject();
                        if (ty.equals("gf") && s.gradient != null && s.gradientStart != null && s.gradientEnd != null
                                && s.opacity != null) {
                            s.model = new PathFillModel(s.name, gradientType, s.fillType, colors, opacity, start, end);
                        }
                    } catch (IOException | RuntimeException e) {
                        throw new JSONException("Bad gradient: " + e);
                    }
                    break;
                case "tr":
                    s.transform = new Transform(o, composition);
                    break;
                case "sr":
                    try {
                        JsonReader reader = new JsonReader(new StringReader(o.toString()));
                        reader.beginObject();
                        s.model = StarShapeParser.parse(reader, composition);
                        reader.endObject();
                    } catch (IOException | RuntimeException e) {
                        throw new JSONException("Bad star: " + e);
                    }
                    break;
                case "rp":
                    try {
                        s.model = repeater(o, composition);
                    } catch (IOException | RuntimeException e) {
                        throw new JSONException("Bad repeater: " + e);
                    }
                    break;
                case "tm":
                    s.composition = composition;
                    try {
                        JsonReader reader = new JsonReader(new StringReader(o.toString()));
                        reader.beginObject();
                        LauncherItem trim = LauncherItemParser.parse(reader, composition);
                        reader.endObject();
                        s.trimStart = animation(trim.start);
                        s.trimEnd = animation(trim.end);
                        s.trimOffset = animation(trim.offset);
                    } catch (IOException | RuntimeException e) {
                        throw new JSONException("Bad trim: " + e);
                    }
                    break;
                default:
                    composition.addWarning("Shape type " + ty + " is not drawn.");
                    return null;
            }
            return s;
        }

        /**
         * A repeater: its copies ("c"), offset ("o") and the transform of each copy ("tr", with the
         * opacity of the first and last copy). Positions stay in the composition's units, as the
         * group's outlines are.
         */
        private static ProviderEntry repeater(JSONObject o, Composition composition) throws IOException {
            JSONObject tr = o.optJSONObject("tr");
            if (tr == null) {
                tr = new JSONObject();
            }
            ProviderConfig config = new ProviderConfig(
                    tr.has("a") ? points(tr.optJSONObject("a"), composition) : null,
                    tr.has("p") ? points(tr.optJSONObject("p"), composition) : null,
                    tr.has("s") ? points(tr.optJSONObject("s"), composition) : null,
                    tr.has("r") ? floats(tr.optJSONObject("r"), composition) : null,
                    null,
                    tr.has("so") ? floats(tr.optJSONObject("so"), composition) : null,
                    tr.has("eo") ? floats(tr.optJSONObject("eo"), composition) : null);
            return new ProviderEntry(o.optString("nm"), floats(o.optJSONObject("c"), composition),
                    floats(o.optJSONObject("o"), composition), config);
        }

        private static AnimatableFloat floats(JSONObject o, Composition composition) throws IOException {
            if (o == null) {
                return new AnimatableFloat();
            }
            return KeyframeParsers.parseFloatAnimatable(new JsonReader(new StringReader(o.toString())), composition, false);
        }

        private static AnimatableFloat2 points(JSONObject o, Composition composition) throws IOException {
            return new AnimatableFloat2(KeyframeParser.parseKeyframes(new JsonReader(new StringReader(o.toString())),
                    composition, 1f, PointJsonValue.INSTANCE));
        }

        /** An animation of a property, or null when it has no complete keyframes. */
        private static <V> Animation2<V, V> animation(BaseKeyframes<V, V> value) {
            if (value == null || value.keyframes.isEmpty()) {
                return null;
            }
            for (Keyframe<V> keyframe : value.keyframes) {
                if (keyframe.startValue == null || keyframe.endValue == null) {
                    return null;
                }
            }
            return value.createAnimation();
        }

        /** The ARGB colour of a fill or stroke at a frame, its opacity applied. */
        int colorAt(float frame, float alpha) {
            int argb = color == null ? (gradient != null ? Color.WHITE : Color.BLACK) : valueAt(color, composition, frame);
            float opacityValue = opacity == null ? 100f : valueAt(opacity, composition, frame);
            float total = Math.max(0, Math.min(1, alpha * opacityValue / 100f * (argb >>> 24) / 255f));
            return (Math.round(total * 255) << 24) | (argb & 0xffffff);
        }

        /** A stroke's width at a frame, in the composition's units. */
        float strokeWidthAt(float frame) {
            if (strokeWidth == null) {
                return 1f;
            }
            return valueAt(strokeWidth, composition, frame) / InterpolatorKey.getDensityScale();
        }

        /**
         * The gradient at a frame as a shader in the space that matrix maps to, or null when the
         * item has none.
         */
        android.graphics.Shader shaderAt(float frame, android.graphics.Matrix matrix) {
            if (gradient == null || gradientStart == null || gradientEnd == null) {
                return null;
            }
            GradientSpec spec = valueAt(gradient, composition, frame);
            float density = InterpolatorKey.getDensityScale();
            android.graphics.PointF start = valueAt(gradientStart, composition, frame);
            float[] points = {start.x / density, start.y / density, 0, 0};
            android.graphics.PointF end = valueAt(gradientEnd, composition, frame);
            points[2] = end.x / density;
            points[3] = end.y / density;
            matrix.mapPoints(points);
            int[] colors = spec.colors.clone();
            float[] stops = spec.stops.clone();
            if (colors.length < 2) {
                return null;
            }
            if (radial) {
                float radius = (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
                return new android.graphics.RadialGradient(points[0], points[1], Math.max(radius, 0.01f),
                        colors, stops, android.graphics.Shader.TileMode.CLAMP);
            }
            return new android.graphics.LinearGradient(points[0], points[1], points[2], points[3],
                    colors, stops, android.graphics.Shader.TileMode.CLAMP);
        }

        /** Cuts a path down to the part a trim keeps at a frame, each contour on its own. */
        Path trim(Path path, float frame) {
            float start = trimStart == null ? 0f : valueAt(trimStart, composition, frame) / 100f;
            float end = trimEnd == null ? 1f : valueAt(trimEnd, composition, frame) / 100f;
            float offset = trimOffset == null ? 0f : valueAt(trimOffset, composition, frame) / 360f;
            float from = Math.min(start, end) + offset, to = Math.max(start, end) + offset;
            if (to - from >= 1f) {
                return path;
            }
            float shift = (float) Math.floor(from);
            from -= shift;
            to -= shift;
            Path out = new Path();
            android.graphics.PathMeasure measure = new android.graphics.PathMeasure(path, false);
            do {
                float length = measure.getLength();
                if (to <= 1f) {
                    measure.getSegment(from * length, to * length, out, true);
                } else {
                    measure.getSegment(from * length, length, out, true);
                    measure.getSegment(0, (to - 1f) * length, out, true);
                }
            } while (measure.nextContour());
            return out;
        }

        /** The dash pattern at a frame, or null for a solid line. */
        float[] dashesAt(float frame) {
            if (dashes.size() < 2) {
                return null;
            }
            float[] intervals = new float[dashes.size() - dashes.size() % 2];
            for (int i = 0; i < intervals.length; i++) {
                intervals[i] = Math.max(0.01f, valueAt(dashes.get(i), composition, frame) / InterpolatorKey.getDensityScale());
            }
            return intervals;
        }

        /** The outline of a path, rectangle or ellipse at a frame, in its group's space. */
        Path pathAt(float frame) {
            Path path = new Path();
            switch (type) {
                case "sh": {
                    float[] v = a.at(frame);
                    if (v.length < 4) {
                        return path;
                    }
                    int n = (int) v[1];
                    path.moveTo(v[2], v[3]);
                    for (int i = 0; i < n; i++) {
                        int p = 4 + i * 6;
                        path.cubicTo(v[p], v[p + 1], v[p + 2], v[p + 3], v[p + 4], v[p + 5]);
                    }
                    if (v[0] == 1) {
                        path.close();
                    }
                    break;
                }
                case "rc": {
                    float x = a.at(frame, 0), y = a.at(frame, 1);
                    float hw = b.at(frame, 0) / 2, hh = b.at(frame, 1) / 2, r = c.at(frame, 0);
                    path.addRoundRect(x - hw, y - hh, x + hw, y + hh, r, r, Path.Direction.CW);
                    break;
                }
                case "el": {
                    float x = a.at(frame, 0), y = a.at(frame, 1);
                    float hw = b.at(frame, 0) / 2, hh = b.at(frame, 1) / 2;
                    path.addOval(x - hw, y - hh, x + hw, y + hh, Path.Direction.CW);
                    break;
                }
                default:
                    break;
            }
            return path;
        }
    }
}
