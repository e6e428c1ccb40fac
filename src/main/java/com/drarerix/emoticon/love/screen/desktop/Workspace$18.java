/*
 * Item filter that collects entries matching a captured set of component names and a captured
 * componentInfo, sorting them by where they live. Matching entries inside a folder are grouped per
 * folder in folderToItems, while matching top-level entries add their itemMap value to results. It
 * returns true for each match and false otherwise.
 */
package com.drarerix.emoticon.love.screen.desktop;

import android.content.ComponentName;

import com.drarerix.emoticon.love.screen.AppEntry3;
import com.drarerix.emoticon.love.screen.ComponentInfo;
import com.drarerix.emoticon.love.screen.DesktopModel;
import com.drarerix.emoticon.love.screen.FolderInfo;
import com.drarerix.emoticon.love.screen.ItemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

final class Workspace$18
    implements DesktopModel.ItemFilter
{
    final ComponentInfo val$componentInfo;
    final HashSet val$componentNames;
    final Map val$folderToItems;
    final HashMap val$itemMap;
    final List val$results;
    final Workspace this$0;
    
    Workspace$18(final Workspace this$0, final HashSet val$componentNames, final ComponentInfo val$componentInfo, final Map val$folderToItems, final List val$results, final HashMap val$itemMap) {
        this.this$0 = this$0;
        this.val$componentNames = val$componentNames;
        this.val$componentInfo = val$componentInfo;
        this.val$folderToItems = val$folderToItems;
        this.val$results = val$results;
        this.val$itemMap = val$itemMap;
    }
    
    @Override
    public final boolean matches(final AppEntry3 parent, final AppEntry3 item, final ComponentName componentName) {
        if (parent instanceof FolderInfo) {
            // Both the component name and componentInfo must match; a match on the name alone is
            // rejected.
            if (this.val$componentNames.contains(componentName) && item.componentInfo.equals(this.val$componentInfo)) {
                final FolderInfo folderInfo = (FolderInfo)parent;
                List items;
                // Each folder's list is created on its first match and reused afterwards, so two
                // matching items in one folder give one key with a two-item list.
                if (this.val$folderToItems.containsKey(folderInfo)) {
                    items = (ArrayList)this.val$folderToItems.get(folderInfo);
                }
                else {
                    items = new ArrayList();
                    this.val$folderToItems.put(folderInfo, items);
                }
                items.add((ItemInfo)item);
                return true;
            }
        }
        else if (this.val$componentNames.contains(componentName) && item.componentInfo.equals(this.val$componentInfo)) {
            // Results receive the value mapped in itemMap, not the entry itself.
            this.val$results.add(this.val$itemMap.get(item));
            return true;
        }
        return false;
    }
}
