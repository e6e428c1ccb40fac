package com.drarerix.emoticon.love.screen;

import android.graphics.PointF;

import java.util.Collections;

/** A point whose x and y follow keyframes of their own. */
public class SplitPointAnimation extends BaseKeyframeAnimation<PointF, PointF> {
    private final KeyframeValueAnimation<Float, Float> xAnimation;
    private final KeyframeValueAnimation<Float, Float> yAnimation;
    private final PointF point = new PointF();

    public SplitPointAnimation(KeyframeValueAnimation<Float, Float> xAnimation,
                               KeyframeValueAnimation<Float, Float> yAnimation) {
        super(Collections.<Keyframe<PointF>>emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
    }

    @Override
    public void setProgress(float progress) {
        xAnimation.setProgress(progress);
        yAnimation.setProgress(progress);
        super.setProgress(progress);
    }

    @Override
    public PointF getValue() {
        point.set(xAnimation.getValue(), yAnimation.getValue());
        return point;
    }

    @Override
    PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        return getValue();
    }
}
