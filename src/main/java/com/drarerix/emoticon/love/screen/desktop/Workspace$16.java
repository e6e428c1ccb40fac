/*
 * Filter used for its side effect: each visited view that is a DropTarget is unregistered from the
 * workspace's dragController. It always returns false, so it selects nothing and only walks the
 * views.
 */
package com.drarerix.emoticon.love.screen.desktop;

import android.view.View;

import com.drarerix.emoticon.love.screen.AppEntry3;
import com.drarerix.emoticon.love.screen.DropTarget;

public final class Workspace$16
    implements Workspace.ViewFilter
{
    final Workspace this$0;
    
    public Workspace$16(final Workspace this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public final boolean accept(final AppEntry3 appEntry3, final View view, final View view2) {
        if (view instanceof DropTarget) {
            this.this$0.dragController.removeDropTarget((DropTarget)view);
        }
        return false;
    }
}
