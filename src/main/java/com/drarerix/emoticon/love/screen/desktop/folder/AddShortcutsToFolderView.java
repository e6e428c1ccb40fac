package com.drarerix.emoticon.love.screen.desktop.folder;

import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ScrollView;

import com.drarerix.emoticon.love.screen.AppInfo;
import com.drarerix.emoticon.love.screen.DesktopModel;
import com.drarerix.emoticon.love.screen.FolderInfo;
import com.drarerix.emoticon.love.screen.ItemInfo;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker over a folder: every app as an icon cell (CheckBubbleTextView), ticked (selected) when
 * the folder holds it; a tap ticks or unticks it. Confirming puts the newly
 * ticked apps into the folder and takes the unticked ones out; cancelling leaves it as it was.
 */
public class AddShortcutsToFolderView extends FrameLayout {
    private SharedFolder folder;
    private FolderInfo folderInfo;
    private final GridLayout list;
    private final List<AppInfo> apps = new ArrayList<>();

    public AddShortcutsToFolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView scroll = new ScrollView(context);
        list = new GridLayout(context);
        list.setColumnCount(4);
        scroll.addView(list);
        addView(scroll);
        setVisibility(GONE);
    }

    public void setFolder(SharedFolder folder) {
        this.folder = folder;
    }

    /** Lists the apps for folderInfo, those it holds ticked. */
    public void bind(FolderInfo folderInfo) {
        this.folderInfo = folderInfo;
        list.removeAllViews();
        apps.clear();
        for (AppInfo app : DesktopModel.loadApps(getContext())) {
            View cell = inflate(getContext(), R.layout.check_bubble_text_view, null);
            ((BubbleTextView) cell.findViewById(R.id.jd)).setApp(app, false);
            cell.setSelected(find(app.componentName) != null);
            cell.setOnClickListener(v -> v.setSelected(!v.isSelected()));
            list.addView(cell, new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f)));
            apps.add(app);
        }
    }

    /** Shows the picker, grown from the point (x, y) of the folder. */
    public void showAt(int x, int y) {
        setPivotX(x);
        setPivotY(y);
        setVisibility(VISIBLE);
    }

    public void confirm() {
        Launcher launcher = Launcher.getLauncher(getContext());
        for (int i = 0; i < apps.size(); i++) {
            boolean ticked = list.getChildAt(i).isSelected();
            ItemInfo held = find(apps.get(i).componentName);
            if (ticked && held == null) {
                ItemInfo item = apps.get(i).makeShortcut();
                launcher.model.addItem(item);
                folderInfo.add(item);
                launcher.model.updateItem(launcher, item);
            } else if (!ticked && held != null) {
                folderInfo.remove(held);
            }
        }
        cancel();
    }

    public void cancel() {
        setVisibility(GONE);
        list.removeAllViews();
        apps.clear();
    }

    private ItemInfo find(ComponentName component) {
        for (ItemInfo item : folderInfo.contents) {
            if (component.equals(item.getComponentName())) {
                return item;
            }
        }
        return null;
    }
}
