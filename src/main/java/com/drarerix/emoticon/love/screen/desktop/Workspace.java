package com.drarerix.emoticon.love.screen.desktop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import android.content.ComponentName;

import com.drarerix.emoticon.love.screen.AppConfig2;
import com.drarerix.emoticon.love.screen.AppEntry3;
import com.drarerix.emoticon.love.screen.AppInfoProvider2;
import com.drarerix.emoticon.love.screen.ComponentInfo;
import com.drarerix.emoticon.love.screen.DesktopModel;
import com.drarerix.emoticon.love.screen.FolderInfo;
import com.drarerix.emoticon.love.screen.GestureHelper;
import com.drarerix.emoticon.love.screen.ItemInfo;
import com.drarerix.emoticon.love.screen.DragSource;
import com.drarerix.emoticon.love.screen.DropTarget;
import com.drarerix.emoticon.love.screen.ShowItemViewRunnable;
import com.drarerix.emoticon.love.screen.FeatureConfig;
import com.drarerix.emoticon.love.screen.IndicatorStyle;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.PagedView;
import com.drarerix.emoticon.love.screen.PendingItemInfo;
import com.drarerix.emoticon.love.screen.SwipeDetector;
import com.drarerix.emoticon.love.screen.SwipeDetectorImpl;
import com.drarerix.emoticon.love.screen.TouchHelper;
import com.drarerix.emoticon.love.screen.desktop.dragdrop.DragObject;

/**
 * The desktop: a row of pages, each a CellLayout grid of icons.
 */
public class Workspace extends PagedView implements DropTarget, DragSource, com.drarerix.emoticon.love.screen.DragController.DragListener {
    /** How long the finger must rest at a side before the next page comes. */
    private static final int PAGE_TURN_DELAY = 500;
    public Launcher launcher;
    public com.drarerix.emoticon.love.screen.DragController dragController;
    private long edgeSince;
    /** How many pages the screen manager lets the desktop have: its add page shows below that. */
    public int minPageCount = 20;
    private int transitionEffect;
    /** Run once the pages come to rest after snapToPage(int, Runnable); cleared to drop it. */
    public Runnable scrollCallback;
    /** When set, the page peek (WorkspacePageController) shows the pages without fading them in; nothing sets it. */
    public boolean skipAnimation;
    /** True from the drop of a widget or another app's shortcut until it is on the desktop (or given up). */
    public boolean pendingAddInProgress;
    /** Where in the drag layer the last pending item was dropped. */
    public int[] dropPosition;
    /** The installed apps' icons, from which the items' icons are drawn again. */
    public final AppInfoProvider2 iconCache = AppConfig2.getInstance().appInfoProvider;
    /** Puts the items' views in their cells. */
    public final ItemViewManager itemViewManager = new ItemViewManager(this);
    private int countX = 4;
    private int countY = 5;
    /** Swipes over the pages: one up opens the quick settings panel, which comes up from below. */
    private SwipeDetector swipeDetector;
    private TouchHelper swipeTouch;

    /** How the workspace is shown: as usual, hidden, shrunk for dropping, or in the screen manager. */
    public enum State {
        NORMAL, NORMAL_HIDDEN, SPRING_LOADED, OVERVIEW
    }

    private State state = State.NORMAL;
    /** The screen manager's page that adds a page, shown last while the screen manager is open. */
    public static final long PLACEHOLDER_SCREEN_ID = -401;
    private CellLayout placeholder;
    private int dragMode;

    /** Visits item views; returning true stops the walk. */
    public interface ViewFilter {
        boolean accept(AppEntry3 item, View view, View parent);
    }

    public Workspace(Context context) {
        this(context, null);
    }

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (context instanceof Launcher) {
            launcher = (Launcher) context;
            swipeTouch = new TouchHelper(launcher);
            swipeDetector = new SwipeDetectorImpl(launcher, direction -> {
                if (direction == SwipeDetector.UP || direction == SwipeDetector.FLING_UP) {
                    launcher.showSettingsFeature(new int[]{(int) swipeTouch.downX, (int) swipeTouch.downY});
                }
            }, new GestureHelper(launcher), swipeTouch);
        }
    }

    /** Every touch on the pages reaches the swipe detector before the pages and icons see it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeDetector != null) {
            swipeDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public void setDragMode(int mode) {
        dragMode = mode;
    }

    public int getDragMode() {
        return dragMode;
    }

    public void setHandleTouchEvent(boolean handle) {
        handleTouch = handle;
    }

    public void setEnableScroll(boolean enable) {
        handleTouch = enable;
    }

    /** Pages are named by their index: the screen id of a page is its place in the row. */
    public long getScreenIdForPage(CellLayout page) {
        return page == placeholder ? PLACEHOLDER_SCREEN_ID : indexOfChild(page);
    }

    public int getScreenPageIndex(long screenId) {
        return screenId >= 0 && screenId < getPageCount() ? (int) screenId : -1;
    }

    public int findPageIndex(long screenId, boolean createIfMissing) {
        if (createIfMissing && screenId >= getPageCount()) {
            ensureScreen((int) screenId);
        }
        return getScreenPageIndex(screenId);
    }

    /**
     * Removes an empty page; the pages after it move one place left, and the items on them are
     * stored with their new page.
     */
    public boolean removeScreen(long screenId, boolean animate) {
        int index = getScreenPageIndex(screenId);
        int realPages = getPageCount() - (placeholder == null ? 0 : 1);
        if (index < 0 || getScreen(index) == placeholder || !getScreen(index).isEmpty() || realPages <= 1) {
            return false;
        }
        removeViewAt(index);
        FeatureConfig.setScreenCount(realPages - 1);
        long home = FeatureConfig.getCurrentScreenId();
        if (home > index || home >= realPages - 1) {
            FeatureConfig.setCurrentScreenId(Math.max(0, home - 1));
        }
        for (int i = index; i < getPageCount(); i++) {
            CellLayout page = getScreen(i);
            if (page == placeholder) {
                continue;
            }
            for (int j = 0; j < page.getChildCount(); j++) {
                Object tag = page.getChildAt(j).getTag();
                if (tag instanceof AppEntry3) {
                    ((AppEntry3) tag).screenId = i;
                    launcher.model.updateItem(launcher, (AppEntry3) tag);
                }
            }
        }
        if (currentPage >= getPageCount()) {
            currentPage = getPageCount() - 1;
        }
        updateLayout();
        return true;
    }

    /** Drops the hover state left from a drag. */
    public void clearDropState() {
        edgeSince = 0;
    }

    /** Lays the pages out again and shows the current one. */
    public void updateLayout() {
        for (int i = 0; i < getPageCount(); i++) {
            ScreenManagerLayer layer = getScreen(i).getScreenManagerLayer();
            if (layer != null) {
                layer.updateState();
            }
        }
        requestLayout();
        setCurrentPage(currentPage);
    }

    public void setGridSize(int x, int y) {
        countX = x;
        countY = y;
        for (int i = 0; i < getPageCount(); i++) {
            getScreen(i).setGridSize(x, y);
        }
    }

    public CellLayout getScreen(int index) {
        return (CellLayout) getPageAt(index);
    }

    /** Adds an empty page at the end (before the screen manager's add page). */
    public CellLayout addScreen() {
        CellLayout page = new CellLayout(getContext());
        page.setGridSize(countX, countY);
        int index = placeholder == null ? getChildCount() : indexOfChild(placeholder);
        addView(page, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (state == State.OVERVIEW) {
            addScreenManagerLayer(page);
            updateLayout();
            FeatureConfig.setScreenCount(getDisplayIconPageCount());
        }
        return page;
    }

    private void addScreenManagerLayer(CellLayout page) {
        ScreenManagerLayer layer = (ScreenManagerLayer) LayoutInflater.from(getContext())
                .inflate(R.layout.screen_manager_layer, page, false);
        page.addView(layer, new CellLayout.LayoutParams(0, 0, page.getCountX(), page.getCountY()));
        if (state == State.OVERVIEW) {
            layer.activate();
        }
    }

    /** The page transition effect in use (0: the plain slide, the only one so far). */
    public int getTransitionEffect() {
        return transitionEffect;
    }

    public void setTransitionEffect(int effect) {
        transitionEffect = effect;
    }

    /** Snaps to page, then runs callback once the pages are at rest (unless scrollCallback is cleared before). */
    public void snapToPage(int page, Runnable callback) {
        scrollCallback = callback;
        snapToPage(page);
    }

    @Override
    public void onPageSettled() {
        super.onPageSettled();
        Runnable callback = scrollCallback;
        scrollCallback = null;
        if (callback != null) {
            callback.run();
        }
    }

    /** The pages that hold icons, the screen manager's add page left out. */
    public int getDisplayIconPageCount() {
        return getPageCount() - (placeholder == null ? 0 : 1);
    }

    public void showAllPages(boolean show) {
        for (int i = 0; i < getPageCount(); i++) {
            getScreen(i).setVisibility(show ? VISIBLE : INVISIBLE);
        }
    }

    /** In the screen manager (overview true) every page gets its home and remove buttons. */
    public void initChildViews(boolean overview) {
        for (int i = 0; i < getPageCount(); i++) {
            if (overview && getScreen(i).getScreenManagerLayer() == null) {
                addScreenManagerLayer(getScreen(i));
            }
        }
    }

    /** Adds the screen manager's page that adds a page, after the others. */
    public void addEmptyPages() {
        if (placeholder == null) {
            placeholder = new CellLayout(getContext());
            placeholder.setGridSize(countX, countY);
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addScreenManagerLayer(placeholder);
        }
    }

    /** How much the pages shrink in the screen manager. */
    public float getOverviewModeShrinkFactor() {
        return 0.8f;
    }

    public CellLayout getCurrentDropLayout() {
        return getScreen(currentPage);
    }

    /** The id of the home page, the page the desktop opens on. */
    public long getCurrentPageId() {
        return FeatureConfig.getCurrentScreenId();
    }

    @Override
    protected void onPageChanged(int page) {
        super.onPageChanged(page);
        if (launcher != null && launcher.pageIndicator != null) {
            launcher.pageIndicator.setIndex(page);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        updatePageIndicator();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        updatePageIndicator();
    }

    /** One mark a page: dots on the desktop, bars in the screen manager. */
    private void updatePageIndicator() {
        if (launcher != null && launcher.pageIndicator != null) {
            launcher.pageIndicator.setIndicators(java.util.Collections.nCopies(getPageCount(),
                    state == State.OVERVIEW ? IndicatorStyle.PageItem.RECT : IndicatorStyle.PageItem.CIRCLE));
            launcher.pageIndicator.setIndex(currentPage);
        }
    }

    public void hideScreenManager() {
        for (int i = 0; i < getPageCount(); i++) {
            ScreenManagerLayer layer = getScreen(i).getScreenManagerLayer();
            if (layer != null) {
                getScreen(i).removeView(layer);
            }
        }
        if (placeholder != null) {
            removeView(placeholder);
            placeholder = null;
        }
        state = State.NORMAL;
        if (currentPage >= getPageCount()) {
            setCurrentPage(getPageCount() - 1);
        }
    }

    /** The page of the given index, adding empty pages up to it as needed. */
    public CellLayout ensureScreen(int index) {
        while (getPageCount() <= index) {
            addScreen();
        }
        return getScreen(index);
    }

    /** Takes the empty pages off the end, keeping at least one and the pages the user keeps. */
    public void removeEmptyScreens() {
        if (placeholder != null) {
            return;
        }
        for (int i = getPageCount() - 1; i >= Math.max(1, FeatureConfig.getScreenCount()); i--) {
            if (getScreen(i).isEmpty()) {
                removeViewAt(i);
            } else {
                break;
            }
        }
        if (currentPage >= getPageCount()) {
            setCurrentPage(getPageCount() - 1);
        }
    }

    public void addInScreen(View child, AppEntry3 item) {
        ensureScreen((int) item.screenId).addViewToCell(child, item.cellX, item.cellY, item.spanX, item.spanY);
    }

    /**
     * Shows a new item (already given its cell and kept in the store): its icon is made, put in
     * its cell and pops in.
     */
    public void bindNewItem(ItemInfo item) {
        post(new Workspace$9(this, true, item, null));
        post(new ShowItemViewRunnable(this, item));
    }

    /** The workspace is a drop target no more for this drag: the icon under the finger stops hovering. */
    public void releaseDropTarget() {
        getScreen(getCurrentPage()).onReorderFinished();
    }

    /** Puts a view that was bound for an item on the item's page and cell. */
    public void onItemBound(View view) {
        if (view.getTag() instanceof AppEntry3 && view.getParent() == null) {
            addInScreen(view, (AppEntry3) view.getTag());
        }
    }

    /**
     * Takes the icons of the given components (of that user) off the pages, the dock and out of
     * the folders, and out of the store; used when their app is uninstalled.
     */
    public void removeItemsByComponentName(HashSet<ComponentName> componentNames, ComponentInfo user) {
        HashMap<AppEntry3, View> itemMap = new HashMap<>();
        List<CellLayout> layouts = new ArrayList<>();
        for (int i = 0; i < getPageCount(); i++) {
            layouts.add(getScreen(i));
        }
        layouts.add(launcher.dockBar);
        for (CellLayout layout : layouts) {
            for (int j = 0; j < layout.getChildCount(); j++) {
                View v = layout.getChildAt(j);
                if (v.getTag() instanceof AppEntry3) {
                    itemMap.put((AppEntry3) v.getTag(), v);
                }
            }
        }
        Map<FolderInfo, List<ItemInfo>> folderToItems = new HashMap<>();
        List<View> results = new ArrayList<>();
        DesktopModel.ItemFilter filter = new Workspace$18(this, componentNames, user, folderToItems, results, itemMap);
        for (AppEntry3 item : new ArrayList<>(itemMap.keySet())) {
            if (item instanceof FolderInfo) {
                for (ItemInfo inner : ((FolderInfo) item).contents) {
                    filter.matches(item, inner, inner.getComponentName());
                }
            } else {
                filter.matches(null, item, item.getComponentName());
            }
        }
        for (View v : results) {
            launcher.removeItem((AppEntry3) v.getTag(), v);
        }
        for (Map.Entry<FolderInfo, List<ItemInfo>> e : folderToItems.entrySet()) {
            for (ItemInfo inner : e.getValue()) {
                launcher.removeItem(inner, null);
            }
        }
    }

    /** Walks every item view on every page until the filter accepts one. */
    public View findView(ViewFilter filter) {
        for (int i = 0; i < getPageCount(); i++) {
            CellLayout page = getScreen(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                View v = page.getChildAt(j);
                if (v.getTag() instanceof AppEntry3 && filter.accept((AppEntry3) v.getTag(), v, page)) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Draws the icons of the given items on the pages again, from the icon cache. */
    public void updateShortcuts(HashSet<ItemInfo> items) {
        findView(new Workspace$21(this, items));
    }

    /** The app shortcuts on the pages that open an activity of the package. */
    public HashSet<ItemInfo> getItemsOfPackage(final String packageName) {
        final HashSet<ItemInfo> items = new HashSet<>();
        findView((info, view, parent) -> {
            ComponentName component = info.getComponentName();
            if (info instanceof ItemInfo && component != null && component.getPackageName().equals(packageName)) {
                items.add((ItemInfo) info);
            }
            return false;
        });
        return items;
    }

    /** The page that shows the item with the id itemId; the current page when none does. */
    public int findScreenIndex(final long itemId, boolean currentIfMissing) {
        View v = findView((info, view, parent) -> info.id == itemId);
        return v == null ? (currentIfMissing ? getCurrentPage() : -1) : indexOfChild((View) v.getParent());
    }

    /** The desktop's folders, page by page, each page's row by row. */
    public java.util.List<FolderInfo> getFolderInfoInScreenOrder() {
        java.util.List<FolderInfo> folders = new java.util.ArrayList<>();
        for (int i = 0; i < getPageCount(); i++) {
            CellLayout page = getScreen(i);
            for (int y = 0; y < page.getCountY(); y++) {
                for (int x = 0; x < page.getCountX(); x++) {
                    View v = page.getChildAt(x, y);
                    if (v != null && v.getTag() instanceof FolderInfo && !folders.contains(v.getTag())) {
                        folders.add((FolderInfo) v.getTag());
                    }
                }
            }
        }
        return folders;
    }

    /** Picks up v for a drag from source; the finger is taken at the view's centre. */
    public void startDrag(View v, android.graphics.Point dragStartPoint, DragSource source,
                          com.drarerix.emoticon.love.screen.DragOptions options) {
        Rect r = new Rect();
        launcher.dragLayer.getDescendantRect(v, r);
        dragStartPoint.set(r.centerX(), r.centerY());
        dragController.startDrag(v, v.getTag(), source, r.centerX(), r.centerY());
    }

    /** Draws the folder icons again, after their folders changed. */
    public void refresh() {
        findView((info, view, parent) -> {
            if (view instanceof com.drarerix.emoticon.love.screen.desktop.folder.FolderIcon) {
                ((com.drarerix.emoticon.love.screen.desktop.folder.FolderIcon) view).refresh();
            }
            return false;
        });
    }

    /** The folder screen while it is open, else null. */
    public com.drarerix.emoticon.love.screen.desktop.folder.SharedFolder getOpenFolder() {
        return launcher.folder != null && launcher.folder.isOpen() ? launcher.folder : null;
    }

    public View getViewForItem(final AppEntry3 item) {
        return findView((info, v, parent) -> info == item);
    }

    @Override
    public boolean acceptsDrag(DragObject d) {
        return d.dragInfo instanceof AppEntry3;
    }

    /** Resting the finger at the left or right edge turns to the page on that side; past the last, to one new empty page. */
    @Override
    public void onDragOver(DragObject d) {
        Rect r = new Rect();
        CellLayout page = getScreen(getCurrentPage());
        int[] cell = cellUnder(page, d);
        View over = page.getChildAt(cell[0], cell[1]);
        if (over == d.originalView) {
            over = null;
        }
        if (over != page.getHoverView()) {
            page.animateHover(over);
        }
        getHitRectRelativeToDragLayer(r);
        int edge = r.width() / 10;
        int direction = d.dragX < r.left + edge ? -1 : d.dragX > r.right - edge ? 1 : 0;
        if (direction == 0) {
            edgeSince = 0;
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (edgeSince == 0) {
            edgeSince = now;
        } else if (now - edgeSince >= PAGE_TURN_DELAY) {
            edgeSince = now;
            int next = getCurrentPage() + direction;
            if (next >= 0 && (next < getPageCount() || page.getChildCount() > (d.originalView.getParent() == page ? 1 : 0))) {
                page.onReorderFinished();
                ensureScreen(next);
                snapToPage(next);
            }
        }
    }

    /** The cell of the current page under the finger; the page fills the workspace once shown. */
    private int[] cellUnder(CellLayout page, DragObject d) {
        Rect r = new Rect();
        getHitRectRelativeToDragLayer(r);
        return page.pointToCell(d.dragX - r.left - getPaddingLeft(), d.dragY - r.top - getPaddingTop());
    }

    @Override
    public void hideRipple(DragObject d) {
        getScreen(getCurrentPage()).onReorderFinished();
    }

    @Override
    public void animateDrop(DragObject d) {
        CellLayout page = getScreen(getCurrentPage());
        page.onReorderFinished();
        int[] cell = cellUnder(page, d);
        if (d.dragInfo instanceof PendingItemInfo && d.dragSource != this) {
            // A widget or another app's shortcut: it is made for this cell once the drop is over.
            PendingItemInfo pending = (PendingItemInfo) d.dragInfo;
            pending.cellX = cell[0];
            pending.cellY = cell[1];
            dropPosition = new int[]{d.dragX, d.dragY};
            pendingAddInProgress = true;
            post(new Workspace$8(this, pending, AppEntry3.CONTAINER_DESKTOP, getCurrentPage(), pending));
            return;
        }
        launcher.dropOnCell(page, AppEntry3.CONTAINER_DESKTOP, getCurrentPage(), cell, d);
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        launcher.dragLayer.getDescendantRect(this, outRect);
    }

    @Override
    public void onDragStart(DragObject d) {
    }

    /** A drag from anywhere is over: the empty pages that it turned to go. */
    @Override
    public void onDragEnd() {
        if (!pendingAddInProgress) {
            removeEmptyScreens();
        }
    }

    public static Drawable getIconDrawable(BubbleTextView view) {
        return view.getIcon();
    }
}
