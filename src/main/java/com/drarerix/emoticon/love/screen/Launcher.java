package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;
import com.drarerix.emoticon.love.screen.desktop.CellLayout;
import com.drarerix.emoticon.love.screen.desktop.DragLayer;
import com.drarerix.emoticon.love.screen.desktop.MenuLayout;
import com.drarerix.emoticon.love.screen.desktop.MenuPanel;
import com.drarerix.emoticon.love.screen.desktop.ScreenManagerLayer;
import com.drarerix.emoticon.love.screen.desktop.Workspace;
import com.drarerix.emoticon.love.screen.desktop.dragdrop.DragObject;
import com.drarerix.emoticon.love.screen.desktop.folder.FolderIcon;
import com.drarerix.emoticon.love.screen.desktop.search.SearchBar;
import com.drarerix.emoticon.love.screen.desktop.search.SearchLayoutContainer;
import com.drarerix.emoticon.love.screen.moment.chimes.MomentLayout;
import com.drarerix.emoticon.love.screen.moment.chimes.WindChimesView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The home screen: the desktop pages and the dock with the icons the model keeps, the all-apps
 * drawer, folders, and dragging icons between cells, pages, folders and the remove / app info
 * targets.
 */
public class Launcher extends Activity implements View.OnClickListener, View.OnLongClickListener, WelcomeHost {
    public static final int COLUMNS = 4;
    public static final int ROWS = 5;
    public static final int DOCK_COUNT = 4;

    /** What the home screen shows. */
    public enum LauncherState {
        WORKSPACE, ALL_APPS, MENU_LAYOUT, CUSTOM_CONTENT, MOMENT, SETTINGS_FEATURE, WORKSPACE_OVERVIEW, SHARED_FOLDER
    }

    /** Why the screens' visibility listeners are told. */
    /**
     * The launcher's side of the set-as-default flow: DefaultLauncherChecker hands it each start
     * (retry or not), and it sends the user on to the system's home chooser.
     */
    public static final class LauncherAction implements DefaultLauncherChecker.Callback {
        private final Launcher launcher;
        private final boolean manual;

        public LauncherAction(Launcher launcher, boolean manual) {
            this.launcher = launcher;
            this.manual = manual;
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onResult(boolean retry) {
            // Status 0: nothing awaits a result, so the check ends here.
            if (WizardMode.setAsDefault(launcher, 0, manual || retry) == 0) {
                DefaultLauncherChecker.getInstance().stop();
            }
        }

        @Override
        public Launcher getHost() {
            return launcher;
        }
    }

    public static final class VisibilityReason {
        public static final int PREPARE = 0;
        public static final int UPDATE = 1;
    }

    /** The store of the desktop's items. */
    public DesktopModel model;
    /** The welcome step that plays over the desktop after WelcomeActivity (WelcomeFactory). */
    public WelcomeStepBase welcome;
    /** True while the welcome covers the desktop. */
    public boolean welcomeShowing;
    public LauncherState state = LauncherState.WORKSPACE;
    /** The stack of screens (menu, all apps, search, screen manager) over the desktop. */
    public final ScreenNavigator screenManager = new ScreenNavigator();
    /** The screen that shows the workspace shrunk for a drop, e.g. while an app is dragged out of the drawer. */
    public final SpringLoadedScreen workspaceScreen = new SpringLoadedScreen(this) {
        @Override
        public String getDescription() {
            return "SpringLoadedScreen";
        }
    };
    /** Follows the overlays that the screen stack shows over the desktop. */
    public final LauncherStateController stateController = new LauncherStateController(this);
    /** True between onStart and onStop. */
    public boolean visible;
    private boolean transitioning;
    public DragLayer dragLayer;
    public Workspace workspace;
    public CellLayout dockBar;
    public DragController dragController;
    public View actionSheet;
    /** The safe box's guide card while it shows; Back puts it away. */
    private SafeBoxHomeGuideCard safeBoxCard;
    public com.drarerix.emoticon.love.screen.desktop.allapps.AllAppsContainerView allAppsView;
    public final LaunchHistoryProvider.Predictions predictionProvider = new LaunchHistoryProvider.Predictions(this);
    /** The root of the launcher's layout; a swiped-in side panel dims it by its progress. */
    public com.drarerix.emoticon.love.screen.desktop.LauncherRootView rootView;
    /** The side panel that a launcher activity provides (LauncherExtension), null when none. */
    public PanelCallbacks panelCallbacks;
    public VerticalAppList appList;
    /** The folder screen: the pages of the desktop's folders, one tab each. */
    public com.drarerix.emoticon.love.screen.desktop.folder.SharedFolder folder;
    /** The drop bar over the desktop. */
    public com.drarerix.emoticon.love.screen.desktop.AlternativeDropTargetBar hotseat;
    /** Keeps the folder's ad when the folder closes for a moment (a drag out of it). */
    public boolean skipFolderReset;
    /** True while folders may not show their gift ad on closing. */
    public boolean foldersLocked;
    /** The pages that scroll in step with the folder screen's pages. */
    public PagedView scrollController;
    /** The guide hints drawn over the desktop and the folder screen. */
    public HintController guideTips;
    /** The screen manager, a screen of the stack. */
    public OverviewScreen overviewScreen;
    public OverviewPanel overviewPanel;
    public com.drarerix.emoticon.love.screen.view.AdvancedPageIndicator pageIndicator;
    public WorkspaceStateAnimator stateAnimator;
    /** The page transition effect that was in use when the screen manager opened. */
    public int transitionEffect;
    public AccelerometerListener accelerometerListener;
    /** The sizes of the icons, labels, dock and pages for this screen. */
    public CellSizeCalculator cellSizeCalculator;
    /** The bar above the pages that CellSizeCalculator.layoutViews sizes; this layout has none. */
    public View topBarView;
    /** False once the phone has turned out to have no accelerometer. */
    public boolean sensorAvailable = true;
    /** Fades the desktop under the menu and brings it back. */
    public WorkspaceAnimator workspaceAnimator;
    /** The screen that hides apps from the drawer (hideAppsView, made in onCreate). */
    public Screen homeScreenIndex;
    /** The hide-apps screen (the menu's Hide Apps opens it as homeScreenIndex). */
    public com.drarerix.emoticon.love.screen.desktop.hideapps.HideAppsFeatureView hideAppsView;
    /** The moment layer that slides down over the desktop from the wind chime. */
    public MomentLayout momentLayout;
    private MenuPanel menuPanel;
    /** The search bar over the workspace, and the screen of the search panel that it opens. */
    public SearchBar searchBar;
    public SearchLayoutContainer searchContainer;
    /** The desktop menu, made on first use. */
    private MenuLayout menuLayout;
    /** The quick settings panel, made on first use. */
    private com.drarerix.emoticon.love.screen.desktop.quicksettings.SettingsFeatureView settingsFeatureView;
    /** What animates over the desktop (4 while the menu comes in, 0 when nothing does). */
    private int animationState;

    /** Chooses, by its rules, the tip shown over the desktop when the user comes back to it. */
    public DesktopTipsManager desktopTipsManager;

    /** Delayed work of the launcher, posted by kind. */
    public final KindHandler handler = new KindHandler();

    /** A main-thread handler that posts a task under a message kind. */
    public static final class KindHandler extends Handler {
        KindHandler() {
            super(Looper.getMainLooper());
        }

        public void postDelayed(int what, long delayMillis, Runnable task) {
            Message message = Message.obtain(this, task);
            message.what = what;
            sendMessageDelayed(message, delayMillis);
        }
    }

    public static Launcher getLauncher(Context context) {
        while (!(context instanceof Launcher) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Launcher) context;
    }

    /** The drawer's search was dismissed: the workspace scrolls again, as when the search screen closes. */
    public static void onSearchDismissed(Context context) {
        Launcher launcher = getLauncher(context);
        if (launcher != null && launcher.workspace != null) {
            launcher.workspace.setEnableScroll(true);
        }
    }

    /** True when this app is the phone's default home screen. */
    public static boolean isDefault() {
        return FeatureFlags3.isDefaultHome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        rootView = (com.drarerix.emoticon.love.screen.desktop.LauncherRootView) dragLayer.getParent();
        workspace = (Workspace) findViewById(R.id.workspace);
        dockBar = (CellLayout) findViewById(R.id.dock);
        workspace.launcher = this;
        pageIndicator = (com.drarerix.emoticon.love.screen.view.AdvancedPageIndicator) findViewById(R.id.page_indicator);
        overviewPanel = (OverviewPanel) findViewById(R.id.overview_panel);
        overviewScreen = new OverviewScreen(this);
        stateAnimator = new WorkspaceStateAnimator(this);
        android.graphics.Point smallest = new android.graphics.Point();
        android.graphics.Point largest = new android.graphics.Point();
        getWindowManager().getDefaultDisplay().getCurrentSizeRange(smallest, largest);
        android.util.DisplayMetrics metrics = getResources().getDisplayMetrics();
        AppConfig2.GridConfig grid = AppConfig2.getInstance().grid.load();
        cellSizeCalculator = new CellSizeCalculator(this, new DeviceProfile(this, grid.columns, grid.rows), smallest, largest,
                metrics.widthPixels, metrics.heightPixels, metrics.widthPixels > metrics.heightPixels);
        accelerometerListener = new AccelerometerListener(this);
        workspace.setGridSize(grid.columns, grid.rows);
        iconPack = workspace.iconCache.getIconPack();
        dockBar.setGridSize(DOCK_COUNT, 1);
        // The dock's labels follow the desktop setting, which DesktopSettingsActivity posts when it changes.
        dockBar.setOnHierarchyChangeListener(new android.view.ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                applyDockLabel(child, FeatureConfig.isHotseatLabelVisible());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                applyDockLabel(child, true);
            }
        });
        EventBus.addObserver("hotseat_app_label_visibility_changed", dockLabelListener);
        EventBus.addObserver("icon_font_lightness_changed", labelTintListener);
        // The clean centre sits on the desktop while the launcher settings' performance center is on.
        EventBus.addObserver("clean_center_changed", cleanCenterListener);
        cleanCenterListener.onResult(null, null);
        model = DesktopModel.getInstance(this);
        appWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID);
        if (FeatureConfig.getCurrentScreenId() < 0) {
            // Until the user picks one in the screen manager, the first page is home.
            FeatureConfig.setCurrentScreenId(0);
        }
        workspaceAnimator = new WorkspaceAnimator(this);
        setupDrag();
        folder = (com.drarerix.emoticon.love.screen.desktop.folder.SharedFolder) getLayoutInflater()
                .inflate(R.layout.launcher_shared_folder, dragLayer, false);
        folder.setDragController(dragController);
        dragLayer.addView(folder);
        scrollController = workspace;
        guideTips = new HintController(this);
        setupAllApps();
        searchBar = (SearchBar) findViewById(R.id.search_bar);
        searchContainer = (SearchLayoutContainer) findViewById(R.id.search_container);
        setupMoment();
        homeScreenIndex = hideAppsView = new com.drarerix.emoticon.love.screen.desktop.hideapps.HideAppsFeatureView(this);
        bindItems(model.isEmpty() ? model.createDefaultLayout(grid.columns, grid.rows, DOCK_COUNT) : model.loadItems());
        // The "N" hint on the feature's icon, in a folder first, until it has shown once.
        BadgeHintManager hints = new BadgeHintManager();
        if (!hints.prefs.getBoolean("hint_icon_badge_disabled_" + BadgeProvider.typeName(BadgeProvider.LUCKY_DRAW), false)) {
            List<FolderInfo> folders = new ArrayList<>();
            for (AppEntry3 item : model.loadItems()) {
                if (item instanceof FolderInfo) {
                    folders.add((FolderInfo) item);
                }
            }
            hints.handler.post(new HintRunnable(hints, this, folders, BadgeProvider.LUCKY_DRAW));
        }
        IntentFilter removed = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        removed.addAction(Intent.ACTION_PACKAGE_REPLACED);
        removed.addAction(Intent.ACTION_PACKAGE_ADDED);
        removed.addDataScheme("package");
        registerReceiver(packageReceiver, removed);
        desktopTipsManager = new DesktopTipsManager(this);
        if (PrefsManager.getInstance().getInt("welcome_progress", 0) != 3) {
            // First start: the welcome flow plays over the home screen until it is done.
            startActivity(new Intent(this, com.drarerix.emoticon.love.screen.desktop.welcome.WelcomeActivity.class));
        }
        welcome = WelcomeFactory.createWelcome(this);
        BadgeManager.initHandlers();
    }

    private void setupDrag() {
        dragController = new DragController(dragLayer);
        workspace.dragController = dragController;
        hotseat = (com.drarerix.emoticon.love.screen.desktop.AlternativeDropTargetBar) findViewById(R.id.drop_target_bar);
        dragController.addDropTarget(workspace);
        dragController.addDragListener(workspace);
        dragController.addDropTarget(new CellTarget(dockBar, AppEntry3.CONTAINER_DOCK));
        hotseat.setup(this, dragController, new int[]{R.id.delete_target, R.id.info_target},
                getResources().getDimensionPixelSize(R.dimen.lg) + 1, 0);
        hotseat.attachController(dragController);
        hotseat.animateToState(com.drarerix.emoticon.love.screen.desktop.AlternativeDropTargetBar.AnimationState.NORMAL_VIEW, 0);
    }

    private void setupAllApps() {
        allAppsView = (com.drarerix.emoticon.love.screen.desktop.allapps.AllAppsContainerView) findViewById(R.id.all_apps);
        allAppsView.setSearchBarController(new SearchHeader(this, allAppsView, allAppsView.contentFrame));
        appList = new VerticalAppList();
        appList.columnCount = LayoutUtils.getColumnCount();
        findViewById(R.id.all_apps_button).setOnClickListener(v -> showAllApps());
    }

    /** A tap on the wind chime at the top of the desktop opens the moment layer; a drag up closes it. */
    private void setupMoment() {
        momentLayout = (MomentLayout) findViewById(R.id.moment_layout);
        WindChimesView chimes = (WindChimesView) findViewById(R.id.wind_chimes);
        momentLayout.setWindChimeView(chimes);
        momentLayout.setOnTouchListener(momentLayout);
        chimes.setOnClickListener(v -> momentLayout.open());
        WeatherManager.getInstance().launcher = this;
    }

    /** Takes the icons of an uninstalled app off the home screen. */
    /** Views holding app icons (the drawer's pages) that draw them again when an app's icon changes. */
    private final List<ContainerCallbacks> containers = new ArrayList<>();

    public void registerContainer(ContainerCallbacks container) {
        containers.add(container);
    }

    private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getData() == null) {
                return;
            }
            String packageName = intent.getData().getSchemeSpecificPart();
            // The chosen icon pack counts as chosen while installed, as Default while gone; onResume builds the icons again.
            AppConfig2.getInstance().iconPackInfo = IconPackDialog.loadChosen(context);
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    addAppsOfPackage(packageName);
                }
                return;
            }
            if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
                // An updated app may bring a new icon: the cache forgets the old one.
                workspace.iconCache.removeComponent(new ComponentName(packageName, ""), null);
                workspace.updateShortcuts(workspace.getItemsOfPackage(packageName));
                for (ContainerCallbacks container : containers) {
                    container.refresh();
                }
                return;
            }
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                return;
            }
            HashSet<ComponentName> components = new HashSet<>();
            for (AppEntry3 item : model.loadItems()) {
                List<AppEntry3> all = new ArrayList<>();
                all.add(item);
                if (item instanceof FolderInfo) {
                    all.addAll(((FolderInfo) item).contents);
                }
                for (AppEntry3 one : all) {
                    ComponentName cn = one.getComponentName();
                    if (cn != null && cn.getPackageName().equals(packageName)) {
                        components.add(cn);
                    }
                }
            }
            if (!components.isEmpty()) {
                workspace.removeItemsByComponentName(components, ComponentInfo.getDefault());
            }
        }
    };

    /** Gives each app of a newly installed package an icon in the first free cell of the pages. */
    private void addAppsOfPackage(String packageName) {
        for (AppInfo app : DesktopModel.loadApps(this)) {
            if (!app.getPackageName().equals(packageName)) {
                continue;
            }
            int page = 0;
            int[] cell = null;
            while (cell == null) {
                cell = workspace.ensureScreen(page).findEmptyCell();
                if (cell == null) {
                    page++;
                }
            }
            ItemInfo item = app.makeShortcut();
            item.container = AppEntry3.CONTAINER_DESKTOP;
            item.screenId = page;
            item.cellX = cell[0];
            item.cellY = cell[1];
            model.addItem(item);
            workspace.bindNewItem(item);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(packageReceiver);
        EventBus.removeObserver(dockLabelListener);
        EventBus.removeObserver(labelTintListener);
        EventBus.removeObserver(cleanCenterListener);
        EventBus.removeObserver(rootView.magicFingerHelper);
        if (WeatherManager.getInstance().launcher == this) {
            WeatherManager.getInstance().launcher = null;
        }
        super.onDestroy();
    }

    /** Home pressed while the launcher runs: drag, folder and drawer close, the home page shows. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME)) {
            dragController.cancelDrag();
            if (screenManager.getCurrent() != null) {
                // The drawer, search panel or menu over the desktop closes, as on back.
                screenManager.popIfCurrent(false, screenManager.getCurrent());
            }
            showWorkspace(FeatureConfig.getHomePage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        visible = true;
        appWidgetHost.startListening();
        InterstitialAdManager ads = InterstitialAdManager.getInstance();
        if (ads.adFromCache) {
            // The interstitial kept while no launcher ran shows now, behind a loading container.
            ads.adFromCache = false;
            AdContainerView loader = new AdContainerView(this);
            addAdContainer(loader);
            UiHandler.postDelayed(new DelayedAdShowTask(ads.adCache, this, loader),
                    RemoteConfig.getInt(1000, "Application", "WallpaperThemeExitAds", "FacebookAdLoadingInterval"));
        }
    }

    /** Whether a guide's delayed step may still act: enabled while the desktop is in front. */
    public static final class GestureHint {
        public final boolean enabled;

        GestureHint(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public GestureHint getGestureHint() {
        return new GestureHint(visible && !isDestroyed() && state == LauncherState.WORKSPACE);
    }

    /** A hint badge went onto an icon (BadgeHintManager): the pages redraw with it. */
    public void onHintShown() {
        workspace.invalidate();
    }

    /** The icon badge guide: the badge counts that the apps sent show on their icons. */
    public void showBadge() {
        for (String key : getSharedPreferences("badge_counts", MODE_PRIVATE).getAll().keySet()) {
            ComponentName component = ComponentName.unflattenFromString(key);
            if (component != null) {
                BadgeManager.sendBadgeCount(component, DesktopModel.getBadgeCount(this, component));
            }
        }
    }

    /** Opens the hide-apps screen, as the menu's Hide Apps does; with the lock on, after the stored pattern (request 12). */
    public void openHideApps() {
        if (HideAppsPrefs.isLockEnabled() && !android.text.TextUtils.isEmpty(HideAppsPrefs.getPassword())) {
            startActivityForResult(new Intent(this, com.drarerix.emoticon.love.screen.desktop.hideapps.HideAppsSetPasswordActivity.class)
                    .putExtra("request_verify", true).putExtra("request_password", false).putExtra("from", "hide_apps"), 12);
        } else {
            screenManager.show(homeScreenIndex, 1, null);
        }
    }

    /** Back on the desktop: the desktop tips may choose a tip, which then shows over it. */
    @Override
    protected void onResume() {
        super.onResume();
        AppConfig2.GridConfig grid = AppConfig2.getInstance().grid.load();
        if (grid.columns != cellSizeCalculator.profile.numColumns || grid.rows != cellSizeCalculator.profile.numRows
                || !iconPack.equals(workspace.iconCache.getIconPack())) {
            // The desktop settings chose another grid or icon pack (or the theme that Theme icons
            // follow changed): the home screen is built again on it.
            recreate();
            return;
        }
        // Back on the desktop (a new launcher too): the notification badges are asked for again.
        BadgeManager.submitBadgeTask();
        OccasionManager.getInstance().enqueue(new CallIdleRule());
        if (welcomeShowing) {
            // Back from the system's home chooser: the set-as-default page learns how it went.
            welcome.setShowing(isDefault());
        } else if (PrefsManager.getInstance().getInt("welcome_progress", 0) == 3 && !WelcomeStepBase.isWelcomeFinished()) {
            // WelcomeActivity is done: the welcome goes on over the desktop from its check point.
            setWelcomeShowing(true);
            showNextStep();
        }
        if (!showDesktopGuide() && desktopTipsManager.showTip()) {
            showDesktopTip();
        }
        // The call assistant's floating entry sits on the home page while its guide applies, until tapped.
        CellLayout home = workspace.ensureScreen(FeatureConfig.getHomePage());
        if (CallAssistantGuide.isFloatingGuideEnabled() && CallAssistantGuide.shouldShowCallAssistantGuide()
                && !CallAssistantGuide.hasClickedFloatingGuide()) {
            home.showFloatingGuide();
        } else {
            home.hideFloatingGuide();
        }
        OccasionManager.getInstance().enqueue(new SellingPointOccasion(this));
        // Back from a gallery app, with hiding photos and its back-album guide on: the safe box's guide card,
        // unless it still shows.
        if (FileUtils2.isPhotoHidingEnabled() && FileUtils2.isBackAlbumGuideShown()
                && FileUtils2.isGalleryApp(TopAppTracker.lastAppLeft())
                && (safeBoxCard == null || !safeBoxCard.isShowing())) {
            safeBoxCard = new SafeBoxHomeGuideCard(this);
            safeBoxCard.show();
        }
    }

    /**
     * Once the welcome is done, the desktop gesture guide that the rules choose (search bar, hide apps,
     * app drawer) shows; it comes before a desktop tip (OccasionType GESTURE_GUIDE 90 before DESKTOP_TIPS
     * 200). The version is the first install's, as the other feature gates read it.
     */
    private boolean showDesktopGuide() {
        if (welcomeShowing || PrefsManager.getInstance().getInt("welcome_progress", 0) != 3) {
            return false;
        }
        GuideManager.GuideType guide = DesktopGuideHelper.getGuideToShow(this, MainApplication.getPluginInfo().versionCode);
        return guide != null && GuideManager.getInstance().show(this, guide);
    }

    /** Shows the tip that the desktop tips chose (a content card or game, a greeting, the recent apps). */
    void showDesktopTip() {
        DesktopTipsManager tips = desktopTipsManager;
        // One tip at a time: a chosen tip that is still up is not shown again.
        if (tips.pendingType == null || tips.contentView != null || tips.greetingView != null
                || tips.smartAssistantView != null) {
            return;
        }
        switch (tips.pendingType) {
            case CONTENT: {
                TipView view = new TipView(this, tips, tips.settings);
                BaseTipCard card;
                TipContentCallback content;
                switch (tips.contentCategory) {
                    case FUN_FACTS:
                        card = new FunFactCard(tips);
                        content = tips.settings.nextFunFact();
                        break;
                    case WOULD_YOU_RATHER:
                        card = new WouldYouRatherCard(tips);
                        content = tips.settings.nextWouldYouRather();
                        break;
                    case TRIVIA_QUIZ:
                        card = new TriviaQuizCard(tips);
                        content = tips.settings.nextTrivia();
                        break;
                    default:
                        if (tips.gameType == TipTypes.TipEntrance.CHALLENGE) {
                            card = new TenSecondChallengeTip(tips);
                        } else if (tips.gameType == TipTypes.TipEntrance.COLOR) {
                            card = new ColorGamePage(tips);
                        } else {
                            card = new ArithmeticView(tips);
                        }
                        content = view.createCallback(tips.gameType, true);
                        TipTypes.recordGameShowTime(tips.gameType);
                        break;
                }
                addOverlay(view);
                view.currentCard = card;
                card.bindTo(view, content);
                view.playShowAnimation();
                tips.contentView = view;
                break;
            }
            case SCREEN_GREETING: {
                GreetingView view = new GreetingView(this, tips, tips.greetingType);
                view.setupViews(null);
                addOverlay(view);
                tips.greetingView = view;
                break;
            }
            case SMART_ASSISTANT: {
                RecentAppsPopupView view = new RecentAppsPopupView(this, tips);
                addOverlay(view);
                tips.smartAssistantView = view;
                break;
            }
            default: {
                // The phone master: the tool whose check failed, offered in a dialog.
                View view = getLayoutInflater().inflate(R.layout.tips_phone_master, null);
                TextView text = (TextView) view.findViewById(R.id.tips_phone_master_text);
                View go = view.findViewById(R.id.tips_phone_master_go);
                switch (tips.phoneMasterType) {
                    case JUNK_CLEANER:
                        text.setText(R.string.tips_pm_junk);
                        go.setOnClickListener(new JunkCleanClickListener(tips));
                        break;
                    case CPU_COOLER:
                        text.setText(R.string.tips_pm_cpu);
                        go.setOnClickListener(new CpuCoolerClickListener(tips));
                        break;
                    case BOOST:
                        text.setText(R.string.tips_pm_boost);
                        go.setOnClickListener(new BoostClickListener(tips));
                        break;
                    default:
                        text.setText(R.string.tips_pm_battery);
                        go.setOnClickListener(new BatteryClickListener(tips));
                        break;
                }
                view.findViewById(R.id.tips_phone_master_close).setOnClickListener(new DismissClickListener(tips));
                android.app.Dialog dialog = new android.app.Dialog(this);
                dialog.setContentView(view);
                dialog.setOnKeyListener(new BackKeyListener(tips));
                dialog.show();
                tips.dialog = dialog;
                break;
            }
        }
        tips.recordShown(tips.pendingType);
    }

    /** The tools that the desktop tips' phone master offers. */
    public void startBoostPlusActivity(View view) {
        startActivitySafely(view, new Intent(this, com.drarerix.emoticon.love.screen.boost.plus.BoostPlusActivity.class));
    }

    public void startBatteryAutoCleanActivity(View view) {
        startActivitySafely(view, new Intent(this, com.drarerix.emoticon.love.screen.battery.BatteryActivity.class));
    }

    public void startJunkCleanerActivity(View view, String source) {
        startActivitySafely(view, new Intent(this, com.drarerix.emoticon.love.screen.junkclean.JunkCleanActivity.class)
                .putExtra("source", source));
    }

    public void startCpuCoolerActivity(View view) {
        startActivitySafely(view, new Intent(this, com.drarerix.emoticon.love.screen.cpucooler.CpuCoolDownActivity.class)
                .putExtra(com.drarerix.emoticon.love.screen.cpucooler.CpuCoolDownActivity.EXTRA_KEY_NEED_SCAN, true));
    }

    /** Shows a view over the whole home screen until removeOverlay takes it away. */
    public void addOverlay(View overlay) {
        dragLayer.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onStop() {
        visible = false;
        appWidgetHost.stopListening();
        super.onStop();
    }

    public boolean isInState(LauncherState state) {
        return this.state == state;
    }

    public void setState(LauncherState state) {
        this.state = state;
    }

    /** Shows the workspace or the drawer for those states; the other states are only noted. */
    public void showState(LauncherState state) {
        if (state == LauncherState.WORKSPACE) {
            showWorkspace(-1);
        } else if (state == LauncherState.ALL_APPS) {
            showAllApps();
        } else {
            setState(state);
        }
    }

    /** Marks the launcher as in a transition for duration ms, during which it ignores taps. */
    public void setTransitioning(boolean transitioning, int duration) {
        this.transitioning = transitioning;
        if (transitioning && duration > 0) {
            dragLayer.postDelayed(() -> this.transitioning = false, duration);
        }
    }

    public boolean isTransitioning() {
        return transitioning;
    }

    /** Shows (View.VISIBLE) or hides (View.INVISIBLE) the desktop's pages under a full-screen layer. */
    public void setVisibilityFlag(int visibility) {
        workspace.setVisibility(visibility);
    }

    /** The pages take no swipes while a layer covers them, and again once it is gone. */
    public void pauseWorkspace() {
        workspace.setHandleTouchEvent(false);
    }

    public void resumeWorkspace() {
        workspace.setHandleTouchEvent(true);
    }

    private static final int APPWIDGET_HOST_ID = 1024;
    /** Where the item being added (a widget, another app's shortcut) goes, while its maker answers. */
    public final PendingItemInfo addInfo = new PendingItemInfo();
    /** Makes the views of the desktop's widgets. */
    public AppWidgetHost appWidgetHost;
    /** The provider of the widget whose binding waits for the user's leave. */
    public AppWidgetProviderInfo pendingWidgetInfo;

    public void clearAddInfo() {
        addInfo.container = -1;
        addInfo.screenId = -1;
        addInfo.cellX = -1;
        addInfo.cellY = -1;
        addInfo.spanX = 1;
        addInfo.spanY = 1;
        addInfo.dropX = -1;
        addInfo.dropY = -1;
        addInfo.extraData = null;
    }

    /** Binds the widget id to the provider when the launcher may do so without asking the user. */
    public boolean bindIfAllowed(int appWidgetId, AppWidgetProviderInfo info, Bundle options) {
        return AppWidgetManager.getInstance(getApplicationContext()).bindAppWidgetIdIfAllowed(appWidgetId, info.provider, options);
    }

    /** Asks the user to let the launcher bind the widget id to provider; the answer comes back with requestCode. */
    public void startWidgetConfigure(int appWidgetId, ComponentName provider, AppWidgetProviderInfo info, int requestCode) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, provider);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER_PROFILE, info.getProfile());
        ActivityLauncher.startForResult(this, intent, requestCode);
    }

    /**
     * Puts the bound widget appWidgetId (its view hostView, or a new one) where addInfo says and
     * keeps it in the desktop's store, which makes it again on the next start.
     */
    public void bindWidget(int appWidgetId, WidgetItemInfo info, AppWidgetHostView hostView, AppWidgetProviderInfo providerInfo) {
        CellLayout page = workspace.ensureScreen((int) Math.max(0, addInfo.screenId));
        int[] cell = findAddCell(page);
        if (cell != null) {
            WidgetItemInfo widget = new WidgetItemInfo();
            widget.itemType = 4;
            widget.appWidgetId = appWidgetId;
            widget.providerInfo = providerInfo;
            widget.container = AppEntry3.CONTAINER_DESKTOP;
            widget.screenId = workspace.indexOfChild(page);
            widget.cellX = cell[0];
            widget.cellY = cell[1];
            widget.spanX = addInfo.spanX;
            widget.spanY = addInfo.spanY;
            model.addItem(widget);
            View view = hostView != null ? hostView : createItemView(widget);
            view.setTag(widget);
            workspace.addInScreen(view, widget);
        } else {
            appWidgetHost.deleteAppWidgetId(appWidgetId);
        }
        workspace.pendingAddInProgress = false;
        workspace.removeEmptyScreens(); // the pages that its drag turned to and left empty
        clearAddInfo();
    }

    /**
     * The cell for the item being added: addInfo's, else the one under its drop point, moved left
     * and up as far as its span needs to stay on the page; else the first free area.
     */
    private int[] findAddCell(CellLayout page) {
        int[] cell = {addInfo.cellX, addInfo.cellY};
        if (cell[0] < 0 && addInfo.dropX >= 0) {
            Rect r = new Rect();
            dragLayer.getDescendantRect(page, r);
            cell = page.pointToCell(addInfo.dropX - r.left, addInfo.dropY - r.top);
        }
        if (cell[0] >= 0) {
            cell[0] = Math.min(cell[0], page.getCountX() - addInfo.spanX);
            cell[1] = Math.min(cell[1], page.getCountY() - addInfo.spanY);
        }
        if (cell[0] < 0 || !page.isRegionVacant(cell[0], cell[1], addInfo.spanX, addInfo.spanY)) {
            if (!page.findVacantCell(cell, addInfo.spanX, addInfo.spanY)) {
                showNoSpaceMessage(false);
                return null;
            }
        }
        return cell;
    }

    /** Another app's shortcut (request 1) or the user's leave to bind a widget (request 11), asked for by a drop. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Intent shortcut = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            CellLayout page = workspace.ensureScreen((int) Math.max(0, addInfo.screenId));
            int[] cell = shortcut == null ? null : findAddCell(page);
            if (cell != null) {
                ItemInfo item = new ItemInfo();
                item.itemType = AppEntry3.ITEM_TYPE_SHORTCUT;
                item.intent = shortcut;
                item.title = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
                item.iconBitmap = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
                item.icon = item.iconBitmap != null ? new android.graphics.drawable.BitmapDrawable(getResources(), item.iconBitmap)
                        : shortcut.getComponent() != null ? workspace.iconCache.getIcon(shortcut.getComponent().getPackageName()) : null;
                item.container = AppEntry3.CONTAINER_DESKTOP;
                item.screenId = workspace.indexOfChild(page);
                item.cellX = cell[0];
                item.cellY = cell[1];
                model.addItem(item);
                workspace.addInScreen(createItemView(item), item);
            }
        } else if (requestCode == 12 && resultCode == RESULT_OK) {
            screenManager.show(homeScreenIndex, 1, null);
        } else if (requestCode == 11 && data != null) {
            int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            if (resultCode == RESULT_OK && appWidgetId != -1) {
                bindWidget(appWidgetId, null, null, pendingWidgetInfo);
            } else if (appWidgetId != -1) {
                appWidgetHost.deleteAppWidgetId(appWidgetId);
            }
        }
        if (requestCode == 1 || requestCode == 11) {
            workspace.pendingAddInProgress = false;
            workspace.removeEmptyScreens();
        }
    }

    /** Animations show: the launcher is in view and in no transition. */
    public boolean canAnimate() {
        return visible && !transitioning;
    }

    /** A screen over the desktop may be left unless the launcher is in a transition. */
    public boolean canExitScreen() {
        return !transitioning;
    }

    /** Starts an activity for a tap on v, as a tap on an icon does; item is the tapped item, if any. */
    public boolean startActivityFromView(View v, Intent intent, Object item) {
        return startActivitySafely(v, intent);
    }

    /** A drag may start: none runs, and the open screen allows dragging. */
    public boolean canStartDrag() {
        return !dragController.isDragging() && dragController.dragEnabled;
    }

    /** Told by the folder screen when a drag from it is over. */
    public void onDragEnd() {
        workspace.releaseDropTarget();
    }

    /** Runs task once the launcher's queued work is done. */
    public void runWhenIdle(Runnable task) {
        Looper.myQueue().addIdleHandler(() -> {
            task.run();
            return false;
        });
    }

    /** Takes a folder's icon off the desktop and the folder out of the store. */
    public void removeFolderIcon(FolderInfo folderInfo, View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        model.deleteItem(folderInfo);
    }

    /** Called when a drop target's animation is over: the launcher takes taps again. */
    public void setLockedState(boolean settled, int delay) {
        setTransitioning(!settled, delay);
    }

    public void setAnimationState(int state) {
        animationState = state;
    }

    /**
     * The menu panel screen, for the menu's effects and widgets items; made on first use. (The
     * name is what the menu calls.)
     */
    public Screen getCurrentPageIndex() {
        if (menuPanel == null) {
            menuPanel = new MenuPanel(this);
        }
        return menuPanel;
    }

    /** The panel over the bottom of the desktop (the menu panel), below which touches make no finger effect. */
    public MenuPanel getBottomPanel() {
        return (MenuPanel) getCurrentPageIndex();
    }

    /** Sizes a drawable to the icons' size, ready for setCompoundDrawables. */
    public android.graphics.drawable.Drawable scaleIcon(android.graphics.drawable.Drawable icon) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        icon.setBounds(0, 0, size, size);
        return icon;
    }

    /** True while the desktop pages are what the user sees. */
    /** Covers the launcher with an ad's loading view until removeAdContainer. */
    public void addAdContainer(AdContainerView container) {
        dragLayer.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void removeAdContainer(AdContainerView container) {
        dragLayer.removeView(container);
    }

    public boolean isOnDesktop() {
        return visible && state == LauncherState.WORKSPACE && !folder.isOpen();
    }

    public void closeAllPanels() {
        closeFolder();
        if (allAppsView.getVisibility() == View.VISIBLE) {
            showWorkspace(-1);
        }
    }

    /** Ends what a drag put up: the drop targets go away. */
    public void finishDragState() {
        hotseat.animateToState(com.drarerix.emoticon.love.screen.desktop.AlternativeDropTargetBar.AnimationState.NORMAL_VIEW, 0);
    }

    /** Puts the item into the folder and keeps it there. */
    public void addItemToFolder(ItemInfo item, FolderInfo folder) {
        if (!folder.contents.contains(item)) {
            folder.add(item);
        }
        if (item.id < 0) {
            model.addItem(item);
        } else {
            model.updateItem(this, item);
        }
        FolderIcon icon = findFolderIcon(folder.id);
        if (icon != null) {
            if (icon.getFolderInfo() != folder) {
                icon.getFolderInfo().contents.clear();
                icon.getFolderInfo().contents.addAll(folder.contents);
            }
            icon.refresh();
        }
    }

    /** Takes the folder, with what it holds, off the home screen. */
    public void removeFolder(FolderInfo folder, View view) {
        closeFolder();
        removeItem(folder, view);
    }

    /** Puts each app of a removed folder back on the desktop, in the first free cells. */
    public void unpackFolder(FolderInfo folder) {
        int page = workspace.getCurrentPage();
        for (ItemInfo item : new java.util.ArrayList<>(folder.contents)) {
            int[] cell = null;
            while (cell == null) {
                cell = workspace.ensureScreen(page).findEmptyCell();
                if (cell == null) {
                    page++;
                }
            }
            item.container = AppEntry3.CONTAINER_DESKTOP;
            item.screenId = page;
            item.cellX = cell[0];
            item.cellY = cell[1];
            model.addItem(item);
            workspace.addInScreen(createItemView(item), item);
        }
        folder.contents.clear();
    }

    /** Makes the pages the user keeps, puts the items' views on the pages and in the dock; the home page is shown. */
    public void bindItems(List<AppEntry3> items) {
        workspace.ensureScreen(FeatureConfig.getScreenCount() - 1);
        List<AppEntry3> misplaced = new ArrayList<>();
        for (AppEntry3 item : items) {
            if (item.container != AppEntry3.CONTAINER_DOCK && (item.cellX + item.spanX > cellSizeCalculator.profile.numColumns
                    || item.cellY + item.spanY > cellSizeCalculator.profile.numRows)) {
                // Placed on a larger grid than the one chosen now: it takes a free cell once the others are in.
                misplaced.add(item);
                continue;
            }
            View view = createItemView(item);
            if (item.container == AppEntry3.CONTAINER_DOCK) {
                dockBar.addViewToCell(view, item.cellX, item.cellY, 1, 1);
            } else {
                workspace.addInScreen(view, item);
            }
        }
        for (AppEntry3 item : misplaced) {
            int page = 0;
            int[] cell;
            while ((cell = workspace.ensureScreen(page).findEmptyCell()) == null) {
                page++;
            }
            DesktopModel.moveItem(this, item, AppEntry3.CONTAINER_DESKTOP, page, cell[0], cell[1]);
            workspace.addInScreen(createItemView(item), item);
        }
        workspace.setCurrentPage(workspace.getScreenPageIndex(FeatureConfig.getCurrentScreenId()));
    }

    /**
     * Opens the screen manager over the desktop pages, in the place of any other screen; source
     * tells who opened it.
     */
    public void openScreenManagerPage(int source) {
        closeAllPanels();
        screenManager.show(overviewScreen, 1, null);
    }

    /** Opens the desktop menu over the workspace. */
    public void showMenu() {
        if (menuLayout == null) {
            menuLayout = (MenuLayout) getLayoutInflater().inflate(R.layout.launcher_menu, dragLayer, false);
            dragLayer.addView(menuLayout);
        }
        closeAllPanels();
        screenManager.show(menuLayout, 0, null);
    }

    /**
     * Opens the quick settings panel over the desktop, made on first use; pivot is where the
     * swipe that opened it began.
     */
    public void showSettingsFeature(int[] pivot) {
        if (settingsFeatureView == null) {
            settingsFeatureView = (com.drarerix.emoticon.love.screen.desktop.quicksettings.SettingsFeatureView)
                    getLayoutInflater().inflate(R.layout.settings_feature_view, dragLayer, false);
            dragLayer.addView(settingsFeatureView);
        }
        java.util.Map<String, Object> extras = new java.util.HashMap<>();
        extras.put("launch.pivot", pivot);
        screenManager.show(settingsFeatureView, 0, extras);
    }

    /** The menu key opens the desktop menu, or closes it when it is open. */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && !dragController.isDragging()) {
            if (menuLayout != null && screenManager.getCurrent() == menuLayout) {
                menuLayout.goToWorkspace(true);
            } else if (screenManager.getCurrent() == null) {
                showMenu();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /** Leaves the screen manager for the desktop, on the given page (-1 keeps the current one). */
    public void closeScreenManager(int page) {
        overviewScreen.pendingPage = page;
        screenManager.popIfCurrent(true, overviewScreen);
    }

    /**
     * Brings the desktop back from the screen manager (or a drag over the pages): the pages lose
     * their screen manager buttons and grow back, the dock returns, and page is shown (-1 keeps
     * the current one); onFinish runs when the pages are back.
     */
    public void returnToWorkspace(int page, boolean animated, Runnable onFinish) {
        accelerometerListener.stop();
        workspaceAnimator.stopAnimations();
        workspace.hideScreenManager();
        workspace.showAllPages(true);
        workspace.setHandleTouchEvent(true);
        pageIndicator.setStyle(IndicatorStyle.PageItem.CIRCLE, false);
        dockBar.setVisibility(View.VISIBLE);
        stateAnimator.animateTo(workspace.getState(), Workspace.State.NORMAL, -1, animated, onFinish);
        showWorkspace(page);
    }

    /** The stored record as the desktop item it is (the record itself: the model keeps no other copy). */
    public ItemInfo toItem(AppEntry3 info, boolean copy) {
        return info instanceof ItemInfo ? (ItemInfo) info : null;
    }

    /** The view that shows the stored item itemId on the desktop or in the dock, else a new one for item. */
    public View createItemView(final int itemId, ItemInfo item, int itemType) {
        View v = workspace.findView((info, view, parent) -> info.id == itemId);
        for (int i = 0; v == null && i < dockBar.getChildCount(); i++) {
            Object tag = dockBar.getChildAt(i).getTag();
            if (tag instanceof AppEntry3 && ((AppEntry3) tag).id == itemId) {
                v = dockBar.getChildAt(i);
            }
        }
        return v != null || item == null ? v : createItemView(item);
    }

    private final ResultListener dockLabelListener = (event, result) -> {
        for (int i = 0; i < dockBar.getChildCount(); i++) {
            applyDockLabel(dockBar.getChildAt(i), FeatureConfig.isHotseatLabelVisible());
        }
    };

    /** The icon settings' dark labels switched: the labels of the pages and the dock take the new tint. */
    private final ResultListener labelTintListener = (event, result) -> {
        workspace.findView((info, view, parent) -> {
            applyDockLabel(view, true);
            return false;
        });
        dockLabelListener.onResult(event, result);
    };

    private com.drarerix.emoticon.love.screen.desktop.CleanCenterView cleanCenter;
    /** The icon pack that the home screen's icons were made with (AppInfoProvider2.getIconPack). */
    private String iconPack;

    private final ResultListener cleanCenterListener = (event, result) -> {
        removeOverlay(cleanCenter);
        cleanCenter = FeatureConfig.isPerformanceCenterEnabled() ? new com.drarerix.emoticon.love.screen.desktop.CleanCenterView(this) : null;
        if (cleanCenter != null) {
            // Beside the pages, at their left, which give it their width: it covers no cell.
            ((ViewGroup) workspace.getParent()).addView(cleanCenter, 0, new android.widget.LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    };

    /** Shows or hides an icon's label, in the desktop's tint: a hidden label keeps its text but draws none. */
    private static void applyDockLabel(View v, boolean visible) {
        if (v instanceof BubbleTextView) {
            ((BubbleTextView) v).setTextColor(visible ? LayoutUtils.getDefaultTint() : 0);
            ((BubbleTextView) v).setShadowLayer(2, 0, 1, visible ? 0xFF000000 : 0);
        }
    }

    public View createItemView(AppEntry3 item) {
        BubbleTextView view;
        if (item instanceof WidgetItemInfo) {
            WidgetItemInfo widget = (WidgetItemInfo) item;
            View hostView = appWidgetHost.createView(this, widget.appWidgetId, widget.providerInfo != null ? widget.providerInfo
                    : AppWidgetManager.getInstance(getApplicationContext()).getAppWidgetInfo(widget.appWidgetId));
            hostView.setTag(item);
            hostView.setOnLongClickListener(this);
            return hostView;
        } else if (item instanceof FolderInfo) {
            // Its stored apps have no picture either: the preview and the folder screen show their apps' icons.
            for (ItemInfo app : ((FolderInfo) item).contents) {
                if (app.icon == null && app.getComponentName() != null) {
                    app.icon = workspace.iconCache.getIcon(app.getComponentName().getPackageName());
                }
            }
            FolderIcon icon = new FolderIcon(this);
            icon.setFolderInfo((FolderInfo) item);
            // The folder screen follows what goes in and out of the folder, and its renames.
            ((FolderInfo) item).addListener(folder);
            view = icon;
        } else {
            view = new BubbleTextView(this);
            // A stored item has no picture of its own: it shows its app's icon from the icon cache.
            if (((ItemInfo) item).icon == null) {
                view.applyFromItemInfo((ItemInfo) item, workspace.iconCache, false);
            } else {
                view.applyFromItemInfo((ItemInfo) item);
            }
        }
        applyDockLabel(view, true);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (transitioning) {
            return;
        }
        Object tag = v.getTag();
        if (v == searchBar || v.getId() == R.id.am) {
            openSearch();
        } else if (v.getId() == R.id.b8w) {
            startActivitySafely(v, FeatureChecker.voiceSearchIntent());
        } else if (v instanceof ScreenManagerLayer) {
            closeScreenManager(workspace.indexOfChild((View) v.getParent()));
        } else if (v instanceof FolderIcon) {
            openFolder((FolderIcon) v);
        } else if (v.getId() == R.id.a72 || v.getId() == R.id.a74) {
            // The drawer's set-as-default row.
            if (DefaultLauncherChecker.isEnabled()) {
                DefaultLauncherChecker.getInstance().start(new LauncherAction(this, false), DefaultLauncherChecker.Source.ALL_APPS_BANNER);
            } else {
                WizardMode.showWarning(this, DefaultLauncherChecker.Source.ALL_APPS_BANNER);
            }
        } else if (tag instanceof ItemInfo) {
            startActivitySafely(v, ((ItemInfo) tag).intent);
        } else if (tag instanceof AppInfo) {
            startActivitySafely(v, ((AppInfo) tag).intent);
        }
    }

    /** Starts the system's uninstall of the app's package. */
    public void uninstallApp(ComponentName component, int source, UserHandleCompat user) {
        startActivitySafely(null, new Intent(Intent.ACTION_DELETE,
                Uri.fromParts("package", component.getPackageName(), null)));
    }

    /**
     * Opens the action sheet of a desktop or dock item's view, with the actions that its type
     * allows (ActionSheetItem); a tap beside the rows or the back key closes it.
     */
    public void showActionSheet(View view) {
        closeActionSheet();
        AppEntry3 info = (AppEntry3) view.getTag();
        List<String> actions;
        try {
            actions = ActionSheetItem.getAvailableActions(info, this);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return;
        }
        if (actions == null || actions.isEmpty()) {
            return;
        }
        com.drarerix.emoticon.love.screen.actionsheet.ActionSheetContainer sheet =
                new com.drarerix.emoticon.love.screen.actionsheet.ActionSheetContainer(this);
        sheet.actionListener = new ActionSheetClickListener(this);
        sheet.setOnClickListener(v -> closeActionSheet());
        sheet.setBackgroundColor(0x99000000);
        Rect r = new Rect();
        dragLayer.getDescendantRect(view, r);
        sheet.setPadding(r.left, r.bottom, 0, 0);
        addOverlay(sheet);
        actionSheet = sheet;
        // A folder has no component of its own; its actions (remove, unpack) use none.
        ComponentName component = info.getComponentName() != null ? info.getComponentName() : getComponentName();
        new ActionSheetLoader(sheet, component, actions, new ActionSheetConfig(), handler, view).run();
        handler.post(() -> { // once the rows are in: rows that don't fit below the icon go above it, or right of it go left
            sheet.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            if (sheet.getMeasuredHeight() > dragLayer.getHeight()) {
                sheet.setPadding(r.left, Math.max(0, r.top - sheet.getMeasuredHeight() + r.bottom), 0, 0);
            }
            sheet.setPadding(Math.max(0, Math.min(r.left, dragLayer.getWidth() - sheet.getMeasuredWidth() + r.left)), sheet.getPaddingTop(), 0, 0);
        });
    }

    /** Takes the open action sheet (actionSheet, which the sheet sets when it shows) away. */
    public void closeActionSheet() {
        removeOverlay(actionSheet);
        actionSheet = null;
    }

    /** Takes a view that was shown over the home screen away again. */
    public void removeOverlay(View overlay) {
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    /**
     * Opens the app of an icon; source names where the icon was (drawer, folder...). A promoted
     * theme's icon opens that theme's page.
     */
    public void openAppFromView(View v, String source) {
        if (v.getTag() instanceof PromotionItem) {
            startActivity(com.drarerix.emoticon.love.screen.customize.activity.ThemeOnlineActivity
                    .createIntent(this, ((PromotionItem) v.getTag()).packageName, source));
            return;
        }
        onClick(v);
    }

    /** A long press picks the icon up; from the drawer or a folder, the desktop shows first. */
    @Override
    public boolean onLongClick(View v) {
        if (!(v.getTag() instanceof AppEntry3) || dragController.isDragging()) {
            return false;
        }
        Rect r = new Rect();
        dragLayer.getDescendantRect(v, r);
        // A widget is held where the finger came down on it, so its picture does not jump and it lands where that is.
        boolean held = v.getTag() instanceof WidgetItemInfo && r.contains(dragLayer.downX, dragLayer.downY);
        dragController.startDrag(v, v.getTag(), workspace, held ? dragLayer.downX : r.centerX(), held ? dragLayer.downY : r.centerY());
        if (allAppsView.getVisibility() == View.VISIBLE) {
            allAppsView.onFocusChanged(true);
            allAppsView.setVisibility(View.GONE);
        }
        return true;
    }

    /** Starts the app of an icon; an app that is gone gives a message instead. */
    public boolean startActivitySafely(View v, Intent intent) {
        try {
            startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // The recent apps lists read the launches back from the launch history.
            LaunchHistoryProvider.record(this, intent, state == LauncherState.ALL_APPS ? "all_apps" : "desktop");
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.launcher_app_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Opens the search panel over the desktop; the trending word that the bar shows becomes the
     * input's hint, and the keyboard comes up once the panel is in.
     */
    public void openSearch() {
        String word = searchBar.getDisplayTrendingWord().trim();
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("searching.string", word.equals(getString(R.string.a9s)) ? "" : word);
        params.put("search.immediately.after.anim", true);
        workspace.setEnableScroll(false);
        screenManager.show(searchContainer, 0, params);
    }

    /** Scrolls the workspace to a page (-1: the page it is on) and runs onEnd once it is there. */
    public void scrollToPage(int page, boolean animate, Runnable onEnd) {
        if (page >= 0) {
            if (animate) {
                workspace.snapToPage(page);
            } else {
                workspace.setCurrentPage(page);
            }
        }
        if (onEnd != null) {
            workspace.postDelayed(onEnd, animate && page >= 0 ? 300 : 0);
        }
    }

    /**
     * Opens the drawer with every launchable app: a vertical list, or pages of the desktop's grid
     * when the drawer setting ("ui.orientation") is horizontal.
     */
    public void showAllApps() {
        closeFolder();
        appList.setApps(DesktopModel.loadApps(this));
        allAppsView.setApps(DesktopModel.loadApps(this));
        allAppsView.setVisibility(View.VISIBLE);
        java.util.Map<String, Object> extras = new java.util.HashMap<>();
        extras.put("update.predicted.apps", true);
        screenManager.show(allAppsView, 0, extras);
        // Once laid out, so that the drawer can tell whether its list scrolls (for its bottom ad).
        allAppsView.post(() -> allAppsView.onFocusChanged(false));
    }

    /** The themes that the drawer promotes, as the promotion config has them now. */
    public PromotionConfig getAppsData() {
        return new PromotionConfig(ThemeRepository.getPromotionConfig());
    }

    public int getCurrentPage() {
        return workspace.getCurrentPage();
    }

    /** Tells that a dropped item found no room; this desktop has no dock, so one message serves. */
    public static void showNoSpaceMessage(boolean hotseat) {
        Toast.makeText(AppContext2.context, R.string.launcher_no_space, Toast.LENGTH_SHORT).show();
    }

    public void showWorkspace(int page) {
        setState(LauncherState.WORKSPACE);
        closeFolder();
        if (allAppsView.getVisibility() == View.VISIBLE) {
            allAppsView.onFocusChanged(true);
        }
        allAppsView.setVisibility(View.GONE);
        if (page >= 0) {
            workspace.snapToPage(page);
        }
    }

    /** Shows the workspace (page -1 keeps the current one), then runs onShown. */
    public void showWorkspace(int page, boolean animate, Runnable onShown) {
        showWorkspace(page);
        if (onShown != null) {
            onShown.run();
        }
    }

    /** Notes the state a container has moved the launcher to; the drawer's content fades in. */
    public void changeState(LauncherState state, boolean animate, int[] pivot) {
        setState(state);
        if (state == LauncherState.ALL_APPS) {
            allAppsView.getContentView().animate().alpha(1f).setDuration(animate ? 160 : 0);
        }
    }

    /** Items may be dragged: no drop bar has turned dragging off. */
    public boolean isDraggingEnabled() {
        return dragController.dragEnabled;
    }

    /** Shrinks the workspace for a drop, in the given drag mode. */
    public void enterDragMode(int mode) {
        workspace.setDragMode(mode);
        workspace.setState(Workspace.State.SPRING_LOADED);
    }

    /** Brings the workspace back from a drop, after delay ms. */
    public void exitDragMode(boolean animate, int delay) {
        workspace.postDelayed(() -> {
            workspace.setState(Workspace.State.NORMAL);
            new ResetDragModeRunnable(workspace).run();
        }, animate ? delay : 0);
    }

    @Override
    public void onBackPressed() {
        if (BaseDialog.dismissLast()) {
            // A card over the desktop went, as on a tap outside it.
        } else if (welcome != null && welcome.canGoBack()) {
            // A welcome page took the back key.
        } else if (dragController.isDragging()) {
            dragController.cancelDrag();
        } else if (actionSheet != null) {
            closeActionSheet();
        } else if (state == LauncherState.WORKSPACE_OVERVIEW) {
            closeScreenManager(-1);
        } else if (screenManager.getCurrent() != null) {
            // A screen over the desktop closes, unless it takes the back key itself (a folder's
            // add-apps picker or title editor, the drawer's search).
            if (!screenManager.getCurrent().isBlocking()) {
                screenManager.popIfCurrent(true, screenManager.getCurrent());
            }
        } else if (allAppsView.getVisibility() == View.VISIBLE) {
            showWorkspace(-1);
        }
        // The home screen itself stays on back.
    }

    /** System UI flags (View.SYSTEM_UI_FLAG_*) while a panel is over the desktop: 4 hides the status bar. */
    public void setStatusFlags(int flags) {
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /** Fades the desktop out behind a panel that comes over it (quick settings), and back in. */
    public final TransitionHelper transitionHelper = new TransitionHelper();

    public final class TransitionHelper {
        private android.animation.ValueAnimator running;

        /** At its end, the panel's show callback (FeatureFlags3.setShowCallback) runs. */
        public android.animation.ValueAnimator getShowAnimator(int duration) {
            android.animation.ValueAnimator animator = fadeTo(0f, duration);
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    Runnable callback = FeatureFlags3.takeShowCallback();
                    if (callback != null) {
                        callback.run();
                    }
                }
            });
            return animator;
        }

        public android.animation.ValueAnimator getHideAnimator(int duration) {
            return fadeTo(1f, duration);
        }

        /** Stops a running fade and shows the desktop at once. */
        public void cancel() {
            if (running != null) {
                running.cancel();
                running = null;
            }
            workspace.setAlpha(1f);
        }

        private android.animation.ValueAnimator fadeTo(float alpha, int duration) {
            if (running != null) {
                running.cancel();
            }
            running = android.animation.ValueAnimator.ofFloat(workspace.getAlpha(), alpha).setDuration(duration);
            running.addUpdateListener(a -> workspace.setAlpha((Float) a.getAnimatedValue()));
            return running;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (welcome != null) {
            welcome.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // WelcomeHost: the welcome pages play in the drag layer, over the desktop.

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void postDelayed(int delay, Runnable action) {
        UiHandler.postDelayed(action, delay);
    }

    @Override
    public View getOverlayView() {
        return dragLayer;
    }

    @Override
    public ViewGroup getContentLayout() {
        return dragLayer;
    }

    /** The desktop pages stay hidden under the loading page. */
    @Override
    public void setLoadingVisible(boolean visible) {
        workspace.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    /** The desktop is bound already: the loading page may go once it has shown its frames. */
    @Override
    public void onLoadingShown() {
        setLoadingVisible(true);
        refreshWelcome();
    }

    @Override
    public void onLoadingHidden() {
        setLoadingVisible(false);
    }

    @Override
    public void finishWelcome() {
        WelcomeStepBase.saveCheckPoint(2);
        welcomeShowing = false;
    }

    @Override
    public void setWelcomeShowing(boolean showing) {
        welcomeShowing = showing;
    }

    @Override
    public void addWelcomeOverlay(View guideView) {
        dragLayer.addView(guideView);
    }

    @Override
    public void removeWelcomeOverlay(View guideView) {
        dragLayer.removeView(guideView);
    }

    /** The step of the welcome's check point: 0 the start pages, 1 the loading page. */
    @Override
    public int getStep() {
        return WelcomeStepBase.getCheckPoint();
    }

    @Override
    public void showNextStep() {
        welcome.setStep(getStep());
    }

    @Override
    public void refreshWelcome() {
        welcome.onShow();
    }

    /** A smart folder is a folder with flag 4 (AppEntry3.flags). */
    @Override
    public View getSmartFolderView() {
        return workspace.findView((info, view, parent) -> info instanceof FolderInfo && ((FolderInfo) info).hasFlag(4));
    }

    @Override
    public View findFeatureView(int featureId) {
        return findItemView(featureId, -1, null);
    }

    @Override
    public int getPageCount() {
        return workspace.getPageCount();
    }

    /** Runs onSnapped once the pages' 300 ms snap is over. */
    @Override
    public void snapToPage(int page, Runnable onSnapped) {
        workspace.snapToPage(page);
        UiHandler.postDelayed(onSnapped, 300L);
    }

    /** Opens the folder screen on the icon's folder: a page for each folder of the desktop. */
    public void openFolder(FolderIcon icon) {
        java.util.Map<String, Object> extras = new java.util.HashMap<>();
        extras.put("target.folder", icon);
        screenManager.show(folder, 0, extras);
    }

    public void closeFolder() {
        if (!folder.isClosed()) {
            folder.closeFolder(false);
        }
    }

    /** The view that shows item on the desktop or in the dock, or null. */
    public View findItemView(AppEntry3 item) {
        View v = workspace.getViewForItem(item);
        for (int i = 0; v == null && i < dockBar.getChildCount(); i++) {
            if (dockBar.getChildAt(i).getTag() == item) {
                v = dockBar.getChildAt(i);
            }
        }
        return v;
    }

    /**
     * The icon of the app's feature featureId (a BadgeProvider): the folder's icon when folder
     * holds it, else the icon on the pages or in the dock; null when it is not there. appId -1
     * takes any app; feature icons belong to none.
     */
    public View findItemView(final int featureId, int appId, FolderInfo folder) {
        if (folder != null) {
            for (ItemInfo item : folder.contents) {
                if (BadgeProvider.featureIdOf(item) == featureId) {
                    return findFolderIcon(folder.id);
                }
            }
            return null;
        }
        View v = workspace.findView((info, view, parent) -> BadgeProvider.featureIdOf(info) == featureId);
        for (int i = 0; v == null && i < dockBar.getChildCount(); i++) {
            if (BadgeProvider.featureIdOf(dockBar.getChildAt(i).getTag()) == featureId) {
                v = dockBar.getChildAt(i);
            }
        }
        return v;
    }

    /** Shows the tip that points at an icon of the desktop. */
    public void showPositionDialog(PositionDialog dialog) {
        if (!isFinishing()) {
            dialog.show(getFragmentManager().beginTransaction(), "position_dialog");
        }
    }

    private FolderIcon findFolderIcon(long folderId) {
        View v = findItemViewById(folderId);
        return v instanceof FolderIcon ? (FolderIcon) v : null;
    }

    private View findItemViewById(final long id) {
        View v = workspace.findView((info, view, parent) -> info.id == id);
        for (int i = 0; v == null && i < dockBar.getChildCount(); i++) {
            Object tag = dockBar.getChildAt(i).getTag();
            if (tag instanceof AppEntry3 && ((AppEntry3) tag).id == id) {
                v = dockBar.getChildAt(i);
            }
        }
        return v;
    }

    /** Takes the item off the home screen and out of the store. */
    public void removeItem(AppEntry3 info, View view) {
        if (info.isInFolder()) {
            FolderIcon folderIcon = findFolderIcon(info.container);
            if (folderIcon != null) {
                folderIcon.getFolderInfo().remove(findInFolder(folderIcon.getFolderInfo(), info.id));
                for (ItemInfo rest : folderIcon.getFolderInfo().contents) {
                    model.updateItem(this, rest);
                }
                folderIcon.refresh();
            }
        } else {
            if (view == null || view.getTag() != info) {
                view = findItemViewById(info.id);
            }
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        model.deleteItem(info);
        if (info instanceof WidgetItemInfo) {
            appWidgetHost.deleteAppWidgetId(((WidgetItemInfo) info).appWidgetId);
        }
        workspace.removeEmptyScreens();
    }

    private static ItemInfo findInFolder(FolderInfo folder, long id) {
        for (ItemInfo item : folder.contents) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    /** Opens the system's details screen of the app. */
    public void openComponentInfo(ComponentName component, ComponentInfo user) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", component.getPackageName(), null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(null, intent);
    }

    /**
     * Drops the dragged item on cell of layout: into an empty cell it moves; onto another app it
     * makes a folder of the two; onto a folder it goes into the folder. An app dragged from the
     * drawer gets a new shortcut.
     */
    public void dropOnCell(CellLayout layout, long container, long screenId, int[] cell, DragObject d) {
        AppEntry3 dragged = (AppEntry3) d.dragInfo;
        if (dragged instanceof WidgetItemInfo) {
            // A widget lands where its picture is: at the cell nearest the picture's top left corner.
            Rect r = new Rect();
            dragLayer.getDescendantRect(layout, r);
            cell = layout.pointToCell(d.dragX - d.dragOffsetX - r.left + d.originalView.getWidth() / dragged.spanX / 2,
                    d.dragY - d.dragOffsetY - r.top + d.originalView.getHeight() / dragged.spanY / 2);
        }
        View target = layout.getChildAt(cell[0], cell[1]);
        if (dragged instanceof WidgetItemInfo && (target == null || target == d.originalView)) {
            // A widget's span stays on the page and off the other items; where it has no room, it stays put.
            cell = new int[]{Math.min(cell[0], layout.getCountX() - dragged.spanX), Math.min(cell[1], layout.getCountY() - dragged.spanY)};
            for (int x = cell[0]; x < cell[0] + dragged.spanX; x++) {
                for (int y = cell[1]; y < cell[1] + dragged.spanY; y++) {
                    if (x < 0 || y < 0 || layout.getChildAt(x, y) != null && layout.getChildAt(x, y) != d.originalView) {
                        return;
                    }
                }
            }
            if (cell[0] != dragged.cellX || cell[1] != dragged.cellY) {
                target = null; // off its own cells it moves; only a drop that leaves it there opens its sheet
            }
        }
        if (target == d.originalView) {
            // Let go over its own place: the item's action sheet opens.
            showActionSheet(target);
            return;
        }
        boolean fromDrawer = dragged instanceof AppInfo;
        boolean wasInFolder = dragged.isInFolder();
        ItemInfo item = fromDrawer ? ((AppInfo) dragged).makeShortcut() : dragged instanceof ItemInfo ? (ItemInfo) dragged : null;
        Object targetInfo = target == null ? null : target.getTag();
        if (target == null) {
            if (!fromDrawer) {
                detach(dragged, d.originalView);
            }
            dragged = fromDrawer ? item : dragged;
            dragged.container = container;
            dragged.screenId = screenId;
            dragged.cellX = cell[0];
            dragged.cellY = cell[1];
            if (fromDrawer) {
                model.addItem(dragged);
            } else {
                model.updateItem(this, dragged);
            }
            layout.addViewToCell(fromDrawer || wasInFolder || d.originalView.getParent() != null
                    ? createItemView(dragged) : d.originalView, cell[0], cell[1], dragged.spanX, dragged.spanY);
        } else if (item != null && targetInfo instanceof ItemInfo) {
            ItemInfo other = (ItemInfo) targetInfo;
            FolderInfo folder = new FolderInfo();
            folder.title = getString(R.string.launcher_folder_name);
            folder.container = container;
            folder.screenId = screenId;
            folder.cellX = cell[0];
            folder.cellY = cell[1];
            model.addItem(folder);
            layout.removeView(target);
            if (!fromDrawer) {
                detach(item, d.originalView);
            } else {
                model.addItem(item);
            }
            folder.add(other);
            folder.add(item);
            model.updateItem(this, other);
            model.updateItem(this, item);
            layout.addViewToCell(createItemView(folder), cell[0], cell[1], 1, 1);
        } else if (item != null && targetInfo instanceof FolderInfo) {
            FolderInfo folder = (FolderInfo) targetInfo;
            if (!fromDrawer) {
                detach(item, d.originalView);
            } else {
                model.addItem(item);
            }
            folder.add(item);
            model.updateItem(this, item);
            ((FolderIcon) target).refresh();
        }
    }

    /** Takes a dragged item's view away from where it was: its cell or its folder. */
    private void detach(AppEntry3 item, View view) {
        if (item.isInFolder()) {
            FolderIcon folderIcon = findFolderIcon(item.container);
            if (folderIcon != null) {
                // The item moves: the folder screen lets it go without deleting its row.
                folder.setAnimateReorderEnabled(false);
                folder.setWriteChangesToDatabase(false);
                folderIcon.getFolderInfo().remove(findInFolder(folderIcon.getFolderInfo(), item.id));
                folder.setWriteChangesToDatabase(true);
                folder.setAnimateReorderEnabled(true);
                for (ItemInfo rest : folderIcon.getFolderInfo().contents) {
                    model.updateItem(this, rest);
                }
                folderIcon.refresh();
            }
            closeFolder();
        } else if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The dock as a drop target: a row of cells. */
    private final class CellTarget implements DropTarget {
        private final CellLayout layout;
        private final long container;

        CellTarget(CellLayout layout, long container) {
            this.layout = layout;
            this.container = container;
        }

        @Override
        public boolean acceptsDrag(DragObject d) {
            // The dock takes no widget and no row of the Widgets sheet: let go over it, a placed widget goes back to its
            // cells, a row from Widgets adds nothing.
            return workspace.acceptsDrag(d) && !(d.dragInfo instanceof PendingItemInfo);
        }

        @Override
        public void animateDrop(DragObject d) {
            Rect r = new Rect();
            dragLayer.getDescendantRect(layout, r);
            dropOnCell(layout, container, 0, layout.pointToCell(d.dragX - r.left, d.dragY - r.top), d);
        }

        @Override
        public void getHitRectRelativeToDragLayer(Rect outRect) {
            dragLayer.getDescendantRect(layout, outRect);
        }
    }
}
