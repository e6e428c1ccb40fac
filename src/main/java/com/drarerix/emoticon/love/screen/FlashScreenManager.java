/*
 * Process-wide singleton that shows or hides the full-screen flash activity for a number. A fresh
 * show opens or updates a Session and reloads Config2, scheduling resetRunnable 5 seconds later,
 * unless the same title came within 3 seconds; a retry skips that and grows delayFactor. Both show
 * and hide start FlashScreenActivity, hide with a null number after clearing the session and the
 * pending hideRunnable.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bravoria.call.FlashScreenActivity;

public final class FlashScreenManager {
    private static FlashScreenManager instance;
    /**
     * Re-shows the last title as a retry: null keeps the stored title, and retry true skips the
     * session and reload logic while growing delayFactor.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public final void run() {
            FlashScreenManager.this.show(null, true);
        }
    };
    private boolean launched;
    public Handler handler = new Handler(Looper.getMainLooper());
    public int delayFactor;
    private PlaybackActions playbackActions;
    public Runnable resetRunnable = new Runnable() {
        @Override
        public final void run() {
            Config2.getInstance().reload();
            String[] strArr = new String[]{"Brand", Build.BRAND};
        }
    };
    public Session session;
    private String title;

    /**
     * Remembers the last key and when it was shown, so show can detect a repeat within 3 seconds;
     * hide discards it.
     */
    public static final class Session {
        public boolean active;
        public String key;
        long timestamp;

        Session(byte b) {
            this();
        }

        private Session() {
        }
    }

    private FlashScreenManager() {
    }

    public static synchronized FlashScreenManager getInstance() {
        if (instance == null) {
            instance = new FlashScreenManager();
        }
        return instance;
    }

    public final void show(String newTitle, boolean retry) {
        // An empty or null title keeps the stored one, which is how a retry reuses the last
        // number.
        if (!TextUtils.isEmpty(newTitle)) {
            this.title = newTitle;
        }
        if (!retry) {
            String currentTitle = this.title;
            boolean shouldReload;
            if (this.session == null) {
                this.session = new Session((byte) 0);
                this.session.key = currentTitle;
                this.session.timestamp = System.currentTimeMillis();
                shouldReload = true;
            } else {
                // Same key shown again within 3 seconds counts as a repeat
                boolean isRepeat = TextUtils.equals(this.session.key, currentTitle) && System.currentTimeMillis() - this.session.timestamp < 3000;
                this.session.key = currentTitle;
                this.session.timestamp = System.currentTimeMillis();
                // Example: the same title at 0 ms then 2000 ms skips the reload; the timestamp
                // moves to 2000, so a call at 6000 ms reloads again.
                shouldReload = !isRepeat;
            }
            this.session.active = true;
            if (shouldReload) {
                Config2.getInstance().reload();
                this.handler.postDelayed(this.resetRunnable, 5000);
            }
        }
        this.launched = true;
        if (this.launched) {
            ActivityLauncher.launch(MainApplication.getAppContext(), createIntent(this.title));
        } else {
            this.playbackActions = new PlaybackActions(MainApplication.getAppContext());
            this.playbackActions.play(this.title);
        }
        if (retry) {
            // Example: from 0 a retry gives max(1, 0) * 3 = 3, then 9, then 27; any fresh show
            // sets it back to 0.
            this.delayFactor = Math.max(1, this.delayFactor) * 3;
        } else {
            this.delayFactor = 0;
        }
    }

    public final void hide() {
        this.session = null;
        this.handler.removeCallbacks(this.hideRunnable);
        if (this.launched) {
            ActivityLauncher.launch(MainApplication.getAppContext(), createIntent(null));
        } else if (this.playbackActions != null) {
            PlaybackActions actions = this.playbackActions;
            if (!actions.stopped) {
                actions.stop();
            }
            actions.handler.postDelayed(new PlaybackActionsStopper(actions), 600);
            this.playbackActions = null;
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the application context, not an activity, starts
     * it; the flash is also kept out of recents and shown without a transition.
     */
    private static Intent createIntent(String title) {
        Intent intent = new Intent(MainApplication.getAppContext(), FlashScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(FlashScreenActivity.EXTRA_NUMBER, title);
        return intent;
    }
}
