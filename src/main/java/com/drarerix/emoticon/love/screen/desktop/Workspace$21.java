/*
 * View filter that refreshes the icons of items in the captured set. It passes applyFromItemInfo a
 * boolean derived from hasFlag(3) and any preload progress, then invalidates the optional
 * container view. It always returns false.
 */
package com.drarerix.emoticon.love.screen.desktop;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.drarerix.emoticon.love.screen.AppEntry3;
import com.drarerix.emoticon.love.screen.ItemInfo;

import java.util.HashSet;

public final class Workspace$21
    implements Workspace.ViewFilter
{
    final HashSet val$itemSet;
    final Workspace this$0;
    
    public Workspace$21(final Workspace this$0, final HashSet val$itemSet) {
        this.this$0 = this$0;
        this.val$itemSet = val$itemSet;
    }
    
    @Override
    public final boolean accept(final AppEntry3 appEntry3, final View view, final View view2) {
        if (appEntry3 instanceof ItemInfo && view instanceof BubbleTextView && this.val$itemSet.contains(appEntry3)) {
            final ItemInfo itemInfo = (ItemInfo)appEntry3;
            final BubbleTextView bubbleTextView = (BubbleTextView)view;
            final Drawable iconDrawable = Workspace.getIconDrawable(bubbleTextView);
            if (iconDrawable instanceof PreloadIconDrawable) {
                // The argument is true when hasFlag(3) and "progress below 1" disagree: with the
                // flag set, progress 0.5 gives false and progress 1.0 gives true.
                bubbleTextView.applyFromItemInfo(itemInfo, this.this$0.iconCache, itemInfo.hasFlag(3) != (((PreloadIconDrawable)iconDrawable).progress < 1.0F));
            }
            else {
                bubbleTextView.applyFromItemInfo(itemInfo, this.this$0.iconCache, itemInfo.hasFlag(3));
            }
            if (view2 != null) {
                view2.invalidate();
            }
        }
        return false;
    }
}
