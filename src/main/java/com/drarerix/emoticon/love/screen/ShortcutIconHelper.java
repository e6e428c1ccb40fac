package com.drarerix.emoticon.love.screen;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;

public final class ShortcutIconHelper {

    /**
     * Picks the flashlight icon (theme drawable first, bundled drawable as fallback)
     * and processes it in the background before applying it to the view.
     */
    public static void applyFlashlightIcon(final Launcher launcher, final BubbleTextView btv, boolean isFlashLighting) {
        // A null view makes this a no-op: no drawable is resolved and nothing is decoded.
        if (btv != null) {
            final ThemeResources tr = AppConfig2.getInstance().themeHolder.getThemeResources(launcher);
            Drawable icon = null;
            if (tr != null) {
                icon = tr.getFlashlightDrawable(isFlashLighting);
            }
            // The bundled fallback covers both a missing theme and a theme without this drawable.
            if (icon == null) {
                if (isFlashLighting) {
                    icon = ContextCompat.getDrawable(launcher, R.drawable.ic_flashlight_on);
                } else {
                    icon = ContextCompat.getDrawable(launcher, R.drawable.ic_flashlight);
                }
            }
            // IconDecodeTask casts the icon to BitmapDrawable, so either source must supply one.
            Runnable r = new IconDecodeTask(icon, launcher, btv);
            UiHandler.runInBackground(r);
        }
    }
}
