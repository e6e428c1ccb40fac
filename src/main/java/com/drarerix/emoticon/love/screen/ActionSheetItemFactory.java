/*
 * Turns action names into action sheet rows and supplies each row's icon. createActionItems builds
 * one ActionSheetItem per name, in input order, and wraps each in an ActionItemWrapper.
 * getActionIcon maps an item's action name to a drawable, loaded through the context given at
 * construction.
 */
package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ActionSheetItemFactory {
    private Context context;

    public ActionSheetItemFactory(Context context) {
        this.context = context;
    }

    /**
     * REMOVE, UNINSTALL, APP_INFO and UNPACK each have their own drawable, and any other name
     * reuses the REMOVE drawable. The result is null if loading throws SecurityException or
     * IllegalStateException.
     */
    public final Drawable getActionIcon(ActionItemWrapper wrapper) {
        Drawable drawable;
        try {
            switch (wrapper.item.action) {
                case "REMOVE":
                    drawable = ContextCompat.getDrawable(this.context, R.drawable.a1v);
                    break;
                case "UNINSTALL":
                    drawable =  ContextCompat.getDrawable(this.context, R.drawable.a1w);
                    break;
                case "APP_INFO":
                    drawable =  ContextCompat.getDrawable(this.context, R.drawable.a1t);
                    break;
                case "UNPACK":
                    drawable =  ContextCompat.getDrawable(this.context, R.drawable.a1x);
                    break;
                default:
                    drawable=   ContextCompat.getDrawable(this.context, R.drawable.a1v);
                    break;
            }
        } catch (SecurityException | IllegalStateException e) {
            drawable = null;
        }
        return drawable;
    }

    /**
     * Returns one wrapper per action name, in the same order, and an empty input gives an empty
     * list. If building the items throws SecurityException or IllegalStateException, the result is
     * the shared immutable empty list, so callers must not add to it.
     */
    static List<ActionItemWrapper> createActionItems(ComponentName componentName, List<String> actions, ActionSheetConfig config) {
        List actionSheetItems = null;

        try {
            actionSheetItems = new ArrayList();
            for (String action : actions)  {
                ActionSheetItem actionSheetItem = new ActionSheetItem(componentName, action, config);
                actionSheetItems.add(actionSheetItem);
            }
        } catch (SecurityException | IllegalStateException ignore) {
            actionSheetItems = null;
        }

        List actionItemWrappers;
        if (actionSheetItems == null) {
            actionItemWrappers = Collections.EMPTY_LIST;
        } else {
            // Sized to the item count, since there is exactly one wrapper per item.
            actionItemWrappers = new ArrayList<>(actionSheetItems.size());
            Iterator iterator = actionSheetItems.iterator();
            while (iterator.hasNext()) {
                ActionSheetItem item = ((ActionSheetItem) iterator.next());
                actionItemWrappers.add(new ActionItemWrapper(item));
            }
        }

        return actionItemWrappers;
    }
}
