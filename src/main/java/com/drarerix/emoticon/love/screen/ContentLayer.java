package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Draws one layer of a composition at a frame: its parents' and its own transform, its opacity,
 * and its content (shapes, a solid, an image, or the layers of a pre-composition).
 */
public class ContentLayer {
    public final LayerOptions layerModel;
    public ContentLayer parentLayer;
    private final List<ContentLayer> layers;
    private final Composition composition;
    private final Matrix matrix = new Matrix();
    private final Matrix temp = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    ContentLayer(LayerOptions layerModel, List<LayerOptions> preComp, Composition composition) {
        this.layerModel = layerModel;
        this.composition = composition;
        this.layers = preComp == null ? null : build(preComp, composition);
    }

    /** The layers of one composition level, with their parents resolved by id. */
    static List<ContentLayer> build(List<LayerOptions> models, Composition composition) {
        List<ContentLayer> result = new ArrayList<>();
        for (LayerOptions model : models) {
            List<LayerOptions> preComp = null;
            if (model.layerType == LayerOptions.LayerType.PRE_COMP) {
                preComp = composition.precomps.get(model.refId);
                if (preComp == null) {
                    composition.addWarning("Missing pre-composition " + model.refId);
                    continue;
                }
            }
            result.add(new ContentLayer(model, preComp, composition));
        }
        for (ContentLayer layer : result) {
            if (layer.layerModel.parentId < 0) {
                continue;
            }
            for (ContentLayer other : result) {
                if (other.layerModel.id == layer.layerModel.parentId && other != layer) {
                    layer.parentLayer = other;
                }
            }
        }
        return result;
    }

    /** The root of a composition: all its top layers. */
    public static ContentLayer root(Composition composition) {
        LayerOptions model = new LayerOptions(composition);
        model.layerType = LayerOptions.LayerType.PRE_COMP;
        try {
            model.transform = new LayerOptions.Transform(null, composition);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        model.outFrame = Float.MAX_VALUE;
        model.inFrame = -Float.MAX_VALUE;
        return new ContentLayer(model, composition.layers, composition);
    }

    /** Draws a composition level at a frame; the first layer ends on top. Mattes draw only as mattes. */
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha, float frame, Map<String, Bitmap> images) {
        if (!layerModel.isMatte) {
            render(canvas, parentMatrix, parentAlpha, frame, images);
        }
    }

    /**
     * Draws a layer through its track matte, the layer listed just before it: an add matte keeps
     * the layer where the matte is drawn, an invert matte where it is not.
     */
    private static void drawMatted(Canvas canvas, ContentLayer layer, ContentLayer matte, Matrix matrix, int alpha,
                                   float frame, Map<String, Bitmap> images) {
        int save = canvas.saveLayer(null, null);
        layer.render(canvas, matrix, alpha, frame, images);
        Paint mattePaint = new Paint();
        mattePaint.setXfermode(new android.graphics.PorterDuffXfermode(
                layer.layerModel.matteType == LayerOptions.MatteType.INVERT
                        ? android.graphics.PorterDuff.Mode.DST_OUT : android.graphics.PorterDuff.Mode.DST_IN));
        canvas.saveLayer(null, mattePaint);
        matte.render(canvas, matrix, 255, frame, images);
        canvas.restoreToCount(save);
    }

    private void render(Canvas canvas, Matrix parentMatrix, int parentAlpha, float frame, Map<String, Bitmap> images) {
        LayerOptions model = layerModel;
        if (model.hidden || frame < model.inFrame || frame >= model.outFrame) {
            return;
        }
        matrix.set(parentMatrix);
        List<ContentLayer> chain = new ArrayList<>();
        for (ContentLayer p = parentLayer; p != null && chain.size() < 32; p = p.parentLayer) {
            chain.add(0, p);
        }
        for (ContentLayer p : chain) {
            p.layerModel.transform.matrixAt(frame, temp);
            matrix.preConcat(temp);
        }
        model.transform.matrixAt(frame, temp);
        matrix.preConcat(temp);
        int alpha = Math.round(parentAlpha * Math.max(0f, Math.min(1f, model.transform.opacityAt(frame))));
        if (alpha <= 0) {
            return;
        }
        int maskSave = canvas.save();
        clipToMasks(canvas, frame);
        drawContent(canvas, alpha, frame, images);
        canvas.restoreToCount(maskSave);
    }

    /** Limits drawing to what the layer's masks leave: added outlines, less subtracted ones. */
    private void clipToMasks(Canvas canvas, float frame) {
        if (layerModel.masks.isEmpty()) {
            return;
        }
        Path added = new Path();
        boolean anyAdded = false;
        for (LayerOptions.Mask mask : layerModel.masks) {
            Path path = mask.pathAt(frame);
            path.transform(matrix);
            if (mask.inverted) {
                path.toggleInverseFillType();
            }
            switch (mask.mode) {
                case "a":
                    added.op(path, Path.Op.UNION);
                    anyAdded = true;
                    break;
                case "s":
                    canvas.clipOutPath(path);
                    break;
                case "i":
                    canvas.clipPath(path);
                    break;
                default:
                    break;
            }
        }
        if (anyAdded) {
            canvas.clipPath(added);
        }
    }

    private void drawContent(Canvas canvas, int alpha, float frame, Map<String, Bitmap> images) {
        LayerOptions model = layerModel;
        switch (model.layerType) {
            case SOLID:
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(model.solidColor);
                paint.setAlpha(Math.round(alpha * (model.solidColor >>> 24) / 255f));
                canvas.save();
                canvas.concat(matrix);
                canvas.drawRect(0, 0, model.solidWidth, model.solidHeight, paint);
                canvas.restore();
                break;
            case IMAGE:
                Bitmap bitmap = images == null ? null : images.get(model.refId);
                Composition.ImageAsset asset = composition.images.get(model.refId);
                if (bitmap != null && asset != null) {
                    paint.setAlpha(alpha);
                    canvas.save();
                    canvas.concat(matrix);
                    canvas.drawBitmap(bitmap, null, new Rect(0, 0, asset.width, asset.height), paint);
                    canvas.restore();
                }
                break;
            case SHAPE:
                drawGroup(model.shapes, canvas, matrix, alpha, frame);
                break;
            case TEXT:
                drawText(canvas, alpha, frame);
                break;
            case PRE_COMP:
                float local = frame;
                if (model.timeRemapping != null) {
                    local = model.timeRemapping.at(frame, 0) * composition.frameRate;
                } else {
                    local = (frame - model.startFrame) / (model.timeStretch == 0 ? 1 : model.timeStretch);
                }
                canvas.save();
                if (model.preCompWidth > 0 && model.preCompHeight > 0) {
                    RectF clip = new RectF(0, 0, model.preCompWidth, model.preCompHeight);
                    matrix.mapRect(clip);
                    canvas.clipRect(clip);
                }
                Matrix own = new Matrix(matrix);
                for (int i = layers.size() - 1; i >= 0; i--) {
                    ContentLayer layer = layers.get(i);
                    LayerOptions.MatteType matteType = layer.layerModel.matteType;
                    if ((matteType == LayerOptions.MatteType.ADD || matteType == LayerOptions.MatteType.INVERT)
                            && i > 0 && layers.get(i - 1).layerModel.isMatte) {
                        drawMatted(canvas, layer, layers.get(i - 1), own, alpha, local, images);
                    } else {
                        layer.draw(canvas, own, alpha, local, images);
                    }
                }
                canvas.restore();
                break;
            default:
                break;
        }
    }

    /** Draws a text layer's lines from its baseline down, justified about the layer's origin. */
    private void drawText(Canvas canvas, int alpha, float frame) {
        LayerOptions.TextDocument document = layerModel.textAt(frame);
        if (document == null || document.text.isEmpty()) {
            return;
        }
        paint.setShader(null);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(document.color);
        paint.setAlpha(alpha);
        paint.setTextSize(document.size);
        paint.setTextAlign(document.justification == 1 ? Paint.Align.RIGHT
                : document.justification == 2 ? Paint.Align.CENTER : Paint.Align.LEFT);
        canvas.save();
        canvas.concat(matrix);
        String[] lines = document.text.split("[\\r\\n]+");
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 0, i * document.lineHeight, paint);
        }
        canvas.restore();
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private static Matrix groupMatrix(List<LayerOptions.Shape> items, Matrix parent, float frame) {
        Matrix m = new Matrix(parent);
        for (LayerOptions.Shape item : items) {
            if (item.transform != null) {
                Matrix t = new Matrix();
                item.transform.matrixAt(frame, t);
                m.preConcat(t);
            }
        }
        return m;
    }

    private static void collectPaths(List<LayerOptions.Shape> items, Matrix m, float frame, List<Path> out) {
        for (LayerOptions.Shape item : items) {
            if (item.hidden) {
                continue;
            }
            if (item.type.equals("gr")) {
                collectPaths(item.items, groupMatrix(item.items, m, frame), frame, out);
            } else if (item.type.equals("sh") || item.type.equals("rc") || item.type.equals("el")) {
                Path p = item.pathAt(frame);
                p.transform(m);
                out.add(p);
            }
        }
    }

    /**
     * A fill or stroke paints the outlines listed before it in its group, nested groups included;
     * items listed first are painted last, on top.
     */
    private void drawGroup(List<LayerOptions.Shape> items, Canvas canvas, Matrix parent, float alpha, float frame) {
        Matrix m = groupMatrix(items, parent, frame);
        for (LayerOptions.Shape item : items) {
            if (item.transform != null) {
                alpha *= Math.max(0f, Math.min(1f, item.transform.opacityAt(frame)));
            }
        }
        List<Path> paths = new ArrayList<>();
        List<Object[]> ops = new ArrayList<>();
        for (LayerOptions.Shape item : items) {
            if (item.hidden) {
                continue;
            }
            switch (item.type) {
                case "sh":
                case "rc":
                case "el":
                    Path p = item.pathAt(frame);
                    p.transform(m);
                    paths.add(p);
                    break;
                case "gr":
                    ops.add(new Object[]{item, null});
                    collectPaths(item.items, groupMatrix(item.items, m, frame), frame, paths);
                    break;
                case "fl":
                case "gf":
                case "st":
                case "gs":
                    ops.add(new Object[]{item, new ArrayList<>(paths)});
                    break;
                case "tm":
                    for (int i = 0; i < paths.size(); i++) {
                        paths.set(i, item.trim(paths.get(i), frame));
                    }
                    break;
                default:
                    break;
            }
        }
        for (int i = ops.size() - 1; i >= 0; i--) {
            LayerOptions.Shape item = (LayerOptions.Shape) ops.get(i)[0];
            if (item.type.equals("gr")) {
                drawGroup(item.items, canvas, m, alpha, frame);
                continue;
            }
            @SuppressWarnings("unchecked")
            List<Path> targets = (List<Path>) ops.get(i)[1];
            Path path = new Path();
            path.setFillType(item.fillType);
            for (Path t : targets) {
                path.addPath(t);
            }
            paint.setColor(item.colorAt(frame, alpha / 255f));
            paint.setShader(item.shaderAt(frame, m));
            paint.setPathEffect(null);
            if (item.type.equals("st") || item.type.equals("gs")) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(m.mapRadius(item.strokeWidthAt(frame)));
                Layer stroke = item.stroke;
                if (stroke != null) {
                    paint.setStrokeCap(stroke.capType != null ? stroke.capType.cap : Paint.Cap.BUTT);
                    paint.setStrokeJoin(stroke.joinType != null ? stroke.joinType.join : Paint.Join.MITER);
                    paint.setStrokeMiter(stroke.miterLimit);
                    float[] dashes = item.dashesAt(frame);
                    if (dashes != null) {
                        for (int d = 0; d < dashes.length; d++) {
                            dashes[d] = m.mapRadius(dashes[d]);
                        }
                        paint.setPathEffect(new android.graphics.DashPathEffect(dashes, 0));
                    }
                }
            } else {
                paint.setStyle(Paint.Style.FILL);
            }
            canvas.drawPath(path, paint);
        }
    }
}
