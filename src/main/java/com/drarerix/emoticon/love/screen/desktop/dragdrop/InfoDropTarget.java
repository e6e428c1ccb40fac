/*
 * A drop target that opens the system details for the dragged app. It accepts items only from
 * sources that allow info drops, and only app entries that are not removable feature apps, or
 * pending items that carry a component name. After the base drop animation, onDropCompleted takes
 * a component name from the drag info and asks the launcher to open its info, passing the item's
 * componentInfo or the default one.
 */
package com.drarerix.emoticon.love.screen.desktop.dragdrop;

import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;

import com.drarerix.emoticon.love.screen.AppEntry3;
import com.drarerix.emoticon.love.screen.AppInfo;
import com.drarerix.emoticon.love.screen.ComponentInfo;
import com.drarerix.emoticon.love.screen.DragSource;
import com.drarerix.emoticon.love.screen.ItemInfo;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.PendingItemInfo;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemovableInfo;

public class InfoDropTarget extends ButtonDropTarget {

    public InfoDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        color = getResources().getColor(R.color.mr);

        setDrawable(R.drawable.ic_info_launcher);
    }

    @Override
    protected final boolean isDropAccepted(DragSource source, Object info) {
        if (!source.canDropInfo()) {
            return false;
        }

        getContext();
        // Removable feature apps are excluded even though they are AppInfo, and so is a placed
        // widget, which holds no component to open.
        return (info instanceof AppInfo && !(info instanceof RemovableInfo))
                || info instanceof PendingItemInfo && ((PendingItemInfo) info).componentName != null;
    }

    @Override
    public final void onDropCompleted(DragObject d) {
        super.onDropCompleted(d);

        Object info = d.dragInfo;
        Launcher launcher = this.launcher;

        ComponentName component = null;
        // AppInfo is checked first so its stored component wins. Other ItemInfo falls back to its
        // intent's component, and when no component is found nothing opens.
        if (info instanceof AppInfo) {
            component = ((AppInfo) info).componentName;
        } else if (info instanceof ItemInfo) {
            component = ((ItemInfo) info).intent.getComponent();
        } else if (info instanceof PendingItemInfo) {
            component = ((PendingItemInfo) info).componentName;
        }
        ComponentInfo componentInfo = info instanceof AppEntry3 ?
                ((AppEntry3) info).componentInfo : ComponentInfo.getDefault();
        if (component != null) {
            launcher.openComponentInfo(component, componentInfo);
        }
    }
}
