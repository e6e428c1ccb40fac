/*
 * Decodes images from assets or files into bitmaps sized toward the screen, and keeps them in a
 * static map keyed by path and target size. decodeBitmap reads the screen width and height and
 * passes them to decodeBitmapScaled. That method reads only the image bounds first, picks a sample
 * size, then reads the stream a second time to decode the pixels. For the second read it reuses
 * the stream through reset when mark is supported, and opens it again otherwise. The map is shared
 * by all callers and is emptied only through clearCache.
 */
package com.drarerix.emoticon.love.screen;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class BitmapCache {
    /**
     * The key joins path, width and height with underscores, so the same file at another screen
     * size is decoded and stored again; the type argument is not part of the key.
     */
    private static Map<String, Bitmap> cache = new HashMap<>();

    public static void clearCache() {
        cache.clear();
    }

    public static Bitmap decodeBitmap(String path, int type, DensityOptions densityOptions) throws IOException {
        int screenWidth = DisplayUtils.getScreenWidth();
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        return decodeBitmapScaled(path, type, screenWidth, screenHeight, densityOptions);
    }

    private static Bitmap decodeBitmapScaled(String path, int type, int reqWidth, int reqHeight, DensityOptions densityOptions) throws IOException {
        InputStream stream = null;
        String key = path + "_" + reqWidth + "_" + reqHeight;
        Bitmap bitmap = cache.get(key);

        if (bitmap == null) {
            try {
                stream = openStream(type, path);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(stream, null, options);
                // The ratios are rounded and the larger one wins. E.g. a 4000x3000 image for a
                // 1080x1920 screen gives heightRatio round(1.56) = 2 and widthRatio round(3.70) =
                // 4, so inSampleSize is 4.
                int heightRatio = Math.round((float)options.outHeight / (float)reqHeight);
                int widthRatio = Math.round((float)options.outWidth / (float)reqWidth);
                int inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
                // An image under half the target on both axes rounds both ratios to 0, so the
                // sample size is raised to 1.
                if (inSampleSize <= 0) {
                    inSampleSize = 1;
                }

                options.inSampleSize = inSampleSize;
                options.inJustDecodeBounds = false;
                // A zero in either DensityOptions field leaves the decoder's own default for that
                // density in place.
                if (densityOptions != null) {
                    if (densityOptions.density != 0) {
                        options.inDensity = densityOptions.density;
                    }

                    if (densityOptions.targetDensity != 0) {
                        options.inTargetDensity = densityOptions.targetDensity;
                    }
                }

                // The bounds pass has already read from the stream, so it must be rewound or
                // reopened before the real decode.
                stream = resetOrReopenStream(stream, type, path);
                bitmap = BitmapFactory.decodeStream(stream, null, options);
                if (bitmap != null) {
                    Matrix matrix = new Matrix();
                    // The scale is the larger of the two target-to-bitmap ratios, so the bitmap is
                    // shrunk only when it exceeds the target on both axes, and then just enough to
                    // still cover it. E.g. a 1000x2000 bitmap for 1080x1920 gives 1.08 and 0.96,
                    // so the scale is 1.08 and there is no shrink.
                    float scaleWidth = 1.0F * (float)reqWidth / (float)bitmap.getWidth();
                    float scaleHeight = 1.0F * (float)reqHeight / (float)bitmap.getHeight();
                    float scale = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;
                    if (scale < 1.0F) {
                        matrix.setScale(scale, scale);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }

                    if (bitmap != null) {
                        // A null decode result is not stored, so an image that fails to decode is
                        // tried again on every call.
                        cache.put(key, bitmap);
                    }
                }
            } finally {
                // Runs on success and on failure; an exception from opening or decoding still
                // reaches the caller after the stream is closed.
                closeQuietly(stream);
            }
        }

        return bitmap;
    }

    private static InputStream resetOrReopenStream(InputStream stream, int type, String path) throws IOException {
        // When reset is not supported or fails, the stream is closed and the source opened fresh.
        if (stream.markSupported()) {
            try {
                stream.reset();
                return stream;
            } catch (IOException e) {
                // fall back to reopening the source
            }
        }

        closeQuietly(stream);
        stream = openStream(type, path);
        return stream;
    }

    /**
     * Type 1 reads from the app's assets; every other value is treated as a file path read through
     * a 32 KB buffer.
     */
    private static InputStream openStream(int type, String path) throws IOException {
        InputStream stream;
        switch(type) {
            case 1:
                stream = MainApplication.getAppContext().getAssets().open(path);
                break;
            default:
                stream = new BufferedInputStream(new FileInputStream(path), 16 * 1024 * 2);
        }

        return stream;
    }

    /**
     * Close errors are swallowed so that cleanup in a finally block cannot replace the exception
     * that is already propagating.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // ignored
            }
        }

    }

    /**
     * Passed to decodeBitmap; 0 in either field means the decoder's default is kept.
     */
    public static final class DensityOptions {
        public int targetDensity;
        public int density;
    }
}
