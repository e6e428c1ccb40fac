/*
 * View filter that marks matching icons with a flag and redraws them. An entry matches when it is
 * an ItemInfo shown by a BubbleTextView, its componentInfo equals the captured one, and its
 * component's package is in the captured set. It always returns false, updating in place while
 * visiting instead of selecting.
 */
package com.drarerix.emoticon.love.screen.desktop;

import android.content.ComponentName;
import android.view.View;

import com.drarerix.emoticon.love.screen.AppEntry3;
import com.drarerix.emoticon.love.screen.ComponentInfo;
import com.drarerix.emoticon.love.screen.ItemInfo;

import java.util.HashSet;

public final class Workspace$17
    implements Workspace.ViewFilter
{
    final ComponentInfo val$componentInfo;
    final int val$flag;
    final HashSet val$packageNames;
    final Workspace this$0;
    
    public Workspace$17(final Workspace this$0, final ComponentInfo val$componentInfo, final HashSet val$packageNames, final int val$flag) {
        this.this$0 = this$0;
        this.val$componentInfo = val$componentInfo;
        this.val$packageNames = val$packageNames;
        this.val$flag = val$flag;
    }
    
    @Override
    public final boolean accept(final AppEntry3 appEntry3, final View view, final View view2) {
        if (appEntry3 instanceof ItemInfo && view instanceof BubbleTextView) {
            final ItemInfo itemInfo = (ItemInfo)appEntry3;
            final ComponentName component = itemInfo.getComponentName();
            if (this.val$componentInfo.equals(itemInfo.componentInfo) && component != null && this.val$packageNames.contains(component.getPackageName())) {
                // OR-ing keeps existing bits: flags 0b0001 with flag 0b0100 becomes 0b0101, and a
                // repeated call changes nothing.
                itemInfo.flags |= this.val$flag;
                ((BubbleTextView)view).applyFromItemInfo(itemInfo, this.this$0.iconCache, false);
                // view2 is optional; when present it is invalidated so the container redraws the
                // changed icon.
                if (view2 != null) {
                    view2.invalidate();
                }
            }
        }
        return false;
    }
}
