/*
 * Guide card built on BaseDialog that shows a fixed icon, title and summary plus an extra image,
 * and opens SafeBoxHomeActivity when its action is tapped.
 */
package com.drarerix.emoticon.love.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.emoticon.love.screen.safebox.SafeBoxHomeActivity;

@SuppressLint("ViewConstructor")
public final class SafeBoxHomeGuideCard extends BaseDialog {

    public SafeBoxHomeGuideCard(Context context) {
        super(context);
    }

    @Override
    public Drawable getIcon() {
        // The icon drawable is loaded once and cached in iconDrawable; later calls return the same
        // object.
        if (iconDrawable == null) {
            iconDrawable = ContextCompat.getDrawable(appContext, R.drawable.hz);
        }
        return iconDrawable;
    }

    @Override
    public CharSequence getTitle() {
        return getDisplayContext().getString(R.string.a8z);
    }

    @Override
    public CharSequence getSummary() {
        return getDisplayContext().getString(R.string.a8j);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View base = super.createContentView(inflater, container);
        // Inflated without attaching so it can be added by hand to the zq group in cardView; the
        // base view is still what gets returned.
        View image = inflater.inflate(R.layout.ig, container, false);
        ((ViewGroup) cardView.findViewById(R.id.zq)).addView(image);
        return base;
    }

    @Override
    public  void onActionClick(View view) {
        Intent intent = new Intent(getLaunchContext(), SafeBoxHomeActivity.class);
        // NEW_TASK lets startActivity work when the launch context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getLaunchContext().startActivity(intent);
        AnalyticsLogger.logEvent("HidePhotos_BackAlbum_Guide_Click", true);
        super.onActionClick(view);
    }
}
