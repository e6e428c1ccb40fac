package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.tormerio.inputmethod.theme.bean.ResizeMode;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Small shared helpers: bitmaps and nine-patches, files, and a few app states that other helpers
 * already keep.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static void reportError(Throwable throwable) {
        Analytics2.logException(throwable);
    }

    public static String normalizeKey(String name) {
        return FeatureFlags3.toKey(name);
    }

    public static boolean isDataEnabled(Context context) {
        return MobileDataUtils.isMobileDataEnabled(context);
    }

    public static float toFahrenheit(float celsius) {
        return FeatureFlags3.toFahrenheit(celsius);
    }

    /** When data was last synced; 0 when never. */
    public static long getLastSyncTime() {
        return PrefsManager.getInstance(AppContext2.context).getLong("last_sync_time", 0L);
    }

    public static String getBaseName(String path) {
        return FeatureFlags3.getBaseName(path);
    }

    public static String getExtension(String path) {
        return FeatureFlags3.getExtension(path);
    }

    public static Point getScreenSize(Activity activity) {
        return FeatureFlags3.getDisplaySize(activity);
    }

    public static boolean isNewUser() {
        return FeatureFlags3.isNewUser();
    }

    public static boolean isDefaultLauncher() {
        return FeatureFlags3.isDefaultLauncher();
    }

    public static boolean isDarkTheme() {
        return LauncherApplication.isDarkTheme();
    }

    /** Keeps the given id as the last one recorded. */
    public static void record(String id) {
        PrefsManager.getInstance(AppContext2.context).putString("recorded_id", id);
    }

    public static void copyFile(File source, File dest) throws IOException {
        FeatureFlags3.copyFile(source, dest);
    }

    /** The image at path, decoded at 1/sampleSize of its size; null when it can't be read. */
    public static Bitmap decodeSampled(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, sampleSize);
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The image fitted as the mode says: for a stretch mode, a nine-patch whose stretchable centre
     * is stretchWidth x stretchHeight, centred in the image; otherwise the image as it is.
     */
    public static Drawable createDrawable(Bitmap bitmap, ResizeMode mode) {
        if (bitmap == null) {
            return null;
        }
        if (mode == null || mode.mode == null || !mode.mode.contains("Stretch")) {
            return new BitmapDrawable(AppContext2.context.getResources(), bitmap);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleX = mode.contentWidth > 0 ? width / mode.contentWidth : 1f;
        float scaleY = mode.contentHeight > 0 ? height / mode.contentHeight : 1f;
        int stretchW = Math.max(1, Math.min(width, Math.round(mode.stretchWidth * scaleX)));
        int stretchH = Math.max(1, Math.min(height, Math.round(mode.stretchHeight * scaleY)));
        int left = (width - stretchW) / 2;
        int top = (height - stretchH) / 2;
        return createNinePatch(bitmap, top, left, top + stretchH, left + stretchW, 0, 0, 0, 0);
    }

    /**
     * A nine-patch of bitmap that stretches rows top..bottom and columns left..right (ends
     * exclusive), with the given content padding.
     */
    public static Drawable createNinePatch(Bitmap bitmap, int top, int left, int bottom, int right,
                                           int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        ByteBuffer chunk = ByteBuffer.allocate(84).order(ByteOrder.nativeOrder());
        chunk.put((byte) 1);   // wasDeserialized
        chunk.put((byte) 2);   // x divs
        chunk.put((byte) 2);   // y divs
        chunk.put((byte) 9);   // colors
        chunk.putInt(0);
        chunk.putInt(0);
        chunk.putInt(paddingLeft);
        chunk.putInt(paddingRight);
        chunk.putInt(paddingTop);
        chunk.putInt(paddingBottom);
        chunk.putInt(0);
        chunk.putInt(left);
        chunk.putInt(right);
        chunk.putInt(top);
        chunk.putInt(bottom);
        for (int i = 0; i < 9; i++) {
            chunk.putInt(1);   // NO_COLOR
        }
        Rect padding = new Rect(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return new NinePatchDrawable(AppContext2.context.getResources(), bitmap, chunk.array(), padding, null);
    }

    /**
     * Bitmaps from resources and drawables, scaled copies, and the placeholder shown when an image
     * cannot be had.
     */
    public static Bitmap decodeResource(Resources resources, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
        return bitmap != null ? bitmap : drawableToBitmap(resources.getDrawable(resId));
    }

    public static Bitmap decodeBitmap(Resources resources, int resId) {
        return decodeResource(resources, resId);
    }

    /** The drawable drawn into a bitmap of its own size (1x1 when it has none). */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    /** A small grey square. */
    public static Bitmap placeholder() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        return bitmap;
    }
}
