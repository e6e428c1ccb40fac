package com.drarerix.emoticon.love.screen;

import android.graphics.RectF;
import android.view.ViewTreeObserver;

import com.bravoria.libchargingshow.activity.ChargingShowPreviewActivity;

/**
 * One-shot: once the finger gyro page is laid out, a page that is already the current one lets
 * the spinner take the drags over its bounds (the pager takes the rest).
 */
final class FingerGyroLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final PreviewPageView page;

    FingerGyroLayoutListener(PreviewPageView page) {
        this.page = page;
    }

    @Override
    public void onGlobalLayout() {
        page.fingerGyroView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (page.position == ((ChargingShowPreviewActivity) page.getContext()).getCurrentPosition()) {
            page.slideViewPager.setChildSlideRegion(new RectF(page.fingerGyroView.getLeft(),
                    page.fingerGyroView.getTop(), page.fingerGyroView.getRight(), page.fingerGyroView.getBottom()));
        }
    }
}
