/*
 * Permission guide view that inflates its hint layout and, in right-to-left layouts, shifts one
 * child 140 dp to the left. It always reports itself as not dismissable.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.View;

public final class SwipeHintView extends PermissionGuideView {

    public SwipeHintView(Context context) {
        super(context);
        inflate(context, R.layout.nj, this);

        if (DisplayUtils2.isRtl()) {
            findViewById(R.id.a_r).setTranslationX(-DisplayUtils2.dpToPx(140.0F));
        }
    }

    @Override
    public final boolean isDismissable() {
        return false;
    }
}
