/*
 * Runnable that loads an image scaled to 200 dp square and copies the result into the share temp
 * folder. It then posts the file, or null, to the callback through UiHandler wrapped in a
 * CallbackPoster.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.ExecutionException;

public final class ThumbnailTask implements Runnable {
    private final String imagePath;
    private final Context context;
    private final ShareFileUtils.FileCallback callback;

    @Override
    public final void run() {
        String imagePath = this.imagePath;
        Context context = this.context;
        ShareFileUtils.FileCallback callback = this.callback;
        File imageFile = null;
        String extension = "";
        try {
            if (!TextUtils.isEmpty(imagePath)) {
                // The last four characters become the copied file's suffix; for example,
                // "/a/photo.jpg" gives ".jpg".
                extension = imagePath.substring(imagePath.length() - 4);
                imageFile = ImageLoader.with(context).load(imagePath).size(DisplayUtils2.dpToPx(200f), DisplayUtils2.dpToPx(200f)).get();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        File shareFile = ShareFileUtils.copyToShareTemp(context, imageFile, extension);
        UiHandler.post(new CallbackPoster(callback, shareFile));
    }

    public ThumbnailTask(String imagePath, Context context, ShareFileUtils.FileCallback callback) {
        this.imagePath = imagePath;
        this.context = context;
        this.callback = callback;
    }
}
