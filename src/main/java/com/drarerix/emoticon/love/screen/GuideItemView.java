/*
 * Permission guide view inflated from a fixed layout that cannot be dismissed; in right-to-left
 * layouts one child is shifted 140 dp to the left.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.View;

public final class GuideItemView extends PermissionGuideView {
    public GuideItemView(Context context) {
        super(context);
        View.inflate(context, R.layout.kg, this);
        if (DisplayUtils2.isRtl()) {
            findViewById(R.id.a_r).setTranslationX(-DisplayUtils2.dpToPx(140.0f));
        }
    }

    @Override
    protected final boolean isDismissable() {
        return false;
    }
}
