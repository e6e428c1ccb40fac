package com.drarerix.emoticon.love.screen;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A group of a layer's contents: the shape items of a shape layer or a glyph, drawn at the layer's
 * frame, or contents that a repeater copies. A fill or stroke paints the outlines listed before it
 * in its group, nested groups included; items listed first are painted last, on top.
 */
public final class CompositionLayer implements DrawingContent, PathContent, GeometryContent {
    private final String name;
    private final ContentLayer layer;
    private final List<LayerOptions.Shape> items;
    private final List<Content> contents;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Matrix matrix = new Matrix();
    private final RectF rect = new RectF();
    /** The contents made from the items that have a model (rectangles, stars, polygons), by item. */
    private final Map<LayerOptions.Shape, PathContent> itemContents = new HashMap<>();
    /** The repeaters of the groups, by group item list: each repeats the items listed before it. */
    private final Map<List<LayerOptions.Shape>, RepeaterContent> repeaters = new IdentityHashMap<>();
    private final Map<List<LayerOptions.Shape>, Integer> repeaterIndex = new IdentityHashMap<>();
    /** The fills, by item, and the outlines each paints (set before each draw, in canvas space). */
    private final Map<LayerOptions.Shape, DrawingContent> fills = new HashMap<>();
    private final Map<LayerOptions.Shape, Outlines> fillOutlines = new HashMap<>();
    /** The transform of a group built from contents, or null. */
    private final LayerOptions.Transform transform;

    /** The outlines a fill paints at a draw. */
    private static final class Outlines implements PathContent {
        final Path path = new Path();

        @Override
        public String getName() {
            return "Outlines";
        }

        @Override
        public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        }

        @Override
        public Path getPath() {
            return path;
        }
    }

    public CompositionLayer(AdapterContext adapterContext, ContentLayer layer, LayerModel model) {
        this.name = model.name;
        this.layer = layer;
        this.items = model.items;
        this.contents = Collections.emptyList();
        this.transform = null;
        createContents(adapterContext, items);
    }

    private void createContents(AdapterContext adapterContext, List<LayerOptions.Shape> items) {
        for (int i = items.size() - 1; i >= 0; i--) {
            LayerOptions.Shape item = items.get(i);
            if (item.model instanceof ProviderEntry && !item.hidden) {
                // The last repeater of a group takes the items before it (earlier repeaters among
                // them) as a group of their own, and draws that group once for each copy.
                List<Content> group = new ArrayList<>();
                group.add(new CompositionLayer(adapterContext, layer, new LayerModel(name, items.subList(0, i))));
                RepeaterContent repeater = (RepeaterContent) item.model.createContent(adapterContext, layer);
                group.add(repeater);
                repeater.createRepeater(group.listIterator(group.size()));
                repeater.setContents(Collections.<Content>emptyList(), Collections.<Content>emptyList());
                repeaters.put(items, repeater);
                repeaterIndex.put(items, i);
                items = items.subList(i + 1, items.size());
                break;
            }
        }
        for (LayerOptions.Shape item : items) {
            if (item.model != null) {
                Content content = item.model.createContent(adapterContext, layer);
                if (content instanceof PathContent) {
                    itemContents.put(item, (PathContent) content);
                } else if (content instanceof FillContent || content instanceof PathFillContent) {
                    Outlines outlines = new Outlines();
                    content.setContents(Collections.<Content>emptyList(), Collections.<Content>singletonList(outlines));
                    fills.put(item, (DrawingContent) content);
                    fillOutlines.put(item, outlines);
                }
            }
            createContents(adapterContext, item.items);
        }
    }

    /** An item's outline at a frame: its content's, in the composition's units, or its own. */
    private Path outline(LayerOptions.Shape item, float frame) {
        PathContent content = itemContents.get(item);
        // The rectangle model carries no corner roundness: a rounded rectangle keeps its own outline.
        if (content == null || (item.c != null && item.c.at(frame, 0) != 0)) {
            return item.pathAt(frame);
        }
        Path p = new Path(content.getPath());
        float scale = 1f / InterpolatorKey.getDensityScale();
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        p.transform(m);
        return p;
    }

    public CompositionLayer(AdapterContext adapterContext, ContentLayer layer, String name, List<Content> contents,
                            LayerOptions.Transform transform) {
        this.name = name;
        this.layer = layer;
        this.items = Collections.emptyList();
        this.contents = contents;
        this.transform = transform;
    }

    @Override
    public String getName() {
        return name;
    }

    /** Tells each content the contents before it (those given and those of the group). */
    @Override
    public void processGeometry(List<Content> contentsBefore, List<Content> contentsAfter) {
        List<Content> before = new ArrayList<>(contentsBefore.size() + contents.size());
        before.addAll(contentsBefore);
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            content.setContents(before, contents.subList(0, i));
            before.add(content);
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (!items.isEmpty()) {
            drawGroup(items, canvas, parentMatrix, parentAlpha, layer.frame);
        }
        Matrix m = new Matrix(parentMatrix);
        int alpha = parentAlpha;
        if (transform != null) {
            Matrix t = new Matrix();
            transform.matrixAt(layer.frame, t);
            m.preConcat(t);
            alpha = Math.round(parentAlpha * Math.max(0f, Math.min(1f, transform.opacityAt(layer.frame))));
        }
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof DrawingContent) {
                ((DrawingContent) content).draw(canvas, m, alpha);
            }
        }
    }

    /** The outline of the group's paths, rectangles and ellipses at the layer's frame. */
    @Override
    public Path getPath() {
        path.reset();
        List<Path> paths = new ArrayList<>();
        collectPaths(items, groupMatrix(items, new Matrix(), layer.frame), layer.frame, paths);
        for (Path p : paths) {
            path.addPath(p);
        }
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof PathContent) {
                path.addPath(((PathContent) content).getPath());
            }
        }
        return path;
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        matrix.set(parentMatrix);
        Path outline = new Path();
        List<Path> paths = new ArrayList<>();
        collectPaths(items, groupMatrix(items, matrix, layer.frame), layer.frame, paths);
        for (Path p : paths) {
            outline.addPath(p);
        }
        outline.computeBounds(outBounds, false);
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof DrawingContent) {
                ((DrawingContent) content).getBounds(rect, matrix);
                if (outBounds.isEmpty()) {
                    outBounds.set(rect);
                } else {
                    outBounds.union(rect);
                }
            }
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        if (!keyPath.matches(name, depth) && !"__container".equals(name)) {
            return;
        }
        if (!"__container".equals(name)) {
            currentPartialKeyPath = currentPartialKeyPath.addKey(name);
            if (keyPath.fullyResolvesTo(name, depth)) {
                accumulator.add(currentPartialKeyPath.resolve(this));
            }
        }
        if (keyPath.propagateToChildren(name, depth)) {
            int newDepth = depth + keyPath.incrementDepthBy(name, depth);
            for (Content content : contents) {
                content.resolveKeyPath(keyPath, newDepth, accumulator, currentPartialKeyPath);
            }
        }
    }

    /** A group's items less those its repeater draws. */
    private List<LayerOptions.Shape> rest(List<LayerOptions.Shape> items) {
        Integer index = repeaterIndex.get(items);
        return index == null ? items : items.subList(index + 1, items.size());
    }

    private Matrix groupMatrix(List<LayerOptions.Shape> items, Matrix parent, float frame) {
        Matrix m = new Matrix(parent);
        for (LayerOptions.Shape item : rest(items)) {
            if (item.transform != null) {
                Matrix t = new Matrix();
                item.transform.matrixAt(frame, t);
                m.preConcat(t);
            }
        }
        return m;
    }

    private void collectPaths(List<LayerOptions.Shape> items, Matrix m, float frame, List<Path> out) {
        RepeaterContent repeater = repeaters.get(items);
        if (repeater != null) {
            Path p = new Path(repeater.getPath());
            p.transform(m);
            out.add(p);
        }
        for (LayerOptions.Shape item : rest(items)) {
            if (item.hidden) {
                continue;
            }
            if (item.type.equals("gr")) {
                collectPaths(item.items, groupMatrix(item.items, m, frame), frame, out);
            } else if (item.type.equals("sh") || item.type.equals("rc") || item.type.equals("el")
                    || item.type.equals("sr")) {
                Path p = outline(item, frame);
                p.transform(m);
                out.add(p);
            }
        }
    }

    private void drawGroup(List<LayerOptions.Shape> items, Canvas canvas, Matrix parent, float alpha, float frame) {
        Matrix m = groupMatrix(items, parent, frame);
        RepeaterContent repeater = repeaters.get(items);
        items = rest(items);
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
                case "sr":
                    Path p = outline(item, frame);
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
            DrawingContent fill = fills.get(item);
            if (fill != null) {
                // The fill gets the outlines in the group's space (as its gradient points are), and
                // the group's matrix from there to the canvas.
                Matrix groupToCanvas = new Matrix(m);
                float scale = 1f / InterpolatorKey.getDensityScale();
                groupToCanvas.preScale(scale, scale);
                Matrix canvasToGroup = new Matrix();
                if (!groupToCanvas.invert(canvasToGroup)) {
                    continue;
                }
                Path outline = fillOutlines.get(item).path;
                outline.reset();
                for (Path t : targets) {
                    outline.addPath(t, canvasToGroup);
                }
                fill.draw(canvas, groupToCanvas, Math.round(alpha));
                continue;
            }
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
                        paint.setPathEffect(new DashPathEffect(dashes, 0));
                    }
                }
            } else {
                paint.setStyle(Paint.Style.FILL);
            }
            canvas.drawPath(path, paint);
        }
        if (repeater != null) {
            // The repeated items were listed first, so they are painted last, on top.
            repeater.draw(canvas, m, Math.round(alpha));
        }
    }
}
