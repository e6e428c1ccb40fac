package com.drarerix.emoticon.love.screen.actionsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.ActionItemWrapper;
import com.drarerix.emoticon.love.screen.ActionSheetItemFactory;
import com.drarerix.emoticon.love.screen.AppEntry3;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.R;

/**
 * The action sheet of a desktop item: one row (icon and label) per action (app info, uninstall,
 * remove, unpack), added by ActionSheetLoader; a tap on a row goes to actionListener (an
 * ActionSheetClickListener, which the opener, Launcher.showActionSheet, sets) with the row's ActionTag.
 */
public class ActionSheetContainer extends LinearLayout {
    public View.OnClickListener actionListener;

    public ActionSheetContainer(Context context) {
        this(context, null);
    }

    public ActionSheetContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Launcher launcher = Launcher.getLauncher(getContext());
        if (launcher != null) {
            launcher.actionSheet = this;
        }
    }

    private static int labelOf(String action) {
        switch (action) {
            case "APP_INFO":
                return R.string.launcher_app_info;
            case "UNINSTALL":
                return R.string.uninstall_popup_uninstall;
            case "UNPACK":
                return R.string.fw5_action_unpack;
            default:
                return R.string.launcher_remove;
        }
    }

    /** The tag of a row: the item's entry, with its action and the desktop view it acts on. */
    public static class ActionTag extends AppEntry3 {
        public final ActionItemWrapper item;
        public final View targetView;
        final View.OnClickListener listener;

        public ActionTag(ActionItemWrapper item, View.OnClickListener listener, View targetView) {
            this.item = item;
            this.listener = listener;
            this.targetView = targetView;
            if (targetView != null && targetView.getTag() instanceof AppEntry3) {
                AppEntry3 info = (AppEntry3) targetView.getTag();
                itemType = info.itemType;
                title = info.title;
                user = info.user;
                componentInfo = info.componentInfo;
            }
        }
    }

    /** Adds the row of tag at index (or last, when fewer rows are there yet). */
    public class AddItemRunnable implements Runnable {
        private final int index;
        private final ActionTag tag;

        public AddItemRunnable(int index, ActionTag tag) {
            this.index = index;
            this.tag = tag;
        }

        @Override
        public void run() {
            TextView row = new TextView(getContext());
            row.setText(labelOf(tag.item.item.action));
            row.setCompoundDrawablesWithIntrinsicBounds(
                    new ActionSheetItemFactory(getContext()).getActionIcon(tag.item), null, null, null);
            row.setTag(tag);
            row.setOnClickListener(tag.listener);
            addView(row, Math.min(index, getChildCount()));
        }
    }
}
