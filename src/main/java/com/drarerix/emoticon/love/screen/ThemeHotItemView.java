/*
 * Card for one theme in the hot list, three per row. render reads a ThemeListItem from the tag and
 * shows a rank badge, a live or 3D badge, the title, an optional hot count and the cover. It sets
 * state to TYPE_THREE when FeatureFlags3 rejects the package, TYPE_ONE when the package is the
 * current theme, and otherwise TYPE_TWO; updateActionIcon turns state into the action icon. Taps
 * on the cover, title or count open the online theme page, while a tap on the action icon applies
 * or records the theme depending on state, and a finished apply returns through
 * ApplyResultListener to applyTheme.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.superapps.view.TypefacedTextView;
import com.drarerix.emoticon.love.screen.customize.activity.CustomizeActivity;
import com.drarerix.emoticon.love.screen.customize.activity.ThemeOnlineActivity;

public final class ThemeHotItemView extends BaseCardView implements View.OnClickListener {
    /**
     * One of the ItemKind values, set by render and by the apply branch of onClick; it picks the
     * action icon and what an action tap does.
     */
    private int state;
    /**
     * render needs a ThemeListItem in the tag on its first call, because item is read even when
     * the tag supplies none.
     */
    private ThemeListItem item;
    /**
     * top1, top2 or top3 for the first three ranks and empty otherwise; used only for click
     * logging.
     */
    private String topTag;
    private RelativeLayout container;
    private ImageView coverView;
    private ImageView rankIcon;
    private ImageView liveIcon;
    /**
     * Drawable the live icon has from the layout, kept so a 3D-only theme can show it again after
     * a live theme replaced the image.
     */
    private Drawable liveIconDefault;
    private TypefacedTextView titleView;
    private ImageView countIcon;
    private TypefacedTextView countView;
    private ImageView actionIcon;

    public ThemeHotItemView(final Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.sb, this);

        container = (RelativeLayout) findViewById(R.id.acy);
        coverView = (ImageView) findViewById(R.id.bas);

        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // Three cards per row with four gaps of 8dp.
        final int cardWidth = (DisplayUtils2.getScreenWidth(contextRef.get()) - DisplayUtils2.dpToPx(8.0f) * 4) / 3;
        // On a 720 px screen where 8 dp is 16 px, width is (720 - 64) / 3 = 218 and height is
        // (int)(218 * 1.777439) = 387.
        layoutParams.height = (int) (cardWidth * 1.777439f);
        container.setLayoutParams(layoutParams);

        // The container, title and count share one listener; onClick tells them apart by view id.
        container.setOnClickListener(this);

        rankIcon = (ImageView) findViewById(R.id.bau);
        liveIcon = (ImageView) findViewById(R.id.bat);
        liveIconDefault = liveIcon.getDrawable();
        titleView = (TypefacedTextView) findViewById(R.id.baw);
        titleView.setOnClickListener(this);
        countIcon = (ImageView) findViewById(R.id.baq);
        countView = (TypefacedTextView) findViewById(R.id.bar);
        countView.setOnClickListener(this);
        actionIcon = (ImageView) findViewById(R.id.bav);
        actionIcon.setOnClickListener(this);
    }

    @Override
    public final void onClick(final View view) {
        switch (view.getId()) {
            case R.id.acy:
            case R.id.bar:
            case R.id.baw:
                // With no context the tap is dropped without logging.
                if (contextRef != null && contextRef.get() != null) {
                    AnalyticsLogger.logEvent("Theme_List_Banner_Clicked", new String[]{"From", "Page0"});
                    // From the card body, a top-rank click is logged only while the theme is in
                    // TYPE_THREE.
                    if (!TextUtils.isEmpty(topTag) && state == ItemKind.TYPE_THREE) {
                        reportTopClick(topTag);
                    }
                    final String packageName = item.info.packageName;
                    contextRef.get().startActivity(ThemeOnlineActivity.createIntent(contextRef.get(), packageName, "Hot"));
                    reportEntry(packageName);
                }
                break;

            case R.id.bav:
                switch (state) {
                    // Apply path; getCustomizeActivity casts the host activity, so this card must
                    // sit inside a CustomizeActivity.
                    case ItemKind.TYPE_TWO:
                        if (getCustomizeActivity() != null) {
                            final ThemeInfo3 info = item.info;
                            // For 3D or live themes the icon switches to the TYPE_ONE image before
                            // the apply starts, and it switches even when the service is not yet
                            // bound.
                            if (info.is3d || info.live) {
                                state = ItemKind.TYPE_ONE;
                                updateActionIcon();
                            }

                            if (getCustomizeActivity().getCustomizeService() == null) {
                                // Without a bound customize service nothing is applied on this
                                // tap; the event only asks for the binding.
                                EventBus.post("notification_bind_customize_activity_customize_service");
                            } else if (getCustomizeActivity() != null) {
                                AnalyticsLogger.logEvent("Theme_List_ApplyBtnClicked", new String[]{"From", "Page0"});
                                final ThemeApplyController controller = ThemeApplyController.newInstance(contextRef.get());
                                controller.service = getCustomizeActivity().getCustomizeService();
                                // The callback reaches applyTheme on this card once the controller
                                // reports the theme as applied.
                                controller.callback = new ApplyResultListener(this);
                                controller.applyTheme(item.info.packageName);
                            }
                        }
                        break;

                    // Install path: marks the package in FiveStarPrefs and reports the entry, but
                    // opens no page and leaves state unchanged.
                    case ItemKind.TYPE_THREE:
                        if (getCustomizeActivity() != null) {
                            AnalyticsLogger.logEvent("Theme_List_InstallBtnClicked", new String[]{"From", "Page0"});
                            if (!TextUtils.isEmpty(topTag)) {
                                reportTopClick(topTag);
                            }
                            final String packageName = item.info.packageName;
                            FiveStarPrefs.markThemeInstalled(packageName);
                            reportEntry(packageName);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Returns null without a context reference; otherwise it casts whatever activity ActivityUtils
     * finds for the context.
     */
    private CustomizeActivity getCustomizeActivity() {
        if (contextRef == null) {
            return null;
        }
        return (CustomizeActivity) ActivityUtils.getActivity(contextRef.get());
    }

    private static void reportTopClick(final String top) {
        AnalyticsLogger.logEvent("Theme_Top_Click", new String[]{"type", top});
    }

    /**
     * Runs after a theme is applied. It sets the flag to 1 only when OnlineHelper reports the
     * content as not enabled.
     */
    final void applyTheme(final String packageName) {
        if (!OnlineHelper.isContentEnabled(packageName)) {
            FeatureFlags2.setInt(contextRef.get(), "apply_theme_or_wallpaper", 1);
        }
    }

    private static void reportEntry(final String packageName) {
        // With no stored time, the default 0 makes the gap far larger than 300000 ms, giving Hot.
        final long clickTime = PrefsManager.getInstance().getLong("theme_entry_click_time", 0L);
        // Clicks within five minutes of entering the theme page count as coming from the app drawer.
        final String scene =
                (System.currentTimeMillis() - clickTime) <= 300000L
                        ? "AppDrawer" : "Hot";
        ThemeReporter.report(packageName, scene);
    }

    @Override
    public final void render() {
        if (tag != null && tag.data != null && tag.data instanceof ThemeListItem) {
            item = (ThemeListItem) tag.data;
        }

        final ThemeInfo3 info = item.info;
        if (info != null) {
            // Every branch sets both topTag and the badge, so nothing from a previously rendered
            // item remains.
            switch (item.rank) {
                case ThemeListItem.Rank.RANK_1:
                    topTag = "top1";
                    rankIcon.setImageResource(R.drawable.theme_hot_top_1);
                    rankIcon.setVisibility(View.VISIBLE);
                    break;
                case ThemeListItem.Rank.RANK_2:
                    topTag = "top2";
                    rankIcon.setImageResource(R.drawable.theme_hot_top_2);
                    rankIcon.setVisibility(View.VISIBLE);
                    break;
                case ThemeListItem.Rank.RANK_3:
                    topTag = "top3";
                    rankIcon.setImageResource(R.drawable.theme_hot_top_3);
                    rankIcon.setVisibility(View.VISIBLE);
                    break;
                default:
                    topTag = "";
                    rankIcon.setVisibility(View.GONE);
                    break;
            }

            // Live themes get the live drawable; 3D-only themes get the image the icon had in
            // the layout.
            if (info.is3d || info.live) {
                liveIcon.setVisibility(View.VISIBLE);
                if (info.live) {
                    liveIcon.setImageResource(R.drawable.theme_live);
                } else {
                    liveIcon.setImageDrawable(liveIconDefault);
                }
            } else {
                liveIcon.setVisibility(View.GONE);
            }

            final String packageName = info.packageName;
            // The FeatureFlags3 check comes first, so an invalid package is TYPE_THREE even if it
            // is the current theme.
            state = !FeatureFlags3.isValid(packageName) ? ItemKind.TYPE_THREE :
                    CurrentUserHolder.getCurrentTheme().equals(packageName) ? ItemKind.TYPE_ONE : ItemKind.TYPE_TWO;

            titleView.setText(info.name);

            if (item.showCount) {
                countIcon.setVisibility(View.VISIBLE);
                countView.setVisibility(View.VISIBLE);
                countView.setText(String.valueOf(info.hot));
            } else {
                // INVISIBLE rather than GONE keeps the space of the count row in the layout.
                countIcon.setVisibility(View.INVISIBLE);
                countView.setVisibility(View.INVISIBLE);
            }

            updateActionIcon();

            ((ImageRequests) ImageLoader.with(contextRef.get())).asBitmap().load(info.image).placeholder(R.drawable.a_f).error(R.drawable.a_g)
                    .format(DecodeFormat.PREFER_RGB_565).into(coverView);
        }
    }

    private void updateActionIcon() {
        // A state outside the three kinds leaves 0, which clears the icon image.
        int actionIconResId = 0;
        switch (state) {
            case ItemKind.TYPE_ONE:
                actionIconResId = R.drawable.a2y;
                break;
            case ItemKind.TYPE_TWO:
                actionIconResId = R.drawable.a32;
                break;
            case ItemKind.TYPE_THREE:
                actionIconResId = R.drawable.a7i;
                break;
        }
        actionIcon.setImageResource(actionIconResId);
    }
}
