/*
 * Loads theme preview images for ThemeViewPager from a URL string. onLoadFromPath asks the image
 * loader for a bitmap with loading and failure placeholders, shows it, caches it under the URL's
 * hash and posts a completion event. The drawable-based onImageLoaded path is refused by throwing,
 * so callers must go through onLoadFromPath.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.drarerix.emoticon.love.screen.view.ThemeViewPager;

public final class PreviewImageLoader extends ThemeViewPager.ImageCallback {
    @Override
    public final void onImageLoaded(ImageView imageView, int position, Drawable defaultDrawable) {
        throw new IllegalStateException("Should load remote url");
    }

    @Override
    public final void onLoadFromPath(final ImageView imageView, final int position, String url) {
        ((ImageRequestManager) ImageLoader.with(imageView.getContext())).asBitmap().loadAny(url).placeholder(R.drawable.theme_preview_loading).error(R.drawable.theme_preview_load_failed).format(DecodeFormat.PREFER_RGB_565).into(new ImageLoadListener() {
            @Override
            public final void onResourceReady(Object obj, ImageTarget target) {
                Bitmap bitmap = (Bitmap) obj;
                imageView.setImageBitmap(bitmap);
                ThemeBitmapCache.put(url.hashCode(), bitmap);
                EventBus.post("theme.preview.image.load.complete");
                // Only the first page's bitmap goes to the listener, so bitmaps for later pages
                // never replace it there.
                if (position == 0) {
                    PreviewImageLoader.this.bitmapListener.onBitmapLoaded(bitmap);
                }
            }

            @Override
            public final void onLoadFailed(Drawable errorDrawable) {
                imageView.setImageDrawable(errorDrawable);
            }

            @Override
            public final void onLoadCleared(Drawable placeholder) {
                imageView.setImageDrawable(placeholder);
            }
        });
    }
}
