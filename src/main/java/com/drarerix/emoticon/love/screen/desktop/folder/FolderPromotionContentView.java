/*
 * Shows a 4x5 grid of either promoted apps or recommended games, with a native ad that can take
 * the top row. A remote config flag picks games or apps and defaults to games. refreshApps fills
 * the grid from row 0 while no ad has been placed. updateContent puts the ad in row 0 and, on
 * first use, fills the rows below it from row 1. populateState records which of these has happened
 * and only moves forward, from IDLE to CONTENT to ADS, after which refreshApps does nothing.
 * Existing icon views are reused by index before new ones are inflated, and onClick routes taps on
 * icons by each view's tag.
 */
package com.drarerix.emoticon.love.screen.desktop.folder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravoria.gamecenter.Game;
import com.drarerix.emoticon.love.screen.ActivityUtils;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.FolderPageLoader;
import com.drarerix.emoticon.love.screen.GameLauncher;
import com.drarerix.emoticon.love.screen.GameRecommender;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.LayoutMode;
import com.drarerix.emoticon.love.screen.NativeAd2;
import com.drarerix.emoticon.love.screen.NativeAdContainer;
import com.drarerix.emoticon.love.screen.NetworkUtils;
import com.drarerix.emoticon.love.screen.PerfTracer;
import com.drarerix.emoticon.love.screen.PromotionConfig;
import com.drarerix.emoticon.love.screen.PromotionItem;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.Streams;
import com.drarerix.emoticon.love.screen.ThemeReporter;
import com.drarerix.emoticon.love.screen.ViewCollector;
import com.drarerix.emoticon.love.screen.ViewKeys;
import com.drarerix.emoticon.love.screen.FeatureFlags3;
import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;
import com.drarerix.emoticon.love.screen.desktop.CellLayout;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;

public class FolderPromotionContentView extends CellLayout implements View.OnClickListener {
    /**
     * Cells in the full grid; divided by the 4 columns it also gives the 5 rows set in the
     * constructor.
     */
    private static final int POPULATE_APPS_PER_PAGE = 20;

    private static final int IDLE = 0;
    private static final int CONTENT = 1;
    private static final int ADS = 2;

    /**
     * The first refreshApps sets this to CONTENT and every updateContent sets it to ADS; nothing
     * in this class sets it back to IDLE.
     */
    public int populateState = IDLE;

    private Launcher launcher;

    private Drawable defaultIcon;

    public FolderPromotionContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.launcher = Launcher.getLauncher(context);
        this.defaultIcon = ContextCompat.getDrawable(context, R.drawable.a1z);
        setGridSize(4, POPULATE_APPS_PER_PAGE / 4);
    }

    /**
     * Returning true also makes this view the target for the rest of each gesture that starts on
     * it, so a touch on empty cells stays with this page instead of falling through to the
     * parent's own handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Capture all touches on this page
        return true;
    }

    public final void refreshApps() {
        // Nothing is built once the launcher activity is finishing.
        if (ActivityUtils.isFinishing(launcher)) {
            return;
        }
        // In ADS state no case matches, so once an ad has been placed refreshApps leaves the grid
        // as it is.
        switch (populateState) {
            case IDLE:
                if (RemoteConfig.getBoolean(true, new String[]{"Application", "GameCenter", "GameListInSmartfolder"})) {
                    populateGames(0);
                } else {
                    populateApps(0);
                }
                // Only IDLE changes the state; the CONTENT case repopulates from row 0 and stays
                // CONTENT.
                populateState = CONTENT;
                break;

            case CONTENT:
                if (RemoteConfig.getBoolean(true, new String[]{"Application", "GameCenter", "GameListInSmartfolder"})) {
                    populateGames(0);
                } else {
                    populateApps(0);
                }
                break;
        }
    }

    final void updateContent(NativeAd2 cachedAd) {
        boolean hasAd = false;
        // An ad row already present is removed before a new one is added, so this call leaves only
        // the newly added ad container in row 0. hasAd remembers that row 0 was already cleared.
        View adRow = findChild(ViewKeys.AD_ROW);
        if (adRow != null) {
            removeViewInLayout(adRow);
            hasAd = true;
        }

        switch (populateState) {
            // In IDLE the ad is the first content, so it takes row 0 and the icons start at row 1,
            // with room for 16.
            case IDLE:
                addAdView(cachedAd);
                if (RemoteConfig.getBoolean(true, new String[]{"Application", "GameCenter", "GameListInSmartfolder"})) {
                    populateGames(1);
                } else {
                    populateApps(1);
                }
                break;
            case CONTENT:
                // Coming from CONTENT with no ad row to drop, the views ViewCollector gathers into
                // the list are removed and a layout is requested before the ad is added. The list
                // starts with capacity 4, which is what Math.min(20, 4) gives.
                if (!hasAd) {
                    List<View> views = new ArrayList<>(Math.min(POPULATE_APPS_PER_PAGE, 4));
                    findChild(new ViewCollector(this, views));
                    for (View view : views) {
                        removeViewInLayout(view);
                    }
                    requestLayout();
                }
                addAdView(cachedAd);
                break;
            case ADS:
                addAdView(cachedAd);
                break;
        }
        // Every call ends in ADS, whatever the earlier state was.
        populateState = ADS;
    }

    private void populateApps(final int page) {
        if (ActivityUtils.isFinishing(launcher)) {
            return;
        }
        PerfTracer.beginSection("FolderPromotionContentView#populateApps");
        try {
            // Page 0 means row 0 is for icons. The scan runs from the last child back, removes
            // only the first non-icon view it meets, such as an ad container, and then stops.
            if (page == 0) {
                for (int i = cellContainer.getChildCount() - 1; i >= 0; --i) {
                    final View child = cellContainer.getChildAt(i);
                    if (!(child instanceof BubbleTextView)) {
                        cellContainer.removeViewAt(i);
                        refreshLayout();
                        break;
                    }
                }
            }
            List<PromotionItem> items = new ArrayList<>();
            PromotionConfig promotionConfig = launcher.getAppsData();
            items.addAll(promotionConfig.items);
            PromotionConfig.rotatePromotions(items);

            int count = cellContainer.getChildCount();
            // The rows left from the starting row, times 4 columns: page 0 allows 20 items and
            // page 1 allows 16.
            int capacity = (5 - page) * 4;
            int start;
            // start is the child index where reuse begins, or -1 for no reuse. With page 1 and at
            // least two children, a non-icon first child is skipped by starting at 1. If the first
            // child is an icon, reuse starts at 0 but count drops by one, so the last child is not
            // reused. Page 1 with fewer than two children, or page 0 with none, gets -1.
            if (page > 0 && count - 1 > 0) {
                View child = cellContainer.getChildAt(0);
                if (!(child instanceof BubbleTextView)) {
                    start = 1;
                } else {
                    start = 0;
                    --count;
                }
            } else if (page == 0 && count > 0) {
                start = 0;
            } else {
                start = -1;
            }
            // True when the config's landingPage is 0; the same value goes to every icon this fill
            // sets up.
            boolean emptyInPromotionOrder = promotionConfig.landingPage == 0;
            final int start1 = start;
            final int count1 = count;
            final boolean emptyInPromotionOrder1 = emptyInPromotionOrder;
            Streams.of(items)
                    .filter(it -> !FeatureFlags3.isHidden(it.packageName))
                    .limit(capacity)
                    .forEachIndexed((index, item) -> {
                        // Example: page 1 with children [ad, icon, icon, icon] gives start 1 and
                        // count 4. Indexes 0 to 2 reuse children 1 to 3, while index 3 (1 + 3 = 4,
                        // not below 4) is inflated at cell (3, 1). Reused views keep their
                        // LayoutParams; only their content changes.
                        if (start1 != -1 && start1 + index < count1) { // reusing existing view
                            View child = cellContainer.getChildAt(start1 + index);
                            if (child instanceof BubbleTextView) {
                                BubbleTextView appView = (BubbleTextView) child;
                                appView.setPromotionItem(item, emptyInPromotionOrder1, false);
                            } else {
                                addAppView(item, emptyInPromotionOrder1, index, page);
                            }
                        } else {
                            addAppView(item, emptyInPromotionOrder1, index, page);
                        }
                    });
        } finally {
            PerfTracer.endSection();
        }
    }

    private void populateGames(final int page) {
        if (ActivityUtils.isFinishing(launcher)) {
            return;
        }
        PerfTracer.beginSection("FolderPromotionContentView#populateApps");
        try {
            if (page == 0) {
                for (int i = cellContainer.getChildCount() - 1; i >= 0; --i) {
                    final View child = cellContainer.getChildAt(i);
                    if (!(child instanceof BubbleTextView)) {
                        cellContainer.removeViewAt(i);
                        refreshLayout();
                        break;
                    }
                }
            }
            // Copied into a new list before streaming; unlike populateApps, no package is filtered
            // out here.
            ArrayList<Game> games = new ArrayList<>(GameRecommender.getRecommendedGames());

            int count = cellContainer.getChildCount();
            int capacity = (5 - page) * 4;
            int start;
            if (page > 0 && count - 1 > 0) {
                View child = cellContainer.getChildAt(0);
                if (!(child instanceof BubbleTextView)) {
                    start = 1;
                } else {
                    start = 0;
                    --count;
                }
            } else if (page == 0 && count > 0) {
                start = 0;
            } else {
                start = -1;
            }
            final int start1 = start;
            final int count1 = count;
            // FolderPageLoader is built with this view, start, page and count, and is handed at
            // most capacity games along with their indexes.
            Streams.of(games)
                    .limit(capacity)
                    .forEachIndexed(new FolderPageLoader(this, start1, page, count1));
        } finally {
            PerfTracer.endSection();
        }
    }

    /**
     * The per-game counterpart of the reuse branch in populateApps: the same start and count rule
     * decides between updating an existing icon and inflating a new one. The tag is set to the
     * Game on both paths, which is what sends a tap to the game branch of onClick.
     */
    public final void addGameView(int start, boolean emptyInPromotionOrder1, int page, int count1, int index, final Game game) {
        if (start != -1 && start + index < count1) { // reusing existing view
            View child = cellContainer.getChildAt(start + index);
            if (child instanceof BubbleTextView) {
                BubbleTextView appView = (BubbleTextView) child;
                appView.setGame(Uri.parse(game.iconUri), game.name, emptyInPromotionOrder1, false);
                appView.setTag(game);
            } else {
                addGameView(game, emptyInPromotionOrder1, index, page);
            }
        } else {
            addGameView(game, emptyInPromotionOrder1, index, page);
        }
    }

    private void addAdView(NativeAd2 nativeAd2) {
        final LayoutInflater layoutInflater = launcher.getLayoutInflater();
        // Inflated against this view for its layout params but not attached; addChildView does the
        // attaching.
        ViewGroup adView = (ViewGroup) layoutInflater.inflate(R.layout.ja,
                this,
                false
        );
        NativeAdContainer container = new NativeAdContainer(launcher);
        container.setContentView(adView);

        // The icon is asked for a 47dp square, converted to pixels for this display.
        final AcbNativeAdIconView iconView = adView.findViewById(R.id.ank);
        iconView.setTargetSizePX(DisplayUtils2.dpToPx(47f), DisplayUtils2.dpToPx(47f));
        iconView.setDefaultIcon(defaultIcon);
        container.setAdIconView(iconView);

        container.setAdTitleView((TextView) adView.findViewById(R.id.anm));
        container.setAdBodyView((TextView) adView.findViewById(R.id.ann));
        container.setAdActionView(adView.findViewById(R.id.anl));
        container.setAdChoiceView((ViewGroup) adView.findViewById(R.id.ano));

        container.fillAd(nativeAd2, null);
        container.animate().cancel();
        // The container starts fully transparent and fades to opaque over 250 ms.
        container.setAlpha(0f);
        container.animate()
                .alpha(1f)
                .setDuration(250)
                .start();
        // Cell (0, 0) spanning 4 columns and 1 row: the ad takes the whole top row, which is why
        // icons placed with it start at row 1.
        addChildView(container, -1, -1, new LayoutParams(0, 0, 4, 1), false);
    }

    private void addGameView(Game game, boolean emptyInPromotionOrder, int index, int page) {
        final LayoutInflater layoutInflater = launcher.getLayoutInflater();
        BubbleTextView appView = (BubbleTextView) layoutInflater.inflate(R.layout.eh,
                this,
                false
        );
        appView.setGame(Uri.parse(game.iconUri), game.name, emptyInPromotionOrder, false);
        appView.setTag(game);
        appView.setTextColor(ContextCompat.getColor(launcher, android.R.color.white));
        appView.setOnClickListener(this);
        // Indexes run row by row across 4 columns, shifted down by page rows: index 5 on page 1
        // lands at column 1, row 2.
        LayoutParams layoutParams = new LayoutParams(index % 4, index / 4 + page,
                1, 1);
        layoutParams.isFixed = true;
        addChildView(appView, -1, -1, layoutParams, false);
    }

    public static final boolean isAdView(View view) {
        return view instanceof NativeAdContainer;
    }

    private void refreshLayout() {
        // Called after a child has been removed from the container: findChild runs with
        // LayoutMode.REFRESH, then a new layout is requested.
        findChild(LayoutMode.REFRESH);
        requestLayout();
    }

    /**
     * Moves the view up one row in its current LayoutParams. A null view is left untouched. Both
     * paths return false.
     */
    public static final boolean decrementRowSpan(View view) {
        if (view != null) {
            // The cast expects this CellLayout's LayoutParams; params of any other type throw
            // ClassCastException.
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            --params.cellY;
            return false;
        }
        return false;
    }

    /**
     * Uses the same cell placement and click wiring as addGameView, but fills the icon from a
     * PromotionItem and sets no tag itself.
     */
    private void addAppView(PromotionItem item, boolean emptyInPromotionOrder, int index, int page) {
        final LayoutInflater layoutInflater = launcher.getLayoutInflater();
        BubbleTextView appView = (BubbleTextView) layoutInflater.inflate(R.layout.eh,
                this,
                false
        );
        appView.setPromotionItem(item, emptyInPromotionOrder, false);
        appView.setTextColor(ContextCompat.getColor(launcher, android.R.color.white));
        appView.setOnClickListener(this);
        LayoutParams layoutParams = new LayoutParams(index % 4, index / 4 + page,
                1, 1);
        layoutParams.isFixed = true;
        addChildView(appView, -1, -1, layoutParams, false);
    }

    @Override
    public void onClick(View v) {
        // Views whose tag is neither a PromotionItem nor a Game are ignored.
        if (v.getTag() instanceof PromotionItem) {
            final String pkgName = ((PromotionItem) v.getTag()).packageName;
            launcher.openAppFromView(v, "Folder");
            AnalyticsLogger.logEvent("Theme_SmartFolder_Clicked");
            ThemeReporter.report(pkgName, "Folder");
        } else if (v.getTag() instanceof Game) {
            GameLauncher.getInstance().launchGame((Game)v.getTag(), 3);
            // The event records the game's name and whether a network is available at the moment
            // of the tap.
            AnalyticsLogger.logEvent("Gamelist_Click_Insmartfolder", new String[]{"game", ((Game) v.getTag()).name, "network",NetworkUtils.isNetworkAvailable(-1)?"withNetwork":"noNetwork"});
        }
    }
}
