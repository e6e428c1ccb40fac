/*
 * Builds the rows of an action sheet and delivers them to the container through a handler. run
 * creates wrappers from the stored action names, then posts one AddItemRunnable per wrapper along
 * with its index. Because each row is posted to the same handler in order, the rows are added on
 * the handler's thread in list order.
 */
package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;
import android.os.Handler;
import android.view.View;

import com.drarerix.emoticon.love.screen.actionsheet.ActionSheetContainer;

import java.util.List;

public final class ActionSheetLoader implements Runnable {
    private final ActionSheetContainer container;
    private final ComponentName componentName;
    /**
     * Action names passed to createActionItems; this raw List must hold Strings.
     */
    private final List items;
    private final ActionSheetConfig config;
    private final Handler handler;
    private final View anchorView;

    @Override
    public final void run() {
        ActionSheetContainer asc = container;
        ComponentName cn = componentName;
        List ai = items;
        ActionSheetConfig config = this.config;
        Handler handler = this.handler;
        View anchorView = this.anchorView;
        List awrs = ActionSheetItemFactory.createActionItems(cn, ai, config);

        for (int index = 0; index < awrs.size(); index++) {
            ActionItemWrapper w = ((ActionItemWrapper) awrs.get(index));
            // Each tag bundles the wrapper, the container's click listener and the anchor view,
            // and the index fixes the row's position.
            handler.post(asc.new AddItemRunnable(index, new ActionSheetContainer.ActionTag(w, asc.actionListener, anchorView)));
        }
    }

    public ActionSheetLoader(ActionSheetContainer asc, ComponentName cn, List ai, ActionSheetConfig ci,
                      Handler d, View anchorView) {
        container = asc;
        componentName = cn;
        items = ai;
        config = ci;
        handler = d;
        this.anchorView = anchorView;
    }
}
