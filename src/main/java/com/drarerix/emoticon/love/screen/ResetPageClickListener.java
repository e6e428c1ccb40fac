package com.drarerix.emoticon.love.screen;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.welrano.launcher.keyboard.launcherkeyboard.ActionBar;

/**
 * Returns the emoji pager to the keyboard page.
 */
public final class ResetPageClickListener implements View.OnClickListener {
    private final ViewPager pager;

    public ResetPageClickListener(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        ActionBar.resetPage(pager);
    }
}
