/*
 * View filter that accepts an entry only when it is non-null and its screenId equals the id
 * captured at construction, selecting every item on that screen; neither view is read.
 */
package com.drarerix.emoticon.love.screen.desktop;

import android.view.View;

import com.drarerix.emoticon.love.screen.AppEntry3;

final class Workspace$13
    implements Workspace.ViewFilter
{
    final long val$id;
    final Workspace this$0;
    
    Workspace$13(final Workspace this$0, final long val$id) {
        this.this$0 = this$0;
        this.val$id = val$id;
    }
    
    @Override
    public final boolean accept(final AppEntry3 appEntry3, final View view, final View view2) {
        return appEntry3 != null && appEntry3.screenId == this.val$id;
    }
}
