package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The launcher's own store of the home screen: each shortcut, folder and widget with its container,
 * page and cell, kept in the database launcher.db so that the layout comes back on the next start.
 */
public class DesktopModel {
    static final String DB_NAME = "launcher.db";
    private static HandlerThread workerThread;
    private static DesktopModel instance;
    private final Context context;
    private final Helper helper;

    /** Picks items by their parent (a folder or null), the item and its component. */
    public interface ItemFilter {
        boolean matches(AppEntry3 parent, AppEntry3 item, ComponentName componentName);
    }

    /** Told the view that a bind made for an item. */
    public interface OnItemBindListener {
        void onItemBindComplete(View view);
    }

    /** Told once items the model added are bound to views. */
    public interface ItemBindListener {
        void onItemBindComplete(View view);
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, 3);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, intent TEXT,"
                    + " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER,"
                    + " spanY INTEGER, itemType INTEGER, rank INTEGER, appWidgetId INTEGER, icon BLOB)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion < 2) {
                db.execSQL("ALTER TABLE favorites ADD COLUMN appWidgetId INTEGER");
            }
            db.execSQL("ALTER TABLE favorites ADD COLUMN icon BLOB");
        }
    }

    public DesktopModel(Context context) {
        this.context = context.getApplicationContext();
        this.helper = new Helper(this.context);
    }

    public static synchronized DesktopModel getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DesktopModel(context);
        }
        return instance;
    }

    public static synchronized Looper getLooper() {
        if (workerThread == null) {
            workerThread = new HandlerThread("launcher-loader");
            workerThread.start();
        }
        return workerThread.getLooper();
    }

    /**
     * Draws the desktop icons of component again (its title or icon may have changed), on the main
     * thread, when the launcher is up.
     */
    public static void updateComponent(Context context, final ComponentName component) {
        UiHandler.post(() -> {
            Launcher launcher = ActivityLifecycleMonitor.getInstance().createdLauncher;
            if (launcher != null && launcher.workspace != null) {
                java.util.HashSet<ItemInfo> items = new java.util.HashSet<>();
                for (ItemInfo item : launcher.workspace.getItemsOfPackage(component.getPackageName())) {
                    if (component.equals(item.getComponentName())) {
                        items.add(item);
                    }
                }
                launcher.workspace.updateShortcuts(items);
            }
        });
    }

    /** The badge count that the app of component last sent (AppBadgeReceiver); 0 when none. */
    public static int getBadgeCount(Context context, ComponentName component) {
        return context.getSharedPreferences("badge_counts", Context.MODE_PRIVATE).getInt(component.flattenToShortString(), 0);
    }

    public static void setBadgeCount(Context context, ComponentName component, int count) {
        context.getSharedPreferences("badge_counts", Context.MODE_PRIVATE).edit().putInt(component.flattenToShortString(), count).apply();
    }

    /** Hands the stored item itemId (a desktop item or a folder's) to callback; nothing when none. */
    public void loadPage(int itemId, java.util.function.Consumer<AppEntry3> callback) {
        AppEntry3 item = findItem(itemId);
        if (item != null) {
            callback.accept(item);
        }
    }

    /** The stored item itemId's type (AppEntry3.itemType); -1 when there is none. */
    public static int getItemType(int itemId) {
        AppEntry3 item = getInstance(AppContext2.context).findItem(itemId);
        return item == null ? -1 : item.itemType;
    }

    private AppEntry3 findItem(long itemId) {
        List<AppEntry3> found = filterItems((parent, item, component) -> item.id == itemId);
        if (!found.isEmpty()) {
            return found.get(0);
        }
        for (AppEntry3 item : loadItems()) {
            if (item.id == itemId) {
                return item;
            }
        }
        return null;
    }

    /** Whether an app of the package has sent a badge count. */
    public static boolean hasBadgeCounts(Context context, String packageName) {
        for (String key : context.getSharedPreferences("badge_counts", Context.MODE_PRIVATE).getAll().keySet()) {
            if (key.startsWith(packageName + "/")) {
                return true;
            }
        }
        return false;
    }

    /** The stored items (and folder contents) that the filter picks. */
    public List<AppEntry3> filterItems(ItemFilter filter) {
        List<AppEntry3> picked = new ArrayList<>();
        for (AppEntry3 item : loadItems()) {
            if (item instanceof FolderInfo) {
                for (ItemInfo inner : ((FolderInfo) item).contents) {
                    if (filter.matches(item, inner, inner.getComponentName())) {
                        picked.add(inner);
                    }
                }
            } else if (filter.matches(null, item, item.getComponentName())) {
                picked.add(item);
            }
        }
        return picked;
    }

    /** The stored folder of that id with its contents, or null. */
    public static FolderInfo getFolder(long id) {
        if (instance == null) {
            return null;
        }
        for (AppEntry3 item : instance.loadItems()) {
            if (item.id == id && item instanceof FolderInfo) {
                return (FolderInfo) item;
            }
        }
        return null;
    }

    /** Every stored item; items of a folder are in its contents, not in the returned list. */
    public List<AppEntry3> loadItems() {
        List<AppEntry3> top = new ArrayList<>();
        Map<Long, FolderInfo> folders = new HashMap<>();
        List<ItemInfo> inFolders = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().query("favorites", null, null, null, null, null, "container, rank, _id")) {
            while (c.moveToNext()) {
                int type = c.getInt(c.getColumnIndexOrThrow("itemType"));
                AppEntry3 item;
                if (type == AppEntry3.ITEM_TYPE_FOLDER) {
                    FolderInfo folder = new FolderInfo();
                    item = folder;
                } else if (type == 4 || type == 5) {
                    WidgetItemInfo widget = new WidgetItemInfo();
                    widget.appWidgetId = c.getInt(c.getColumnIndexOrThrow("appWidgetId"));
                    item = widget;
                } else {
                    ItemInfo shortcut = new ItemInfo();
                    try {
                        shortcut.intent = Intent.parseUri(c.getString(c.getColumnIndexOrThrow("intent")), 0);
                    } catch (URISyntaxException e) {
                        continue;
                    }
                    // A shortcut that another app made keeps the picture that app gave it.
                    byte[] icon = c.getBlob(c.getColumnIndexOrThrow("icon"));
                    if (icon != null) {
                        shortcut.iconBitmap = android.graphics.BitmapFactory.decodeByteArray(icon, 0, icon.length);
                        shortcut.icon = new android.graphics.drawable.BitmapDrawable(context.getResources(), shortcut.iconBitmap);
                    }
                    item = shortcut;
                }
                item.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                item.itemType = type;
                item.title = c.getString(c.getColumnIndexOrThrow("title"));
                item.container = c.getLong(c.getColumnIndexOrThrow("container"));
                item.screenId = c.getLong(c.getColumnIndexOrThrow("screen"));
                item.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
                item.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
                item.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
                item.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));
                item.rank = c.getInt(c.getColumnIndexOrThrow("rank"));
                if (item instanceof FolderInfo) {
                    folders.put(item.id, (FolderInfo) item);
                }
                if (item.container >= 0) {
                    inFolders.add((ItemInfo) item);
                } else {
                    top.add(item);
                }
            }
        }
        for (ItemInfo item : inFolders) {
            FolderInfo folder = folders.get(item.container);
            if (folder != null) {
                folder.contents.add(item);
            }
        }
        return top;
    }

    public boolean isEmpty() {
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM favorites", null)) {
            return !c.moveToFirst() || c.getInt(0) == 0;
        }
    }

    private ContentValues values(AppEntry3 item) {
        ContentValues v = new ContentValues();
        v.put("title", item.title == null ? null : item.title.toString());
        Intent intent = item.getIntent();
        v.put("intent", intent == null ? null : intent.toUri(0));
        v.put("container", item.container);
        v.put("screen", item.screenId);
        v.put("cellX", item.cellX);
        v.put("cellY", item.cellY);
        v.put("spanX", item.spanX);
        v.put("spanY", item.spanY);
        v.put("itemType", item.itemType);
        v.put("rank", item.rank);
        if (item instanceof WidgetItemInfo) {
            v.put("appWidgetId", ((WidgetItemInfo) item).appWidgetId);
        }
        if (item instanceof ItemInfo && ((ItemInfo) item).iconBitmap != null) {
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            ((ItemInfo) item).iconBitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
            v.put("icon", png.toByteArray());
        }
        return v;
    }

    /**
     * Puts up to count of the feature items on the desktop, each in the first free cell from the
     * first page on (on a new page when the pages are full), unless its icon is there already;
     * the listener is told the icon of the last one. animate is not used: the icons just appear.
     */
    public void enableItems(Launcher launcher, List<BadgeProvider> items, int count, boolean animate, ItemBindListener listener) {
        View last = null;
        for (int i = 0; i < items.size() && i < count; i++) {
            BadgeProvider item = items.get(i);
            if (item == null) {
                continue;
            }
            View view = launcher.findItemView(item.badgeType, -1, null);
            if (view == null) {
                placeInFirstFreeCell(item, launcher, 0);
                addItem(item);
                view = launcher.createItemView(item);
                launcher.workspace.addInScreen(view, item);
            }
            last = view;
        }
        if (listener != null && last != null) {
            listener.onItemBindComplete(last);
        }
    }

    /**
     * Puts the items on the desktop, each in the first free cell from page screen on (-1: the first
     * page), on a later page when that one is full, and shows them; the listener is told the icon
     * of the last one. Storing them is left to the caller (DesktopModel$22, in the background).
     * animate is not used: the icons just appear.
     */
    public void addItems(Launcher launcher, List<ItemInfo> items, int screen, boolean animate, ItemBindListener listener) {
        View last = null;
        int page = Math.max(screen, 0);
        for (ItemInfo item : items) {
            page = placeInFirstFreeCell(item, launcher, page);
            last = launcher.createItemView(item);
            launcher.workspace.addInScreen(last, item);
        }
        if (listener != null && last != null) {
            listener.onItemBindComplete(last);
        }
    }

    /** Gives item the first free desktop cell from page on (adding pages as needed); returns its page. */
    private static int placeInFirstFreeCell(AppEntry3 item, Launcher launcher, int page) {
        int[] cell;
        while ((cell = launcher.workspace.ensureScreen(page).findEmptyCell()) == null) {
            page++;
        }
        item.container = AppEntry3.CONTAINER_DESKTOP;
        item.screenId = page;
        item.cellX = cell[0];
        item.cellY = cell[1];
        return page;
    }

    /** Runs the task on the model's worker thread. */
    public static void runInBackground(Runnable task) {
        new android.os.Handler(getLooper()).post(task);
    }

    /** Stores a new item and gives it its id. */
    public void addItem(AppEntry3 item) {
        item.id = helper.getWritableDatabase().insert("favorites", null, values(item));
    }

    /** Stores a new item and puts its view on the launcher's desktop; listener gets the view. */
    public void addItem(Launcher launcher, ItemInfo item, int index, OnItemBindListener listener) {
        addItem(item);
        launcher.workspace.bindNewItem(item);
        View view = launcher.findItemView(item);
        if (listener != null && view != null) {
            listener.onItemBindComplete(view);
        }
    }

    /**
     * Makes the view of a stored item (or takes the one the desktop already shows) and hands it to
     * listener, which puts it in place. index -2 leaves the place to the item's own cell.
     */
    public void bindItem(com.drarerix.emoticon.love.screen.desktop.ItemViewManager manager, ItemInfo item, int index,
                         OnItemBindListener listener) {
        View view = manager.getItemView(item, null);
        if (view == null) {
            view = manager.createItemView(item);
        }
        listener.onItemBindComplete(view);
    }

    /** Stores the item's place and title as they are now. */
    public void updateItem(Context context, AppEntry3 item) {
        helper.getWritableDatabase().update("favorites", values(item), "_id = ?", new String[]{String.valueOf(item.id)});
    }

    /** Stores the item at its new place: the container (a folder's id or the desktop), page and cell. */
    public static void moveItem(Context context, AppEntry3 item, long container, long screenId, int cellX, int cellY) {
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        getInstance(context).updateItem(context, item);
    }

    /** Deletes the stored items of folder folderId that are no longer among items. */
    public static void deleteFolderItems(Context context, List<ItemInfo> items, long folderId) {
        DesktopModel model = getInstance(context);
        for (AppEntry3 stored : model.loadItems()) {
            if (stored.id == folderId && stored instanceof FolderInfo) {
                for (ItemInfo inFolder : ((FolderInfo) stored).contents) {
                    boolean kept = false;
                    for (ItemInfo item : items) {
                        kept |= item.id == inFolder.id;
                    }
                    if (!kept) {
                        model.deleteItem(inFolder);
                    }
                }
            }
        }
    }

    /** Removes the item; a folder takes its contents with it. */
    public void deleteItem(AppEntry3 item) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("favorites", "_id = ?", new String[]{String.valueOf(item.id)});
        if (item instanceof FolderInfo) {
            db.delete("favorites", "container = ?", new String[]{String.valueOf(item.id)});
        }
    }

    /**
     * The first layout: every launchable app but this one, sorted by label; the first dockCount go
     * to the dock, the rest fill the desktop pages row by row.
     */
    public List<AppEntry3> createDefaultLayout(int columns, int rows, int dockCount) {
        List<AppInfo> apps = loadApps(context);
        List<AppEntry3> items = new ArrayList<>();
        int perPage = columns * rows;
        for (int i = 0; i < apps.size(); i++) {
            ItemInfo item = apps.get(i).makeShortcut();
            if (i < dockCount) {
                item.container = AppEntry3.CONTAINER_DOCK;
                item.screenId = 0;
                item.cellX = i;
                item.cellY = 0;
            } else {
                int n = i - dockCount;
                item.container = AppEntry3.CONTAINER_DESKTOP;
                item.screenId = n / perPage;
                item.cellX = (n % perPage) % columns;
                item.cellY = (n % perPage) / columns;
            }
            addItem(item);
            items.add(item);
        }
        return items;
    }

    /** Every launchable app (hidden ones too) as an item that opens it, in the launcher's app order. */
    public List<ItemInfo> getAllItems() {
        List<ItemInfo> items = new ArrayList<>();
        for (AppInfo app : loadApps(context)) {
            items.add(app.makeShortcut());
        }
        return items;
    }

    /** The launchable apps but this one, in the launcher's app order (AppComparators). */
    public static List<AppInfo> loadApps(Context context) {
        List<AppInfo> apps = new ArrayList<>();
        for (LauncherActivityInfo info : LauncherAppsCompat.getInstance(context).getActivityList(null, UserHandleCompat.current())) {
            if (!info.getComponentName().getPackageName().equals(context.getPackageName())) {
                apps.add(new AppInfo(context, info, UserHandleCompat.current()));
            }
        }
        Collections.sort(apps, AppComparators.getInstance(context).appComparator);
        return apps;
    }
}
