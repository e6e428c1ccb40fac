package com.drarerix.emoticon.love.screen.share;

import android.view.ViewGroup;

/**
 * The size of one page of the share pager.
 */
public class PageLayoutParams extends ViewGroup.LayoutParams {

    public PageLayoutParams(int width, int height) {
        super(width, height);
    }
}
