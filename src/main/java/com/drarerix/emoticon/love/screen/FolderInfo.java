package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;

/**
 * A folder on the desktop or in the dock, with the shortcuts it holds in rank order. Views that
 * show it (the folder screen) listen to what is added, removed and renamed.
 */
public class FolderInfo extends AppEntry3 {
    public final ArrayList<ItemInfo> contents = new ArrayList<>();
    /** The app categories a smart folder was made for, comma separated; null for user folders. */
    public String categories;
    /** The desktop page shown behind the folder when it is a dock folder. */
    public int screenIndex;
    private final ArrayList<FolderInfoListener> listeners = new ArrayList<>();

    /** Told of changes to the folder. */
    public interface FolderInfoListener {
        void onItemAdded(FolderInfo folder, ItemInfo item);

        void onItemRemoved(FolderInfo folder, ItemInfo item);

        void onTitleChanged(FolderInfo folder, CharSequence title);

        void onDetached();
    }

    public FolderInfo() {
        itemType = ITEM_TYPE_FOLDER;
    }

    public void addListener(FolderInfoListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(FolderInfoListener listener) {
        if (listeners.remove(listener)) {
            listener.onDetached();
        }
    }

    public void add(ItemInfo item) {
        // An item of this folder that comes back (a failed move out) takes its place again.
        int rank = item.container == id ? Math.max(0, Math.min(item.rank, contents.size())) : contents.size();
        item.container = id;
        contents.add(rank, item);
        for (int i = 0; i < contents.size(); i++) {
            contents.get(i).rank = i;
        }
        for (FolderInfoListener l : new ArrayList<>(listeners)) {
            l.onItemAdded(this, item);
        }
    }

    public void remove(ItemInfo item) {
        if (!contents.remove(item)) {
            return;
        }
        for (int i = 0; i < contents.size(); i++) {
            contents.get(i).rank = i;
        }
        for (FolderInfoListener l : new ArrayList<>(listeners)) {
            l.onItemRemoved(this, item);
        }
    }

    /** Takes the item out while it moves elsewhere; the folder screen keeps its stored row. */
    public void refresh(ItemInfo item) {
        int index = contents.indexOf(item);
        if (index >= 0) {
            remove(contents.get(index));
        }
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        for (FolderInfoListener l : new ArrayList<>(listeners)) {
            l.onTitleChanged(this, title);
        }
    }
}
