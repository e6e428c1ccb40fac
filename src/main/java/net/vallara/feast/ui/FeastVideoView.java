/*
 * VideoView that measures itself to keep the aspect ratio of videoWidth by videoHeight within the
 * parent's measure specs. The caller has to set both public dimensions; while either is 0, the
 * view takes the sizes that getDefaultSize returns.
 */
package net.vallara.feast.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FeastVideoView extends VideoView {
    public int videoWidth;
    public int videoHeight;

    public FeastVideoView(Context context) {
        super(context);
    }

    public FeastVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        int defaultSize = getDefaultSize(this.videoWidth, i);
        int defaultSize2 = getDefaultSize(this.videoHeight, i2);
        // Aspect sizing runs only when both dimensions are known, which also keeps the divisions
        // below from dividing by zero.
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            int mode = MeasureSpec.getMode(i);
            int size = MeasureSpec.getSize(i);
            int mode2 = MeasureSpec.getMode(i2);
            defaultSize2 = MeasureSpec.getSize(i2);
            if (mode == MeasureSpec.EXACTLY && mode2 == MeasureSpec.EXACTLY) {
                // With both sides fixed, the video is fitted inside: a 1920x1080 video in an exact
                // 1080x1920 area gives 1920*1920 > 1080*1080, so the width stays 1080 and the
                // height becomes 1080*1080/1920 = 607.
                if (this.videoWidth * defaultSize2 < this.videoHeight * size) {
                    defaultSize = (this.videoWidth * defaultSize2) / this.videoHeight;
                } else if (this.videoWidth * defaultSize2 > this.videoHeight * size) {
                    defaultSize = size;
                    defaultSize2 = (this.videoHeight * size) / this.videoWidth;
                } else {
                    defaultSize = size;
                }
            } else if (mode == MeasureSpec.EXACTLY) {
                int scaledHeight = (this.videoHeight * size) / this.videoWidth;
                // Integer.MIN_VALUE is the MeasureSpec.AT_MOST mode value; if the scaled height
                // would exceed that limit, the allowed height is kept and the ratio is not
                // enforced.
                if (mode2 == Integer.MIN_VALUE && scaledHeight > defaultSize2) {
                    defaultSize = size;
                } else {
                    defaultSize2 = scaledHeight;
                    defaultSize = size;
                }
            } else if (mode2 == MeasureSpec.EXACTLY) {
                defaultSize = (this.videoWidth * defaultSize2) / this.videoHeight;
                if (mode == Integer.MIN_VALUE && defaultSize > size) {
                    defaultSize = size;
                }
            } else {
                // With neither side fixed, sizing starts from the video's own size and shrinks it
                // when an AT_MOST limit is smaller.
                defaultSize = this.videoWidth;
                int height = this.videoHeight;
                if (mode2 == Integer.MIN_VALUE && height > defaultSize2) {
                    defaultSize = (this.videoWidth * defaultSize2) / this.videoHeight;
                } else {
                    defaultSize2 = height;
                }
                if (mode == Integer.MIN_VALUE && defaultSize > size) {
                    defaultSize2 = (this.videoHeight * size) / this.videoWidth;
                    defaultSize = size;
                }
            }
        }
        setMeasuredDimension(defaultSize, defaultSize2);
    }
}
