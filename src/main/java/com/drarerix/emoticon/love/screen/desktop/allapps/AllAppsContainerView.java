/*
 * Hosts the all-apps drawer, with a search bar above a content frame. The search bar view comes
 * from a controller that is set once. The frame holds either a vertical grid or a horizontal paged
 * list of apps, and the user can swap between them at runtime. App-list, search and load callbacks
 * go to the current content controller (appsAdapter). That controller is rebuilt on every
 * orientation switch and carries over the old one's apps and filters. As a launcher Screen it logs
 * analytics through its lifecycle hooks, starts workspace drags from long-pressed icons, and
 * closes on a tap in the side margin or, in horizontal mode, a downward swipe.
 */
package com.drarerix.emoticon.love.screen.desktop.allapps;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.method.TextKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarerix.emoticon.love.screen.AllAppsAltClickListener;
import com.drarerix.emoticon.love.screen.AllAppsBackClickListener;
import com.drarerix.emoticon.love.screen.AllAppsCallbacks;
import com.drarerix.emoticon.love.screen.AllAppsContentController;
import com.drarerix.emoticon.love.screen.AllAppsGridController;
import com.drarerix.emoticon.love.screen.AllAppsPagedController;
import com.drarerix.emoticon.love.screen.AllAppsShowEventRunnable;
import com.drarerix.emoticon.love.screen.AllAppsViewController;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.AppEntry2;
import com.drarerix.emoticon.love.screen.AppEntry3;
import com.drarerix.emoticon.love.screen.AppInfo;
import com.drarerix.emoticon.love.screen.AutopilotLogger;
import com.drarerix.emoticon.love.screen.BaseSearchBarLayout;
import com.drarerix.emoticon.love.screen.CellSizeCalculator;
import com.drarerix.emoticon.love.screen.ContentFadeEndAction;
import com.drarerix.emoticon.love.screen.DragOptions;
import com.drarerix.emoticon.love.screen.DragSource;
import com.drarerix.emoticon.love.screen.DropTarget;
import com.drarerix.emoticon.love.screen.FeatureFlags3;
import com.drarerix.emoticon.love.screen.Interpolators;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.LayoutUtils;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.Screen;
import com.drarerix.emoticon.love.screen.SessionTracker2;
import com.drarerix.emoticon.love.screen.desktop.CellLayout;
import com.drarerix.emoticon.love.screen.desktop.Workspace;
import com.drarerix.emoticon.love.screen.desktop.dragdrop.DeleteDropTarget;
import com.drarerix.emoticon.love.screen.desktop.dragdrop.DragObject;
import com.drarerix.emoticon.love.screen.desktop.folder.SharedFolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AllAppsContainerView extends BaseSearchBarLayout
        implements View.OnLongClickListener, View.OnTouchListener, AllAppsCallbacks,
        AllAppsViewController.AllAppsViewListener, DragSource,
        Screen, AllAppsRecyclerView.LaunchSearchResultListener {

    public static final String CLASS_NAME = AllAppsContainerView.class.getName();

    /**
     * Collects characters typed through dispatchKeyEvent. onLoadFinished clears the text and its
     * spans and puts the caret back at 0.
     */
    private SpannableStringBuilder searchText = null;
    private ViewGroup searchBarContainer;
    private View searchBarView;
    private ImageView verticalIcon;
    private ImageView horizontalIcon;
    private ViewGroup sectionNames;

    public FrameLayout contentFrame;
    public View contentView;
    public AllAppsContentController appsAdapter;
    AllAppsViewController searchBarController;

    private float touchDownX;
    private float touchDownY;
    /**
     * Null until setOrientation first runs, so that first call always inflates content and creates
     * appsAdapter.
     */
    private Orientation contentOrientation;
    private PrefsManager prefs;
    /**
     * Orientation ordinal captured in prepare. setPaused compares it with the current preference
     * to log whether the default changed.
     */
    private int savedOrientation;
    private long allAppsViewOnStartTime;

    /**
     * Sent with the drawer-opened analytics events. It is "click" unless setOpenWay replaces it.
     */
    private String openWay = "click";

    /**
     * Set by isBlocking when the search bar controller is not at its top, and cleared again in
     * prepare.
     */
    public boolean pendingClose;
    /**
     * Read from configure's params and passed to changeState in enter.
     */
    private int[] launchPivot;
    private String searchHint = "";
    Launcher launcher;

    /**
     * Down position of a touch that began in the side margin. An x of -1 means no such touch is
     * pending.
     */
    private final Point clickStartPoint = new Point(-1, -1);
    /**
     * Last down or move position seen by onTouch. onLongClick uses it as the drag origin.
     */
    private final Point dragStartPoint = new Point();

    enum Orientation{
        VERTICAL, HORIZONTAL
    }

    public AllAppsContainerView(Context context) {
        this(context, null);
    }

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllAppsContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        launcher = Launcher.getLauncher(context);
        searchText = new SpannableStringBuilder();
        Selection.setSelection(searchText, 0);

        setWillNotDraw(false);
    }

    /**
     * onLoadFinished runs first, so search results, typed text and the section names are reset
     * before the new list is applied.
     */
    public void setApps(List<AppInfo> list) {
        onLoadFinished();
        appsAdapter.setFilteredItems(list);
    }

    public final void onAppsAdded(List<AppInfo> list) {
        appsAdapter.updateItems(list);
    }

    public final void onAppsRemoved(List<AppInfo> list) {
        appsAdapter.setExtraItems(list);
    }

    public final void onAppsUpdated(List<AppInfo> list) {
        appsAdapter.setPinnedItems(list);
    }

    /**
     * Needs searchBarContainer, which onFinishInflate looks up, and a second call throws. Steps
     * are: inflate the controller's view, find and wire the icons, restore the saved orientation
     * (which builds appsAdapter), then hand appsAdapter's store to the controller.
     */
    public void setSearchBarController(AllAppsViewController searchBarController) {
        if (this.searchBarController != null) {
            throw new RuntimeException("Expected search bar controller to only be set once");
        }

        View searchBarView = searchBarController.createView(searchBarContainer);
        searchBarContainer.addView(searchBarView);
        searchBarContainer.setVisibility(VISIBLE);
        this.searchBarView = searchBarView;
        isTop = true;

        this.sectionNames = searchBarView.findViewById(R.id.a6z);
        // The icons must be found before setOrientation, because inflateContent sets their images.
        this.verticalIcon = searchBarView.findViewById(R.id.a71);
        this.horizontalIcon = searchBarView.findViewById(R.id.a70);

        this.verticalIcon.setOnClickListener(new AllAppsBackClickListener(this));
        this.horizontalIcon.setOnClickListener(new AllAppsAltClickListener(this));
        // The stored ordinal defaults to VERTICAL. On this first call contentOrientation is null,
        // so content is always inflated here and appsAdapter exists for the lines below.
        setOrientation(Orientation.values()[PrefsManager.getInstance(AppContext2.context).getInt("ui.orientation", Orientation.VERTICAL.ordinal())]);
        this.appsAdapter.setViewProvider(searchBarController);
        this.searchBarController = searchBarController;
        this.searchBarController.init(this.appsAdapter.getStore(), this);
        updateLayoutBounds();
    }

    public final void switchToHorizontal() {
        setOrientation(Orientation.HORIZONTAL);
        AnalyticsLogger.logEvent("AppDrawer_Horizontal_Icon_Clicked", true);
    }

    public final void switchToVertical() {
        setOrientation(Orientation.VERTICAL);
        AnalyticsLogger.logEvent("AppDrawer_Vertical_Icon_Clicked", true);
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    public View getSearchBarView() {
        return searchBarView;
    }

    private AllAppsContainerView.Orientation getContentOrientation() {
        return contentOrientation;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentFrame = findViewById(R.id.v0);
        // Only gaining focus is acted on: the content controller is asked to take focus. Losing
        // focus does nothing.
        OnFocusChangeListener l = new OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    AllAppsContainerView.this.appsAdapter.requestFocusIfNeeded(hasFocus);
                }
            }
        };
        searchBarContainer = findViewById(R.id.a5l);
        searchBarContainer.setOnFocusChangeListener(l);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        // The shared cell profile is refreshed and pushed to the controller on every measure pass.
        CellSizeCalculator profile = launcher.cellSizeCalculator;
        profile.columnCount = LayoutUtils.getColumnCount();
        // The drawer lays its apps (and its predicted apps) out as many to a row as the desktop
        profile.itemSpacing = profile.extraSpace = profile.columnCount;
        appsAdapter.updateDeviceProfile(profile);
        // A landscape size is measured as portrait: each spec keeps its own mode but takes the
        // other side's size. For example, 1920 by 1080 is measured as 1080 wide and 1920 tall.
        if (width > height) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.getMode(widthMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.getMode(heightMeasureSpec));
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void applyContentBounds(Rect bounds, Rect padding) {
        // The left and right padding become the insets of a transparent InsetDrawable. The
        // drawable's padding (those insets, with zero top and bottom) goes to appsAdapter, and the
        // drawable also becomes contentView's background. The top padding goes on contentFrame
        // instead.
        InsetDrawable content = new InsetDrawable(getResources().getDrawable(android.R.color.transparent),
                padding.left, 0, padding.right, 0);
        Rect drawablePadding = new Rect();
        content.getPadding(drawablePadding);
        appsAdapter.setInsets(drawablePadding);
        contentFrame.setPadding(0, padding.top, 0, 0);
        contentView.setBackground(content);
        if (searchBarView != null) {
            Rect searchBarPadding = new Rect();

            if (searchBarView.getBackground() != null) {
                searchBarView.getBackground().getPadding(searchBarPadding);
            }

            // Margins line up the search bar's visible area with bounds by subtracting its
            // background padding. For example, bounds.left 24 with 8 px background padding gives
            // leftMargin 16. The right margin is taken from the measured width.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) searchBarContainer.getLayoutParams();
            lp.leftMargin = bounds.left - searchBarPadding.left;
            lp.topMargin = bounds.top - searchBarPadding.top;
            lp.rightMargin = getMeasuredWidth() - bounds.right - searchBarPadding.right;
            searchBarContainer.requestLayout();
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the search bar controller reports no items, each key-down with a printable,
        // non-space character is fed into searchText through TextKeyListener. If that leaves any
        // text, the controller is released. Every event still goes on to the superclass.
        if (!searchBarController.hasItems() &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            int uniChar = event.getUnicodeChar();
            boolean isKeyNotWhitespace = uniChar > 0 && !Character.isWhitespace(uniChar) &&
                    !Character.isSpaceChar(uniChar);
            if (isKeyNotWhitespace) {
                boolean gotKey = TextKeyListener.getInstance().onKeyDown(this,
                        searchText, event.getKeyCode(), event);
                if (gotKey && searchText.length() > 0) {
                    searchBarController.release();
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches are watched for the close gestures but never intercepted, so children still
        // receive them.
        handleTouch(ev);
        return false;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // handleTouch always returns true, so this view consumes every touch that reaches it.
        return handleTouch(event);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // Records the point without consuming the event (it returns false). The touched view's own
        // handling, including its long click, therefore continues.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                this.dragStartPoint.set((int) event.getX(), (int) event.getY());
        }

        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        // A drag starts only when the launcher allows dragging, no drag is running and
        // canStartDrag agrees. The pressed view is then dragged from the last recorded point, with
        // this view as the source, and the workspace screen is shown. The method returns false
        // either way.
        if (launcher.isDraggingEnabled() && !launcher.dragController.isDragging() && launcher.canStartDrag()) {
            launcher.enterDragMode(0);
            launcher.workspace.startDrag(v, dragStartPoint, this, new DragOptions());
            launcher.screenManager.show(launcher.workspaceScreen, 1, null);
        }

        return false;
    }

    private void inflateContent(boolean vertical) {
        // The icon images mark which mode is active.
        if (vertical) {
            horizontalIcon.setImageResource(R.drawable.a27);
            verticalIcon.setImageResource(R.drawable.a24);
        } else {
            horizontalIcon.setImageResource(R.drawable.a26);
            verticalIcon.setImageResource(R.drawable.a25);
        }

        // Old content is kept only if it is attached. After the new content is added, it is faded
        // out and handed to ContentFadeEndAction.
        View oldContent = null;
        if (contentView != null && contentView.getParent() != null) {
            oldContent = contentView;
        }

        // Data read from the old controller seeds the new one. On the first inflation there is no
        // controller and nothing is copied.
        List<AppInfo> currentFilteredItems = null;
        List<AppEntry2> currentApps = null;
        if (appsAdapter != null) {
            currentFilteredItems = appsAdapter.getFilteredItems();
            currentApps = appsAdapter.getApps();
        }

        PrefsManager preferences = PrefsManager.getInstance(AppContext2.context);
        LayoutInflater inflater = LayoutInflater.from(launcher);
        // Each branch records the mode, saves its ordinal under ui.orientation, inflates the
        // matching layout and creates the matching controller on its list view.
        if (vertical) {
            AnalyticsLogger.logEvent("AppDrawer_Settings_Vertical_Selected");
            this.contentOrientation = Orientation.VERTICAL;
            preferences.putInt("ui.orientation", Orientation.VERTICAL.ordinal());
            contentView = inflater.inflate(R.layout.e2, contentFrame, false);
            appsAdapter = new AllAppsGridController(launcher, this);
            appsAdapter.attachView(contentView.findViewById(R.id.a67));
        } else {
            AnalyticsLogger.logEvent("AppDrawer_Settings_Horizontal_Selected");
            this.contentOrientation = Orientation.HORIZONTAL;
            preferences.putInt("ui.orientation", Orientation.HORIZONTAL.ordinal());
            contentView = inflater.inflate(R.layout.e1, contentFrame, false);

            appsAdapter = new AllAppsPagedController(launcher, this);
            appsAdapter.attachView(contentView.findViewById(R.id.a65));
        }

        // On the first inflation, which comes from setSearchBarController, this field is not set
        // yet; that method attaches the controller itself right after.
        if (searchBarController != null) {
            appsAdapter.setViewProvider(searchBarController);
        }

        if (currentFilteredItems != null && currentApps != null) {
            appsAdapter.setAppsAndFilters(currentApps, currentFilteredItems);
        }

        // The new content is added at alpha 0, while the old content fades out over 80 ms.
        this.contentFrame.addView(contentView);
        contentView.setAlpha(0f);
        if (oldContent != null) {
            oldContent.animate().alpha(0f).setDuration(80)
                    .setInterpolator(Interpolators.FADE_OUT)
                    .withEndAction(new ContentFadeEndAction(this, oldContent));
        }

        updateLayoutBounds();
    }

    @Override
    public final void onLaunchSearch() {
        // A search result was launched: resets the search 200 ms later.
        postDelayed(this::resetSearchState, 200);
    }

    @Override
    public final void configure(Map<String, Object> params) {
        // update.predicted.apps is unboxed to a boolean, so params must hold that key.
        // launch.mPivot may be absent, and its value is kept for enter.
        boolean updatePredictedApps = (Boolean) params.get("update.predicted.apps");
        launchPivot = (int[]) params.get("launch.mPivot");
        if (updatePredictedApps) {
            if (launcher.predictionProvider != null) {
                List<AppEntry2> predictedApps = launcher.predictionProvider.getPredictedApps();
                if (predictedApps != null) {
                    // Predicted apps are pushed only when a provider exists and returns a non-null
                    // list.
                    launcher.allAppsView.appsAdapter.setApps(predictedApps);
                }
            }
        }
        // The scroll is reset on every open. The logs read getContentOrientation, so the
        // orientation must already have been set by setSearchBarController.
        appsAdapter.resetScroll();
        AutopilotLogger.logEvent("appdrawer_opened");
        AnalyticsLogger.logEvent("AppDrawer_Opened_New", true, true,
                new String[]{"OpenWay", openWay, "Orientation", getContentOrientation().toString()});
        if (FeatureFlags3.isThreeDaysAfterInstall()) {
            AnalyticsLogger.logEvent("AppDrawer_Opened_ThreeDaysLater_New", true,
                    new String[]{"OpenWay", openWay, "Orientation", getContentOrientation().toString()});
        }
    }

    @Override
    public final void enter(boolean animate) {
        // The 160 ms show animator is started if the launcher returns one. The search bar is then
        // revealed and notified, and the launcher switches to ALL_APPS around the pivot from
        // configure.
        ValueAnimator va = launcher.transitionHelper.getShowAnimator(160);
        if (va != null) {
            va.start();
        }

        searchBarContainer.setVisibility(VISIBLE);
        searchBarController.onShow();
        launcher.changeState(Launcher.LauncherState.ALL_APPS, animate, launchPivot);
    }

    @Override
    public final void prepare() {
        // Snapshots the orientation preference and the start time and opens the FA session.
        // setPaused reads prefs and savedOrientation, so prepare must run before it.
        pendingClose = false;
        this.prefs = PrefsManager.getInstance(AppContext2.context);
        this.savedOrientation = this.prefs.getInt("ui.orientation", 0);
        SessionTracker2.startSession("FA");
        allAppsViewOnStartTime = System.currentTimeMillis();
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void setPaused(boolean paused) {
        // The FA session ends whatever the paused flag is. The mode-change event is logged only if
        // the preference differs from the prepare snapshot.
        SessionTracker2.endSession("FA");
        if (savedOrientation != prefs.getInt("ui.orientation", 0)) {
            AnalyticsLogger.logEvent("AppDrawer_Mode_DefaultChanged",true);
        }
    }

    @Override
    public final void exit(boolean animate) {
        // The hide animator mirrors enter's. INVISIBLE keeps the search bar's space in the layout
        // while the launcher returns to the workspace.
        ValueAnimator va = launcher.transitionHelper.getHideAnimator(160);
        if (va != null) {
            va.start();
        }

        searchBarContainer.setVisibility(INVISIBLE);
        launcher.showWorkspace(-1, animate, new AllAppsShowEventRunnable(this));
    }

    @Override
    public final boolean canCover(Screen triggeredScreen) {
        // Only a null triggering screen can be covered.
        return triggeredScreen == null;
    }

    @Override
    public final boolean isBlocking() {
        // Logs a back close each time it is called. If the controller is at its top, it refreshes
        // the controller and returns true; otherwise it sets pendingClose and returns false.
        AnalyticsLogger.logEvent("AppDrawer_Closed", true, new String[]{"ClosedWay", "back"});
        if (FeatureFlags3.isThreeDaysAfterInstall()) {
            AnalyticsLogger.logEvent("AppDrawer_Closed_ThreeDaysLater",new String[]{"ClosedWay", "back"});
        }
        if (searchBarController.isAtTop()) {
            searchBarController.refresh();
            return true;
        } else {
            pendingClose = true;
            return false;
        }
    }

    @Override
    public final boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public final boolean hasOverlay() {
        return true;
    }

    @Override
    public final boolean isTouchEnabled() {
        return true;
    }

    @Override
    public final boolean isHardwareLayerEnabled() {
        return false;
    }

    public long getAllAppsViewOnStartTime() {
        return allAppsViewOnStartTime;
    }

    @Override
    public String getDescription() {
        return "AppDrawer";
    }

    @Override
    public float getIntrinsicIconScaleFactor() {
        // The drawer's icons are drawn at the desktop icons' size.
        return 1.0f;
    }

    @Override
    public final void onDragStarted() {
        // Leaves drag mode once the drag begins, with the same arguments onDropCompleted uses.
        launcher.exitDragMode(true, 300);
    }

    @Override
    public final void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        // The drag is over, dropped or cancelled: the spring-loaded screen that onLongClick showed goes.
        launcher.screenManager.popIfCurrent(true, launcher.workspaceScreen);
        // Drag mode is exited for a fling-to-delete, a failed drop, or a drop on anything other
        // than the workspace, a DeleteDropTarget or a SharedFolder. Successful drops on those
        // three skip this call.
        if (isFlingToDelete || !success || target != launcher.workspace &&
        !(target instanceof DeleteDropTarget) && !(target instanceof SharedFolder)) {
            launcher.exitDragMode(true, 300);
        }

        // A failed drop over a Workspace checks the current page for room of the dragged app's
        // span. deferDragViewCleanup is cleared on every failed drop.
        if (!success) {
            boolean showOutlinesTemp = false;
            if (target instanceof Workspace) {
                int currentPage = launcher.getCurrentPage();
                Workspace workspace = (Workspace) target;
                CellLayout dropTargetLayout = (CellLayout) workspace.getChildAt(currentPage);
                AppEntry3 app = (AppEntry3) d.dragInfo;
                if (dropTargetLayout != null) {
                    // For example, a 1 by 1 app dropped on a full page: findVacantCell returns
                    // false, so the no-space message is shown.
                    showOutlinesTemp = !dropTargetLayout.findVacantCell(null, app.spanX, app.spanY);
                }
            }

            if (showOutlinesTemp) {
                Launcher.showNoSpaceMessage(false);
            }

            d.deferDragViewCleanup = false;
        }

    }

    @Override
    public final void updateFocus(boolean hasFocus) {
        appsAdapter.setVisible(hasFocus);
    }

    @Override
    public final void onLoadStarted() {
        // Hides the section names and passes 0 through setSectionNamesMargin before clearing apps.
        // onLoadFinished undoes this with the em dimension.
        sectionNames.setVisibility(GONE);
        setSectionNamesMargin(0);
        appsAdapter.clearApps();
    }

    @Override
    public final void onProgress(float progress) {
    }

    @Override
    public final void onFocusChanged(boolean hasFocus) {
        // Gaining focus first resets the search and scrolls to the start. In both cases the new
        // visibility is then passed to the controller.
        if (hasFocus) {
            resetSearchState();
        }

        appsAdapter.onVisibilityChanged(hasFocus);
    }

    @Override
    public final void onSearchResults(String query, ArrayList<AppEntry2> results) {
        // Section names hide on every result callback. A null list leaves the shown content as it
        // was.
        sectionNames.setVisibility(GONE);
        if (results != null) {
            appsAdapter.setSearchResults(query, results);
        }

    }

    @Override
    public final void onLoadFinished() {
        // Clears search results and the typed text, with the caret back at 0, so the next
        // printable key begins a new query. Section names then come back.
        appsAdapter.resetSearchResults();
        searchText.clear();
        searchText.clearSpans();
        Selection.setSelection(searchText, 0);
        setSectionNamesMargin(getResources().getDimensionPixelSize(R.dimen.em));
        sectionNames.setVisibility(VISIBLE);
    }

    public final void resetSearchState() {
        searchBarController.onHide();
        appsAdapter.scrollToStart();
    }

    private void setSectionNamesMargin(int sectionPadding) {
        // Each change reruns updateLayoutBounds so the layout follows the new value.
        appsAdapter.setNumColumns(sectionPadding);
        updateLayoutBounds();
    }

    private void setOrientation(AllAppsContainerView.Orientation orientation) {
        // Asking for the current orientation again does nothing: no content is rebuilt and no
        // preference is written.
        if (contentOrientation != orientation) {
            contentOrientation = orientation;
            switch (contentOrientation) {
                case VERTICAL:
                    inflateContent(true);
                    return;
                case HORIZONTAL:
                    inflateContent(false);
                    return;
                default:
                    return;
            }
        }

    }

    /**
     * Watches two close gestures. One is a tap that starts in the side margin and ends near where
     * it began. The other, only in horizontal mode, is a mostly vertical downward swipe of more
     * than 30 px. It always returns true.
     */
    private boolean handleTouch(MotionEvent event) {
        CellSizeCalculator profile = launcher.cellSizeCalculator;
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                // The margin lies outside contentPadding widened by half of columnCount on each
                // side. For example, left 40, right 680 and columnCount 4 give a band of 38 to
                // 682, so a down at x 30 is recorded. Without contentPadding, the view's own
                // padding marks the band.
                if (!contentPadding.isEmpty()) {
                    Rect pa = new Rect(contentPadding);
                    pa.inset(-profile.columnCount / 2, 0);
                    if (event.getX() < (float) pa.left || event.getX() > (float) pa.right) {
                        clickStartPoint.set(x, y);
                    }
                } else if (event.getX() < (float) getPaddingLeft() || event.getX() > (float) (getWidth() - getPaddingRight())) {
                    clickStartPoint.set(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                // For example, a down at (100, 200) and an up at (110, 260): dy 60 exceeds dx 10
                // and 30, so the drawer closes in horizontal mode.
                if (Math.abs(event.getY() - touchDownY) >
                        Math.abs(event.getX() - touchDownX) && event.getY()
                        - touchDownY > 30 && contentOrientation == Orientation.HORIZONTAL) {
                    AnalyticsLogger.logEvent("AppDrawer_Closed", true, new String[]{"ClosedWay", "slide"});
                    if (FeatureFlags3.isThreeDaysAfterInstall()) {
                        AnalyticsLogger.logEvent("AppDrawer_Closed_ThreeDaysLater", new String[]{"ClosedWay", "slide"});
                    }
                    closeAllApps();
                    break;
                } else if (clickStartPoint.x >= 0) {
                    ViewConfiguration config = ViewConfiguration.get(getContext());
                    float dist = (float) Math.hypot(event.getX() - (float) clickStartPoint.x,
                            event.getY() - (float) clickStartPoint.y);
                    if (dist < (float) config.getScaledTouchSlop()) {
                        closeAllApps();
                        break;
                    }
                }
                // Otherwise falls through to clear the click start point
            case MotionEvent.ACTION_CANCEL:
                clickStartPoint.set(-1, -1);
                break;
            default:
                break;
        }
        return true;
    }

    public void setOpenWay(String openWay) {
        this.openWay = openWay;
    }

    public final void closeAllApps() {
        // Pops this screen only when it is the current one.
        launcher.screenManager.popIfCurrent(true, this);
    }
}
