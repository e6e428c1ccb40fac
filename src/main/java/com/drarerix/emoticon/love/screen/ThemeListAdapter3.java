/*
 * Feeds a RecyclerView with one mixed items list of ThemeInfo3 rows, NativeAd2 ads and, on page
 * type 1, a trailing Integer footer. populateData reads stored and remote settings, filters and
 * orders the repository's themes, and resets all ad bookkeeping. Binding theme rows then decides
 * when to post an AdInsertTask, whose ads come back through insertAd. itemAdSequences runs
 * parallel to items so a position can be turned back into a theme index that ignores ads. Event
 * bus notifications and the customize service callback trigger repopulation, and the click
 * listeners route install, apply and detail actions back here.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.customize.activity.ThemeOnlineActivity;
import com.themelab.launcher.ICustomizeService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;
import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;

public final class ThemeListAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, ResultListener, CustomizeServiceListener {

    Context context;
    public String categoryId;
    /**
     * The hosting context itself, cast in the constructor; a context that is not a provider fails
     * there with ClassCastException.
     */
    CustomizeServiceProvider host;
    AdLoader adLoader;
    private LayoutInflater inflater;
    private List<Object> items = new ArrayList<>();

    /**
     * 1 is the "New" page, with a footer and new-theme marking, and 2 the category page, filtered
     * and sorted by category; other values get neither.
     */
    int pageType = 1;
    private Handler handler = new Handler();
    private int startIndex;
    /**
     * Number of theme rows between ads; slots step by adInterval + 1. It is overwritten from
     * remote config only when the ad switch is on.
     */
    private int adInterval = 1;
    /**
     * Highest update id already released to the user; themes above it, or above it plus
     * themesPerPage for VIP users, are hidden.
     */
    private int topThemeId;
    private int themesPerPage = 2;
    /**
     * Set when Apply was clicked before the customize service was bound, so that
     * setCustomizeService completes the apply.
     */
    boolean waitingForService = false;
    ThemeInfo3 selectedTheme;

    /**
     * Loaded ads that could not be placed yet; AdInsertTask uses the head of this queue first.
     */
    ArrayList<NativeAd2> pendingAds = new ArrayList<>();
    /**
     * Ad loads started and not yet retried; binding stops posting AdInsertTask once this reaches
     * 3.
     */
    int pendingAdRequests;
    /**
     * Ads currently placed in items; released and cleared on every repopulation.
     */
    private ArrayList<NativeAd2> shownAds = new ArrayList<>();
    private boolean adSwitchEnabled;
    /**
     * Index of the latest ad slot; between resets it only grows, because insertAd always moves it
     * past its old value.
     */
    private int lastAdPosition = -1;
    /**
     * Largest theme position bound so far, so insertAd can place ads just beyond how far the user
     * has scrolled.
     */
    private int maxBoundPosition;
    /**
     * Parallel to items: each entry holds the sequence number of the latest ad at or before that
     * index, which is the count of ads up to it.
     */
    private List<Integer> itemAdSequences = new ArrayList<>();
    private int adSequence;

    public enum ButtonState {
        CURRENT, APPLY, INSTALL, PENDING
    }

    static final class ThemeViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView bannerImage, iconImage;
        boolean bound = true;
        TextView titleText, subtitleText, installButton;
        ImageView badgeImage, coverImage;
        View statusView;
        TextView extraText;

        ThemeViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            bannerImage = itemView.findViewById(R.id.b39);
            iconImage = itemView.findViewById(R.id.b3_);
            titleText = itemView.findViewById(R.id.pq);
            subtitleText = itemView.findViewById(R.id.b3a);
            installButton = itemView.findViewById(R.id.ael);
            badgeImage = itemView.findViewById(R.id.a6f);
            coverImage = itemView.findViewById(R.id.b3c);
            statusView = itemView.findViewById(R.id.b3d);
            extraText = itemView.findViewById(R.id.b3e);
        }
    }

    static final class AdViewHolder extends RecyclerView.ViewHolder {
        NativeAdContainer adView;
        TextView actionView;

        /**
         * The holder's itemView is the outer container, and a NativeAdContainer wrapping the
         * inflated ad content is added into it; the ad's icon, title, body, cover, action and
         * ad-choice views use the same ids as the theme row layout.
         */
        AdViewHolder(ViewGroup parent, View adContent) {
            super(parent);
            adView = new NativeAdContainer(parent.getContext());
            adView.setContentView(adContent);
            AcbNativeAdIconView iconView = adContent.findViewById(R.id.b3_);
            adView.setAdIconView(iconView);
            TextView titleView = adContent.findViewById(R.id.pq);
            adView.setAdTitleView(titleView);
            TextView bodyView = adContent.findViewById(R.id.b3a);
            bodyView.setAlpha(0.5F);
            adView.setAdBodyView(bodyView);
            AcbNativeAdPrimaryView coverView = adContent.findViewById(R.id.b39);
            coverView.setImageViewScaleType(ImageView.ScaleType.CENTER_CROP);
            adView.setAdPrimaryView(coverView);
            actionView = adContent.findViewById(R.id.ael);
            adView.setAdActionView(actionView);
            FrameLayout adChoiceHolder = adContent.findViewById(R.id.a6f);
            adView.setAdChoiceView(adChoiceHolder);
            parent.addView(adView);
        }
    }

    static final class BottomViewHolder extends RecyclerView.ViewHolder {
        BottomViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Fades a view in from alpha 0 to 1 over 550 ms with deceleration; a null view is ignored.
     */
    static void fadeIn(View view) {
        if (view != null) {
            AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
            animation.setDuration(550L);
            animation.setInterpolator(new DecelerateInterpolator());
            view.startAnimation(animation);
        }
    }

    /**
     * Runs when the customize service becomes available: the list is rebuilt to refresh button
     * states, and a theme whose Apply click came before the service is applied now.
     */
    @Override
    public final void setCustomizeService(ICustomizeService service) {
        this.populateData();
        if (this.waitingForService) {
            this.applyTheme();
        }
    }

    /**
     * Registers for config-change and activity-destroy events; onResult removes the registration
     * on the destroy event.
     */
    public ThemeListAdapter3(Context context, int type) {
        this.context = context;
        host = (CustomizeServiceProvider) this.context;
        inflater = LayoutInflater.from(this.context);
        EventBus.addObserver("customize_config_changed", this);
        EventBus.addObserver("notification_customize_activity_onDestroy", this);
        this.pageType = type;
    }

    /**
     * Cancels any running load and releases every shown ad. Pending ads are released only once the
     * host activity is flagged destroyed, so a plain repopulation keeps them for reuse.
     */
    public final void releaseAds() {
        if (adLoader != null) {
            adLoader.cancel();
        }
        for (NativeAd2 ad : shownAds) {
            if (ad != null) {
                ad.release();
            }
        }
        shownAds.clear();
        if (this.getThemeConfig().destroyed) {
            for (NativeAd2 ad : pendingAds) {
                if (ad != null) {
                    ad.release();
                }
            }
            pendingAds.clear();
        }
    }

    final CustomizeServiceActivity getThemeConfig() {
        return (CustomizeServiceActivity) ActivityUtils.getActivity(this.context);
    }

    /**
     * Leaves the list untouched when the repository has no theme ids. Otherwise it rebuilds from
     * scratch: ads are released and all ad positions reset before the themes are filtered again,
     * so no stale ad slot or sequence survives.
     */
    public final void populateData() {
        PerfTracer.beginSection("NewAndCategoryThemeAdapter#populateData");
        try {
            if (!this.prepareThemeData()) {
                return;
            }
            this.releaseAds();
            this.items.clear();
            this.itemAdSequences.clear();
            this.lastAdPosition = -1;
            this.adSequence = 0;
            this.maxBoundPosition = 0;
            List<ThemeInfo3> themes = this.getThemeConfig().getThemes();
            List<ThemeInfo3> filtered = new ArrayList<>(themes.size() / 2);
            this.addFilteredThemes(themes, filtered);
            this.items.addAll(filtered);
            switch (this.pageType) {
                case 1:
                    // Footer item on the "New" page
                    this.items.add(2);
                    break;
                default:
                    break;
            }
            // Every item starts with sequence 0, so position minus itemAdSequences[position]
            // equals the theme index until the first ad is inserted.
            for (int i = 0; i < this.items.size(); ++i) {
                this.itemAdSequences.add(i, 0);
            }
            this.notifyDataSetChanged();
        } finally {
            PerfTracer.endSection();
        }
    }

    /**
     * Reads the top-id state and ad config only when themes exist; false tells populateData to
     * keep the current list.
     */
    private boolean prepareThemeData() {
        boolean ready;
        if (!ThemeRepository.getThemeIds().isEmpty()) {
            ready = true;
            this.readTopState();
            this.readAdConfig();
        } else {
            ready = false;
        }
        return ready;
    }

    /**
     * Falls back to the repository default when no top id was stored (-1), and to 2 when the
     * per-page count is not positive.
     */
    private void readTopState() {
        this.topThemeId = PrefsManager.getInstance().getInt("theme_top_id", -1);
        if (this.topThemeId == -1) {
            this.topThemeId = ThemeRepository.getDefaultTopThemeId();
        }
        this.themesPerPage = ThemeRepository.getThemesPerPage();
        if (this.themesPerPage <= 0) {
            this.themesPerPage = 2;
        }
    }

    /**
     * With the switch off, startIndex and adInterval keep their earlier values (initially 0 and
     * 1); binding then requests no ads.
     */
    private void readAdConfig() {
        String section = "customizeNativeAds";
        this.adSwitchEnabled = WallpaperCatalog.getBoolean(section, "Theme", "AdSwitch");
        if (this.adSwitchEnabled) {
            this.startIndex = WallpaperCatalog.getInt(2, section, "Theme", "StartIndex");
            this.adInterval = WallpaperCatalog.getInt(3, section, "Theme", "AdStep");
        }
    }

    /**
     * Linear search over the values; returns the array index, not the key, of the first equal
     * value, or -1.
     */
    static int indexOfTheme(SparseArray<String> themeIds, String target) {
        for (int i = 0; i < themeIds.size(); ++i) {
            String id = themeIds.valueAt(i);
            if (id.equals(target)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Keeps themes whose updateId is positive and no greater than maxId, then sorts them for page
     * 2 or marks new ones for page 1. Example: with topThemeId 10, themesPerPage 2 and a first
     * updateId of 15, a VIP gets maxId min(12, 15) = 12 and available 2, and others get maxId 10
     * and available 0.
     */
    private void addFilteredThemes(List<ThemeInfo3> themes, List<ThemeInfo3> output) {
        if (themes != null && !themes.isEmpty()) {
            int latestId = themes.get(0).updateId;
            boolean isVip = CurrentUserHolder.isVip();
            int version;
            // version is 1 only when a top id exists and the first theme's id lies beyond it,
            // meaning unreleased themes exist.
            if (this.topThemeId > 0 && latestId > this.topThemeId) {
                version = 1;
            } else {
                version = 0;
            }

            int maxId = this.topThemeId;
            if (isVip) {
                maxId += this.themesPerPage;
            }
            maxId = Math.min(maxId, latestId);
            int available = maxId - this.topThemeId;

            ThemeInfo3 theme;
            for (Iterator themeIterator = themes.iterator(); themeIterator.hasNext(); ) {
                theme = (ThemeInfo3) themeIterator.next();
                if (theme.updateId <= maxId && theme.updateId > 0) {
                    output.add(theme);
                }
            }

            switch (this.pageType) {
                case 2:
                    SparseArray<String> sortKeys = ThemeCategory.of(ThemeRepository.get(this.categoryId)).sortKeys;

                    // Iterates backwards so removals do not shift indexes not yet visited;
                    // dropping themes outside the category is what lets the comparator find every
                    // theme.
                    for (int i = output.size() - 1; i >= 0; --i) {
                        ThemeInfo3 themeInfo = output.get(i);
                        if (indexOfTheme(sortKeys, themeInfo.packageName) < 0) {
                            output.remove(i);
                        }
                    }

                    Collections.sort(output, new ThemeOrderComparator(this, sortKeys));
                    break;
                case 1:
                    if (version != 0) {
                        // At most this many leading themes can get the "new" badge (visitCount 2);
                        // any whose package name is already in the stored seen list, which onClick
                        // appends to, is skipped.
                        int newCount = Math.min(isVip ? available : this.themesPerPage, output.size());
                        List<String> seenIds = PrefsManager.getInstance(AppContext2.context).getStringList("new_theme_update_id");

                        for (int i = 0; i < newCount; ++i) {
                            theme = output.get(i);
                            boolean newTheme = true;
                            Iterator<String> seenIterator = seenIds.iterator();

                            while (seenIterator.hasNext()) {
                                String updateId = seenIterator.next();
                                if (updateId.equals(theme.packageName)) {
                                    newTheme = false;
                                    break;
                                }
                            }

                            if (newTheme) {
                                theme.visitCount = 2;
                            }
                        }

                        // available is positive only for VIP users here, since for others maxId
                        // stays at topThemeId. The stored top id then advances to the first kept
                        // theme's updateId, together with the time.
                        if (available > 0) {
                            latestId = output.get(0).updateId;
                            if (latestId > this.topThemeId) {
                                PrefsManager.getInstance().putInt("theme_top_id", latestId);
                                PrefsManager.getInstance().putLong("theme_top_update_time", System.currentTimeMillis());
                            }
                        }
                    }
                    break;
            }

            themes.size();
            output.size();
        }
    }

    /**
     * Records a show attempt for the theme-list placement and logs it as ThemeList_true or
     * ThemeList_false.
     */
    static void logAdShown(boolean isComplete) {
        AdConfig.recordShown(AdPlacement.THEME_LIST, isComplete);
        String source = "ThemeList_" + isComplete;
        AnalyticsLogger.logEvent("ThemeAndWallpaperAdAnalysis", "ad_show_from", source);
    }

    /**
     * Picks the next ad slot: just after the furthest bound theme when the user is at least
     * adInterval past the last ad, otherwise adInterval + 1 past the last ad, and never before
     * startIndex. With adInterval 3 and last ad 4, a furthest bound of 9 gives 10 and a furthest
     * bound of 6 gives 8. The slot advances even when the ad is not placed.
     */
    final void insertAd(boolean fromPending, NativeAd2 ad) {
        boolean inserted = false;
        if (this.maxBoundPosition - this.lastAdPosition >= this.adInterval) {
            this.lastAdPosition = this.maxBoundPosition + 1;
        } else {
            this.lastAdPosition += this.adInterval + 1;
        }

        if (this.lastAdPosition < this.startIndex) {
            this.lastAdPosition = this.startIndex;
        }

        if (this.lastAdPosition <= this.items.size()) {
            // An ad goes only at the top or right after a theme row, never next to another ad or
            // after the footer.
            if (this.lastAdPosition == 0 || this.items.get(this.lastAdPosition - 1) instanceof ThemeInfo3) {
                this.items.add(this.lastAdPosition, ad);
                this.recordAdPosition();
                inserted = true;
            }
        } else if (this.items.get(this.items.size() - 1) instanceof ThemeInfo3) {
            this.items.add(ad);
            this.lastAdPosition = this.items.size() - 1;
            this.recordAdPosition();
            inserted = true;
        }

        if (inserted) {
            ad.showListener = () -> AnalyticsLogger.logEvent("WallpaperThemeAds_Clicked_In_App", "Type", "Theme");
            // Rebinds from the ad to the end so the shifted rows get fresh position tags and fresh
            // ad-sequence checks.
            this.notifyItemRangeChanged(this.lastAdPosition, this.getItemCount() - this.lastAdPosition);
            if (fromPending) {
                for (int i = 0; i < this.pendingAds.size(); ++i) {
                    NativeAd2 ad1 = this.pendingAds.get(i);
                    if (ad1 == ad) {
                        this.pendingAds.remove(i);
                        break;
                    }
                }
            }

            this.shownAds.add(ad);
        } else if (!fromPending) {
            this.pendingAds.add(ad);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        Object item = this.items.get(position);
        // 0: theme, 2: footer, 1: ad
        return item instanceof ThemeInfo3 ? 0 : item instanceof Integer ? 2 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 0 builds a theme row with a touch listener tied to its banner and a semibold button
        // font, type 2 the footer, and any other type an ad holder.
        if (viewType == 0) {
            View itemView = this.inflater.inflate(R.layout.pd, parent, false);
            ThemeViewHolder themeHolder = new ThemeViewHolder(itemView);
            PressDimTouchListener touchListener = new PressDimTouchListener(themeHolder.bannerImage);
            themeHolder.rootView.setOnTouchListener(touchListener);
            themeHolder.installButton.setTypeface(FontManager.getTypeface(FontManager.FontType.CUSTOM_FONT_SEMIBOLD));
            holder = themeHolder;
        } else if (viewType == 2) {
            View bottomView = this.inflater.inflate(R.layout.pc, parent, false);
            holder = new BottomViewHolder(bottomView);
        } else {
            View contentView = this.inflater.inflate(R.layout.pa, parent, false);
            LinearLayout adContainer = (LinearLayout) this.inflater.inflate(R.layout.p_, parent, false);
            AdViewHolder adHolder = new AdViewHolder(adContainer, contentView);
            adHolder.actionView.setTypeface(FontManager.getTypeface(FontManager.FontType.CUSTOM_FONT_SEMIBOLD));
            holder = adHolder;
        }

        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = this.getItemViewType(position);
        ThemeInfo3 info;
        if (viewType == 1) {
            NativeAd2 ad = (NativeAd2) this.items.get(position);
            AdViewHolder adHolder = (AdViewHolder) holder;
            adHolder.adView.fillAd(ad, null);
        } else if (viewType == 2) {
            BottomViewHolder bottomHolder = (BottomViewHolder) holder;
            bottomHolder.itemView.setOnClickListener(ThemeTabClickListener.instance);
            AnalyticsLogger.logEvent("Theme_Page_Bottom", "type", "New");
        } else {
            // Tracks scroll depth for the slot choice in insertAd.
            this.maxBoundPosition = Math.max(this.maxBoundPosition, position);
            StringBuilder bannerUrl = new StringBuilder();
            StringBuilder iconUrl = new StringBuilder();
            StringBuilder titleText = new StringBuilder();
            StringBuilder subtitleText = new StringBuilder();
            info = (ThemeInfo3) this.items.get(position);
            ThemeViewHolder themeHolder = (ThemeViewHolder) holder;
            iconUrl.append(info.icon);
            bannerUrl.append(info.banner);
            titleText.append(info.name);
            subtitleText.append(info.shortDescription);
            ButtonState buttonState;

            // Install when the package is not installed, Current (disabled) when it is the user's
            // current theme, otherwise Apply.
            if (!FeatureFlags3.isInstalled(info.packageName)) {
                buttonState = ButtonState.INSTALL;
            } else {
                String current = CurrentUserHolder.getCurrentTheme();
                if (current.equals(info.packageName)) {
                    buttonState = ButtonState.CURRENT;
                } else {
                    buttonState = ButtonState.APPLY;
                }
            }

            TextView installBtn = themeHolder.installButton;
            // Re-enable first, because a recycled row last bound as Current may have left the
            // button disabled.
            installBtn.setEnabled(true);
            switch (buttonState) {
                case INSTALL:
                    String pkg = info.packageName;
                    installBtn.setText(context.getString(R.string.xs));
                    installBtn.setOnClickListener(new ThemeInstallClickListener(this, pkg));
                    break;
                case APPLY:
                    installBtn.setText(this.context.getString(R.string.jz));
                    installBtn.setOnClickListener(new ThemeApplyClickListener(this, info));
                    break;
                case CURRENT:
                    installBtn.setText(this.context.getString(R.string.ql));
                    installBtn.setEnabled(false);
                    break;
                default:
            }

            themeHolder.rootView.setOnClickListener(this);
            // onClick reads this tag back as the index into items, so rows must be rebound
            // whenever items shift.
            themeHolder.rootView.setTag(position);
            int visitCount = info.visitCount;
            Drawable badgeDrawable;
            // visitCount 1 selects the hot badge and 2 the new badge; any other value shows none.
            switch (visitCount) {
                case 1:
                    badgeDrawable = DrawableLoader.getInstance().load(this.context, R.drawable.theme_badge_hot, false);
                    break;
                case 2:
                    badgeDrawable = DrawableLoader.getInstance().load(this.context, R.drawable.theme_badge_new, false);
                    break;
                default:
                    badgeDrawable = null;
                    break;
            }
            ImageView coverImage = themeHolder.coverImage;
            // Cleared now so a recycled row shows no stale badge; the visitCount badge is set and
            // faded in only when the banner bitmap arrives.
            coverImage.setImageDrawable(null);
            if (info.is3d) {
                themeHolder.badgeImage.setImageResource(R.drawable.theme_3d);
                themeHolder.badgeImage.setVisibility(View.VISIBLE);
            } else if (info.live) {
                themeHolder.badgeImage.setImageResource(R.drawable.theme_live);
                themeHolder.badgeImage.setVisibility(View.VISIBLE);
            } else {
                themeHolder.badgeImage.setVisibility(View.GONE);
            }

            Drawable badge = badgeDrawable;
            ((ImageRequestManager) ImageLoader.with(holder.itemView.getContext()))
                    .asBitmap()
                    .loadAny(bannerUrl.toString())
                    .placeholder(R.drawable.theme_banner_loading)
                    .error(R.drawable.theme_banner_load_failed)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into(new BitmapTarget(themeHolder.bannerImage) {
                        @Override
                        public final void onResourceReady(Object resource) {
                            if (resource != null) {
                                ((ImageView) this.view).setImageBitmap((Bitmap) resource);
                                coverImage.setImageDrawable(badge);
                                fadeIn(coverImage);
                            }

                        }
                    });
            ((ImageRequestManager) ImageLoader.with(holder.itemView.getContext()))
                    .asBitmap()
                    .loadAny(iconUrl.toString())
                    .placeholder(R.drawable.theme_list_ic_loading)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .error(R.drawable.theme_list_ic_load_failed)
                    .transition(TransitionFactory.fadeTransition(550))
                    .into(themeHolder.iconImage);
            themeHolder.bound = false;
            themeHolder.titleText.setText(titleText.toString());
            // Only pages 1 and 2 show the subtitle and hide the status view; other page types
            // leave these views as they were recycled.
            switch (this.pageType) {
                case 2:
                case 1:
                    themeHolder.subtitleText.setVisibility(View.VISIBLE);
                    themeHolder.subtitleText.setText(subtitleText.toString());
                    themeHolder.statusView.setVisibility(View.GONE);
            }

            // Ads are requested only while the switch is on, fewer than 3 loads are outstanding
            // and the row lies past the last ad. The theme index (position minus ads before it)
            // must leave remainder 1 modulo adInterval + 1, and the shown ads must not already
            // cover this depth. With adInterval 3, requests fire at theme indexes 1, 5 and 9.
            if (this.adSwitchEnabled && this.pendingAdRequests < 3 && position > this.lastAdPosition) {
                int sequence = position - this.itemAdSequences.get(position);
                if (sequence % (this.adInterval + 1) == 1 && this.shownAds.size() < position / (this.adInterval + 1) + 1) {
                    // Posted rather than run, so the change to items happens outside the bind
                    // call; RecyclerView rejects change notifications while it computes a layout.
                    this.handler.post(new AdInsertTask(this));
                }
            }
        }
    }

    /**
     * Inserts the new ad's sequence at its index and sets every later entry to it; because ad
     * slots only move forward, each entry then counts the ads at or before it.
     */
    private void recordAdPosition() {
        ++this.adSequence;
        this.itemAdSequences.add(this.lastAdPosition, this.adSequence);
        for (int i = this.lastAdPosition + 1; i < this.itemAdSequences.size(); ++i) {
            this.itemAdSequences.set(i, this.adSequence);
        }
    }

    /**
     * Needs selectedTheme, which ThemeApplyClickListener sets, and clears the waiting flag so a
     * later service callback does not apply the theme twice.
     */
    final void applyTheme() {
        this.waitingForService = false;
        AnalyticsLogger.logEvent("Theme_List_ApplyBtnClicked", "From", "Page" + this.pageType);
        ThemeApplyController controller = ThemeApplyController.newInstance(this.context);
        controller.service = this.host.getCustomizeService();
        controller.callback = new ApplyResultCallback(this);
        controller.applyTheme(this.selectedTheme.packageName);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // Only views with id R.id.a5s are handled; their tag is the item index set during binding.
        if (id == R.id.a5s) {
            int tag = (int) v.getTag();
            ThemeInfo3 theme = (ThemeInfo3) this.items.get(tag);
            AnalyticsLogger.logEvent("Theme_List_Banner_Clicked", "From", "Page" + this.pageType);
            // Opening a "new" theme on page 1 removes its badge and adds its package name to the
            // seen list, so later filtering does not mark it again.
            if (this.pageType == 1 && theme.visitCount == 2) {
                theme.visitCount = 0;
                this.notifyItemChanged(tag);
                List<String> updatedList = PrefsManager.getInstance(AppContext2.context).getStringList("new_theme_update_id");
                updatedList.add(theme.packageName);
                PrefsManager.getInstance(AppContext2.context).putStringList("new_theme_update_id", updatedList);
            }

            String source = this.pageType == 2 ? "Categories" : "New";
            Intent intent = ThemeOnlineActivity.createIntent(this.context, theme.packageName, source);
            this.context.startActivity(intent);
            this.reportThemeClick(theme.packageName);
        }
    }

    /**
     * Credits the click to "AppDrawer" when the stored entry click time is within 300000 ms (five
     * minutes), otherwise to the page; page types other than 1 and 2 report an empty source.
     */
    final void reportThemeClick(String packageName) {
        String source = "";
        long clickTime = PrefsManager.getInstance().getLong("theme_entry_click_time", 0L);
        if (System.currentTimeMillis() - clickTime <= 300000L) {
            source = "AppDrawer";
        } else {
            switch (this.pageType) {
                case 1:
                    source = "New";
                    break;
                case 2:
                    source = "Categories";
            }
        }

        ThemeReporter.report(packageName, source);
    }

    @Override
    public final void onResult(String event, ScreenResult result) {
        // A config change rebuilds the list, and the activity's destroy event unregisters this
        // adapter from the event bus.
        switch (event) {
            case "customize_config_changed":
                this.populateData();
                break;
            case "notification_customize_activity_onDestroy":
                EventBus.removeObserver(this);
                break;
            default:
        }
    }
}
