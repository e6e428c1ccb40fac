package com.drarerix.emoticon.love.screen.notificationcleaner.views;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarerix.emoticon.love.screen.R;

import java.util.List;

/**
 * A row of app icons in the guide: the apps whose notifications the cleaner takes in.
 */
public class AnimatedHorizontalIcons extends LinearLayout {
    private static final int ICONS = 5;

    public AnimatedHorizontalIcons(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** One icon for each of the first launchable apps, placeholders if there are fewer. */
    public void initIcons() {
        removeAllViews();
        PackageManager pm = getContext().getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        int size = (int) (getResources().getDisplayMetrics().density * 28f);
        int margin = size / 4;
        for (int i = 0; i < ICONS; i++) {
            ImageView icon = new ImageView(getContext());
            Drawable drawable = i < apps.size() ? apps.get(i).loadIcon(pm) : null;
            if (drawable != null) {
                icon.setImageDrawable(drawable);
            } else {
                icon.setImageResource(R.drawable.ahv);
            }
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            icon.setAlpha(0f);
            addView(icon, params);
        }
    }

    /** The icons appear one after another. */
    public void startIconsAnimation() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().alpha(1f).translationY(0f).setStartDelay(i * 100L).setDuration(250L).start();
        }
    }

    /** The icons are swept up and away. */
    public void startAnimation() {
        float rise = -getResources().getDisplayMetrics().density * 16f;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().alpha(0f).translationY(rise).setStartDelay(i * 60L).setDuration(250L).start();
        }
    }
}
