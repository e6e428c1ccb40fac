/*
 * Darkens or brightens the layout's helper view on each frame. It scales the view's red, green and
 * blue channels by the animated value through a color filter on the layer paint.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.graphics.ColorMatrixColorFilter;
import android.os.Build;

import com.drarerix.emoticon.love.screen.welcome.CommonSetAsDefaultLayout;

public final class ScaleAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final CommonSetAsDefaultLayout layout;

    public ScaleAnimatorUpdateListener(CommonSetAsDefaultLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        CommonSetAsDefaultLayout layout = this.layout;
        float scale = (Float) animation.getAnimatedValue();
        BallsHelper helper = layout.animHelper;
        // setLayerPaint needs API 17, so on older devices these frames change nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The alpha scale stays at 1, so 0.5 halves each color channel and leaves transparency
            // alone.
            helper.colorMatrix.setScale(scale, scale, scale, 1.0F);
            // A new filter is built on each frame because the filter copies the matrix when it is
            // created, so later matrix changes would not show.
            helper.layerPaint.setColorFilter(new ColorMatrixColorFilter(helper.colorMatrix));
            helper.view.setLayerPaint(helper.layerPaint);
        }
    }
}
