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
    public int solidColor;
    public float solidWidth;
    public float solidHeight;
    public Transform transform;
    public Prop timeRemapping;
    public final List<Shape> shapes = new ArrayList<>();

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
            layer.solidColor = Color.parseColor(o.optString("sc", "#000000"));
            layer.solidWidth = (float) o.optDouble("sw", 0);
            layer.solidHeight = (float) o.optDouble("sh", 0);
        }
        layer.transform = new Transform(o.optJSONObject("ks"), composition);
        if (o.has("tm")) {
            layer.timeRemapping = Prop.parse(o.optJSONObject("tm"), composition, 0f);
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
        private float[] out;

        Prop(List<Keyframe<float[]>> keyframes) {
            this.keyframes = keyframes;
        }

        static Prop constant(float... value) {
            return new Prop(Collections.singletonList(new Keyframe<>(value)));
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
                        return pathValue(reader, scale);
                    case BEGIN_ARRAY: {
                        reader.beginArray();
                        float[] result;
                        if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                            result = pathValue(reader, scale);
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

        private static float[] pathValue(JsonReader reader, float scale) throws IOException {
            boolean closed = false;
            List<PointF> v = new ArrayList<>(), in = new ArrayList<>(), out = new ArrayList<>();
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.nextName()) {
                    case "c":
                        closed = reader.nextBoolean();
                        break;
                    case "v":
                        v = ColorPointJsonParser.parsePointList(reader, scale);
                        break;
                    case "i":
                        in = ColorPointJsonParser.parsePointList(reader, scale);
                        break;
                    case "o":
                        out = ColorPointJsonParser.parsePointList(reader, scale);
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            int n = Math.min(v.size(), Math.min(in.size(), out.size()));
            float[] r = new float[2 + n * 6];
            r[0] = closed ? 1 : 0;
            r[1] = n;
            for (int i = 0; i < n; i++) {
                r[2 + i * 6] = v.get(i).x;
                r[3 + i * 6] = v.get(i).y;
                r[4 + i * 6] = in.get(i).x;
                r[5 + i * 6] = in.get(i).y;
                r[6 + i * 6] = out.get(i).x;
                r[7 + i * 6] = out.get(i).y;
            }
            return r;
        }

        /** The value at a frame; the returned array is reused by the next call. */
        public float[] at(float frame) {
            Keyframe<float[]> first = keyframes.get(0);
            if (first.isStatic() || frame <= first.startFrame) {
                return first.startValue;
            }
            Keyframe<float[]> kf = keyframes.get(keyframes.size() - 1);
            for (int i = 0; i < keyframes.size() - 1; i++) {
                if (frame < keyframes.get(i).endFrame) {
                    kf = keyframes.get(i);
                    break;
                }
            }
            float p = kf.progressAt(frame);
            float[] s = kf.startValue, e = kf.endValue;
            if (s.length != e.length) {
                return p < 1 ? s : e;
            }
            if (out == null || out.length != s.length) {
                out = new float[s.length];
            }
            for (int i = 0; i < s.length; i++) {
                out[i] = s[i] + (e[i] - s[i]) * p;
            }
            return out;
        }

        public float at(float frame, int index) {
            float[] v = at(frame);
            return index < v.length ? v[index] : 0f;
        }
    }

    /** A layer's or a group's transform: anchor, position, scale, rotation and opacity. */
    public static final class Transform {
        final Prop anchor, position, positionX, positionY, scale, rotation, opacity;

        Transform(JSONObject o, Composition composition) throws JSONException {
            if (o == null) {
                o = new JSONObject();
            }
            anchor = Prop.parse(o.optJSONObject("a"), composition, 0f, 0f);
            JSONObject p = o.optJSONObject("p");
            if (p != null && p.optBoolean("s", false)) {
                position = null;
                positionX = Prop.parse(p.optJSONObject("x"), composition, 0f);
                positionY = Prop.parse(p.optJSONObject("y"), composition, 0f);
            } else {
                position = Prop.parse(p, composition, 0f, 0f);
                positionX = positionY = null;
            }
            scale = Prop.parse(o.optJSONObject("s"), composition, 100f, 100f);
            rotation = Prop.parse(o.has("r") ? o.optJSONObject("r") : o.optJSONObject("rz"), composition, 0f);
            opacity = Prop.parse(o.optJSONObject("o"), composition, 100f);
        }

        /** Sets matrix to this transform at a frame. */
        void matrixAt(float frame, android.graphics.Matrix matrix) {
            matrix.reset();
            float px, py;
            if (position != null) {
                px = position.at(frame, 0);
                py = position.at(frame, 1);
            } else {
                px = positionX.at(frame, 0);
                py = positionY.at(frame, 0);
            }
            matrix.preTranslate(px, py);
            matrix.preRotate(rotation.at(frame, 0));
            float[] s = scale.at(frame);
            matrix.preScale(s[0] / 100f, (s.length > 1 ? s[1] : s[0]) / 100f);
            matrix.preTranslate(-anchor.at(frame, 0), -anchor.at(frame, 1));
        }

        float opacityAt(float frame) {
            return opacity.at(frame, 0) / 100f;
        }
    }

    /** One item of a shape layer: a group, a path, a rectangle, an ellipse, a fill, a stroke or a transform. */
    public static final class Shape {
        public final String type;
        public final String name;
        final boolean hidden;
        Prop a, b, c, d;
        Transform transform;
        Path.FillType fillType = Path.FillType.WINDING;
        final List<Shape> items = new ArrayList<>();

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
                    break;
                case "el":
                    s.a = Prop.parse(o.optJSONObject("p"), composition, 0f, 0f);
                    s.b = Prop.parse(o.optJSONObject("s"), composition, 0f, 0f);
                    break;
                case "fl":
                case "st":
                    s.a = Prop.parse(o.optJSONObject("c"), composition, 0f, 0f, 0f, 1f);
                    s.b = Prop.parse(o.optJSONObject("o"), composition, 100f);
                    s.c = Prop.parse(o.optJSONObject("w"), composition, 1f);
                    s.fillType = o.optInt("r", 1) == 2 ? Path.FillType.EVEN_ODD : Path.FillType.WINDING;
                    break;
                case "gf":
                case "gs":
                    // A gradient is drawn in its first colour stop.
                    JSONObject g = o.optJSONObject("g");
                    s.a = Prop.parse(g == null ? null : g.optJSONObject("k"), composition, 0f, 0f, 0f, 0f);
                    s.b = Prop.parse(o.optJSONObject("o"), composition, 100f);
                    s.c = Prop.parse(o.optJSONObject("w"), composition, 1f);
                    break;
                case "tr":
                    s.transform = new Transform(o, composition);
                    break;
                default:
                    composition.addWarning("Shape type " + ty + " is not drawn.");
                    return null;
            }
            return s;
        }

        /** The ARGB colour of a fill or stroke at a frame, its opacity applied. */
        int colorAt(float frame, float alpha) {
            float[] v = a.at(frame);
            int offset = type.startsWith("g") ? 1 : 0;
            float r = v.length > offset ? v[offset] : 0, g = v.length > offset + 1 ? v[offset + 1] : 0;
            float bl = v.length > offset + 2 ? v[offset + 2] : 0;
            float scale = r > 1 || g > 1 || bl > 1 ? 1f : 255f;
            int alphaInt = Math.round(Math.max(0, Math.min(1, alpha * b.at(frame, 0) / 100f)) * 255);
            return Color.argb(alphaInt, Math.round(r * scale), Math.round(g * scale), Math.round(bl * scale));
        }

        /** The outline of a path, rectangle or ellipse at a frame, in its group's space. */
        Path pathAt(float frame) {
            Path path = new Path();
            switch (type) {
                case "sh": {
                    float[] v = a.at(frame);
                    int n = v.length > 1 ? (int) v[1] : 0;
                    if (n == 0) {
                        return path;
                    }
                    path.moveTo(v[2], v[3]);
                    for (int i = 1; i < n; i++) {
                        int p = 2 + (i - 1) * 6, q = 2 + i * 6;
                        path.cubicTo(v[p] + v[p + 4], v[p + 1] + v[p + 5], v[q] + v[q + 2], v[q + 1] + v[q + 3], v[q], v[q + 1]);
                    }
                    if (v[0] == 1) {
                        int p = 2 + (n - 1) * 6;
                        path.cubicTo(v[p] + v[p + 4], v[p + 1] + v[p + 5], v[2] + v[4], v[3] + v[5], v[2], v[3]);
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
