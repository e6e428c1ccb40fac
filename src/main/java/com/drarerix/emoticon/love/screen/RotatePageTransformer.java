/*
 * Tilts ViewPager pages by at most one degree as they scroll, always pivoting on their top edge.
 */
package com.drarerix.emoticon.love.screen;

import android.support.v4.view.ViewPager;
import android.view.View;

public final class RotatePageTransformer implements ViewPager.PageTransformer {
    @Override
    public final void transformPage(View page, float position) {
        // Pages past one page to the left keep a 1 degree clockwise tilt around their top right
        // corner; pages past one page to the right keep −1 degree around their top left corner.
        if (position < -1.0f) {
            page.setRotation(1.0f);
            page.setPivotX((float) page.getWidth());
            page.setPivotY(0.0f);
        } else if (position <= 1.0f) {
            // In between, the rotation is −position degrees and the pivot slides along the top
            // edge: at −0.5 it sits at 0.75 of the width with 0.5 degrees, and at 0.5 it sits at
            // 0.25 with −0.5 degrees.
            if (position < 0.0f) {
                page.setPivotX(((float) page.getWidth()) * (0.5f + (-position * 0.5f)));
                page.setPivotY(0.0f);
                page.setRotation(1.0f * (-position));
                return;
            }
            page.setPivotX((0.5f * ((float) page.getWidth())) * (1.0f - position));
            page.setPivotY(0.0f);
            page.setRotation(1.0f * (-position));
        } else {
            page.setRotation(-1.0f);
            page.setPivotY(0.0f);
            page.setPivotX(0.0f);
        }
    }
}
