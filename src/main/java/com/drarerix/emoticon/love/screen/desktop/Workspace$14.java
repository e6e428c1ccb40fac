/*
 * View filter that accepts only PageItemInfo entries whose pageIndex equals the captured page
 * index; other entry types, including null, fail the instanceof test, and neither view is
 * consulted.
 */
package com.drarerix.emoticon.love.screen.desktop;

import android.view.View;

import com.drarerix.emoticon.love.screen.AppEntry3;
import com.drarerix.emoticon.love.screen.PageItemInfo;

public final class Workspace$14
    implements Workspace.ViewFilter
{
    final int val$pageIndex;
    final Workspace this$0;
    
    public Workspace$14(final Workspace this$0, final int val$pageIndex) {
        this.this$0 = this$0;
        this.val$pageIndex = val$pageIndex;
    }
    
    @Override
    public final boolean accept(final AppEntry3 appEntry3, final View view, final View view2) {
        return appEntry3 instanceof PageItemInfo && ((PageItemInfo)appEntry3).pageIndex == this.val$pageIndex;
    }
}
