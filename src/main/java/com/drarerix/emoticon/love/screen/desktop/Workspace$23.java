/*
 * View filter that acts on entries in the captured set: it turns preloading off on BubbleTextView
 * icons and reloads the Reloadable views of PageItemInfo entries. An icon match returns early, so
 * the reload check is skipped for it. It always returns false, acting only through these side
 * effects.
 */
package com.drarerix.emoticon.love.screen.desktop;

import android.view.View;

import com.drarerix.emoticon.love.screen.AppEntry3;
import com.drarerix.emoticon.love.screen.ItemInfo;
import com.drarerix.emoticon.love.screen.PageItemInfo;
import com.drarerix.emoticon.love.screen.Reloadable;

import java.util.HashSet;

public final class Workspace$23
    implements Workspace.ViewFilter
{
    final HashSet val$itemSet;
    final Workspace this$0;
    
    public Workspace$23(final Workspace this$0, final HashSet val$itemSet) {
        this.this$0 = this$0;
        this.val$itemSet = val$itemSet;
    }
    
    @Override
    public final boolean accept(final AppEntry3 appEntry3, final View view, final View view2) {
        if (appEntry3 instanceof ItemInfo && view instanceof BubbleTextView && this.val$itemSet.contains(appEntry3)) {
            ((BubbleTextView)view).setPreloading(false);
            return false;
        }
        if (view instanceof Reloadable && appEntry3 instanceof PageItemInfo && this.val$itemSet.contains(appEntry3)) {
            ((Reloadable)view).reload();
        }
        return false;
    }
}
