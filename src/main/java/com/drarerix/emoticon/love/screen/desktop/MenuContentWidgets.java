package com.drarerix.emoticon.love.screen.desktop;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.AppEntry3;
import com.drarerix.emoticon.love.screen.BaseMenuContent;
import com.drarerix.emoticon.love.screen.DragOptions;
import com.drarerix.emoticon.love.screen.DragSource;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.PendingItemInfo;
import com.drarerix.emoticon.love.screen.WidgetItemInfo;

/**
 * The menu's widgets: the installed widget providers (label, icon, span) and the apps' shortcut
 * makers, a row each. A long press drags one onto the desktop, where the workspace makes it.
 */
public class MenuContentWidgets extends BaseMenuContent implements View.OnLongClickListener, DragSource {
    private final Launcher launcher;
    private final LinearLayout list;

    public MenuContentWidgets(Context context) {
        super(context, null, 0);
        launcher = Launcher.getLauncher(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        addView(scroll);
        currentPageView = list;
    }

    @Override
    public void refresh() {
        list.removeAllViews();
        PackageManager pm = getContext().getPackageManager();
        CellLayout page = launcher.workspace.getScreen(0);
        for (AppWidgetProviderInfo provider : AppWidgetManager.getInstance(getContext().getApplicationContext()).getInstalledProviders()) {
            WidgetItemInfo widget = new WidgetItemInfo();
            widget.itemType = 4;
            widget.providerInfo = provider;
            widget.componentName = provider.provider;
            // The cells that the provider's least size needs, at most the page's.
            int[] last = page.pointToCell(page.getPaddingLeft() + provider.minWidth - 1, page.getPaddingTop() + provider.minHeight - 1);
            widget.spanX = last[0] + 1;
            widget.spanY = last[1] + 1;
            addRow(widget, provider.loadLabel(pm) + "  " + widget.spanX + " × " + widget.spanY,
                    provider.loadIcon(getContext(), getResources().getDisplayMetrics().densityDpi));
        }
        for (ResolveInfo maker : pm.queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0)) {
            PendingItemInfo shortcut = new PendingItemInfo();
            shortcut.itemType = AppEntry3.ITEM_TYPE_SHORTCUT;
            shortcut.componentName = new ComponentName(maker.activityInfo.packageName, maker.activityInfo.name);
            addRow(shortcut, maker.loadLabel(pm), maker.loadIcon(pm));
        }
    }

    private void addRow(PendingItemInfo item, CharSequence label, Drawable icon) {
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        TextView row = new TextView(getContext());
        item.title = label;
        row.setText(label);
        row.setTextColor(0xFFFFFFFF);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setCompoundDrawables(icon == null ? null : launcher.scaleIcon(icon), null, null, null);
        row.setCompoundDrawablePadding(padding);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setTag(item);
        row.setOnLongClickListener(this);
        list.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Lifts the row's item for the desktop; the panel goes so that the pages take the drop. */
    @Override
    public boolean onLongClick(View v) {
        if (!launcher.canStartDrag()) {
            return false;
        }
        launcher.workspace.startDrag(v, new Point(), this, new DragOptions());
        launcher.getBottomPanel().close();
        return true;
    }

    @Override
    public void onClick(View v) {
    }
}
