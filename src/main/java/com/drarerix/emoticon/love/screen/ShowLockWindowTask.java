/*
 * Runs on the monitor's handler to put the lock screen over a protected app. It resolves the app
 * label, then fills in and shows the shared lock window, as an overlay when permission allows and
 * otherwise through an activity. Then it sets up the display mode, background and ad panel, and
 * sets the shown flag last.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drarerix.emoticon.love.screen.applock.AppLockProvider;
import com.drarerix.emoticon.love.screen.applock.lockscreen.AppLockFloatActivity;
import com.drarerix.emoticon.love.screen.applock.lockscreen.AppLockFloatWindow;
import com.drarerix.emoticon.love.screen.applock.lockscreen.PresentationPanelArea;
import com.drarerix.emoticon.love.screen.applock.lockscreen.PanelAdLoadListener;

final class ShowLockWindowTask implements Runnable {
    final AppLockMonitor outer;
    final String packageName;

    ShowLockWindowTask(AppLockMonitor outer, String packageName) {
        this.outer = outer;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        // Clears the decision that handleTopAppChange set to 1 when it posted this task.
        outer.lockDecision = 0;
        CharSequence title = AppConfig2.getInstance().appInfoProvider.loadLabel(packageName);
        lockWindowShow(outer.lockWindow, title, packageName);
    }

    private static void lockWindowShow(AppLockFloatWindow window, CharSequence title, String packageName) {
        // Does nothing while the window is already shown.
        if (window.shown.get()) {
            return;
        }
        window.title = title;
        window.packageName = packageName;
        // Per-showing state is reset before the menu is rebuilt.
        window.failedAttempts = 0;
        window.resetMenu();
        if (PermissionUtils.hasOverlayPermission(window.getContext())) {
            // A SecurityException or IllegalStateException aborts the showing and leaves shown
            // false. Any other exception falls back to the activity and continues setting up the
            // views.
            try {
                window.windowManager.addView(window, window.layoutParams);
            } catch (SecurityException | IllegalStateException e) {
                ThrowableExtension.printStackTrace(e);
                return;
            } catch (Exception e) {
                ActivityLauncher.launch(window.getContext(),
                        new Intent(window.getContext(), AppLockFloatActivity.class));
            }
        } else {
            ActivityLauncher.launch(window.getContext(),
                    new Intent(window.getContext(), AppLockFloatActivity.class));
        }
        // An empty label hides the pattern container. Otherwise the label and the protected app
        // icon go into both the message and the title views.
        if (TextUtils.isEmpty(window.title)) {
            window.patternContainer.setVisibility(View.GONE);
        } else {
            window.patternContainer.setVisibility(View.VISIBLE);

            window.messageView.setText(window.title);
            window.photoView.setImageDrawable(window.getProtectedAppIcon());

            window.titleView.setText(window.title);
            window.lockIcon.setImageDrawable(window.getProtectedAppIcon());
        }
        // Pager page 0 fades the pattern container out and the PIN container in; any other page
        // does the reverse.
        if (window.panelArea.getAdsPagerCurrentItem() == 0) {
            AppLockFloatWindow.setViewAlpha(window.patternContainer, 0.0f);
            AppLockFloatWindow.setViewAlpha(window.pinContainer, 1.0f);
        } else {
            AppLockFloatWindow.setViewAlpha(window.patternContainer, 1.0f);
            AppLockFloatWindow.setViewAlpha(window.pinContainer, 0.0f);
        }
        PresentationPanelArea area = window.panelArea;
        Drawable panelAppIcon = window.getPanelAppIcon();
        window.getPanelAppName();
        if (area.appIcon != null) {
            area.appIcon.setImageDrawable(panelAppIcon);
        }
        window.bgImage.setImageDrawable(window.getBackgroundCoverDrawable());
        // 101 shows the pattern view, and 102 shows the PIN keyboard and indicator. Any other mode
        // leaves the visibility as it was.
        switch (AppLockProvider.getDisplayMode()) {
            case 101:
                window.patternView.setVisibility(View.VISIBLE);
                window.pinKeyboard.setVisibility(View.INVISIBLE);
                window.pinIndicator.setVisibility(View.INVISIBLE);
                break;
            case 102:
                window.patternView.setVisibility(View.INVISIBLE);
                window.pinKeyboard.setVisibility(View.VISIBLE);
                window.pinIndicator.setVisibility(View.VISIBLE);
                break;
        }
        if (AppLockProvider.isPathHidden()) {
            window.patternView.setPathHide(true);
        }
        window.pinIndicator.reset();
        // 加载面板中的广告
        PresentationPanelArea adArea = window.panelArea;
        // Ads load only when not ad-free, with auto switching set to 3 and a listener bound to
        // this panel.
        if (!AdSwitches.isAdFree(adArea.getContext(), true)) {
            adArea.adLoader = new ExpressAdView(adArea.getContext(), AdPlacement.placementId);
            adArea.adLoader.setAutoSwitchAd(3);
            adArea.adLoader.setAdLoadListener(new PanelAdLoadListener(adArea));
            adArea.adLoader.load();
        }
        // Set only after every step above has run. handleTopAppChange reads this flag to tear the
        // window down on the next foreground change.
        window.shown.set(true);
    }
}
