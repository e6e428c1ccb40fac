package com.drarerix.emoticon.love.screen.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A TabLayout that tells its listeners each time its tabs scroll, so that tab icons can load
 * once they come into view.
 */
public class TabLayoutWithScrollListener extends TabLayout {
    public interface OnTabScrollListener {
        void onTabScrolled();
    }

    public final List<OnTabScrollListener> scrollListeners = new ArrayList<>();

    public TabLayoutWithScrollListener(Context context) {
        super(context);
    }

    public TabLayoutWithScrollListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnTabScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onTabScrolled();
        }
    }
}
