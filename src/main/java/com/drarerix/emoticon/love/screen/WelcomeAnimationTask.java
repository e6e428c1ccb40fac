/*
 * Runs the step of the welcome flow after the logo: it hides the logo and takes one of three
 * paths. With a theme to apply, it shows the theme page with staggered animations and saves
 * welcome_progress 3. If the wallpaper recommendation failed, it applies the first bundled
 * wallpaper and also saves progress 3. Otherwise it shows the wallpaper preview page without
 * writing progress. Delayed steps are posted as separate tasks on their views.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;
import android.widget.ImageView;

import com.superapps.view.TypefacedTextView;
import com.drarerix.emoticon.love.screen.desktop.welcome.WelcomeActivity;
import com.drarerix.emoticon.love.screen.desktop.welcome.RevealWallpaperPreviewBottomTask;
import com.drarerix.emoticon.love.screen.desktop.welcome.RevealStarViewTask;
import com.drarerix.emoticon.love.screen.desktop.welcome.AnimateThemeTask;
import com.drarerix.emoticon.love.screen.desktop.welcome.RevealFeatureViewTask;

public final class WelcomeAnimationTask implements Runnable {
    private final WelcomeActivity activity;

    @Override
    public final void run() {
        WelcomeActivity activity = this.activity;
        WelcomeActivity welcomeActivity = activity;

        welcomeActivity.logoView.setVisibility(View.GONE);

        // The theme views are looked up here, so themeView, titleText, featureView and themeImage
        // are assigned on the activity only when this branch runs.
        if (welcomeActivity.hasThemeToApply()) {
            PrefsManager.getInstance().putInt("welcome_progress", 3);
            welcomeActivity.themeView = welcomeActivity.findViewById(R.id.a4d);
            welcomeActivity.titleText = (TypefacedTextView) welcomeActivity.findViewById(R.id.a4e);
            welcomeActivity.featureView = welcomeActivity.findViewById(R.id.a4f);
            welcomeActivity.themeImage = (ImageView) welcomeActivity.findViewById(R.id.a4g);
            welcomeActivity.themeImage.setImageDrawable(welcomeActivity.loadThemeWallpaper());
            // themeView stays gone while titleText and featureView go through prepareForReveal,
            // and becomes visible just before their animations start.
            welcomeActivity.themeView.setVisibility(View.GONE);
            WelcomeActivity.prepareForReveal(welcomeActivity.titleText);
            WelcomeActivity.prepareForReveal(welcomeActivity.featureView);
            welcomeActivity.themeView.setVisibility(View.VISIBLE);
            // Stagger: the title animates at once with argument 500, the feature view is revealed
            // after 120 ms, and AnimateThemeTask runs after 2000 ms.
            welcomeActivity.animateView(welcomeActivity.titleText, 500, null);
            welcomeActivity.featureView.postDelayed(new RevealFeatureViewTask(welcomeActivity), 120);
            welcomeActivity.themeView.postDelayed(new AnimateThemeTask(welcomeActivity), 2 * 1000);
        } else if (welcomeActivity.recommendFailed) {
            // Shifts the button left by half its width before animateThemeTransition runs on it;
            // for example, a 200 px wide button gets translationX -100.
            welcomeActivity.recommendWallpaperButton.setTranslationX((float) (-0.5 * welcomeActivity.recommendWallpaperButton.getWidth()));
            // Queued through UiHandler instead of run here, so saving the wallpaper happens after
            // this run returns.
            UiHandler.post(new SetWallpaperDrawableTask(welcomeActivity));
            AnalyticsLogger.logEvent("Opening_Wallpaper_Clicked", true, "Type", "Recommended");
            welcomeActivity.animateThemeTransition(welcomeActivity.recommendWallpaperButton);
            PrefsManager.getInstance().putInt("welcome_progress", 3);
        } else {
            // Preview path: four views go through prepareForReveal and contentView is shown. The
            // top preview and the button then animate at once, the bottom preview is revealed
            // after 120 ms and the star view after 220 ms.
            AnalyticsLogger.logEvent("Opening_Wallpaper_Shown");
            WelcomeActivity.prepareForReveal(welcomeActivity.wallpaperPreviewTop);
            WelcomeActivity.prepareForReveal(welcomeActivity.wallpaperPreviewBottom);
            WelcomeActivity.prepareForReveal(welcomeActivity.starView);
            WelcomeActivity.prepareForReveal(welcomeActivity.wallpaperButton);
            welcomeActivity.contentView.setVisibility(View.VISIBLE);
            welcomeActivity.animateView(welcomeActivity.wallpaperPreviewTop, 500, null);
            welcomeActivity.wallpaperPreviewBottom.postDelayed(new RevealWallpaperPreviewBottomTask(welcomeActivity), 120);
            welcomeActivity.starView.postDelayed(new RevealStarViewTask(welcomeActivity), 220);
            welcomeActivity.animateView(welcomeActivity.wallpaperButton, 500, null);
        }
    }

    public WelcomeAnimationTask(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }
}
