/*
 * Shares a sticker either straight into the editor the keyboard is typing into or through a system
 * share intent. Both entry points queue a two-second timeout message for the callback and then
 * post a task. The task loads the sticker file and goes on only while cancelPendingTimeout still
 * finds that message queued. The loaded file is copied under filesDir/emoji_temp, PNG and JPG
 * being redrawn with a white margin on API 23 and later, and is exposed through the app's
 * FileProvider.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.support.v13.view.inputmethod.EditorInfoCompat;
import android.support.v13.view.inputmethod.InputConnectionCompat;
import android.support.v13.view.inputmethod.InputContentInfoCompat;
import android.support.v4.content.FileProvider;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class EmojiShareHelper
{
    private static final String TAG;
    // Delivers the timeout (what == 0) to the callback when sharing takes longer than two seconds
    private static Handler handler;
    
    static {
        TAG = EmojiShareHelper.class.getSimpleName();
        EmojiShareHelper.handler = new Handler() {
            @Override
            public final void handleMessage(final Message msg) {
                switch (msg.what) {
                    case 0: {
                        // instanceof is also false for a null obj, so a share started without a
                        // callback times out with no notification.
                        if (msg.obj != null && msg.obj instanceof ShareCallback) {
                            ((ShareCallback)msg.obj).onTimeout();
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        };
    }
    
    /**
     * The timeout is queued before the task is posted, so the message is already waiting when the
     * task calls cancelPendingTimeout; a task that ran first would find no message and skip the
     * share. The two seconds count from this call.
     */
    public static void shareSticker(final EmojiItem2 sticker, final ShareCallback defaultCallback) {
        final Message message = Message.obtain();
        message.what = 0;
        message.obj = defaultCallback;
        EmojiShareHelper.handler.sendMessageDelayed(message, 2000L);
        UiHandler.post(new ShareTask(sticker, SystemClock.elapsedRealtime(), defaultCallback));
    }
    
    /**
     * Loads the sticker at the requested size of 1024 by 1024, then tries to commit it into the
     * keyboard's current editor, reporting onShared on the first commit that succeeds. If no
     * commit fits or succeeds, it starts a share intent aimed at the current editor's package. Any
     * exception after the timeout check shows a toast instead of onShared.
     */
    static final void processAndShare(final EmojiItem2 sticker, final ShareCallback callback) {
        final Context appContext = MainApplication.getAppContext();
        FeatureFlags3.ensureDir(getTempDir(appContext));
        final ImageRequest<File> request = ImageLoader.with(appContext).load(sticker.source).size(1024, 1024);
        File value = null;
        try {
            value = request.get();
            SystemClock.elapsedRealtime();
            value.getAbsolutePath();
        }
        catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        // Once the timeout has fired, the loaded file is left unused and nothing else happens.
        if (cancelPendingTimeout(callback)) {
            try {
                value.getAbsolutePath();
                final File copiedFile = copyToSharedDir(value, sticker);
                final String[] supportedMimeTypes = EditorInfoCompat.getContentMimeTypes(EmoticonKeyboardService.getInstance().getCurrentInputEditorInfo());
                final int length = supportedMimeTypes.length;
                boolean gifSupported = false;
                boolean pngSupported = false;
                for (int i = 0; i < length; ++i) {
                    final String s = supportedMimeTypes[i];
                    if (ClipDescription.compareMimeTypes(s, "image/png")) {
                        pngSupported = true;
                    }
                    if (ClipDescription.compareMimeTypes(s, "image/gif")) {
                        gifSupported = true;
                    }
                }
                if (pngSupported || gifSupported) {
                    // The authority must match the FileProvider declared for the app, and the
                    // copy's folder must be among its shared paths, or getUriForFile throws and
                    // the catch shows the toast.
                    final Uri uriForFile = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".fileprovider", copiedFile);
                    // A GIF sticker is committed as image/gif only if the editor takes GIFs. A PNG
                    // sticker goes as image/png when allowed, otherwise as image/gif when only
                    // GIFs are taken. JPG stickers match no branch. A refused commit in any branch
                    // falls through to the share intent.
                    if (sticker.format == ImageFormat.GIF && gifSupported) {
                        if (commitContent(uriForFile, "", "image/gif")) {
                            if (callback != null) {
                                callback.onShared(sticker);
                            }
                            return;
                        }
                    }
                    else if (sticker.format == ImageFormat.PNG && pngSupported) {
                        if (commitContent(uriForFile, "", "image/png")) {
                            if (callback != null) {
                                callback.onShared(sticker);
                            }
                            return;
                        }
                    }
                    else if (sticker.format == ImageFormat.PNG && gifSupported && commitContent(uriForFile, "", "image/gif")) {
                        if (callback != null) {
                            callback.onShared(sticker);
                        }
                        return;
                    }
                }
                // The editor cannot take the content directly, so fall back to a share intent
                sendIntent(copiedFile, sticker, InputMethodHelper.getCurrentPackageName());
                // Here onShared means the intent was started, not that the target app accepted the
                // image.
                if (callback != null) {
                    callback.onShared(sticker);
                }
            }
            catch (Exception ex2) {
                ThrowableExtension.printStackTrace(ex2);
                ToastHelper.show("Cannot use stickers here", 0);
            }
        }
    }
    
    /**
     * Same timeout-then-post order as shareSticker, but the posted ActivityShareTask loads through
     * the given activity and never tries an editor commit.
     */
    public static void shareStickerFromActivity(final Activity activity, final EmojiItem2 sticker, final ShareCallback defaultCallback) {
        final Message message = Message.obtain();
        message.what = 0;
        message.obj = defaultCallback;
        EmojiShareHelper.handler.sendMessageDelayed(message, 2000L);
        UiHandler.post(new ActivityShareTask(activity, sticker, SystemClock.elapsedRealtime(), defaultCallback));
    }
    
    static final void processAndShareFromActivity(final Activity activity, final EmojiItem2 emojiItem2, final ShareCallback shareCallback) {
        FeatureFlags3.ensureDir(getTempDir(MainApplication.getAppContext()));
        final ImageRequest<File> request = ImageLoader.with(activity).load(emojiItem2.source).size(1024, 1024);
        File value = null;
        try {
            value = request.get();
            SystemClock.elapsedRealtime();
        }
        catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        if (cancelPendingTimeout(shareCallback)) {
            // A failed load gives a null file, which sendIntent ignores, and onShared is not
            // reported.
            final File copiedFile = copyToSharedDir(value, emojiItem2);
            // With no target package, sendIntent always shows the system chooser.
            sendIntent(copiedFile, emojiItem2, null);
            if (shareCallback != null && copiedFile != null) {
                shareCallback.onShared(emojiItem2);
            }
        }
    }
    
    /**
     * Wraps the URI in a ClipDescription with one MIME type and commits it to the keyboard
     * service's current input connection. Returns false when the URI is null, when the connection
     * or editor info is missing, or when the editor refuses the content.
     */
    private static boolean commitContent(final Uri uri, final String description, final String mimeType) {
        boolean commitContent = false;
        if (uri != null) {
            final InputContentInfoCompat contentInfo = new InputContentInfoCompat(uri, new ClipDescription(description, new String[] { mimeType }), null);
            final InputConnection currentInputConnection = EmoticonKeyboardService.getInstance().getCurrentInputConnection();
            final EditorInfo currentInputEditorInfo = EmoticonKeyboardService.getInstance().getCurrentInputEditorInfo();
            int n;
            // From API 25 the read grant travels with the commit as a flag; on older versions,
            // read access (mode 1, FLAG_GRANT_READ_URI_PERMISSION) is granted in advance to the
            // current editor's package.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                n = InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION | 0;
            }
            else {
                MainApplication.getAppContext().grantUriPermission(InputMethodHelper.getCurrentPackageName(), uri, 1);
                n = 0;
            }
            if (currentInputConnection != null && currentInputEditorInfo != null) {
                commitContent = InputConnectionCompat.commitContent(currentInputConnection, currentInputEditorInfo, contentInfo, n, null);
            }
        }
        return commitContent;
    }
    
    // Returns true only if this callback's timeout has not fired yet, and cancels only that one
    private static boolean cancelPendingTimeout(final ShareCallback callback) {
        final boolean hasMessages = EmojiShareHelper.handler.hasMessages(0, callback);
        if (hasMessages) {
            EmojiShareHelper.handler.removeMessages(0, callback);
        }
        return hasMessages;
    }
    
    private static void sendIntent(final File file, final EmojiItem2 sticker, final String s) {
        if (file != null) {
            final Context appContext = MainApplication.getAppContext();
            final Intent intent = new Intent("android.intent.action.SEND");
            intent.setType((sticker.format == ImageFormat.GIF) ? "image/gif" : "image/*");
            intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".fileprovider", file));
            // Without a package, a chooser is launched through ActivityLauncher. With one, the
            // intent goes straight to that app and needs FLAG_ACTIVITY_NEW_TASK because the
            // application context is not an activity; it also carries the read grant for the
            // stream.
            if (TextUtils.isEmpty(s)) {
                ActivityLauncher.launch(appContext, Intent.createChooser(intent, appContext.getString(R.string.sp)));
            }
            else {
                intent.setPackage(s);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                MainApplication.getAppContext().startActivity(intent);
            }
        }
    }
    
    /**
     * Copies the loaded file into emoji_temp as FeatureFlags3.getBaseName of the source plus
     * "_copied." and the format's extension, then returns the file to share. Returns null when the
     * source is null, the copy fails, processing fails, or the format is MP4.
     */
    private static File copyToSharedDir(final File sourceFile, final EmojiItem2 emojiItem2) {
        File dest = null;
        if (sourceFile != null) {
            final File tempDir = getTempDir(MainApplication.getAppContext());
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            final String extension = emojiItem2.format.extension;
            File dest2 = new File(tempDir, FeatureFlags3.getBaseName(emojiItem2.source) + "_copied." + extension);
            try {
                FeatureFlags3.copyFile(sourceFile, dest2);
            }
            catch (IOException ex) {
                ThrowableExtension.printStackTrace(ex);
                return dest;
            }
            switch (emojiItem2.format) {
                case PNG:
                case JPG: {
                    // Below API 23, PNG and JPG are shared as plain copies without the margin
                    // step.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        break;
                    }
                    try {
                        dest2 = processImage(dest2, tempDir, extension, emojiItem2.format);
                        break;
                    }
                    catch (ShareException ex2) {
                        ThrowableExtension.printStackTrace(ex2);
                        return dest;
                    }
                }
                case GIF: {
                    break;
                }
                case MP4: {
                    // MP4 is never shared from here: the result is null.
                    dest2 = null;
                    break;
                }
                default: {
                    throw new IllegalStateException("Unsupported format: " + emojiItem2.format);
                }
            }
            dest = dest2;
        }
        return dest;
    }
    
    /**
     * The single folder for all temporary share files, used by the ensureDir calls and by
     * copyToSharedDir.
     */
    private static File getTempDir(final Context context) {
        return new File(context.getFilesDir(), "emoji_temp");
    }
    
    /**
     * Redraws a PNG or JPG onto a white ARGB_8888 bitmap of the same size and writes it to
     * sharedDir, returning the new file. A missing folder, an undecodable source or a write error
     * all surface as the unchecked ShareException.
     */
    private static File processImage(final File sourceFile, final File sharedDir, final String s, final ImageFormat imageFormat) {
        if (!sharedDir.exists()) {
            throw new ShareException("SharedDirFile is not exists!!!");
        }
        // The name depends only on the extension, so each call replaces the last processed file of
        // that type, which is why any existing file is deleted first.
        final File dest = new File(sharedDir, "processed.".concat(String.valueOf(s)));
        final Bitmap decodeFile = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
        if (decodeFile == null) {
            throw new ShareException("Failed to decode original file to process");
        }
        final int width = decodeFile.getWidth();
        final int height = decodeFile.getHeight();
        final Bitmap bitmap2 = Bitmap.createBitmap(decodeFile.getWidth(), decodeFile.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap2);
        canvas.drawColor(-1);
        // Example for 1000x600: the halves are 500 and 300, so the target rect runs from 150,90 to
        // 850,510, giving 700x420. Integer halving drops a pixel on odd sizes: a width of 101
        // gives a half of 50 and x from 15 to 85.
        final int halfWidth = width / 2;
        final int halfHeight = height / 2;
        // Draws the image shrunk to 70% and centered on a white background
        canvas.drawBitmap(decodeFile, null, new RectF(halfWidth * 0.3F, halfHeight * 0.3F, halfWidth * 1.7F, halfHeight * 1.7F), new Paint(Paint.FILTER_BITMAP_FLAG));
        if (dest.exists()) {
            dest.delete();
        }
        try {
            dest.createNewFile();
            final FileOutputStream fileOutputStream = new FileOutputStream(dest);
            Bitmap.CompressFormat compressFormat;
            // JPG is written as JPEG and every other format as PNG, both at quality 100.
            switch (imageFormat) {
                case JPG: {
                    compressFormat = Bitmap.CompressFormat.JPEG;
                    break;
                }
                default: {
                    compressFormat = Bitmap.CompressFormat.PNG;
                    break;
                }
            }
            bitmap2.compress(compressFormat, 100, fileOutputStream);
            fileOutputStream.close();
            return dest;
        }
        catch (IOException ex) {
            throw new ShareException("Failed to write output file ".concat(String.valueOf("processed")));
        }
    }
    
    /**
     * onTimeout arrives through the handler when the two-second message fires first. onShared is
     * called only after the share went ahead, and may not come at all if loading or sharing fails.
     */
    public interface ShareCallback
    {
        void onShared(final EmojiItem2 sticker);
        
        void onTimeout();
    }
    
    /**
     * Unchecked error thrown by processImage; copyToSharedDir catches it and returns null.
     */
    static final class ShareException extends RuntimeException
    {
        ShareException(final String message) {
            super(message);
        }
    }
}
