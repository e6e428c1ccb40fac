/*
 * Card for a theme's detail preview: a pager of preview images sized to part of the screen height,
 * with the title and hot count below. render takes a ThemeInfo3 from the tag, gives its preview
 * URLs to the pager with a PreviewImageLoader strategy, and shows the count only when it is
 * positive. Tapping a page opens the full-screen preview at that page, and swipes are logged.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import com.superapps.view.TypefacedTextView;
import com.drarerix.emoticon.love.screen.customize.activity.ThemeOnlinePreviewActivity;
import com.drarerix.emoticon.love.screen.view.ThemeViewPager;

import java.util.ArrayList;

public final class ThemePreviewView extends BaseCardView {
    /**
     * Last rendered theme; the page click listener reads its previewImages at tap time, not when
     * the listener is registered.
     */
    private ThemeInfo3 data;
    private RelativeLayout container;
    private ThemeViewPager viewPager;
    private TypefacedTextView titleView;
    private ImageView countIcon;
    private TypefacedTextView countView;
    private TableRow descriptionRow;

    public ThemePreviewView(final Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.s9, this);
        container = (RelativeLayout) findViewById(R.id.l_);
        viewPager = (ThemeViewPager) findViewById(R.id.b3g);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // The pager area is 0.68774706 of the screen height; on a 1920 px tall screen that is
        // (int)(1920 * 0.68774706) = 1320 px.
        layoutParams.height = (int) (DisplayUtils2.getScreenHeight(contextRef.get()) * 0.68774706f);
        container.setLayoutParams(layoutParams);

        titleView = (TypefacedTextView) findViewById(R.id.pq);
        countIcon = (ImageView) findViewById(R.id.baq);
        countView = (TypefacedTextView) findViewById(R.id.bar);
        descriptionRow = (TableRow) findViewById(R.id.bap);

        viewPager.setOnPageClickListener(position -> {
            AnalyticsLogger.logEvent("Theme_Detail_FullPreview", new String[]{"Type", "Zoom In"});
            // The list is cast to ArrayList for the intent, so previewImages must hold an
            // ArrayList at run time; position is the tapped page.
            contextRef.get().startActivity(ThemeOnlinePreviewActivity.createIntent((ArrayList) data.previewImages, position));
            // The preview enters with its animation, while the current screen gets no exit
            // animation (0).
            ActivityUtils.getActivity(contextRef.get()).overridePendingTransition(R.anim.aq, 0);
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public final void onPageSelected(final int position) {
            }

            @Override
            public final void onPageScrollStateChanged(final int state) {
                // Logs when the pager starts settling, not on every position or offset callback.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    AnalyticsLogger.logEvent("Theme_Detail_Preview_Slided");
                }
            }
        });
    }

    /**
     * Exposes the description row; this class itself never fills or hides it.
     */
    public final TableRow getDescriptionRow() {
        return descriptionRow;
    }

    @Override
    public final void render() {
        if (tag != null && tag.data != null) {
            data = (ThemeInfo3) tag.data;
            // A new PreviewImageLoader is installed on every render, before the image URLs are
            // handed over.
            viewPager.setInstantiateItemStrategy(new PreviewImageLoader());
            viewPager.setImageUrl(data.previewImages);
            titleView.setText(data.name);
            // A zero or negative count hides both the icon and the number but keeps their space.
            if (data.hot > 0) {
                countIcon.setVisibility(View.VISIBLE);
                countView.setVisibility(View.VISIBLE);
                countView.setText(String.valueOf(data.hot));
            } else {
                countIcon.setVisibility(View.INVISIBLE);
                countView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
