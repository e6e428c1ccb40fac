/*
 * Image view whose background setter swaps any themed drawable for the current theme's
 * suggestion-bar background, rebuilt as a nine-patch from its bitmap; other drawables pass through
 * unchanged.
 */
package com.tormerio.inputmethod.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drarerix.emoticon.love.screen.EmptyDrawable;
import com.drarerix.emoticon.love.screen.BitmapUtils;
import com.drarerix.emoticon.love.screen.ThemedDrawable;
import com.drarerix.emoticon.love.screen.ThemeManager;

public class KBImageView extends ImageView {
    public KBImageView(final Context context) {
        super(context);
    }

    public KBImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public KBImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setBackgroundDrawable(final Drawable background) {
        // The passed drawable only decides the branch; its contents are discarded in favour of the
        // theme's suggestion_bar_bg.png, or the empty drawable given as the fallback.
        if (background instanceof ThemedDrawable) {
            Drawable originBackground = ThemeManager.getDrawable("suggestion_bar_bg.png", EmptyDrawable.getEmptyDrawable());
            if (originBackground instanceof ThemedDrawable) {
                Bitmap originBitmap = ((ThemedDrawable) originBackground).bitmap;
                int height = originBitmap.getHeight();
                int width = originBitmap.getWidth();
                // The four bounds sit one apart around the bitmap centre: a 100x40 bitmap gives
                // 19, 49, 20, 50, followed by four zeros.
                originBackground = BitmapUtils.createNinePatch(originBitmap,
                        height / 2 - 1, width / 2 - 1, height / 2, width / 2, 0, 0, 0, 0);
            }
            super.setBackgroundDrawable(originBackground);
        } else {
            super.setBackgroundDrawable(background);
        }
    }
}
