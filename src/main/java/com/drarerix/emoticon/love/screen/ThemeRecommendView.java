/*
 * Recommend card: a cover image with an optional badge, filled by render from a ThemeInfo3 in the
 * tag. A tap on the container goes through RecommendClickListener2 to openDetail. openDetail logs
 * the tap, opens the online theme page with source Recommend, and reports the theme under the same
 * scene.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drarerix.emoticon.love.screen.customize.activity.ThemeOnlineActivity;

public final class ThemeRecommendView extends BaseCardView {
    /**
     * Last rendered theme; openDetail reads its package name.
     */
    private ThemeInfo3 data;
    private RelativeLayout container;
    private ImageView coverView;
    private ImageView liveIcon;

    public ThemeRecommendView(final Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.s_, this);

        container = (RelativeLayout) findViewById(R.id.acy);
        coverView = (ImageView) findViewById(R.id.bas);
        liveIcon = (ImageView) findViewById(R.id.bat);

        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // Three cards per row with four gaps of 8dp.
        final int cardWidth = (DisplayUtils2.getScreenWidth(contextRef.get()) - DisplayUtils2.dpToPx(8.0f) * 4) / 3;
        // Same 1.777439 ratio on a third of the width minus the gaps, so these cards have the same
        // height as the hot cards.
        layoutParams.height = (int) (cardWidth * 1.777439f);
        container.setLayoutParams(layoutParams);

        container.setOnClickListener(new RecommendClickListener2(this));
    }

    final void openDetail() {
        if (contextRef != null && contextRef.get() != null) {
            AnalyticsLogger.logEvent("Theme_Recommend_Click");
            final String packageName = data.packageName;
            contextRef.get().startActivity(ThemeOnlineActivity.createIntent(contextRef.get(), packageName, "Recommend"));
            ThemeReporter.report(packageName, "Recommend");
        }
    }

    @Override
    public final void render() {
        if (tag != null && tag.data != null) {
            data = (ThemeInfo3) tag.data;

            // 3D takes priority over live: a 3D theme shows the badge with whatever image it last
            // had, either the layout default or a live image set for an earlier item.
            if (data.is3d) {
                liveIcon.setVisibility(View.VISIBLE);
            } else if (data.live) {
                liveIcon.setImageResource(R.drawable.theme_live);
                liveIcon.setVisibility(View.VISIBLE);
            } else {
                liveIcon.setVisibility(View.GONE);
            }

            ((ImageRequests) ImageLoader.with(contextRef.get())).asBitmap().load(data.image).placeholder(R.drawable.a_f).error(R.drawable.a_g)
                    .format(DecodeFormat.PREFER_RGB_565).into(coverView);
        }
    }
}
