/*
 * Shows several folders at once as pages of a paged view, with a tab strip of their titles, and
 * runs as one of the launcher's screens. enter collects workspace, drawer and dock folders into
 * folderInfos, rebuilds any pages and tabs that changed, and animates open from the tapped folder
 * icon; exit animates back and releases the ad. The state field (0 closed, 1 opening, 2 open) and
 * pendingState let an enter or exit requested mid-animation run once the animation ends. While
 * open, the folder is a drop target and drag source for reordering within a page and for dragging
 * items out to the desktop. It also edits titles, shows an add-shortcuts view, toggles a theme
 * panel by swipe or tap, and loads a native ad into the folder controller's ad slot.
 */
package com.drarerix.emoticon.love.screen.desktop.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Interpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ad.InterstitialGiftBroadcastReceiver;
import com.drarerix.emoticon.love.screen.AbstractFolder;
import com.drarerix.emoticon.love.screen.AdConfig;
import com.drarerix.emoticon.love.screen.AdHelper;
import com.drarerix.emoticon.love.screen.AdLoader;
import com.drarerix.emoticon.love.screen.AdPlacement;
import com.drarerix.emoticon.love.screen.AdPreloader2;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AnimatorFactory;
import com.drarerix.emoticon.love.screen.AppComparators;
import com.drarerix.emoticon.love.screen.AppConfig2;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.AppEntry3;
import com.drarerix.emoticon.love.screen.AppGridView;
import com.drarerix.emoticon.love.screen.ActivityUtils;
import com.drarerix.emoticon.love.screen.BadgeProvider;
import com.drarerix.emoticon.love.screen.Callback;
import com.drarerix.emoticon.love.screen.ChildViewVisitor;
import com.drarerix.emoticon.love.screen.DesktopModel;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.Desktop;
import com.drarerix.emoticon.love.screen.DragController;
import com.drarerix.emoticon.love.screen.DragOptions;
import com.drarerix.emoticon.love.screen.DragSource;
import com.drarerix.emoticon.love.screen.DragView;
import com.drarerix.emoticon.love.screen.DropTarget;
import com.drarerix.emoticon.love.screen.FeatureFlags3;
import com.drarerix.emoticon.love.screen.FolderAdapter;
import com.drarerix.emoticon.love.screen.FolderController;
import com.drarerix.emoticon.love.screen.FolderInfo;
import com.drarerix.emoticon.love.screen.FolderListener;
import com.drarerix.emoticon.love.screen.FormatUtils;
import com.drarerix.emoticon.love.screen.GestureHelper;
import com.drarerix.emoticon.love.screen.GuideTips;
import com.drarerix.emoticon.love.screen.HoverTimer;
import com.drarerix.emoticon.love.screen.InterstitialAdManager;
import com.drarerix.emoticon.love.screen.InterstitialAdTimer;
import com.drarerix.emoticon.love.screen.IntSetFormatter;
import com.drarerix.emoticon.love.screen.ItemIdGenerator;
import com.drarerix.emoticon.love.screen.ItemInfo;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.NativeAd2;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.Screen;
import com.drarerix.emoticon.love.screen.SessionTracker2;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.SwipeDetector;
import com.drarerix.emoticon.love.screen.SwipeDetectorImpl;
import com.drarerix.emoticon.love.screen.TextChangeListener;
import com.drarerix.emoticon.love.screen.TextWatcherAdapter;
import com.drarerix.emoticon.love.screen.ThemeHideCallback;
import com.drarerix.emoticon.love.screen.ThemeHintRunnable;
import com.drarerix.emoticon.love.screen.TitleEditorActionListener;
import com.drarerix.emoticon.love.screen.TouchHelper;
import com.drarerix.emoticon.love.screen.desktop.AlternativeDropTargetBar;
import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;
import com.drarerix.emoticon.love.screen.desktop.CellLayout;
import com.drarerix.emoticon.love.screen.desktop.DragLayer;
import com.drarerix.emoticon.love.screen.desktop.ExtendedEditText;
import com.drarerix.emoticon.love.screen.desktop.Workspace;
import com.drarerix.emoticon.love.screen.desktop.dragdrop.DragObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Index i of folderInfos, page i of pagedView and tab i of tabLayout describe the same folder;
 * most methods below rely on that pairing and on getCurrentPage to pick the folder they act on.
 */
public class SharedFolder extends AbstractFolder implements TextView.OnEditorActionListener, Screen, TextTabLayout.TabListener, FolderInfo.FolderInfoListener, Desktop.ContainerInfoProvider, FolderListener {
    private final InputMethodManager inputMethodManager;
    private final HoverTimer hoverTimer;
    /**
     * Both pixel offsets are read once in the constructor and used only when the drop bar is set
     * up in onFinishInflate.
     */
    private final int lgSize;
    private final int m5Size;
    public SharedFolderPagedView pagedView;
    public FolderController folderController;
    protected DragController dragController;
    public boolean dragToDesktop;
    /**
     * Set when a loaded native ad is attached during the current opening; exit reports it for the
     * folder ad placement.
     */
    boolean adShown;
    /**
     * Flipped on each setThemeVisible call; the swipe listener, isBlocking and resetThemeState all
     * branch on it.
     */
    boolean themeVisible;
    public NativeAd2 folderAd;
    public AdLoader adLoader;
    /**
     * Ordered like the pages and tabs; enter replaces its contents, and putFolderInfo appends to
     * it when a listener reports a folder it does not hold yet.
     */
    protected List<FolderInfo> folderInfos;
    private FolderIcon folderIcon;
    private TextTabLayout tabLayout;
    private ExtendedEditText titleEditText;
    private ImageView confirmButton;
    private TextWatcherAdapter titleWatcher;
    /**
     * Runs once after the folder closes and is then cleared; exit copies it to a local before
     * clearing it so the close animation's end can still run it.
     */
    private Runnable onClosedRunnable;
    /**
     * Holds a TitleEditTrigger value from the last tab tap, or 0 after resetTitleEditState; it
     * only picks the label of the title-edit analytics event.
     */
    private int titleEditSource;
    private AlternativeDropTargetBar dropBar;
    /**
     * Runs once at the end of the open animation and is then nulled; onCloseAnimationEnd also
     * drops it, so it never survives a close.
     */
    Runnable pendingOpen;
    /**
     * Returned by getPivotXForIconAnimation, with pivotY returned by the Y getter; both are
     * package-visible fields.
     */
    float pivotX;
    private View contentView;
    private View tabContainer;
    /**
     * The content view's bottom padding as inflated; setInsets adds the current inset to this
     * stored base, so repeated inset changes do not stack. Example: base 24 and inset 48 give 72,
     * and a later inset of 0 gives 24 again.
     */
    private int contentBottomPadding;
    private int insetBottom;
    private FrameLayout.LayoutParams dimLayoutParams;
    private View dimView;
    private AddShortcutsToFolderView addShortcutsView;
    /**
     * The folder shown when the drag began; onDropCompleted uses it before the current page's
     * folder, since paging during a drag can change which folder is current.
     */
    private FolderInfo dragFolderInfo;
    private ItemInfo currentDragInfo;
    private AppComparators appComparators;
    private View longPressedView;
    /**
     * Workspace page index of the opened folder icon, kept as a float and only sent to analytics
     * in enter.
     */
    private float folderScreen;
    private SwipeDetector swipeDetector;
    /**
     * Recomputed on every ACTION_DOWN from the folder controller's panel hit rect; an upward swipe
     * only opens the theme panel when the gesture started there.
     */
    private boolean touchInHeader;
    /**
     * configure clears it and isBlocking sets it when there is nothing left to dismiss;
     * onCloseAnimationEnd needs it true, among other conditions, before offering the gift ad.
     */
    private boolean shouldShowAd;
    float pivotY;
    /**
     * When true, a failed drop does not put the item back into its source folder; enter resets it
     * to false on each open.
     */
    boolean droppingOutside;
    private AppEntry3 deletingItemInfo;
    /**
     * One-shot: the next setPaused call clears it instead of closing the folder.
     */
    private boolean suppressClose;
    /**
     * The long-pressed view's rect in drag layer coordinates, captured when the drag starts;
     * onDragComplete uses its left and top as the base for where the drag view flies back to.
     */
    private Rect tmpRect;
    /**
     * While true, onItemAdded ignores additions; resetDragState sets it back to false at the end
     * of each drag.
     */
    boolean ignoreAddItems;
    /**
     * When false, addItem skips the database move and onItemRemoved skips the database delete;
     * onDropCompleted turns it off only around re-adding a dropped item.
     */
    boolean writeChangesToDatabase;
    public boolean editingTitle;
    private boolean addingShortcuts;
    /**
     * When false, onItemRemoved applies its update at once instead of after the reorder animation;
     * dropIntoFolder turns it off only around its own refresh.
     */
    private boolean animateReorder;
    /**
     * Id of the item passed to refreshInFolder; the removal callback for that id skips the
     * database delete once and resets this to -1.
     */
    private long reorderItemId;
    /**
     * -1 means nothing pending, 2 a requested enter and 0 a requested exit; enter and exit set it
     * and applyPendingState acts on it and resets it.
     */
    private int pendingState;
    /**
     * Read from remote config at construction and checked again at the end of each open animation,
     * where a change shows or removes the ad panel.
     */
    boolean adsEnabled;
    /**
     * A no-op callback that onDropEnd gives to hoverTimer, so the timer only marks a running
     * interval and does nothing when it fires.
     */
    Callback emptyCallback;
    
    /**
     * Values stored in titleEditSource by the tab listeners; hideTitleEditor maps CLICK to "Click"
     * and any other value to "Long_Press".
     */
    static final class TitleEditTrigger
    {
        public static final int CLICK = 1;
        public static final int LONG_PRESS = 2;
        
        protected TitleEditTrigger() {
        }
    }
    
    /**
     * Keeps the title editor's text within 88% of the field's width and keeps the confirm button's
     * clickable state and icon in step with whether the text is empty.
     */
    final class TitleTextWatcher implements TextChangeListener
    {
        /**
         * Reused for each measurement, so no Rect is allocated per keystroke.
         */
        private Rect textBounds;
        /**
         * The last text that fit; an over-wide edit is replaced by it.
         */
        private String lastValidText;
        /**
         * Set just before this watcher calls setText itself, so the change event that call raises
         * is skipped once instead of being checked again.
         */
        private boolean skipChange;
        private Paint measurePaint;
        
        private TitleTextWatcher() {
            this.textBounds = new Rect();
        }

        @Override
        public final void afterTextChanged(final Editable editable) {
        }

        @Override
        public final void onTextChanged(final CharSequence charSequence, final int n, final int n2) {
            // The event raised by the revert below lands here; it only clears the flag, so the
            // restored text is not measured a second time.
            if (this.skipChange) {
                this.skipChange = false;
            }
            else {
                // The clickable state is only changed when it must flip, so the icon is not reset
                // on every keystroke; empty text disables confirm, any other text enables it.
                if (charSequence.length() == 0 && SharedFolder.this.confirmButton.isClickable()) {
                    SharedFolder.this.confirmButton.setClickable(false);
                    SharedFolder.this.confirmButton.setImageResource(R.drawable.a90);
                }
                else if (!SharedFolder.this.confirmButton.isClickable()) {
                    SharedFolder.this.confirmButton.setClickable(true);
                    SharedFolder.this.confirmButton.setImageResource(R.drawable.a8z);
                }
                // Created on first use with a text size from a dimension resource; the same paint
                // measures every later change.
                if (this.measurePaint == null) {
                    this.measurePaint = new Paint();
                    this.measurePaint.setTextSize(MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.m_));
                }
                this.measurePaint.getTextBounds(charSequence.toString(), 0, charSequence.length(), this.textBounds);
                // Example: a field 500 px wide allows 440 px of text; a change measuring 445 px
                // restores lastValidText and puts the cursor at its end, while one measuring 430
                // px becomes the new lastValidText.
                if (this.textBounds.width() > 0.88f * SharedFolder.this.titleEditText.getWidth()) {
                    this.skipChange = true;
                    SharedFolder.this.titleEditText.setText(this.lastValidText);
                    SharedFolder.this.titleEditText.setSelection(SharedFolder.this.titleEditText.length());
                }
                else {
                    this.lastValidText = charSequence.toString();
                }
            }
        }
    }
    
    /**
     * Turns swipe codes into theme-panel toggles: codes 20 and 21 close a visible panel and are
     * logged as "Down", codes 0 and 1 open a hidden panel, only when the touch began in the
     * header, and are logged as "Up". Any other code is ignored.
     */
    final class SlideListener implements SwipeDetector.SwipeListener
    {
        private SlideListener() {
        }

        @Override
        public final void onSwipe(final int n) {
            switch (n) {
                default: {
                    return;
                }
                case 20:
                case 21:
                    if (SharedFolder.this.themeVisible) {
                        // setThemeVisible toggles, so calling it while themeVisible is true hides
                        // the panel; passing false as the second argument keeps it from logging a
                        // tab-click event as well.
                        SharedFolder.this.setThemeVisible(true, false);
                        // The remote flag only decides whether the slide is logged as a game event
                        // or a theme event.
                        if (RemoteConfig.getBoolean(true, new String[] { "Application", "GameCenter", "GameListInSmartfolder" })) {
                            AnalyticsLogger.logEvent("Game_SmartFolder_Slide", new String[] { "type", "Down" });
                            return;
                        }
                        AnalyticsLogger.logEvent("Theme_SmartFolder_Slide", new String[] { "type", "Down" });
                    }
                    return;
                case 0:
                case 1:
                    if (!SharedFolder.this.themeVisible && SharedFolder.this.touchInHeader) {
                        SharedFolder.this.setThemeVisible(true, false);
                        if (RemoteConfig.getBoolean(true, new String[] { "Application", "GameCenter", "GameListInSmartfolder" })) {
                            AnalyticsLogger.logEvent("Game_SmartFolder_Slide", new String[] { "type", "Up" });
                            return;
                        }
                        AnalyticsLogger.logEvent("Theme_SmartFolder_Slide", new String[] { "type", "Up" });
                    }
            }
        }
    }

    /**
     * Builds the parts that do not depend on inflated children; views and the folder controller
     * are looked up later in onFinishInflate.
     */
    public SharedFolder(final Context context, final AttributeSet set) {
        super(context, set);
        this.hoverTimer = new HoverTimer();
        this.folderInfos = new ArrayList<>(16);
        this.tmpRect = new Rect();
        this.ignoreAddItems = false;
        this.writeChangesToDatabase = true;
        this.editingTitle = false;
        this.addingShortcuts = false;
        this.animateReorder = true;
        this.reorderItemId = -1L;
        this.pendingState = -1;
        // Read once here; onFinishInflate uses it to remove the ad panel, and each open animation
        // end reads it again.
        this.adsEnabled = RemoteConfig.getBoolean(false, new String[] { "Application", "FolderAdsEnabled" });
        this.emptyCallback = new Callback() {
            @Override
            public final void call() {
            }
        };
        SharedFolder.this.setAlwaysDrawnWithCacheEnabled(false);
        // "input_method" is the Context.INPUT_METHOD_SERVICE name; the manager shows and hides the
        // keyboard for the title editor.
        this.inputMethodManager = (InputMethodManager)this.getContext().getSystemService("input_method");
        final Resources resources = this.getResources();
        this.lgSize = resources.getDimensionPixelOffset(R.dimen.lg);
        this.m5Size = resources.getDimensionPixelOffset(R.dimen.m5);
        final Activity activity = ActivityUtils.getActivity(context);
        // The swipe detector gets every touch from dispatchTouchEvent and reports swipes to
        // SlideListener.
        this.swipeDetector = new SwipeDetectorImpl(activity, new SlideListener(), new GestureHelper(activity), new TouchHelper(activity));
        // Lets the folder take focus back from the title editor in hideTitleEditor, which calls
        // requestFocus on the folder.
        this.setFocusableInTouchMode(true);
        // Clears the will-not-draw flag so the view draws itself; dispatchDraw below adds the
        // guide animation over the children.
        this.setWillNotDraw(false);
        this.appComparators = AppComparators.getInstance(context);
    }

    /**
     * Unhooks the title watcher and nulls its listener so the inner TitleTextWatcher, which refers
     * to this folder, gets no more text events. It relies on titleEditText and titleWatcher, which
     * onFinishInflate sets.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.titleEditText.removeTextChangedListener(this.titleWatcher);
        this.titleWatcher.listener = null;
    }

    /**
     * Builds a default folder name that no title in folderInfos already uses, starting from a base
     * string resource. Each clash moves to the next numbered candidate and restarts the scan from
     * the first folder, so a candidate is only returned once it differs from every title. Example:
     * with titles base and base 1, the scan hits base and tries base 1, restarts, hits base 1 and
     * tries base 2, restarts and finds no clash, returning base 2. With no folders it returns the
     * base name.
     */
    public String getAutoDefaultFolderName() {
        final String s = this.getContext().getResources().getString(R.string.k3);
        int i = 0;
        int l = 1;
        int n = 0;
        String s2 = s;
        while (i < this.folderInfos.size()) {
            if (n != 0) {
                i = 0;
                n = 0;
            }
            if (TextUtils.equals(s2, this.folderInfos.get(i).title)) {
                s2 = s + " " + l++;
                n = 1;
                i = 0;
            }
            else {
                ++i;
            }
        }
        return s2;
    }

    /**
     * Runs the same scan as getAutoDefaultFolderName but returns the number of the suffix it
     * settled on: 0 when the bare base name is free, otherwise the number appended. With titles
     * base and base 1 it returns 2.
     */
    public int getNewFolderIndex() {
        final String s = this.getContext().getResources().getString(R.string.k3);
        int i = 0;
        int l = 1;
        int n = 0;
        String s2 = s;
        while (i < this.folderInfos.size()) {
            if (n != 0) {
                i = 0;
                n = 0;
            }
            if (TextUtils.equals(s2, this.folderInfos.get(i).title)) {
                s2 = s + " " + l++;
                n = 1;
                i = 0;
            }
            else {
                ++i;
            }
        }
        return l - 1;
    }

    /**
     * Keeps the controller's background RGB and scales only its alpha by n, which is expected to
     * be between 0 and 1. Example: alpha 200 with n = 0.5 gives alpha 100.
     */
    public void setBackgroundAlpha(final float n) {
        final FolderController folderController = this.folderController;
        folderController.backgroundPaint.setColor(Color.argb(Math.round(Color.alpha(folderController.backgroundColor) * n), Color.red(folderController.backgroundColor), Color.green(folderController.backgroundColor), Color.blue(folderController.backgroundColor)));
    }

    /**
     * Stored here for other code to read back through getDeletingItemInfo; nothing else in this
     * class reads it.
     */
    public void setIsDeletingItemInfo(AppEntry3 info) {
        this.deletingItemInfo = info;
    }

    public AppEntry3 getDeletingItemInfo() {
        return this.deletingItemInfo;
    }

    /**
     * The map's "target.folder" value must be a FolderIcon; enter reads that icon to pick the
     * starting page and the animation origin.
     */
    @Override
    public final void configure(final Map<String, Object> map) {
        this.folderIcon = (FolderIcon)map.get("target.folder");
        this.shouldShowAd = false;
    }

    /**
     * b is not read; the folder set, pages and tabs are rebuilt from the current workspace, drawer
     * and dock before any animation starts.
     */
    @Override
    public final void enter(final boolean b) {
        // Workspace folders come ordered by screen; drawer folders are collected next and dock
        // folders are appended to that same list.
        final List<FolderInfo> folderInfoInScreenOrder = this.launcher.workspace.getFolderInfoInScreenOrder();
        final List<FolderInfo> folderInfoInOrder = this.launcher.appList.getFolderInfoInOrder();
        // Only row 0 of the dock is scanned, one cell per column, and only cells whose view is
        // tagged with a FolderInfo count.
        for (int d = 0; d < this.launcher.dockBar.getCountX(); ++d) {
            final View dockView = this.launcher.dockBar.getChildAt(d, 0);
            if (dockView != null && dockView.getTag() instanceof FolderInfo) {
                folderInfoInOrder.add((FolderInfo)dockView.getTag());
            }
        }
        final int currentPage = this.launcher.workspace.getCurrentPage();
        // Folders from the app drawer and the dock have no workspace page, so they take the current page. They
        // are inserted before the first workspace folder on a later page, or appended if there is
        // none.
        final Iterator<FolderInfo> iterator = folderInfoInOrder.iterator();
        while (iterator.hasNext()) {
            iterator.next().screenIndex = currentPage;
        }
        int n = 0;
        int i;
        // Finds the first workspace folder on a page after the current one. Example: current page
        // 1 with workspace folders on pages 0, 1 and 2 gives index 2, so drawer and dock folders
        // go between the page-1 and page-2 folders.
        while (true) {
            i = n;
            if (i >= folderInfoInScreenOrder.size()) {
                i = -1;
                break;
            }
            if (currentPage < this.launcher.workspace.findPageIndex(folderInfoInScreenOrder.get(i).screenId, false)) {
                break;
            }
            ++n;
        }
        if (i >= 0) {
            folderInfoInScreenOrder.addAll(i, folderInfoInOrder);
        }
        else {
            folderInfoInScreenOrder.addAll(folderInfoInOrder);
        }
        // b2 decides whether pages and tabs must be rebuilt from the new order; it starts true and
        // only the same-size branch can set it false.
        boolean b2 = true;
        Label_0232: {
            // With more folders than before, empty folders not yet held get a new blank page and a
            // tab first; b2 stays true, so the full rebuild below still runs.
            if (folderInfoInScreenOrder.size() > this.folderInfos.size()) {
                for (final FolderInfo folderInfo : folderInfoInScreenOrder) {
                    if (folderInfo != null && folderInfo.contents != null && folderInfo.contents.size() == 0 && !this.folderInfos.contains(folderInfo)) {
                        this.folderInfos.add(folderInfo);
                        this.pagedView.addPage(new ArrayList());
                        this.tabLayout.addTab(this.folderInfos.size() - 1, folderInfo.title);
                    }
                }
            }
            else if (folderInfoInScreenOrder.size() == this.folderInfos.size()) {
                // With the same count, a rebuild is needed only if some index holds a folder with
                // a different id, or a null on either side.
                for (int j = 0; j < folderInfoInScreenOrder.size(); ++j) {
                    final FolderInfo folderInfo2 = this.folderInfos.get(j);
                    final FolderInfo folderInfo3 = folderInfoInScreenOrder.get(j);
                    if (folderInfo2 == null || folderInfo3 == null || folderInfo2.id != folderInfo3.id) {
                        b2 = true;
                        break Label_0232;
                    }
                }
                b2 = false;
            }
            else {
                b2 = true;
            }
        }
        // Pages and tabs are refreshed only at indices whose folder id changed or that did not
        // exist before; unchanged indices keep their views.
        if (b2) {
            final List<FolderInfo> list = new ArrayList<FolderInfo>(this.folderInfos);
            this.folderInfos.clear();
            this.folderInfos.addAll(folderInfoInScreenOrder);
            final int size2 = list.size();
            for (int k = 0; k < this.folderInfos.size(); ++k) {
                if (k >= size2 || list.get(k).id != this.folderInfos.get(k).id) {
                    this.pagedView.refreshPage(k);
                    this.tabLayout.addTab(k, this.getFolderInfoAt(k).title);
                }
            }
            // Trailing pages and tabs past the new size are removed from the last index down, so
            // each removal leaves the lower indices where they are. The tab is removed from the
            // tab model by its index key, and the strip is redrawn only if a labelled tab was
            // removed.
            for (int l = list.size() - 1; l >= this.folderInfos.size(); --l) {
                final TextTabLayout tabLayout = this.tabLayout;
                final TextTabLayout.TabItem removedTab = tabLayout.tabModel.tabs.remove(Integer.valueOf(l));
                if ((removedTab != null ? removedTab.label : null) != null) {
                    tabLayout.invalidate();
                }
                this.pagedView.removeView(this.pagedView.getChildAt(l));
            }
        }
        // Marks the wanted state as open before the animation, so an exit during it can overwrite
        // this and be applied by applyPendingState.
        this.pendingState = 2;
        final FolderIcon folderIcon = this.folderIcon;
        // The open animation, drop target registration and ad load only happen while the folder is
        // attached under the drag layer; otherwise only the dim view and analytics below run.
        if (this.getParent() instanceof DragLayer) {
            SessionTracker2.begin("FA");
            this.setVisibility(View.VISIBLE);
            final FolderInfo folderInfo4 = folderIcon.getFolderInfo();
            this.folderScreen = this.launcher.workspace.findPageIndex(folderInfo4.screenId, false);
            AnalyticsLogger.logEvent("SmartFolder_ScreenOfFolder_Opened", true, new String[] { "type", FormatUtils.format((int)this.folderScreen) });
            // The category string must match this exact list to count as the game folder; the same
            // comparison appears again at the end of enter.
            if ((folderInfo4.categories != null && folderInfo4.categories.equals("ENTERTAINMENT,GAME,GAME_ACTION,GAME_ADVENTURE,GAME_ARCADE,GAME_BOARD,GAME_CARD,GAME_CASINO,GAME_CASUAL,GAME_EDUCATIONAL,GAME_MUSIC,GAME_PUZZLE,GAME_RACING,GAME_ROLE_PLAYING,GAME_SIMULATION,GAME_SPORTS,GAME_STRATEGY,GAME_TRIVIA,GAME_WORD,BEAUTY")) ? true : false) {
                AnalyticsLogger.logEvent("Folder_Games_Clicked");
            }
            // During a drag the paged view is not scrolled to the tapped folder, so the page under
            // the drag does not change.
            if (!this.dragging) {
                this.pagedView.scrollToFolder(folderInfo4);
            }
            this.dragController.addDropTarget(this);
            this.dropBar.attachController(this.dragController);
            this.droppingOutside = false;
            // The animation starts from the center of the folder icon, mapped into the parent's
            // coordinates.
            final int[] array = new int[2];
            FeatureFlags3.getLocationInParent(folderIcon, (View)this.getParent(), array, false);
            array[0] += folderIcon.getWidth() / 2;
            array[1] += folderIcon.getHeight() / 2;
            this.animateOpen(this.contentView, array, new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationStart(final Animator animator) {
                    // The launcher's animation state is set on start; onCloseAnimationEnd and an
                    // instant exit set it back to 0.
                    SharedFolder.this.launcher.setAnimationState(4);
                }

                @Override
                public final void onAnimationEnd(final Animator animator) {
                    // The launcher enters the SHARED_FOLDER state only if this kind of folder is
                    // still the launcher's current screen when the animation ends.
                    if (SharedFolder.this.launcher.screenManager.getCurrent() instanceof SharedFolder) {
                        SharedFolder.this.launcher.setState(Launcher.LauncherState.SHARED_FOLDER);
                    }
                    SharedFolder.this.onOpenAnimationEnd();
                    SharedFolder.this.applyPendingState();
                    // The remote ad flag is read again on each open; a change shows the ad panel
                    // or removes it before the ad load decision below.
                    final boolean enabled = RemoteConfig.getBoolean(false, new String[] { "Application", "FolderAdsEnabled" });
                    if (enabled != SharedFolder.this.adsEnabled) {
                        SharedFolder.this.adsEnabled = enabled;
                        if (enabled) {
                            SharedFolder.this.folderController.panelView.setVisibility(View.VISIBLE);
                        }
                        else {
                            SharedFolder.this.folderController.removePanel();
                        }
                    }
                    if (SharedFolder.this.adsEnabled) {
                        SharedFolder.this.adShown = false;
                        SharedFolder.this.adLoader = AdPreloader2.getLoader(AdPlacement.FOLDER);
                        SharedFolder.this.adLoader.loadAd(new AdLoader.AdLoadListener() {
                            @Override
                            public final void onAdsLoaded(final List<NativeAd2> ads) {
                                // Only the first ad in the list is used; if the launcher has been
                                // destroyed or the folder is no longer open when it arrives, that
                                // ad is released instead of shown.
                                if (!ads.isEmpty()) {
                                    if (!SharedFolder.this.launcher.isDestroyed() && SharedFolder.this.isOpen()) {
                                        final NativeAd2 folderAd = ads.get(0);
                                        // A previous ad is released before the new one replaces
                                        // it, unless both are the same object.
                                        if (SharedFolder.this.folderAd != null && SharedFolder.this.folderAd != folderAd) {
                                            SharedFolder.this.folderAd.release();
                                        }
                                        SharedFolder.this.folderController.adSlot.attach(folderAd);
                                        SharedFolder.this.folderAd = folderAd;
                                        SharedFolder.this.adShown = true;
                                        // Clicks on the folder ad are logged under two analytics
                                        // names.
                                        folderAd.showListener = (() -> {
                                            AnalyticsLogger.logEvent("ThreeInOneAds_Clicked_In_App", new String[] { "type", "Folder" });
                                            AdHelper.logAdClick("AppDrawerFolder");
                                        });
                                    }
                                    else {
                                        ads.get(0).release();
                                    }
                                }
                            }
                            
                            @Override
                            public final void onAdsFailed() {
                            }
                        });
                    }
                }
            });
            // A drag still running when the folder opens is cancelled.
            if (this.dragController.isDragging()) {
                this.dragController.cancelDrag();
            }
        }
        // Adds or removes the bottom dim strip for the current inset even when the folder is not
        // under the drag layer.
        this.updateDimView();
        final FolderInfo folderInfo5 = this.folderIcon.getFolderInfo();
        if (folderInfo5 != null && "ENTERTAINMENT,GAME,GAME_ACTION,GAME_ADVENTURE,GAME_ARCADE,GAME_BOARD,GAME_CARD,GAME_CASINO,GAME_CASUAL,GAME_EDUCATIONAL,GAME_MUSIC,GAME_PUZZLE,GAME_RACING,GAME_ROLE_PLAYING,GAME_SIMULATION,GAME_SPORTS,GAME_STRATEGY,GAME_TRIVIA,GAME_WORD,BEAUTY".equals(folderInfo5.categories)) {
            // Logs the game folder's item count through a formatter built with those thresholds.
            AnalyticsLogger.logEvent("SmartFolder_Game_Click", true, new String[] { "count",  new IntSetFormatter(1, 3, 4, 6, 7, 9, 10, 12, 13, 15, 16).format(folderInfo5.contents.size()) });
        }
    }

    @Override
    public final void prepare() {
    }

    /**
     * One-shot suppression: if suppressClose is set it is cleared and the folder stays open;
     * otherwise the screen manager is asked to pop this folder with false.
     */
    @Override
    public final void setPaused(final boolean b) {
        if (this.suppressClose) {
            this.suppressClose = false;
        }
        else {
            this.closeFolder(false);
        }
    }

    /**
     * With b true the close animates toward the current folder's icon; with b false state is reset
     * at once. When the folder is not open, only a waiting onClosedRunnable runs.
     */
    @Override
    public final void exit(final boolean b) {
        // Recorded first so that if this exit cannot finish now, applyPendingState repeats it
        // after the running animation.
        this.pendingState = 0;
        if (this.isOpen()) {
            this.removeDimView();
            // Title edits are discarded (false) and an add-shortcuts session is cancelled rather
            // than confirmed before closing.
            if (this.editingTitle) {
                this.hideTitleEditor(false);
            }
            if (this.addingShortcuts) {
                this.endAddShortcuts(false);
            }
            final Runnable onClosedRunnable = this.onClosedRunnable;
            if (this.getParent() instanceof DragLayer) {
                SessionTracker2.end("FA");
                // Stops page animation, cancels a pending ad load and unhooks the drop target and
                // drop bar, undoing what enter set up.
                this.pagedView.pageAnimator.cancel();
                if (this.adLoader != null) {
                    this.adLoader.cancel();
                }
                this.dragController.removeDropTarget((DropTarget)this);
                this.dropBar.detachController(this.dragController);
                // Whether an ad was shown this time is recorded for the folder placement and
                // logged before the folder closes.
                if (this.adsEnabled) {
                    AdConfig.setPlacementShown(AdPlacement.FOLDER, this.adShown);
                    AnalyticsLogger.logEvent("AppDrawerAndFolderAdAnalysis", new String[] { "ad_show_from", "AppFolder_" + this.adShown });
                }
                if (b) {
                    final int[] array = new int[2];
                    // The close animation aims at the current page's folder, looked up by tag
                    // first in the workspace and then in the app drawer; with neither found it
                    // aims at this view's center.
                    View focusedChild = this.launcher.workspace.findViewWithTag(this.getCurrentPageFolderInfo());
                    if (focusedChild == null) {
                        focusedChild = this.launcher.allAppsView.findViewWithTag(this.getCurrentPageFolderInfo());
                    }
                    if (focusedChild != null) {
                        FeatureFlags3.getLocationInParent(focusedChild, (View)this.getParent(), array, false);
                        array[0] += focusedChild.getWidth() / 2;
                        array[1] += focusedChild.getHeight() / 2;
                    }
                    else {
                        array[0] = this.getWidth() / 2;
                        array[1] = this.getHeight() / 2;
                    }
                    this.animateClose(this.contentView, array, new AnimatorListenerAdapter() {
                        @Override
                        public final void onAnimationEnd(final Animator animator) {
                            // The launcher returns to the workspace state only when no other
                            // screen became current meanwhile.
                            if (SharedFolder.this.launcher.screenManager.getCurrent() == null) {
                                SharedFolder.this.launcher.setState(Launcher.LauncherState.WORKSPACE);
                            }
                            SharedFolder.this.onCloseAnimationEnd();
                            SharedFolder.this.launcher.screenManager.finishPending(SharedFolder.this);
                            if (onClosedRunnable != null) {
                                onClosedRunnable.run();
                            }
                            SharedFolder.this.applyPendingState();
                        }
                    });
                }
                else {
                    // Without animation, state 0, workspace state and animation state 0 are set
                    // directly, and the same close steps as the animation's end run at once.
                    this.state = 0;
                    this.launcher.setState(Launcher.LauncherState.WORKSPACE);
                    this.launcher.setAnimationState(0);
                    this.launcher.scrollController.cancel();
                    this.onCloseAnimationEnd();
                    if (onClosedRunnable != null) {
                        onClosedRunnable.run();
                    }
                    this.applyPendingState();
                }
            }
            this.onClosedRunnable = null;
            // Tells accessibility services the window content changed after the close.
            this.launcher.dragLayer.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        }
        else if (this.onClosedRunnable != null) {
            this.onClosedRunnable.run();
            this.onClosedRunnable = null;
        }
    }

    @Override
    public final void reset() {
    }

    /**
     * This folder only covers an empty screen stack; any other screen cannot be placed under it.
     */
    @Override
    public final boolean canCover(final Screen screen) {
        return screen == null;
    }

    /**
     * Each call dismisses one layer: the guide tip, the title editor, the add-shortcuts view or
     * the theme panel. It returns true while something was dismissed. A guide tip marked
     * dismissRequested only clears that mark once.
     */
    @Override
    public final boolean isBlocking() {
        boolean b = true;
        if (this.launcher.guideTips.isAnimating()) {
            if (this.launcher.guideTips.dismissRequested) {
                this.launcher.guideTips.dismissRequested = false;
                return b;
            }
            this.launcher.guideTips.dismiss(true);
            this.launcher.guideTips.hintShown = false;
        }
        if (this.editingTitle) {
            this.hideTitleEditor(false);
        }
        else if (this.addingShortcuts) {
            this.endAddShortcuts(true);
        }
        else if (this.themeVisible) {
            this.setThemeVisible(true, false);
        }
        else {
            // Nothing was left to dismiss, so the caller may go on to close; shouldShowAd lets the
            // close offer the gift ad.
            this.shouldShowAd = true;
            b = false;
        }
        return b;
    }

    @Override
    public String getDescription() {
        return "SharedFolder";
    }

    /**
     * Leaves the close to the screen manager, which pops this folder only if it is the current
     * screen.
     */
    public final void closeFolder(final boolean b) {
        this.launcher.screenManager.popIfCurrent(b, this);
    }

    public void setOnClosedRunnable(final Runnable onClosedRunnable) {
        this.onClosedRunnable = onClosedRunnable;
    }

    /**
     * Stores the bottom inset on both this view and the folder controller, re-places the panel
     * when its state is 1, pads the content above the inset and re-checks the dim strip.
     */
    @Override
    public void setInsets(final Rect rect) {
        this.insetBottom = rect.bottom;
        final FolderController folderController = this.folderController;
        folderController.bottomInset = this.insetBottom;
        if (folderController.panelState == 1) {
            folderController.panelView.setTranslationY(folderController.getPanelTranslation());
        }
        this.contentView.setPadding(this.contentView.getPaddingLeft(), this.contentView.getPaddingTop(), this.contentView.getPaddingRight(), this.contentBottomPadding + this.insetBottom);
        this.updateDimView();
    }

    /**
     * The dim strip is shown only when the bottom inset is non-zero and equals the navigation bar
     * height; any other inset removes it.
     */
    private void updateDimView() {
        if (this.insetBottom > 0 && this.insetBottom == DisplayUtils2.getNavigationBarHeight(this.getContext())) {
            this.addDimView(this.insetBottom);
        }
        else {
            this.removeDimView();
        }
    }

    /**
     * Checks the children directly instead of a flag, since removeView and addView change
     * attachment without touching dimView.
     */
    private boolean isDimViewAttached() {
        if (this.dimView != null) {
            for (int i = this.getChildCount() - 1; i >= 0; --i) {
                if (this.getChildAt(i) == this.dimView) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The view and its layout params are created once, with the height of the first inset; later
     * calls reattach the same view with the same height.
     */
    private void addDimView(final int n) {
        if (!this.isDimViewAttached()) {
            if (this.dimView == null) {
                this.dimView = new View(this.getContext());
                this.dimView.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.h7));
                // Full width at the bottom gravity, so the strip runs along the bottom
                // edge.
                this.dimLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, n);
                this.dimLayoutParams.gravity = Gravity.BOTTOM;
            }
            this.addView(this.dimView, this.dimLayoutParams);
        }
    }

    /**
     * removeView on a view that is not a child leaves the hierarchy as it is, so this is called
     * whenever the strip should not show.
     */
    private void removeDimView() {
        if (this.dimView != null) {
            this.removeView(this.dimView);
        }
    }

    /**
     * Looks up every child the rest of the class uses and wires listeners; this.launcher must
     * already be set, since the drop bar setup and status bar height read it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.contentView = this.findViewById(R.id.b_o);
        this.contentBottomPadding = this.contentView.getPaddingBottom();
        this.tabContainer = this.findViewById(R.id.b_p);
        this.dropBar = (AlternativeDropTargetBar)this.findViewById(R.id.b_q);
        final FrameLayout frameLayout = (FrameLayout)this.dropBar.findViewById(R.id.anw);
        this.tabLayout = (TextTabLayout)frameLayout.findViewById(R.id.anx);
        this.titleEditText = (ExtendedEditText)frameLayout.findViewById(R.id.ans);
        this.confirmButton = (ImageView)frameLayout.findViewById(R.id.ant);
        this.pagedView = (SharedFolderPagedView)this.findViewById(R.id.b_r);
        this.addShortcutsView = (AddShortcutsToFolderView)this.findViewById(R.id.b_w);
        // The controller needs the inflated children, so it is created only after the lookups
        // above.
        this.folderController = new FolderController(this);
        this.folderController.setExpanded(false);
        this.tabLayout.setTextTabListener(this);
        this.titleEditText.setVisibility(View.INVISIBLE);
        this.confirmButton.setVisibility(View.INVISIBLE);
        // The title field reports editor actions to TitleEditorActionListener and text changes
        // through the adapter to TitleTextWatcher.
        this.titleEditText.setOnEditorActionListener(new TitleEditorActionListener(this));
        this.titleWatcher = new TextWatcherAdapter(new TitleTextWatcher());
        this.titleEditText.addTextChangedListener(this.titleWatcher);
        this.confirmButton.setOnClickListener(this);
        // The offsets passed here come from the two dimensions read in the constructor and the
        // status bar height.
        this.dropBar.setup(this.launcher, this.launcher.dragController, new int[] { R.id.anz, R.id.ao0, R.id.ao1 }, this.lgSize + 1, -this.m5Size - DisplayUtils2.getStatusBarHeight(this.launcher));
        this.dropBar.setNormalView(frameLayout);
        this.dropBar.animateToState(AlternativeDropTargetBar.AnimationState.NORMAL_VIEW, 0);
        this.pagedView.setFolder(this);
        this.pagedView.setContext(this.launcher);
        this.addShortcutsView.setFolder(this);
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.dropBar.getLayoutParams();
        // The drop bar's top margin grows by the status bar height so the bar sits below the
        // status bar.
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + DisplayUtils2.getStatusBarHeight(this.launcher), layoutParams.rightMargin, layoutParams.bottomMargin);
        // With ads off from the start, the ad panel is removed before the first open.
        if (!this.adsEnabled) {
            this.folderController.removePanel();
        }
        // Measuring with zero specs, which mean unspecified, gives the tab strip a size before its
        // first layout pass.
        this.tabLayout.measure(0, 0);
    }

    /**
     * While the title is being edited, any click closes the editor, saving only when the click
     * came from the confirm button. Otherwise item views launch through the launcher, the view
     * tagged "AddButton" opens the add-shortcuts view, and the two theme ids toggle the theme
     * panel with a tap event logged.
     */
    @Override
    public void onClick(final View view) {
        final boolean b = true;
        final Object tag = view.getTag();
        if (this.editingTitle) {
            this.hideTitleEditor(view == this.confirmButton && b);
        }
        else if (tag instanceof ItemInfo) {
            // Items are not launched while a single-hand drag is in progress; a launch while
            // single-hand shifted is logged as well.
            if (!this.pagedView.singleHandDragging) {
                if (this.pagedView.singleHandShifted) {
                    AnalyticsLogger.logEvent("SmartFolder_SingleHand_Operation", new String[] { "Type", "Clicked Apps" });
                }
                this.launcher.onClick(view);
            }
        }
        else if ("AddButton".equals(view.getTag())) {
            AnalyticsLogger.logEvent("SmartFolder_Add_IconClicked");
            this.showAddShortcuts(view);
        }
        else if (view.getId() == R.id.b_t || view.getId() == R.id.b_v) {
            this.setThemeVisible(true, true);
        }
    }

    /**
     * Starts an in-folder drag of an item view. The condition reduces to: the launcher allows
     * drags, no drag is running, and either the pages are not single-hand shifted or the view is
     * not an item, so items cannot be dragged while shifted. It returns true in every case, so the
     * long press is always consumed.
     */
    @Override
    public boolean onLongClick(final View longPressedView) {
        if (this.launcher.canStartDrag() && !this.dragging && (!this.pagedView.singleHandShifted || !(longPressedView.getTag() instanceof ItemInfo) || !this.pagedView.singleHandShifted)) {
            final Object tag = longPressedView.getTag();
            if (tag instanceof ItemInfo) {
                this.currentDragInfo = (ItemInfo)tag;
                ((FolderAdapter)((FolderRecyclerView)this.pagedView.getCurrentPageContent()).getAdapter()).dragInfo = this.currentDragInfo;
                this.dragFolderInfo = this.getCurrentPageFolderInfo();
                // originalRank stays fixed for the whole drag while currentRank follows each
                // reorder; onDragComplete uses both to find how far the item moved.
                this.originalRank = this.currentDragInfo.rank;
                this.currentRank = this.currentDragInfo.rank;
                this.longPressedView = longPressedView;
                // The rect is emptied before getViewRect fills it with the view's position in the
                // drag layer, the spot the drag view later flies back from.
                this.tmpRect.setEmpty();
                this.launcher.dragLayer.getViewRect(this.longPressedView, this.tmpRect);
                // The source view is hidden while its drag view is shown; resetDragState makes it
                // visible again.
                this.longPressedView.setVisibility(View.INVISIBLE);
                this.launcher.workspace.startDrag(longPressedView, new Point(), this, new DragOptions());
                this.dragging = true;
            }
        }
        return true;
    }

    /**
     * Swaps the tab strip for the edit field and confirm button, fades the pages to 40% and stops
     * paging so the current folder, whose title is edited, cannot change.
     */
    private void showTitleEditor(final String text) {
        this.editingTitle = true;
        this.tabLayout.setVisibility(View.INVISIBLE);
        this.titleEditText.setVisibility(View.VISIBLE);
        this.confirmButton.setVisibility(View.VISIBLE);
        this.titleEditText.setText(text);
        this.pagedView.setAlpha(0.4f);
        this.pagedView.setPagingEnabled(false);
        this.titleEditText.requestFocus();
        // SHOW_FORCED: the keyboard is shown even though the focus was set by code.
        this.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Always restores tabs, page alpha and paging. With b true, a non-empty title that differs
     * from the current folder's title is stored with flag 128 set and flag 64 cleared, logged and
     * saved through the model; empty text is never saved.
     */
    public final void hideTitleEditor(final boolean b) {
        this.inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
        this.tabLayout.setVisibility(View.VISIBLE);
        this.titleEditText.setVisibility(View.INVISIBLE);
        this.confirmButton.setVisibility(View.INVISIBLE);
        this.pagedView.setAlpha(1.0f);
        this.pagedView.setPagingEnabled(true);
        if (b) {
            final String string = this.titleEditText.getText().toString();
            final FolderInfo currentPageFolderInfo = this.getCurrentPageFolderInfo();
            if (!string.equals(currentPageFolderInfo.title) && !string.isEmpty()) {
                currentPageFolderInfo.setFlag(128, true);
                AnalyticsLogger.logEvent("SmartFolder_FolderTitle_Edited", new String[] { "type", (this.titleEditSource == TitleEditTrigger.CLICK) ? "Click" : "Long_Press" });
                currentPageFolderInfo.setTitle(string);
                currentPageFolderInfo.setFlag(64, false);
                this.launcher.model.updateItem((Context)this.launcher, (AppEntry3)currentPageFolderInfo);
            }
        }
        // Takes focus away from the edit field, which the constructor's setFocusableInTouchMode
        // allows.
        this.requestFocus();
        this.resetTitleEditState();
    }

    @Override
    public boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
        boolean b = true;
        // IME_ACTION_DONE saves the title. Other editor actions are not consumed.
        if (n == EditorInfo.IME_ACTION_DONE) {
            this.hideTitleEditor(b);
        }
        else {
            b = false;
        }
        return b;
    }

    /**
     * Does nothing unless the workspace reports an open folder and the current page has a folder.
     * The panel is bound to the current page's folder and shown at the center of the clicked view
     * in the open folder's coordinates. Example: a 60×60 view at (100, 40) shows it at (130, 70).
     */
    public final void showAddShortcuts(final View view) {
        final SharedFolder openFolder = this.launcher.workspace.getOpenFolder();
        final FolderInfo currentPageFolderInfo = this.getCurrentPageFolderInfo();
        if (openFolder == null || currentPageFolderInfo == null) {
            return;
        }
        this.addingShortcuts = true;
        this.addShortcutsView.bind(currentPageFolderInfo);
        final int[] array = new int[2];
        FeatureFlags3.getLocationInParent(view, (View)openFolder, array, false);
        final int n = array[0];
        final int n2 = view.getWidth() / 2;
        array[1] += view.getHeight() / 2;
        this.addShortcutsView.showAt(n + n2, array[1]);
    }

    /**
     * Confirms or cancels the panel per b, then clears the paged view's dragCancelled flag for the
     * next drag.
     */
    public final void endAddShortcuts(final boolean b) {
        this.addingShortcuts = false;
        if (b) {
            this.addShortcutsView.confirm();
        }
        else {
            this.addShortcutsView.cancel();
        }
        this.pagedView.dragCancelled = false;
    }

    /**
     * Toggles the theme panel on every call: with themeVisible already true the controller is set
     * expanded per b and the tab strip comes back; otherwise the controller collapses with
     * ThemeHideCallback and the tab strip goes away. Analytics are logged only when b and b2 are
     * both true, which is the tap path.
     */
    private void setThemeVisible(final boolean b, final boolean b2) {
        final boolean b3 = true;
        final boolean preLollipop = isPreLollipop();
        // From Lollipop on the tab strip fades by alpha, so a fade still running is cancelled
        // before a new one starts; older versions switch visibility instead.
        if (!preLollipop) {
            this.tabContainer.animate().cancel();
        }
        if (this.themeVisible) {
            if (b && b2) {
                if (RemoteConfig.getBoolean(true, new String[] { "Application", "GameCenter", "GameListInSmartfolder" })) {
                    AnalyticsLogger.logEvent("Game_SmartFolder_TabClicked", new String[] { "type", "Down" });
                }
                else {
                    AnalyticsLogger.logEvent("Theme_SmartFolder_TabClicked", new String[] { "type", "Down" });
                }
            }

            this.folderController.setExpanded(b);
            if (preLollipop) {
                this.tabContainer.setVisibility(View.VISIBLE);
            }
            else {
                this.tabContainer.animate().alpha(1.0f).start();
            }
        }
        else {
            if (b && b2) {
                if (RemoteConfig.getBoolean(true, new String[] { "Application", "GameCenter", "GameListInSmartfolder" })) {
                    AnalyticsLogger.logEvent("Game_SmartFolder_TabClicked", new String[] { "type", "Up" });
                }
                else {
                    AnalyticsLogger.logEvent("Theme_SmartFolder_TabClicked", new String[] { "type", "Up" });
                }
            }
            // Records in preferences that the theme panel has been opened, which stops the hint
            // that onOpenAnimationEnd would post.
            if (!PrefsManager.getInstance(AppContext2.context).getBoolean("shared_folder_show_theme", false)) {
                PrefsManager.getInstance(AppContext2.context).putBoolean("shared_folder_show_theme", true);
            }
            this.folderController.collapse(new ThemeHideCallback(this));
            if (preLollipop) {
                this.tabContainer.setVisibility(View.INVISIBLE);
            }
            else {
                this.tabContainer.animate().alpha(0.0f).start();
            }
        }
        // Plain negation; with b3 true the expression reduces to flipping themeVisible.
        this.themeVisible = !this.themeVisible && b3;
    }

    private static boolean isPreLollipop() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    protected void onMeasure(final int n, final int n2) {
        super.onMeasure(n, n2);
    }

    /**
     * On a height change the controller gets the new panel height and a bottom strip as tall as
     * its stored inset; a panel in state 1 whose translation no longer fits the new height gets
     * setExpanded(false).
     */
    @Override
    protected void onSizeChanged(final int n, final int n2, final int n3, final int n4) {
        super.onSizeChanged(n, n2, n3, n4);
        if (n2 != n4) {
            final FolderController folderController = this.folderController;
            folderController.panelHeight = n2;
            folderController.bottomRect.set(0, n2 - folderController.bottomInset, folderController.folder.getWidth(), n2);
            if (folderController.panelState == 1 && folderController.panelView.getTranslationY() != folderController.getPanelTranslation()) {
                folderController.setExpanded(false);
            }
        }
    }

    /**
     * Every event is fed to the swipe detector before normal dispatch, so swipes are seen even
     * when a child consumes the touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        this.swipeDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                final FolderController folderController = this.folderController;
                final int x = Math.round(event.getX());
                final int y = Math.round(event.getY());
                final Rect hitRect = new Rect();
                folderController.panelView.getHitRect(hitRect);
                this.touchInHeader = hitRect.contains(x, y);
                break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Consumes every touch that reaches the folder itself, so it is not passed on to the parent or
     * to views behind the folder.
     */
    @Override
    @SuppressLint({ "ClickableViewAccessibility" })
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        return true;
    }

    public void setDragController(final DragController dragController) {
        this.dragController = dragController;
    }

    @Override
    public final void onTabClick(final int index) {
        // The trigger is recorded before handling so a title edit opened from this tap is logged
        // with the right source.
        this.titleEditSource = TitleEditTrigger.CLICK;
        this.handleTabTap(index);
    }

    @Override
    public final void onTabLongPress(final int index) {
        this.titleEditSource = TitleEditTrigger.LONG_PRESS;
        this.handleTabTap(index);
    }

    /**
     * Tapping the tab of the page already shown opens the title editor for it; any other tab
     * scrolls the pages to that folder.
     */
    private void handleTabTap(final int n) {
        if (n == this.getCurrentPage()) {
            this.showTitleEditor(this.tabLayout.getCurrentFolderTitle());
        }
        else {
            this.pagedView.snapToPage(n);
        }
    }

    private void resetTitleEditState() {
        this.titleEditSource = 0;
        this.editingTitle = false;
    }

    /**
     * state holds 0 for closed, 1 for opening and 2 for open; these three checks read it.
     */
    public final boolean isOpen() {
        return this.state == 2;
    }

    public final boolean isClosed() {
        return this.state == 0;
    }

    int getCurrentPage() {
        return this.pagedView.getCurrentPage();
    }

    public final boolean isOpening() {
        return this.state == 1;
    }

    /**
     * Finishes an open: counts opens, maybe posts the theme hint, registers for drag events,
     * focuses the first item, asks for the folder feature ad and runs pendingOpen once.
     */
    final void onOpenAnimationEnd() {
        final PrefsManager instance = PrefsManager.getInstance(AppContext2.context);
        final int int1 = instance.getInt("enter_shared_folder_times", 0);
        // The counter stops at 7. The value read is 0 to 6 over the first seven opens; the seventh
        // reads 6, stores 7 and, if the theme panel was never shown, posts the hint after 300 ms.
        // Later opens read 7, so neither the store nor the hint happens again.
        if (int1 <= 6) {
            instance.putInt("enter_shared_folder_times", int1 + 1);
        }
        if (int1 == 6 && !instance.getBoolean("shared_folder_show_theme", false)) {
            final FolderController folderController = this.folderController;
            folderController.hintAnchor.postDelayed(new ThemeHintRunnable(folderController), 300L);
        }
        this.dragController.addDragListener(this);
        final View currentFolderPage = this.pagedView.getCurrentFolderPage();
        // Focus goes to the first child of the current page, which gives keyboard and
        // accessibility focus a starting point.
        if (currentFolderPage != null && currentFolderPage instanceof FolderRecyclerView) {
            final View child = ((FolderRecyclerView)currentFolderPage).getChildAt(0);
            if (child != null) {
                child.requestFocus();
            }
        }
        InterstitialAdManager.getInstance().showFeatureAd("Folder");
        if (this.pendingOpen != null) {
            this.pendingOpen.run();
            this.pendingOpen = null;
        }
    }

    /**
     * Undoes the open: hides the view, drops the drag listener, clears drag and theme state and
     * syncs the paged view to its page. The ad slot is released unless the launcher asked to skip
     * folder reset, and the folder ad is released last.
     */
    final void onCloseAnimationEnd() {
        this.setVisibility(View.INVISIBLE);
        this.dragController.removeDragListener((DragController.DragListener)this);
        this.clearFocus();
        this.resetDragState();
        this.pagedView.handlePageChange(this.getCurrentPage());
        this.pendingOpen = null;
        this.launcher.setAnimationState(0);
        this.resetThemeState();
        if (!this.launcher.skipFolderReset) {
            this.folderController.adSlot.release();
        }
        // The gift ad is offered only with no drag running, folders not locked, no screen left on
        // the stack, shouldShowAd set by a back press, and an interstitial marked pending.
        if (!this.dragController.isDragging() && !this.launcher.foldersLocked && this.launcher.screenManager.isEmpty() && this.shouldShowAd && InterstitialAdManager.getInstance().pending) {
            this.maybeShowGiftAd();
        }
        if (this.folderAd != null) {
            this.folderAd.release();
            this.folderAd = null;
        }
    }

    /**
     * Applies an enter or exit requested while the other animation ran. Example: if exit is called
     * while the folder is not yet open, it only sets pendingState to 0; when the open animation
     * ends this sees state is not 0 and calls exit(true). pendingState is reset to -1 on every
     * call.
     */
    final void applyPendingState() {
        if (this.pendingState == 2 && this.state != 2) {
            this.enter(true);
        }
        if (this.pendingState == 0 && this.state != 0) {
            this.exit(true);
        }
        this.pendingState = -1;
    }

    /**
     * Hides a visible theme panel without logging, resets the controller's theme and preloads one
     * folder ad for the next open.
     */
    private void resetThemeState() {
        if (this.themeVisible) {
            this.setThemeVisible(false, false);
        }
        this.folderController.resetTheme();
        AdPreloader2.preload(1, AdPlacement.FOLDER);
    }

    /**
     * The gift broadcast goes out only when the interstitial timer allows it.
     */
    private void maybeShowGiftAd() {
        if (InterstitialAdTimer.shouldShow()) {
            InterstitialGiftBroadcastReceiver.sendGiftBroadcast(this.launcher, true, InterstitialGiftBroadcastReceiver.GiftSource.FOLDER.label);
        }
    }

    public ItemInfo getCurrentDragInfo() {
        return this.currentDragInfo;
    }

    /**
     * Marks the current page's list as dragging and clears edge state from any previous drag.
     */
    @Override
    public final void onDragStart(final DragObject d) {
        final View currentPageContent = this.pagedView.getCurrentPageContent();
        if (currentPageContent instanceof FolderRecyclerView) {
            ((FolderRecyclerView)currentPageContent).setDragging(true);
        }
        this.resetDragEdge();
    }

    @Override
    public final void onDragEnd() {
        this.launcher.onDragEnd();
        this.pagedView.cancelDrag();
        this.resetDragEdge();
    }

    /**
     * Only items of type 0, 1, 6 or 7 can be dropped here; dragInfo must be an AppEntry3.
     */
    @Override
    public final boolean acceptsDrag(final DragObject dragObject) {
        final int type = ((AppEntry3)dragObject.dragInfo).itemType;
        return type == 0 || type == 1 || type == 6 || type == 7;
    }

    /**
     * Clearing previewRank makes the next onDragOver restart the hover timer even if it lands on
     * the same rank.
     */
    @Override
    public final void onDragExit(final DragObject dragObject) {
        this.previewRank = -1;
        this.hoverTimer.running = false;
    }

    /**
     * Moves the dragged item's view from currentRank to targetRank and stores the new rank on the
     * item; the items in between move one place over, as their views do.
     */
    @Override
    public final void updateDropTarget() {
        if (this.dragging) {
            this.pagedView.animateRecyclerView(this.getCurrentPage(), this.currentRank, this.targetRank, null);
            // Example: currentRank 2 and targetRank 5 give step 1; items ranked 3, 4 and 5 become
            // 2, 3 and 4, and the dragged item takes rank 5. Moving from 5 to 2 gives step -1 and
            // shifts items 2, 3 and 4 up by one.
            final int step = this.targetRank > this.currentRank ? 1 : -1;
            for (final ItemInfo itemInfo : this.getCurrentPageFolderInfo().contents) {
                if ((itemInfo.rank - this.currentRank) * step > 0 && (this.targetRank - itemInfo.rank) * step >= 0) {
                    itemInfo.rank -= step;
                }
            }
            this.currentDragInfo.rank = this.targetRank;
            this.currentRank = this.targetRank;
        }
    }

    /**
     * Handles each drag movement while open: auto-scrolls near the page's top or bottom, checks
     * the edges for dragging out, and otherwise maps the point to a target rank and restarts the
     * hover timer when it changes.
     */
    @Override
    public final void onDragOver(final DragObject dragObject) {
        if (this.state != 2) {
            return;
        }
        this.dragObject = dragObject;
        final int[] array = new int[2];
        final View pageContentAt = this.pagedView.getPageContentAt(this.pagedView.getCurrentPage());
        pageContentAt.getLocationInWindow(array);
        final int n = pageContentAt.getHeight() + array[1];
        final int n2 = array[1];
        final View currentPageContent = this.pagedView.getCurrentPageContent();
        // b means the page can still scroll; while auto-scrolling with room left, the edge check
        // below is skipped so scrolling wins over dropping out.
        boolean b = currentPageContent instanceof FolderRecyclerView && !((FolderRecyclerView)currentPageContent).isScrolledToEnd();
        // The zones are scrollThreshold tall at the bottom and top of the page in window
        // coordinates; the speed comes from the distance to that edge, negative for upward
        // scrolling.
        if (n - dragObject.dragY < this.scrollThreshold) {
            this.pagedView.startAutoScroll(this.computeScrollSpeed(Math.abs(n - dragObject.dragY)));
        }
        else if (dragObject.dragY - n2 < this.scrollThreshold) {
            this.pagedView.startAutoScroll(-this.computeScrollSpeed(Math.abs(n2 - dragObject.dragY)));
        }
        else {
            this.pagedView.stopAutoScroll();
            b = false;
        }
        if (!b && this.onDragEdge(dragObject)) {
            this.dropIntoFolder(dragObject);
            return;
        }

        // The mapped point is moved up by the drop bar's full height, both margins plus its layout
        // height, and then by the folder's padding, to land in page coordinates.
        final float[] data = dragObject.mapPoint(new float[2]);
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.dropBar.getLayoutParams();
        final int paramHeight = layoutParams.topMargin + layoutParams.bottomMargin + layoutParams.height;
        final float n6 = data[1];
        data[1] = n6 - paramHeight;
        final SharedFolderPagedView pagedView = this.pagedView;
        final int x = (int)data[0] - this.getPaddingLeft();
        final int y = (int)data[1] - this.getPaddingTop();
        final View page = pagedView.getPageContentAt(pagedView.getCurrentPage());
        int rank;
        if (!(page instanceof FolderRecyclerView)) {
            rank = -1;
        }
        else {
            // Map the touch point to a cell, then convert the cell to a rank
            ((FolderRecyclerView)page).getCellForPosition(x, y, SharedFolderPagedView.tempLocation);
            // Example: with 4 columns, cell column 1 on row 2 gives rank 2 × 4 + 1 = 9.
            rank = SharedFolderPagedView.tempLocation[1] * AppConfig2.getInstance().grid.columns + SharedFolderPagedView.tempLocation[0];
        }
        this.targetRank = rank;
        if (this.targetRank == -1) {
            return;
        }
        // A new rank restarts the page hover timer for 120 ms with scrollCallback, so the reorder
        // waits until the drag rests on one cell.
        if (this.targetRank != this.previewRank) {
            this.pageHoverTimer.running = false;
            this.pageHoverTimer.callback = this.scrollCallback;
            this.pageHoverTimer.start(120L);
            this.previewRank = this.targetRank;
        }
    }

    /**
     * Returns true when the superclass edge check fires, or when the drag's top is below the page
     * background on a page that cannot scroll. Below the background on a scrollable page it
     * returns false but schedules restoreDragged after one second, only once per pending dismiss.
     * Above the background it resets the edge state.
     */
    @Override
    public final boolean onDragEdge(final DragObject dragObject) {
        boolean b = true;
        if (super.onDragEdge(dragObject)) {
            AnalyticsLogger.logEvent("AppManage_Folder_DragToDesktop", true, new String[] { "type", "Edge" });
            this.dragToDesktop = true;
        }
        else {
            final Rect backgroundRect = this.pagedView.getBackgroundRect();
            // The drag's top edge, drag point minus its offset, is compared with the background's
            // bottom shifted by the paged view's top.
            final int n = dragObject.dragY - dragObject.dragOffsetY;
            final int top = this.pagedView.getTop();
            boolean b2 = false;
            if (n > backgroundRect.bottom + top) {
                b2 = true;
            }
            final boolean fullScreen = this.pagedView.isCurrentPageScrollable();
            if (b2 && fullScreen && !this.dismissPending) {
                this.dismissPending = true;
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        SharedFolder.this.restoreDragged();
                    }
                }, 1000L);
            }
            else if (!b2) {
                this.resetDragEdge();
            }
            if (b2) {
                if (fullScreen) {
                    AnalyticsLogger.logEvent("AppManage_Folder_DragToDesktop", true, new String[] { "type", "FullScreenHemline" });
                }
                else {
                    AnalyticsLogger.logEvent("AppManage_Folder_DragToDesktop", true, new String[] { "type", "Hemline" });
                }
                this.dragToDesktop = true;
            }
            if (!b2 || fullScreen) {
                b = false;
            }
        }
        return b;
    }

    @Override
    public final void restoreDragged() {
        // Sends the drag saved by onDragOver to dropIntoFolder, which hands it to the desktop if
        // the folder is still open.
        this.dropIntoFolder(this.dragObject);
    }

    /**
     * Hands the drag over to the desktop: the item leaves the current folder, its row kept, and the
     * folder closes. It does nothing unless the folder is open.
     */
    public final void dropIntoFolder(final DragObject dragObject) {
        if (this.state != 2) {
            return;
        }
        if (dragObject.dragInfo instanceof ItemInfo) {
            super.restoreDragged();
            this.pagedView.cancelDrag();
            final ItemInfo itemInfo = (ItemInfo)dragObject.dragInfo;
            // The item gets a new id made from its intent before it leaves the folder.
            itemInfo.newId = ItemIdGenerator.generateId(itemInfo.getIntent());
            // With animateReorder off, any onItemRemoved the refresh triggers updates the page at
            // once instead of after an animation; refreshInFolder also sets reorderItemId so that
            // removal skips the database delete.
            this.animateReorder = false;
            this.refreshInCurrentFolder(itemInfo);
            this.animateReorder = true;
            this.closeFolder(true);
            this.resetDragState();
        }
    }

    /**
     * Clears every piece of drag state this class sets, including the adapter's dragged item, and
     * makes the hidden source view visible again. It expects the current page content to be a
     * FolderRecyclerView.
     */
    public final void resetDragState() {
        this.dragging = false;
        this.dragObject = null;
        this.currentDragInfo = null;
        final FolderRecyclerView folderRecyclerView = (FolderRecyclerView)this.pagedView.getCurrentPageContent();
        if (folderRecyclerView != null) {
            ((FolderAdapter)folderRecyclerView.getAdapter()).dragInfo = null;
        }
        this.dropBar.animateToState(AlternativeDropTargetBar.AnimationState.NORMAL_VIEW, 0);
        if (this.longPressedView != null) {
            this.longPressedView.setVisibility(View.VISIBLE);
            this.longPressedView = null;
        }
        this.ignoreAddItems = false;
    }

    @Override
    public final void onDropEnd(final DragObject dragObject) {
        // After a successful drop hoverTimer runs for 230 ms with a no-op callback;
        // onDropCompleted checks its running flag.
        if (!dragObject.isCancelled) {
            this.hoverTimer.callback = this.emptyCallback;
            this.hoverTimer.start(230L);
        }
        this.pageHoverTimer.running = false;
        this.pagedView.stopAutoScroll();
    }

    public void setWriteChangesToDatabase(final boolean writeChangesToDatabase) {
        this.writeChangesToDatabase = writeChangesToDatabase;
    }

    /**
     * Finishes this folder's side of a drop. While busy, the whole call is saved in deferredDrop,
     * which runs it later and clears itself. Otherwise the move counts as successful only if b2 is
     * true and either no drop was deferred or a drop animation is running.
     */
    @Override
    public final void onDropCompleted(final View view, final DragObject dragObject, final boolean b, final boolean b2) {
        this.pagedView.stopAutoScroll();
        if (this.busy) {
            this.deferredDrop = new Runnable() {
                @Override
                public final void run() {
                    SharedFolder.this.onDropCompleted(view, dragObject, b, b2);
                    SharedFolder.this.deferredDrop = null;
                }
            };
        }
        else {
            final boolean deferredAdd = this.deferredDrop != null;
            final boolean b3 = b2 && (!deferredAdd || this.animatingDrop);
            FolderInfo folderInfo;
            if (this.dragFolderInfo != null) {
                folderInfo = this.dragFolderInfo;
            }
            else {
                folderInfo = this.getCurrentPageFolderInfo();
            }
            // A failed move puts the item back in its source folder with no database write but
            // the ranks that a move within the folder gave. DragController.endDrag then takes the
            // drag view away.
            if (!b3) {
                if (this.addOnDrop && !this.droppingOutside) {
                    final ItemInfo itemInfo = (ItemInfo)dragObject.dragInfo;
                    // Writes are turned off around the add so addItem, reached through
                    // onItemAdded, does not move the item in the database; each item of the folder
                    // is then saved with updateItem.
                    this.writeChangesToDatabase = false;
                    folderInfo.add(itemInfo);
                    this.writeChangesToDatabase = true;
                    for (final ItemInfo item : folderInfo.contents) {
                        this.launcher.model.updateItem(this.launcher, item);
                    }
                }
                this.resetDragState();
                this.pagedView.cancelDrag();
                final DragLayer dragLayer = this.launcher.dragLayer;
                if (dragObject.dragView != null) {
                    final Rect rect = new Rect();
                    dragLayer.getViewRect(dragObject.dragView, rect);
                    // The drag view shrinks in place over 230 ms; afterwards ranks are reset to
                    // list order, the adapter's pending changes are dropped and the translations
                    // left by reorder animations are zeroed.
                    dragLayer.animateViewToRect(dragObject.dragView, rect, rect, 0.0f, 0.1f, 0.1f, 230, (Interpolator)AnimatorFactory.DECELERATE, (Interpolator)AnimatorFactory.ACCELERATE, () -> {
                        final FolderInfo currentPageFolderInfo = this.getCurrentPageFolderInfo();
                        resetItemRanks(currentPageFolderInfo);
                        final View pageContentAt = this.pagedView.getPageContentAt(this.indexOfFolder(currentPageFolderInfo));
                        if (pageContentAt instanceof FolderRecyclerView) {
                            final FolderRecyclerView folderRecyclerView = (FolderRecyclerView)pageContentAt;
                            final FolderAdapter folderAdapter = (FolderAdapter)folderRecyclerView.getAdapter();
                            folderAdapter.pendingChanges.clear();
                            folderAdapter.pendingRemoves.clear();
                            for (int i = 0; i < folderRecyclerView.getChildCount(); ++i) {
                                final View itemView = folderRecyclerView.getChildAt(i);
                                if (itemView != null) {
                                    itemView.setTranslationX(0.0f);
                                    itemView.setTranslationY(0.0f);
                                }
                            }
                        }
                    }, 0, null);
                }
            }
            else {
                // The running hoverTimer is stopped when the drop landed on another target.
                if (view != this && this.hoverTimer.running) {
                    this.hoverTimer.running = false;
                }
                // A folder emptied by the move is deleted; otherwise
                // DesktopModel.deleteFolderItems gets the folder's contents and the current page's
                // folder id.
                final boolean deleteIfEmpty = this.deleteIfEmpty(folderInfo, true);
                this.resetDropBars();
                this.resetDragState();
                if (!deleteIfEmpty) {
                    DesktopModel.deleteFolderItems(this.launcher, folderInfo.contents, this.getCurrentPageFolderInfo().id);
                }
            }
        }
    }

    @Override
    public float getIntrinsicIconScaleFactor() {
        return 1.0f;
    }

    @Override
    public final boolean isDropEnabled() {
        return true;
    }

    @Override
    public final boolean isOutsideDropAllowed() {
        return false;
    }

    @Override
    public final boolean isDropLocal() {
        return true;
    }

    @Override
    public final boolean isDragToDeleteOnly() {
        return false;
    }

    @Override
    public final void onDragMove(final DragObject dragObject, final PointF pointF) {
    }

    @Override
    public final void onDragStop() {
    }

    /**
     * Refreshes the item in every folder whose contents hold an equal item, then deletes that
     * folder if it became empty. With checkId true, a folder whose equal item has a different id
     * is skipped, since equality alone may match another instance.
     */
    public final void updateItem(final ItemInfo itemInfo, final boolean checkId) {
        for (final FolderInfo folderInfo : this.folderInfos) {
            if (folderInfo.contents.contains(itemInfo)) {
                final int index = folderInfo.contents.indexOf(itemInfo);
                final ItemInfo itemInfo2 = folderInfo.contents.get(index);
                if (checkId && itemInfo2.id != itemInfo.id) {
                    continue;
                }
                this.refreshInFolder(itemInfo, folderInfo);
                this.deleteIfEmpty(folderInfo, false);
            }
        }
    }

    private void refreshInCurrentFolder(final ItemInfo itemInfo) {
        this.refreshInFolder(itemInfo, this.getCurrentPageFolderInfo());
    }

    /**
     * reorderItemId is set before the refresh so the matching removal callback skips the database
     * delete.
     */
    private void refreshInFolder(final ItemInfo itemInfo, final FolderInfo folderInfo) {
        this.reorderItemId = itemInfo.id;
        folderInfo.refresh(itemInfo);
    }

    /**
     * Collects every item view of the folder's page; the filter returns false each time, so the
     * visit never stops early. A page that is not an AppGridView gives an empty list.
     */
    public final List<View> getItemViews(final FolderInfo folderInfo) {
        final ArrayList<View> list = new ArrayList<View>(folderInfo.contents.size());
        final View pageContentAt = this.pagedView.getPageContentAt(this.indexOfFolder(folderInfo));
        if (pageContentAt instanceof AppGridView) {
            ((AppGridView)pageContentAt).visitItems(new Workspace.ViewFilter() {
                @Override
                public final boolean accept(final AppEntry3 itemInfo, final View view, final View view2) {
                    list.add(view);
                    return false;
                }
            });
        }
        return list;
    }

    @Override
    public final boolean isAccessible() {
        return true;
    }

    public float getPivotXForIconAnimation() {
        return this.pivotX;
    }

    public float getPivotYForIconAnimation() {
        return this.pivotY;
    }

    /**
     * Rank and position both become the list index, so ranks are 0 to size-1 with no gaps.
     */
    private static void resetItemRanks(final FolderInfo folderInfo) {
        for (int i = 0; i < folderInfo.contents.size(); ++i) {
            final ItemInfo itemInfo = folderInfo.contents.get(i);
            itemInfo.rank = i;
            itemInfo.position = i;
        }
    }

    /**
     * Makes the folder's ranks a valid 0 to size-1 set, saves items whose rank differs from their
     * list index, sorts the contents and drops the page adapter's pending changes. A null folder
     * is ignored.
     */
    public final void sortItems(final FolderInfo folderInfo) {
        if (folderInfo == null) {
            return;
        }
        final int size = folderInfo.contents.size();
        final boolean[] array = new boolean[size];
        for (int i = 0; i < size; ++i) {
            final ItemInfo itemInfo = folderInfo.contents.get(i);
            // Ranks outside 0 to size-1 are not marked. Since there are as many slots as items, a
            // duplicate rank always leaves some slot unmarked. Example: three items ranked 0, 2, 2
            // leave slot 1 unmarked, so ranks reset to 0, 1, 2.
            if (itemInfo.rank >= 0 && itemInfo.rank < size) {
                array[itemInfo.rank] = true;
                itemInfo.position = itemInfo.rank;
            }
        }
        // Ranks are rebuilt from the list order when any rank is missing
        for (int i = 0; i < size; ++i) {
            if (!array[i]) {
                resetItemRanks(folderInfo);
                break;
            }
        }
        // The page hover timer is stopped so a pending reorder does not fire during the sort.
        this.pageHoverTimer.running = false;
        for (int i = 0; i < folderInfo.contents.size(); ++i) {
            final ItemInfo itemInfo2 = folderInfo.contents.get(i);
            if (itemInfo2.rank != i) {
                DesktopModel.moveItem(this.getContext(), itemInfo2, itemInfo2.container, 0L, itemInfo2.cellX, itemInfo2.cellY);
            }
        }
        // The sort uses the shared app comparator, so the order follows that comparator and not
        // the ranks alone.
        Collections.sort(folderInfo.contents, this.appComparators.comparator);
        final View pageContentAt = this.pagedView.getPageContentAt(this.indexOfFolder(folderInfo));
        if (pageContentAt instanceof FolderRecyclerView) {
            final FolderAdapter folderAdapter = (FolderAdapter)((FolderRecyclerView)pageContentAt).getAdapter();
            folderAdapter.pendingChanges.clear();
            folderAdapter.pendingRemoves.clear();
        }
    }

    /**
     * Ends an in-folder drag. If the drag view is animating back, it flies to the dragged item's
     * new cell before the page refreshes. Otherwise the page shows the new order at once.
     */
    @Override
    public final void onDragComplete(final DragObject dragObject) {
        if (this.state == 2 && this.longPressedView != null) {
            AnalyticsLogger.logEvent("AppManage_IconMovedFrom", true, new String[] { "type", "InFolder" });
            this.pagedView.pageAnimator.cancel();
            this.sortItems(this.getCurrentPageFolderInfo());
            if (dragObject.dragView.isAnimatingBack) {
                final DragView dragView = dragObject.dragView;
                int offsetX;
                int offsetY;
                if (this.currentDragInfo != null) {
                    // The offset is the cell difference between the new and original ranks
                    // multiplied by the values FeatureFlags3.getViewPosition gives for the source
                    // view. Example: from cell (0, 0) to (2, 1) with values (100, 120) gives (200,
                    // 120); right-to-left layouts negate X.
                    final int[] cellPosition = FeatureFlags3.getCellPosition(this.currentDragInfo.rank);
                    final int[] cellPosition2 = FeatureFlags3.getCellPosition(this.originalRank);
                    final int[] viewPosition = FeatureFlags3.getViewPosition(this.longPressedView);
                    offsetX = (cellPosition[0] - cellPosition2[0]) * viewPosition[0];
                    offsetY = (cellPosition[1] - cellPosition2[1]) * viewPosition[1];
                    if (DisplayUtils2.isRtl()) {
                        offsetX = -offsetX;
                    }
                }
                else {
                    offsetY = 0;
                    offsetX = 0;
                }
                final DragLayer dragLayer = this.launcher.dragLayer;
                final Rect rect = new Rect();
                dragLayer.getViewRect(dragView, rect);
                // Scale matches the source view's scale after removing the drag view's own icon
                // scale.
                final float scale = this.longPressedView.getScaleX() / dragView.getIntrinsicIconScaleFactor();
                final View pageContentAt = this.pagedView.getPageContentAt(this.pagedView.getCurrentPage());
                final int scrolledYDuringDrag = pageContentAt instanceof AppGridView ? ((AppGridView)pageContentAt).getScrolledYDuringDrag() : 0;
                final int left = offsetX + this.tmpRect.left;
                // toX centers the drag view over the source view's width; toY also removes any
                // vertical scroll made during the drag and the scaled drag visualize offset.
                final int toX = (this.longPressedView.getMeasuredWidth() - dragView.getMeasuredWidth()) / 2 + left;
                final int top = offsetY - scrolledYDuringDrag + this.tmpRect.top;
                final int toY = dragView.getDragVisualizeOffset() != null ? top - Math.round(dragView.getDragVisualizeOffset().y * scale) : top;
                final Runnable runnable = new Runnable() {
                    @Override
                    public final void run() {
                        SharedFolder.this.pagedView.refreshPage(SharedFolder.this.getCurrentPage());
                        SharedFolder.this.resetDragState();
                    }
                };
                this.launcher.dragLayer.animateDragView(dragView, rect.left, rect.top, toX, toY, 1.0f, scale, scale, runnable, 0, 300, this);
            }
            else {
                // With no animation back, the drag view is told not to animate and the page shows
                // the new order at once.
                dragObject.shouldAnimate = false;
                this.pagedView.refreshPage(this.getCurrentPage());
                this.resetDragState();
            }
        }
    }

    /** The toolkit folder's battery item: its icon is drawn again, with the battery as it is now. */
    final void handleBatteryItem(final ItemInfo itemInfo, final FolderInfo folderInfo) {
        final View view = this.findViewForItem(itemInfo, folderInfo);
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * The folder's drop bar animates back to its normal view; the hotseat switches at once.
     */
    public final void resetDropBars() {
        this.dropBar.animateToState(AlternativeDropTargetBar.AnimationState.NORMAL_VIEW, AlternativeDropTargetBar.animationDuration);
        this.launcher.hotseat.animateToState(AlternativeDropTargetBar.AnimationState.NORMAL_VIEW, 0);
    }

    /**
     * Pushes the current grid column count to every page's layout helper.
     */
    public final void updateColumns() {
        for (int i = 0; i < this.folderInfos.size(); ++i) {
            final View pageContentAt = this.pagedView.getPageContentAt(i);
            if (pageContentAt instanceof FolderRecyclerView) {
                ((FolderAdapter)((FolderRecyclerView)pageContentAt).getAdapter()).layoutHelper.setColumns(AppConfig2.getInstance().grid.columns);
            }
        }
    }

    /**
     * New items go through addItem with no preferred index unless ignoreAddItems is set.
     */
    @Override
    public final void onItemAdded(final FolderInfo folderInfo, final ItemInfo itemInfo) {
        if (!this.ignoreAddItems) {
            this.addItem(folderInfo, itemInfo, -1);
        }
    }

    /**
     * putFolderInfo finds or appends the folder's index. An item without a rank gets the given
     * index, or with n = -1 the last index of the contents, which expects the item to be in the
     * contents already; example: five items give rank 4. An item with a rank triggers a sort
     * instead.
     */
    public final void addItem(final FolderInfo folderInfo, final ItemInfo itemInfo, final int n) {
        final int putFolderInfo = this.putFolderInfo(folderInfo);
        if (itemInfo.rank == -1) {
            if (n == -1) {
                itemInfo.rank = folderInfo.contents.size() - 1;
                itemInfo.position = folderInfo.contents.size() - 1;
            }
            else {
                itemInfo.rank = n;
                itemInfo.position = n;
            }
        }
        else {
            Collections.sort(folderInfo.contents, this.appComparators.comparator);
        }
        this.pagedView.addItemToPage(putFolderInfo, itemInfo);
        this.tabLayout.addTab(putFolderInfo, folderInfo.title);
        // Moves the item into this folder in the database unless writes are turned off.
        if (this.writeChangesToDatabase) {
            DesktopModel.moveItem(this.launcher, itemInfo, folderInfo.id, 0L, itemInfo.cellX, itemInfo.cellY);
        }
        // putFolderInfo returns an index of 0 or more, so the page refresh and tab update run on
        // each call.
        if (putFolderInfo >= 0) {
            this.pagedView.refreshPage(putFolderInfo);
            this.tabLayout.addTab(putFolderInfo, folderInfo.title);
        }
    }

    /**
     * Reacts to an item leaving a folder whose page is a FolderRecyclerView; other pages get no
     * update. The update sorts, refreshes the page, tab and workspace icon, and deletes the item
     * from the database unless it is the item being refreshed or writes are off.
     */
    @Override
    public final void onItemRemoved(final FolderInfo folderInfo, final ItemInfo itemInfo) {
        final View pageContentAt = this.pagedView.getPageContentAt(this.indexOfFolder(folderInfo));
        if (pageContentAt instanceof FolderRecyclerView) {
            // The app count is read before the removal is animated, so the animation spans from
            // the item's position to the old end.
            final int numApps = ((FolderRecyclerView)pageContentAt).getNumApps();
            final Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    final SharedFolderPagedView folderPagedView = pagedView;
                    final boolean animate = animateReorder;
                    folderPagedView.pageAnimator.cancel();
                    final int index = indexOfFolder(folderInfo);
                    sortItems(folderInfo);
                    if (index >= 0) {
                        pagedView.refreshPage(index);
                        tabLayout.addTab(index, folderInfo.title);
                    }
                    final Workspace workspace = SharedFolder.this.launcher.workspace;
                    if (workspace != null) {
                        final FolderIcon folderIcon = (FolderIcon)workspace.findViewWithTag(folderInfo);
                        if (folderIcon != null) {
                            folderIcon.invalidate();
                        }
                    }
                    // The refresh of reorderItemId is not a real removal, so it only resets the
                    // marker to -1.
                    if (reorderItemId != itemInfo.id) {
                        if (writeChangesToDatabase) {
                            launcher.model.deleteItem(itemInfo);
                        }
                    }
                    else {
                        reorderItemId = -1L;
                    }
                }
            };
            // With animation on, the update waits for the reorder animation to finish.
            if (this.animateReorder) {
                this.pagedView.animateRecyclerView(this.indexOfFolder(folderInfo), itemInfo.position, numApps, runnable);
            }
            else {
                runnable.run();
            }
        }
    }

    /**
     * Deletes the folder's icon when the folder is empty, or when b is true and one item is left
     * with flag 64 set. It returns true only when an icon view was found in the workspace or app
     * drawer and its delete animation was scheduled; without a workspace it returns false.
     */
    public final boolean deleteIfEmpty(final FolderInfo folderInfo, final boolean b) {
        final boolean b2 = false;
        final Workspace workspace = this.launcher.workspace;
        boolean b3;
        if (workspace != null) {
            final int size = folderInfo.contents.size();
            final boolean b4 = size == 0;
            final boolean hasFlag = folderInfo.hasFlag(64);
            if (!b4 && (size != 1 || !hasFlag || !b)) {
                b3 = b2;
            }
            else {
                AnalyticsLogger.logEvent("SmartFolder_Folder_AutoDeleted", new String[] { "type", hasFlag ? "FolderX" : "NamedFolder" });
                final View viewWithTag = workspace.findViewWithTag(folderInfo);
                // The container is kept so a single remaining item can take the folder's place in
                // it.
                final int n = (int)folderInfo.container;
                final View view = (viewWithTag == null) ? this.launcher.allAppsView.findViewWithTag(folderInfo) : viewWithTag;
                b3 = b2;
                if (view != null) {
                    final Animator animator = AnimatorFactory.createDeleteAnimator(view);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public final void onAnimationEnd(final Animator animator) {
                            SharedFolder.this.launcher.removeFolderIcon(folderInfo, view);
                            boolean b = false;
                            // The count is checked again when the animation ends, since items may
                            // have changed while it ran.
                            if ((folderInfo.contents.size() == 1 && hasFlag)) {
                                b = true;
                            }
                            if (b) { // 只剩一个图标的时候
                                final ItemInfo itemInfo = folderInfo.contents.get(0);
                                itemInfo.container = n;
                                itemInfo.screenId = folderInfo.screenId;
                                itemInfo.cellX = folderInfo.cellX;
                                itemInfo.cellY = folderInfo.cellY;
                                // The item gets the folder's container, screen and cell, and its
                                // icon is made visible once the model adds it.
                                SharedFolder.this.launcher.model.addItem(SharedFolder.this.launcher, itemInfo, -1, iconView -> iconView.setVisibility(View.VISIBLE));
                            }
                            else if (!SharedFolder.this.launcher.isDestroyed()) {
                                SharedFolder.this.launcher.workspace.refresh();
                            }
                        }
                    });
                    // While the folder is open, the animation starts only when the launcher is
                    // idle; otherwise it starts at once.
                    if (this.isOpen()) {
                        this.launcher.runWhenIdle(new Runnable() {
                            @Override
                            public final void run() {
                                animator.start();
                            }
                        });
                    }
                    else {
                        animator.start();
                    }
                    b3 = true;
                }
            }
        }
        else {
            b3 = b2;
        }
        return b3;
    }

    /**
     * Returns the scale of the view's grandparent when that is a CellLayout, and 1 for a null
     * view, a view without a parent, or any other grandparent.
     */
    public static float getChildrenScale(final View view) {
        if (view == null) {
            return 1.0f;
        }
        if (view.getParent() == null) {
            return 1.0f;
        }
        final ViewParent parent = view.getParent().getParent();
        if (parent instanceof CellLayout) {
            return ((CellLayout)parent).getChildrenScale();
        }
        return 1.0f;
    }

    @Override
    public final void onDetached() {
    }

    public void setAnimateReorderEnabled(final boolean animateReorder) {
        this.animateReorder = animateReorder;
    }

    public void setDroppingOutside(final boolean droppingOutside) {
        this.droppingOutside = droppingOutside;
    }

    public FolderInfo getCurrentPageFolderInfo() {
        return this.getFolderInfoAt(this.getCurrentPage());
    }

    public List<FolderInfo> getInfos() {
        return this.folderInfos;
    }

    /**
     * Clamps the index into the list after logging the mismatch. Example: with three folders, 5
     * gives index 2 and -1 gives index 0. An empty list logs and returns null.
     */
    public final FolderInfo getFolderInfoAt(final int n) {
        if (this.folderInfos.isEmpty()) {
            this.logDataInconsistency(n);
            return null;
        }
        if (n < 0 || n >= this.folderInfos.size()) {
            this.logDataInconsistency(n);
        }
        return this.folderInfos.get(Math.max(0, Math.min(n, this.folderInfos.size() - 1)));
    }

    /**
     * Prints a stack trace tagged Folder.DataConsistency and builds a message with the folder list
     * and the page index.
     */
    private void logDataInconsistency(final int i) {
        new Exception("Folder.DataConsistency").printStackTrace();
        final StringBuilder sb = new StringBuilder();
        sb.append("mInfos: ").append(this.folderInfos).append(", pageIndex ").append(i);
    }

    /**
     * Visits the page's current child views in order and stops at the first one the visitor
     * returns true for.
     */
    public final void forEachChild(final FolderInfo folderInfo, final ChildViewVisitor childViewVisitor) {
        final View pageContentAt = this.pagedView.getPageContentAt(this.indexOfFolder(folderInfo));
        if (pageContentAt instanceof FolderRecyclerView) {
            final FolderRecyclerView folderRecyclerView = (FolderRecyclerView)pageContentAt;
            for (int i = 0; i < folderRecyclerView.getChildCount(); ++i) {
                if (childViewVisitor.visit(folderRecyclerView.getChildAt(i))) {
                    break;
                }
            }
        }
    }

    /**
     * Matches the child whose tag equals the item.
     */
    public final View findViewForItem(final ItemInfo itemInfo, final FolderInfo folderInfo) {
        return this.findChildView(folderInfo, new Workspace.ViewFilter() {
            @Override
            public final boolean accept(final AppEntry3 info, final View view, final View view2) {
                return itemInfo.equals(info);
            }
        });
    }

    /**
     * Matches the child whose tag has this badge type.
     */
    public final View findViewForBadge(final int appId, final FolderInfo folderInfo) {
        return this.findChildView(folderInfo, new Workspace.ViewFilter() {
            @Override
            public final boolean accept(final AppEntry3 itemInfo, final View view, final View view2) {
                return itemInfo instanceof BadgeProvider && ((BadgeProvider)itemInfo).badgeType == appId;
            }
        });
    }

    /**
     * Only BubbleTextView children tagged with a BadgeProvider are tested, and only among the
     * page's current child views; a page that is not a FolderRecyclerView gives null.
     */
    private View findChildView(final FolderInfo folderInfo, final Workspace.ViewFilter itemFilter) {
        final View pageContentAt = this.pagedView.getPageContentAt(this.indexOfFolder(folderInfo));
        if (pageContentAt instanceof FolderRecyclerView) {
            final FolderRecyclerView folderRecyclerView = (FolderRecyclerView)pageContentAt;
            for (int i = 0; i < folderRecyclerView.getChildCount(); ++i) {
                final View child = folderRecyclerView.getChildAt(i);
                if (child instanceof BubbleTextView && child.getTag() instanceof BadgeProvider && itemFilter.accept((BadgeProvider)child.getTag(), child, null)) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * The folder is found or appended by putFolderInfo, then its tab label is set to the new text.
     */
    @Override
    public final void onTitleChanged(final FolderInfo folderInfo, final CharSequence text) {
        final int putFolderInfo = this.putFolderInfo(folderInfo);
        this.tabLayout.addTab(putFolderInfo, text);
    }

    /**
     * Finds the folder by equals; -1 means it is not held.
     */
    public final int indexOfFolder(final FolderInfo folderInfo) {
        final int index = this.folderInfos.indexOf(folderInfo);
        if (index != -1 && (index < 0 || index >= this.pagedView.getChildCount())) {
            this.pagedView.getChildCount();
            this.folderInfos.size();
        }
        return index;
    }

    /**
     * An equal folder already held is replaced in place by the given instance; otherwise the
     * folder is appended and its new last index returned.
     */
    private int putFolderInfo(final FolderInfo folderInfo) {
        final int index = this.indexOfFolder(folderInfo);
        int n;
        if (index >= 0) {
            this.folderInfos.set(index, folderInfo);
            n = index;
        }
        else {
            this.folderInfos.size();
            this.folderInfos.add(folderInfo);
            n = this.folderInfos.size() - 1;
        }
        return n;
    }

    @Override
    public final void getBounds(final Rect rect) {
        this.getHitRect(rect);
    }

    /**
     * Saves the sub-container kind and the current page index.
     */
    @Override
    public final void saveState(final Bundle bundle) {
        bundle.putString("sub_container", "folder");
        bundle.putInt("sub_container_page", this.getCurrentPage());
    }

    /**
     * Keeps the workspace scroll in step with folder paging by blending the workspace pages of the
     * current and neighbouring folders. Forward scrolling past the last folder is ignored. Folders
     * whose container is -101 use screenIndex, which enter sets to the current page for drawer and
     * dock folders. Example: pages 2 and 4 at offset 0.25 give 2.5, so the scroll is set to page 2
     * with fraction 0.5.
     */
    final void onPageScrolled(final int position, final float n) {
        if (!(n > 0.0f) || position + 1 < this.folderInfos.size()) {
            final Workspace workspace = this.launcher.workspace;
            if (workspace != null) {
                if (!this.folderInfos.isEmpty()) {
                    final FolderInfo folderInfoAt = this.getFolderInfoAt(position);
                    FolderInfo folderInfo;
                    if (n > 0.0f) {
                        folderInfo = this.getFolderInfoAt(position + 1);
                    }
                    else {
                        folderInfo = this.getFolderInfoAt(position - 1);
                    }
                    if (folderInfoAt != null && folderInfo != null) {
                        int n2;
                        if (folderInfoAt.container == -101L) {
                            n2 = folderInfoAt.screenIndex;
                        }
                        else {
                            n2 = workspace.findPageIndex(folderInfoAt.screenId, false);
                        }
                        int n3;
                        if (folderInfo.container == -101L) {
                            n3 = folderInfo.screenIndex;
                        }
                        else {
                            n3 = workspace.findPageIndex(folderInfo.screenId, false);
                        }
                        if (n2 != n3) {
                            final float n4 = n2 + (n3 - n2) * Math.abs(n);
                            ((Launcher)this.getContext()).scrollController.setScroll((int)n4, n4 % 1.0f);
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs without the boolean flag set.
     */
    public static void logFolderEvent(final String s, final FolderInfo folderInfo) {
        logFolderEvent(s, false, folderInfo);
    }

    /**
     * The first set flag among 4, 8, 16 and 32 picks the type label; flag 4 uses the first entry
     * of the folder's categories, and none set gives "UserFolder".
     */
    public static void logFolderEvent(final String s, final boolean b, final FolderInfo folderInfo) {
        if (folderInfo.hasFlag(4)) {
            AnalyticsLogger.logEvent(s, b, new String[] { "type", folderInfo.categories.split(",")[0] });
        }
        else if (folderInfo.hasFlag(8)) {
            AnalyticsLogger.logEvent(s, b, new String[] { "type", "Others" });
        }
        else if (folderInfo.hasFlag(16)) {
            AnalyticsLogger.logEvent(s, b, new String[] { "type", "Toolkit" });
        }
        else if (folderInfo.hasFlag(32)) {
            AnalyticsLogger.logEvent(s, b, new String[] { "type", "System" });
        }
        else {
            AnalyticsLogger.logEvent(s, b, new String[] { "type", "UserFolder" });
        }
    }

    /**
     * The guide animation is drawn after the children so it appears on top of them, and only while
     * a PAGE_CREATE hint is animating.
     */
    @Override
    protected void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.launcher.guideTips.getAnimationMode() == GuideTips.HintType.PAGE_CREATE && this.launcher.guideTips.isAnimating()) {
            this.launcher.guideTips.drawAnimation(canvas);
        }
    }

    /**
     * Returns the paged view itself, not a single page.
     */
    public SharedFolderPagedView getCurrentPageContent() {
        return this.pagedView;
    }
}
