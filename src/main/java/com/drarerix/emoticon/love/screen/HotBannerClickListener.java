/*
 * Handles a tap on a hot banner slide. A slide that carries a campaign logs a campaign click and
 * opens ThemeDissertationActivity with that campaign as an extra. Any other slide logs a banner
 * click, reports the theme with a scene, and opens the online theme page with source "Hot".
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drarerix.emoticon.love.screen.customize.activity.ThemeDissertationActivity;
import com.drarerix.emoticon.love.screen.customize.activity.ThemeOnlineActivity;
import com.drarerix.emoticon.love.screen.customize.theme.ThemeAutoScrollCircleLayout;

public final class HotBannerClickListener implements View.OnClickListener {
    private final ThemeAutoScrollCircleLayout layout;
    private final ThemeItem3 item;

    public HotBannerClickListener(final ThemeAutoScrollCircleLayout l, final ThemeItem3 i) {
        layout = l;
        item = i;
    }

    @Override
    public final void onClick(final View view) {
        final ThemeAutoScrollCircleLayout v = layout;
        final ThemeItem3 item = this.item;

        if (item.campaign != null) {
            AnalyticsLogger.logEvent("Theme_Campaign_Click", new String[]{"type", "HotBanner"});
            final Intent intent = new Intent(v.getContext(), ThemeDissertationActivity.class);
            intent.putExtra("bundle_key_data_campaign", item.campaign);
            v.getContext().startActivity(intent);
        } else {
            AnalyticsLogger.logEvent("Theme_Banner_Clicked");
            final String packageName = item.themeId;
            final Context context = v.getContext();
            // A missing timestamp defaults to 0, so the elapsed time is huge and the scene falls
            // to carousel.
            final long clickTime = PrefsManager.getInstance().getLong("theme_entry_click_time", 0L);
            // Clicks within five minutes of entering the theme page count as coming from the app drawer.
            final String scene =
                    (System.currentTimeMillis() - clickTime) <= 300000L
                            ? "AppDrawer" : "carousel";
            // The reported scene can be AppDrawer even though the activity is always told the
            // source is "Hot".
            ThemeReporter.report(packageName, scene);
            context.startActivity(ThemeOnlineActivity.createIntent(context, packageName, "Hot"));
        }
    }
}
