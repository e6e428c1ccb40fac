package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import com.airbnb.lottie.LottieAnimationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationPlayerTest {

    /** The welcome screen's loader parses the asset; the view plays it, frames advance and it draws. */
    @Test
    public void loadsFromAssetsPlaysAndDraws() throws Exception {
        final AtomicReference<Composition> loaded = new AtomicReference<>();
        Composition.LottieLoader.load(RuntimeEnvironment.getApplication(),
                "lottie/welcome_guide_anim_forward.json", new CompositionListener() {
                    @Override
                    public void onCompositionLoaded(Composition composition) {
                        loaded.set(composition);
                    }
                });
        for (int i = 0; i < 100 && loaded.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Composition composition = loaded.get();
        assertNotNull(composition);
        assertEquals(1000f, composition.getDuration(), 0.01f);

        LottieAnimationView view = new LottieAnimationView(RuntimeEnvironment.getApplication());
        view.setComposition(composition);
        view.setProgress(0f);
        view.playAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        float frame = view.getFrame();
        assertTrue("frame " + frame, frame > 5f && frame < 30f);

        int size = composition.getBounds().width();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        view.getDrawable().setBounds(0, 0, size, size);
        view.getDrawable().draw(new Canvas(bitmap));
        int center = bitmap.getPixel(size / 2, size / 2);
        assertTrue(Color.alpha(center) > 0);
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(1, 1));
    }

    /** A missing or broken animation file reaches the listener as null; a cancelled load not at all. */
    @Test
    public void failedOrCancelledLoads() throws Exception {
        final java.util.List<Composition> results = new java.util.ArrayList<>();
        CompositionListener listener = new CompositionListener() {
            @Override
            public void onCompositionLoaded(Composition composition) {
                results.add(composition);
            }
        };
        Composition.LottieLoader.load(RuntimeEnvironment.getApplication(), "lottie/no_such_file.json", listener);
        Composition.LoadTask cancelled = Composition.Factory.fromAssetFileName(RuntimeEnvironment.getApplication(),
                "lottie/five_stars_overlay_smile.json", listener);
        cancelled.run();
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertEquals(null, results.get(0));
    }

    /**
     * Keyframes run from their start to the next one's start: a hold keyframe keeps its value, a
     * linear one moves evenly, a point with tangents follows its motion path, and one written in
     * the old form (with its end value and a closing frame) stays on its end value afterwards.
     */
    @Test
    public void keyframesHoldEaseAndEnd() throws Exception {
        String json = "{\"fr\":10,\"ip\":0,\"op\":20,\"w\":100,\"h\":100,\"layers\":[{\"ty\":3,\"ind\":1,"
                + "\"ks\":{\"o\":{\"a\":1,\"k\":[{\"t\":0,\"s\":[20],\"h\":1},{\"t\":10,\"s\":[80]}]},"
                + "\"p\":{\"a\":1,\"k\":[{\"t\":0,\"s\":[0,0],\"e\":[100,50],"
                + "\"o\":{\"x\":[0],\"y\":[0]},\"i\":{\"x\":[1],\"y\":[1]}},{\"t\":10}]}}},"
                + "{\"ty\":3,\"ind\":2,\"ks\":{\"p\":{\"a\":1,\"k\":[{\"t\":0,\"s\":[0,0],"
                + "\"to\":[0,100],\"ti\":[0,100]},{\"t\":10,\"s\":[100,0]}]}}}]}";
        Composition composition = Composition.fromJson(json, 1f);
        assertEquals(2000f, composition.getDuration(), 0.01f);
        LayerOptions.Transform transform = composition.layers.get(0).transform;
        assertEquals(0.2f, transform.opacityAt(5f), 0.001f);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        transform.matrixAt(5f, matrix);
        float[] point = {0, 0};
        matrix.mapPoints(point);
        assertEquals(50f, point[0], 0.5f);
        assertEquals(25f, point[1], 0.5f);
        composition.layers.get(1).transform.matrixAt(5f, matrix);
        point = new float[]{0, 0};
        matrix.mapPoints(point);
        assertEquals("half way along the motion path", 50f, point[0], 0.5f);
        assertEquals(75f, point[1], 0.5f);
        transform.matrixAt(12f, matrix);
        point = new float[]{0, 0};
        matrix.mapPoints(point);
        assertEquals(100f, point[0], 0.01f);
    }

    /** A property whose only keyframe holds a value keeps that value. */
    @Test
    public void aSoleKeyframeGivesItsValue() throws Exception {
        String json = "{\"fr\":10,\"ip\":0,\"op\":20,\"w\":100,\"h\":100,\"layers\":[{\"ty\":3,\"ind\":1,"
                + "\"ks\":{\"o\":{\"a\":1,\"k\":[{\"t\":0,\"s\":[40],\"h\":1}]}}}]}";
        Composition composition = Composition.fromJson(json, 1f);
        assertEquals(0.4f, composition.layers.get(0).transform.opacityAt(5f), 0.001f);
    }

    /** A path shape is filled inside its outline only, and its stroke is drawn along the outline. */
    @Test
    public void pathShapeIsFilledAndStroked() throws Exception {
        String json = "{\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"layers\":[{\"ty\":4,\"ind\":1,"
                + "\"ip\":0,\"op\":30,\"ks\":{},\"shapes\":[{\"ty\":\"gr\",\"it\":["
                + "{\"ty\":\"sh\",\"ks\":{\"a\":0,\"k\":{\"c\":true,\"v\":[[0,0],[100,0],[0,100]],"
                + "\"i\":[[0,0],[0,0],[0,0]],\"o\":[[0,0],[0,0],[0,0]]}}},"
                + "{\"ty\":\"st\",\"c\":{\"a\":0,\"k\":[1,0,0,1]},\"o\":{\"a\":0,\"k\":100},"
                + "\"w\":{\"a\":0,\"k\":6},\"lc\":2,\"lj\":2},"
                + "{\"ty\":\"fl\",\"c\":{\"a\":0,\"k\":[0,0,1,1]},\"o\":{\"a\":0,\"k\":100}},"
                + "{\"ty\":\"tr\"}]}]}]}";
        Composition composition = Composition.fromJson(json, 1f);
        LottieAnimationView view = new LottieAnimationView(RuntimeEnvironment.getApplication());
        view.setComposition(composition);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.getDrawable().setBounds(0, 0, 100, 100);
        view.getDrawable().draw(new Canvas(bitmap));
        assertEquals(Color.BLUE, bitmap.getPixel(20, 20));
        assertEquals("the stroke lies on the outline, over the fill", Color.RED, bitmap.getPixel(50, 50));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(80, 80));
    }

    /** A gradient fill runs through its colour stops from its start point to its end point. */
    @Test
    public void gradientFillRunsThroughItsStops() throws Exception {
        String json = "{\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"layers\":[{\"ty\":4,\"ind\":1,"
                + "\"ip\":0,\"op\":30,\"ks\":{},\"shapes\":["
                + "{\"ty\":\"rc\",\"p\":{\"a\":0,\"k\":[50,50]},\"s\":{\"a\":0,\"k\":[100,100]},\"r\":{\"a\":0,\"k\":0}},"
                + "{\"ty\":\"gf\",\"t\":1,\"o\":{\"a\":0,\"k\":100},\"s\":{\"a\":0,\"k\":[0,0]},"
                + "\"e\":{\"a\":0,\"k\":[100,0]},\"g\":{\"p\":2,\"k\":{\"a\":0,\"k\":[0,1,0,0,1,0,0,1]}}}]}]}";
        Composition composition = Composition.fromJson(json, 1f);
        LottieAnimationView view = new LottieAnimationView(RuntimeEnvironment.getApplication());
        view.setComposition(composition);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.getDrawable().setBounds(0, 0, 100, 100);
        view.getDrawable().draw(new Canvas(bitmap));
        int left = bitmap.getPixel(2, 50), right = bitmap.getPixel(97, 50);
        assertTrue(Color.red(left) > 200 && Color.blue(left) < 50);
        assertTrue(Color.blue(right) > 200 && Color.red(right) < 50);
    }

    /** A colour stop before the first opacity stop takes that stop's opacity. */
    @Test
    public void gradientStopBeforeTheOpacityStopsTakesTheFirstOpacity() throws Exception {
        String json = "{\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"layers\":[{\"ty\":4,\"ind\":1,"
                + "\"ip\":0,\"op\":30,\"ks\":{},\"shapes\":["
                + "{\"ty\":\"rc\",\"p\":{\"a\":0,\"k\":[50,50]},\"s\":{\"a\":0,\"k\":[100,100]},\"r\":{\"a\":0,\"k\":0}},"
                + "{\"ty\":\"gf\",\"t\":1,\"o\":{\"a\":0,\"k\":100},\"s\":{\"a\":0,\"k\":[0,0]},"
                + "\"e\":{\"a\":0,\"k\":[100,0]},\"g\":{\"p\":2,\"k\":{\"a\":0,\"k\":[0,1,0,0,1,0,0,1,0.5,1,1,0.5]}}}]}]}";
        Composition composition = Composition.fromJson(json, 1f);
        LottieAnimationView view = new LottieAnimationView(RuntimeEnvironment.getApplication());
        view.setComposition(composition);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.getDrawable().setBounds(0, 0, 100, 100);
        view.getDrawable().draw(new Canvas(bitmap));
        int left = bitmap.getPixel(2, 50);
        assertTrue(Integer.toHexString(left), Color.alpha(left) > 240 && Color.red(left) > 200);
    }

    /** A trim keeps only the part of the path from its start to its end, moved by its offset. */
    @Test
    public void trimKeepsPartOfThePath() throws Exception {
        String json = "{\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"layers\":[{\"ty\":4,\"ind\":1,"
                + "\"ip\":0,\"op\":30,\"ks\":{},\"shapes\":["
                + "{\"ty\":\"sh\",\"ks\":{\"a\":0,\"k\":{\"c\":false,\"v\":[[0,50],[100,50]],"
                + "\"i\":[[0,0],[0,0]],\"o\":[[0,0],[0,0]]}}},"
                + "{\"ty\":\"tm\",\"s\":{\"a\":0,\"k\":10},\"e\":{\"a\":0,\"k\":40},\"o\":{\"a\":0,\"k\":36},\"m\":1},"
                + "{\"ty\":\"st\",\"c\":{\"a\":0,\"k\":[0,1,0,1]},\"o\":{\"a\":0,\"k\":100},\"w\":{\"a\":0,\"k\":10}}]}]}";
        Composition composition = Composition.fromJson(json, 1f);
        LottieAnimationView view = new LottieAnimationView(RuntimeEnvironment.getApplication());
        view.setComposition(composition);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.getDrawable().setBounds(0, 0, 100, 100);
        view.getDrawable().draw(new Canvas(bitmap));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(10, 50));
        assertEquals(Color.GREEN, bitmap.getPixel(35, 50));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(60, 50));
    }

    /**
     * A layer with a track matte shows only where its matte (the layer before it) is drawn, and a
     * masked layer only inside its mask.
     */
    @Test
    public void matteAndMaskLimitLayers() throws Exception {
        String json = "{\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"layers\":["
                + "{\"ty\":1,\"ind\":3,\"ip\":0,\"op\":30,\"sc\":\"#0000ff\",\"sw\":100,\"sh\":100,\"ks\":{},"
                + "\"masksProperties\":[{\"mode\":\"a\",\"pt\":{\"a\":0,\"k\":{\"c\":true,"
                + "\"v\":[[0,0],[20,0],[20,20],[0,20]],\"i\":[[0,0],[0,0],[0,0],[0,0]],\"o\":[[0,0],[0,0],[0,0],[0,0]]}}}]},"
                + "{\"ty\":1,\"ind\":1,\"td\":1,\"ip\":0,\"op\":30,\"sc\":\"#ffffff\",\"sw\":40,\"sh\":40,"
                + "\"ks\":{\"p\":{\"a\":0,\"k\":[30,30]}}},"
                + "{\"ty\":1,\"ind\":2,\"tt\":1,\"ip\":0,\"op\":30,\"sc\":\"#ff0000\",\"sw\":100,\"sh\":100,\"ks\":{}}]}";
        Composition composition = Composition.fromJson(json, 1f);
        LottieAnimationView view = new LottieAnimationView(RuntimeEnvironment.getApplication());
        view.setComposition(composition);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.getDrawable().setBounds(0, 0, 100, 100);
        view.getDrawable().draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(25, 25));
        assertEquals("inside the mask", Color.BLUE, bitmap.getPixel(10, 10));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(90, 90));
    }

    /** A star reaches out to its outer radius at its points and in to its inner radius between them. */
    @Test
    public void starShapeIsDrawn() throws Exception {
        String json = "{\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"layers\":[{\"ty\":4,\"ind\":1,"
                + "\"ip\":0,\"op\":30,\"ks\":{},\"shapes\":[{\"ty\":\"gr\",\"it\":["
                + "{\"ty\":\"sr\",\"sy\":1,\"pt\":{\"a\":0,\"k\":5},\"p\":{\"a\":0,\"k\":[50,50]},"
                + "\"r\":{\"a\":0,\"k\":0},\"or\":{\"a\":0,\"k\":40},\"ir\":{\"a\":0,\"k\":20},"
                + "\"os\":{\"a\":0,\"k\":0},\"is\":{\"a\":0,\"k\":0}},"
                + "{\"ty\":\"fl\",\"c\":{\"a\":0,\"k\":[0,0,1,1]},\"o\":{\"a\":0,\"k\":100}},"
                + "{\"ty\":\"tr\"}]}]}]}";
        Composition composition = Composition.fromJson(json, 1f);
        LottieAnimationView view = new LottieAnimationView(RuntimeEnvironment.getApplication());
        view.setComposition(composition);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.getDrawable().setBounds(0, 0, 100, 100);
        view.getDrawable().draw(new Canvas(bitmap));
        assertEquals(Color.BLUE, bitmap.getPixel(50, 50));
        assertEquals("the top point", Color.BLUE, bitmap.getPixel(50, 14));
        assertEquals("between two points", Color.TRANSPARENT, bitmap.getPixel(71, 22));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(5, 5));
    }

    /** A repeater draws the items listed before it in its group once a copy, each moved on by its offset. */
    @Test
    public void repeaterCopiesTheItemsBeforeIt() throws Exception {
        String json = "{\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"layers\":[{\"ty\":4,\"ind\":1,"
                + "\"ip\":0,\"op\":30,\"ks\":{},\"shapes\":[{\"ty\":\"gr\",\"it\":["
                + "{\"ty\":\"rc\",\"p\":{\"a\":0,\"k\":[10,50]},\"s\":{\"a\":0,\"k\":[10,10]},\"r\":{\"a\":0,\"k\":0}},"
                + "{\"ty\":\"fl\",\"c\":{\"a\":0,\"k\":[1,0,0,1]},\"o\":{\"a\":0,\"k\":100}},"
                + "{\"ty\":\"rp\",\"c\":{\"a\":0,\"k\":3},\"o\":{\"a\":0,\"k\":0},\"tr\":{\"p\":{\"a\":0,\"k\":[30,0]},"
                + "\"s\":{\"a\":0,\"k\":[100,100]},\"so\":{\"a\":0,\"k\":100},\"eo\":{\"a\":0,\"k\":100}}},"
                + "{\"ty\":\"tr\"}]}]}]}";
        Composition composition = Composition.fromJson(json, 1f);
        LottieAnimationView view = new LottieAnimationView(RuntimeEnvironment.getApplication());
        view.setComposition(composition);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.getDrawable().setBounds(0, 0, 100, 100);
        view.getDrawable().draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(10, 50));
        assertEquals(Color.RED, bitmap.getPixel(40, 50));
        assertEquals(Color.RED, bitmap.getPixel(70, 50));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(25, 50));
        assertEquals("three copies only", Color.TRANSPARENT, bitmap.getPixel(95, 50));
    }

    /** An image layer draws its image asset, embedded in the JSON, at the asset's size. */
    @Test
    public void imageLayerDrawsItsAsset() throws Exception {
        String json = "{\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"assets\":[{\"id\":\"image_0\","
                + "\"w\":50,\"h\":50,\"e\":1,\"u\":\"\",\"p\":\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAYAAABytg0k"
                + "AAAADklEQVR42mNg+A+FMAYAQ84H+erKrJkAAAAASUVORK5CYII=\"}],\"layers\":[{\"ty\":2,\"ind\":1,"
                + "\"refId\":\"image_0\",\"ip\":0,\"op\":30,\"ks\":{}}]}";
        Composition composition = Composition.fromJson(json, 1f);
        LottieAnimationView view = new LottieAnimationView(RuntimeEnvironment.getApplication());
        view.setComposition(composition);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.getDrawable().setBounds(0, 0, 100, 100);
        view.getDrawable().draw(new Canvas(bitmap));
        assertEquals(Color.GREEN, bitmap.getPixel(25, 25));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(75, 75));
    }

    /**
     * A text layer draws the text of the document its frame falls in, in that document's colour,
     * each character from the glyph shapes of its font that the animation carries.
     */
    @Test
    public void textLayerDrawsItsDocument() throws Exception {
        String json = "{\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,"
                + "\"fonts\":{\"list\":[{\"fName\":\"F\",\"fFamily\":\"Sans\",\"fStyle\":\"Regular\"}]},"
                + "\"chars\":[{\"ch\":\"H\",\"w\":100,\"fFamily\":\"Sans\",\"style\":\"Regular\",\"data\":{\"shapes\":["
                + "{\"ty\":\"gr\",\"it\":[{\"ty\":\"rc\",\"p\":{\"a\":0,\"k\":[50,-50]},\"s\":{\"a\":0,\"k\":[80,100]},"
                + "\"r\":{\"a\":0,\"k\":0}}]}]}}],"
                + "\"layers\":[{\"ty\":5,\"ind\":1,"
                + "\"ip\":0,\"op\":30,\"ks\":{\"p\":{\"a\":0,\"k\":[5,60]}},\"t\":{\"d\":{\"k\":["
                + "{\"t\":0,\"s\":{\"t\":\"HH\",\"f\":\"F\",\"s\":40,\"fc\":[0,0,1]}},"
                + "{\"t\":10,\"s\":{\"t\":\"HH\",\"f\":\"F\",\"s\":40,\"fc\":[1,0,0]}}]}}}]}";
        Composition composition = Composition.fromJson(json, 1f);
        LottieAnimationView view = new LottieAnimationView(RuntimeEnvironment.getApplication());
        view.setComposition(composition);
        assertEquals(0, countColored(view, 0.1f));
        assertTrue(countColored(view, 0.5f) > 50);
    }

    /** How many pixels of the view's drawing at a progress are red. */
    private static int countColored(LottieAnimationView view, float progress) {
        view.setProgress(progress);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.getDrawable().setBounds(0, 0, 100, 100);
        view.getDrawable().draw(new Canvas(bitmap));
        int count = 0;
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {
                int c = bitmap.getPixel(x, y);
                if (Color.alpha(c) > 128 && Color.red(c) > 128 && Color.blue(c) < 100) {
                    count++;
                }
            }
        }
        return count;
    }
}
