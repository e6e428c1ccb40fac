package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import pl.droidsonroids.gif.GifImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    /** An image served over http reaches its view decoded, and a second load comes from memory. */
    @Test
    public void httpImageReachesViewAndIsCached() throws Exception {
        Bitmap source = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        final AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pic.png", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pic.png";
            ImageView view = new ImageView(app);
            ImageLoader.with(app).load(url).into(view);
            for (int i = 0; i < 200 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(view.getDrawable() instanceof BitmapDrawable);
            Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
            assertEquals(8, shown.getWidth());
            assertEquals(Color.RED, shown.getPixel(3, 3));
            assertEquals(1, hits.get());
            assertTrue(ImageLoader.get(app).getMemoryCache().getCurrentSize() > 0);

            ImageView second = new ImageView(app);
            ((ImageRequests) ImageLoader.with(app)).loadAny(url).apply(ImageOptions.DEFAULT).into(second);
            assertNotNull("shown at once from the memory cache", second.getDrawable());
            assertEquals(1, hits.get());
        } finally {
            server.stop(0);
        }
    }

    /** Two frames of 2x2 pixels, 100 ms each, LZW-coded. */
    private static final byte[] TWO_FRAME_GIF = {71, 73, 70, 56, 57, 97, 2, 0, 2, 0, -127, 0, 0,
            -1, 0, 0, 0, -1, 0, 0, 0, -1, -1, -1, -1, 33, -7, 4, 0, 10, 0, 0, 0, 44, 0, 0, 0, 0, 2,
            0, 2, 0, 0, 2, 3, 68, 52, 5, 0, 33, -7, 4, 0, 10, 0, 0, 0, 44, 0, 0, 0, 0, 2, 0, 2, 0,
            0, 2, 3, -100, 2, 5, 0, 59};

    /** A GIF file loads as an animation: its frames decode to the right colours and advance. */
    @Test
    public void gifFileAnimates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "two.gif");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(TWO_FRAME_GIF);
        }
        ImageView view = new ImageView(app);
        ImageLoader.with(app).load(file).into(view);
        for (int i = 0; i < 200 && !(view.getDrawable() instanceof GifDrawableResource); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        GifDrawableResource gif = (GifDrawableResource) view.getDrawable();
        assertEquals(2, gif.getFrameCount());
        assertEquals(200, gif.getDuration());
        assertEquals(Color.RED, pixel(gif, 0, 0));
        assertEquals(Color.GREEN, pixel(gif, 1, 0));
        assertEquals(Color.BLUE, pixel(gif, 0, 1));
        assertEquals(Color.WHITE, pixel(gif, 1, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, gif.getFrameIndex());
        assertEquals(Color.WHITE, pixel(gif, 0, 0));
        assertEquals(Color.RED, pixel(gif, 1, 1));
    }

    /** A GIF load into a GifImageView belongs to that view: clearing the view drops it. */
    @Test
    public void clearingAViewDropsItsGifLoad() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "drop.gif");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(TWO_FRAME_GIF);
        }
        AtomicInteger cleared = new AtomicInteger();
        AtomicInteger kept = new AtomicInteger();
        GifImageView clearedView = new GifImageView(app);
        loadGif(app, file, clearedView, cleared);
        loadGif(app, file, new GifImageView(app), kept);
        ((ImageRequestManager) ImageLoader.withContext(app)).clear(clearedView);
        for (int i = 0; i < 200 && kept.get() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, kept.get());
        assertEquals(0, cleared.get());
    }

    private static void loadGif(Application app, File file, GifImageView view, AtomicInteger delivered) {
        ((ImageRequestManager) ImageLoader.with(app)).asType(GifDrawableResource.class).loadAny(file)
                .into(new GifImageTarget<GifDrawableResource>(view) {
                    @Override
                    public void onResourceReady(GifDrawableResource resource, ImageTarget<GifDrawableResource> target) {
                        delivered.incrementAndGet();
                    }
                });
    }

    private static int pixel(GifDrawableResource gif, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        gif.setBounds(0, 0, 2, 2);
        gif.draw(new android.graphics.Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    /** A failed download shows the error image after the placeholder, and a later view is not given it. */
    @Test
    public void failedDownloadShowsErrorImage() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/missing.png", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/missing.png";
            android.graphics.drawable.ColorDrawable placeholder = new android.graphics.drawable.ColorDrawable(Color.GRAY);
            android.graphics.drawable.ColorDrawable error = new android.graphics.drawable.ColorDrawable(Color.BLACK);
            ImageView view = new ImageView(app);
            ImageLoader.with(app).asBitmap().load(url)
                    .apply(new RequestOptions().placeholder(placeholder).errorDrawable(error)).into(view);
            assertEquals(placeholder, view.getDrawable());
            for (int i = 0; i < 200 && view.getDrawable() != error; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(error, view.getDrawable());
            assertEquals(null, ImageLoader.get(app).getMemoryCache().get(url));
        } finally {
            server.stop(0);
        }
    }

    /** The memory cache holds images up to its size in bytes, dropping the least recently used. */
    @Test
    public void memoryCacheDropsLeastRecentlyUsed() {
        Bitmap first = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Bitmap second = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Bitmap third = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        LruMemoryCache cache = new LruMemoryCache(first.getAllocationByteCount() * 2);
        cache.put("first", first);
        cache.put("second", second);
        assertEquals(first, cache.get("first"));
        cache.put("third", third);
        assertEquals(null, cache.get("second"));
        assertEquals(first, cache.get("first"));
        assertEquals(third, cache.get("third"));
    }
}
