/*
 * A GridLayoutManager that reports no support for predictive item animations, so a RecyclerView
 * using it runs only simple item animations; all other behaviour is inherited.
 */
package com.drarerix.emoticon.love.screen.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class SafeGridLayoutManager extends GridLayoutManager {
    public SafeGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
