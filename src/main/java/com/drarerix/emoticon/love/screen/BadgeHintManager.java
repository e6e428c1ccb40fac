/*
 * Manages per-badge hint state for launcher icons, kept in preferences under keys built from the
 * badge type name. showHintOnIcon finds the icon for a badge type, first inside the given folders
 * and then at top level, and puts an "N" badge on the first one found. HintRunnable calls it with
 * the same arguments it captured. hideHintsFor disables a key, drops its stored time and clears
 * every callback on the shared main-thread handler.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.Looper;

import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;

import java.util.List;

public class BadgeHintManager {
    private static final String TAG = BadgeHintManager.class.getSimpleName();
    /**
     * Main-looper handler shared by this manager; cancelPendingHints clears all of its callbacks
     * and messages, not only hint ones.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public PrefsManager prefs = PrefsManager.getInstance(AppContext2.context);

    public final void cancelPendingHints() {
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Besides disabling hints for this key, this cancels every pending callback on the handler,
     * including those for other badge keys.
     */
    public final void hideHintsFor(String badgeKey) {
        this.prefs.putBoolean("hint_icon_badge_disabled_" + badgeKey, true);
        this.prefs.remove("new_user_hint_icon_badge_time_" + badgeKey);
        cancelPendingHints();
    }

    public final void showHintOnIcon(Launcher launcher, List<FolderInfo> folders, int badgeType) {
        String badgeKey = BadgeProvider.typeName(badgeType);
        // The first folder that yields a view wins, and the method returns after one hint, so at
        // most one icon is badged per call.
        for (FolderInfo folder : folders) {
            BubbleTextView bubbleTextView = (BubbleTextView) launcher.findItemView(badgeType, -1, folder);
            if (bubbleTextView != null) {
                showHint(launcher, bubbleTextView, badgeKey);
                return;
            }
        }
        // No icon inside the folders; fall back to the top-level icon
        BubbleTextView bubbleTextView2 = (BubbleTextView) launcher.findItemView(badgeType, -1, null);
        if (bubbleTextView2 != null) {
            showHint(launcher, bubbleTextView2, badgeKey);
        }
    }

    private void showHint(Launcher launcher, BubbleTextView bubbleTextView, String badgeKey) {
        // Showing a hint sets the same disabled flag as hideHintsFor, but leaves the stored time
        // and pending callbacks alone.
        this.prefs.putBoolean("hint_icon_badge_disabled_" + badgeKey, true);
        bubbleTextView.setBadgeInfo(BadgeInfo.withText(null, "N"));
        launcher.onHintShown();
    }
}
