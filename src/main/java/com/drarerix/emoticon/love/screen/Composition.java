package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A parsed JSON animation: its size, frame range and rate, its layers, the pre-compositions that
 * layers refer to and the images they show.
 */
public class Composition {
    private static final String TAG = "Composition";

    public final List<LayerOptions> layers = new ArrayList<>();
    public final Map<String, List<LayerOptions>> precomps = new HashMap<>();
    /** Image assets by id: the file name, its folder inside the asset folder, and its size. */
    public final Map<String, ImageAsset> images = new HashMap<>();
    private final Set<String> warnings = new HashSet<>();
    /** The fonts of the texts by name, and the glyphs of their characters by Glyph.keyFor. */
    public final Map<String, FontInfo> fonts = new HashMap<>();
    public final Map<Integer, Glyph> characters = new HashMap<>();
    public final Rect bounds = new Rect();
    public float startFrame;
    public float endFrame;
    public float frameRate;
    public float density = 1f;

    public static final class ImageAsset {
        public final String id;
        public final String fileName;
        public final String dirName;
        public final int width;
        public final int height;

        ImageAsset(String id, String fileName, String dirName, int width, int height) {
            this.id = id;
            this.fileName = fileName;
            this.dirName = dirName;
            this.width = width;
            this.height = height;
        }
    }

    public void addWarning(String warning) {
        Log.w(TAG, warning);
        warnings.add(warning);
    }

    /** Frames from start to end. */
    public float getDurationFrames() {
        return endFrame - startFrame;
    }

    /** Milliseconds from start to end. */
    public float getDuration() {
        return frameRate <= 0 ? 0 : getDurationFrames() / frameRate * 1000f;
    }

    public Rect getBounds() {
        return bounds;
    }

    /** Parses a whole animation document. */
    public static Composition fromJson(String json, float density) throws JSONException {
        JSONObject root = new JSONObject(json);
        Composition c = new Composition();
        c.density = density;
        int w = root.optInt("w"), h = root.optInt("h");
        c.bounds.set(0, 0, (int) (w * density), (int) (h * density));
        c.startFrame = (float) root.optDouble("ip", 0);
        c.endFrame = (float) root.optDouble("op", 0);
        c.frameRate = (float) root.optDouble("fr", 30);
        JSONArray assets = root.optJSONArray("assets");
        if (assets != null) {
            for (int i = 0; i < assets.length(); i++) {
                JSONObject asset = assets.getJSONObject(i);
                String id = asset.optString("id");
                JSONArray assetLayers = asset.optJSONArray("layers");
                if (assetLayers != null) {
                    c.precomps.put(id, LayerOptions.parseAll(assetLayers, c));
                } else if (asset.has("p")) {
                    c.images.put(id, new ImageAsset(id, asset.optString("p"), asset.optString("u"),
                            asset.optInt("w"), asset.optInt("h")));
                }
            }
        }
        JSONObject fonts = root.optJSONObject("fonts");
        JSONArray fontList = fonts == null ? null : fonts.optJSONArray("list");
        for (int i = 0; fontList != null && i < fontList.length(); i++) {
            JSONObject font = fontList.getJSONObject(i);
            String name = font.optString("fName");
            c.fonts.put(name, new FontInfo(name, font.optString("fFamily"), font.optString("fStyle")));
        }
        JSONArray chars = root.optJSONArray("chars");
        for (int i = 0; chars != null && i < chars.length(); i++) {
            JSONObject ch = chars.getJSONObject(i);
            String text = ch.optString("ch");
            if (text.isEmpty()) {
                continue;
            }
            List<LayerModel> shapes = new ArrayList<>();
            JSONObject data = ch.optJSONObject("data");
            JSONArray items = data == null ? null : data.optJSONArray("shapes");
            if (items != null) {
                for (LayerOptions.Shape shape : LayerOptions.Shape.parseAll(items, c)) {
                    shapes.add(new LayerModel(shape.name, shape.type.equals("gr")
                            ? shape.items : java.util.Collections.singletonList(shape)));
                }
            }
            Glyph glyph = new Glyph(text.charAt(0), ch.optString("fFamily"), ch.optString("style"),
                    ch.optDouble("w", 0), shapes);
            c.characters.put(glyph.hashCode(), glyph);
        }
        JSONArray layers = root.optJSONArray("layers");
        if (layers != null) {
            c.layers.addAll(LayerOptions.parseAll(layers, c));
        }
        return c;
    }

    static String readAsset(Context context, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /** Animations read lately, by asset name: views that show the same file share one. */
    private static final android.util.LruCache<String, Composition> CACHE = new android.util.LruCache<>(10);

    /** Reads and parses an animation from the app's assets on the calling thread. */
    public static Composition fromAssetSync(Context context, String fileName) {
        Composition cached = CACHE.get(fileName);
        if (cached != null) {
            return cached;
        }
        try {
            Composition composition = fromJson(readAsset(context, fileName),
                    context.getResources().getDisplayMetrics().density);
            CACHE.put(fileName, composition);
            return composition;
        } catch (IOException | JSONException | RuntimeException e) {
            Log.w(TAG, "Unable to load animation " + fileName, e);
            return null;
        }
    }

    /** A running load; cancel (or run) keeps its listener from being called. */
    public static final class LoadTask implements LegacyTask {
        private volatile boolean cancelled;

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            cancel();
        }

        public boolean isCancelled() {
            return cancelled;
        }
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    static LoadTask loadAsync(Context context, final String fileName, final CompositionListener listener) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final LoadTask task = new LoadTask();
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Composition composition = fromAssetSync(appContext, fileName);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!task.isCancelled()) {
                            listener.onCompositionLoaded(composition);
                        }
                    }
                });
            }
        });
        return task;
    }

    public static final class Factory {
        private Factory() {
        }

        /** Loads an animation from the assets off the main thread. */
        public static LoadTask fromAssetFileName(Context context, String fileName, CompositionListener listener) {
            return loadAsync(context, fileName, listener);
        }

    }

    public static final class LottieLoader {
        private LottieLoader() {
        }

        /** Loads an animation from the assets off the main thread. */
        public static LoadTask load(Context context, String fileName, CompositionListener listener) {
            return loadAsync(context, fileName, listener);
        }
    }
}
