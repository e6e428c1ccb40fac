package com.drarerix.emoticon.love.screen.desktop.folder;

import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.drarerix.emoticon.love.screen.AppInfo;
import com.drarerix.emoticon.love.screen.DesktopModel;
import com.drarerix.emoticon.love.screen.FolderInfo;
import com.drarerix.emoticon.love.screen.ItemInfo;
import com.drarerix.emoticon.love.screen.Launcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker over a folder: every app, ticked when the folder holds it. Confirming puts the newly
 * ticked apps into the folder and takes the unticked ones out; cancelling leaves it as it was.
 */
public class AddShortcutsToFolderView extends FrameLayout {
    private SharedFolder folder;
    private FolderInfo folderInfo;
    private final LinearLayout list;
    private final List<AppInfo> apps = new ArrayList<>();

    public AddShortcutsToFolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView scroll = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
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
            CheckBox box = new CheckBox(getContext());
            box.setText(app.title);
            box.setChecked(find(app.componentName) != null);
            list.addView(box);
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
            boolean ticked = ((CheckBox) list.getChildAt(i)).isChecked();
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
