package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;
import com.drarerix.emoticon.love.screen.desktop.CellLayout;
import com.drarerix.emoticon.love.screen.desktop.DragLayer;
import com.drarerix.emoticon.love.screen.desktop.Workspace;
import com.drarerix.emoticon.love.screen.desktop.folder.FolderIcon;

import java.util.List;

/**
 * The home screen: the desktop pages and the dock with the icons the model keeps.
 */
public class Launcher extends Activity implements View.OnClickListener, View.OnLongClickListener {
    public static final int COLUMNS = 4;
    public static final int ROWS = 5;
    public static final int DOCK_COUNT = 4;

    public DesktopModel model;
    public DragLayer dragLayer;
    public Workspace workspace;
    public CellLayout dockBar;

    public static Launcher getLauncher(Context context) {
        while (!(context instanceof Launcher) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Launcher) context;
    }

    public static Launcher getInstance(Context context) {
        return getLauncher(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        workspace = (Workspace) findViewById(R.id.workspace);
        dockBar = (CellLayout) findViewById(R.id.dock);
        workspace.launcher = this;
        workspace.setGridSize(COLUMNS, ROWS);
        dockBar.setGridSize(DOCK_COUNT, 1);
        model = DesktopModel.getInstance(this);
        bindItems(model.isEmpty() ? model.createDefaultLayout(COLUMNS, ROWS, DOCK_COUNT) : model.loadItems());
    }

    /** Puts the items' views on the pages and in the dock; the first page is shown. */
    public void bindItems(List<AppEntry3> items) {
        workspace.ensureScreen(0);
        for (AppEntry3 item : items) {
            View view = createItemView(item);
            if (item.container == AppEntry3.CONTAINER_DOCK) {
                dockBar.addViewToCell(view, item.cellX, item.cellY, 1, 1);
            } else {
                workspace.addInScreen(view, item);
            }
        }
        workspace.setCurrentPage(0);
    }

    public View createItemView(AppEntry3 item) {
        BubbleTextView view;
        if (item instanceof FolderInfo) {
            FolderIcon icon = new FolderIcon(this);
            icon.setFolderInfo((FolderInfo) item);
            view = icon;
        } else {
            view = new BubbleTextView(this);
            view.applyFromItemInfo((ItemInfo) item);
        }
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ItemInfo) {
            startActivitySafely(v, ((ItemInfo) tag).intent);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /** Starts the app of an icon; an app that is gone gives a message instead. */
    public boolean startActivitySafely(View v, Intent intent) {
        try {
            startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.launcher_app_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
