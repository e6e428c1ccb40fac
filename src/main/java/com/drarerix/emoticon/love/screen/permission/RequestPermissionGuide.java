/*
 * Guides the user into granting notification listener access and watches for that access to
 * appear. onCreate reads the "type" and "EXTRA_START_FROM" extras, styles the reveal button, and
 * posts three helper tasks 1.5 s apart. A handler polls the access state once a second under
 * message 100. When access is on and the badge flow started the screen, it logs analytics,
 * refreshes the launcher float window and relaunches this activity with type "Notification-re".
 * That relaunched instance posts a success task from onResume. Returning from settings either
 * finishes the screen or opens the access page again.
 */
package com.drarerix.emoticon.love.screen.permission;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.drarerix.emoticon.love.screen.AccessSettings;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.BaseDialogActivity;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.DrawableFactory;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.NotificationAccessClickListener;
import com.drarerix.emoticon.love.screen.NotificationCleanerUtils;
import com.drarerix.emoticon.love.screen.PermissionGuideCheckTask;
import com.drarerix.emoticon.love.screen.PermissionGuidePollTask;
import com.drarerix.emoticon.love.screen.PermissionGuideRetryTask;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RequestPermissionGuideCloseListener;
import com.drarerix.emoticon.love.screen.RequestPermissionGuideSuccessTask;
import com.drarerix.emoticon.love.screen.UiHandler;
import com.drarerix.emoticon.love.screen.dialog.LauncherFloatWindowManager;
import com.drarerix.emoticon.love.screen.view.RevealFlashButton;

/**
 * 在系统设置中开启权限的引导页面
 */

public class RequestPermissionGuide extends BaseDialogActivity {
    private static final String TAG = RequestPermissionGuide.class.getSimpleName();

    private RelativeLayout rootLayout;
    private View spacerView;
    public RevealFlashButton flashButton;
    public LottieAnimationView animationView;

    private View hintView;

    /**
     * The caller tag taken from "EXTRA_START_FROM". It is checked once access is granted and may
     * be null.
     */
    private String startFrom;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                // If access is off, the message re-posts itself after 1000 ms, so it keeps
                // checking once a second. Once access is on, nothing is re-posted and polling
                // stops, whatever startFrom holds.
                case 100:
                    if (NotificationCleanerUtils.isNotificationListenerEnabled(RequestPermissionGuide.this)) {
                        // TextUtils.equals is used so that a null startFrom simply fails the
                        // comparison.
                        if (TextUtils.equals(startFrom, "unread_message_desktop_badge")) {
                            AnalyticsLogger.logEvent("NotificationAccess_Grant_Success", "type",
                                    "UnreadMessageBadge");
                            AnalyticsLogger.logEvent("AuthorityPage_NotificationAccess_Grant_Success", true, "type", "Badge_UnreadMessage");
                            AnalyticsLogger.logEvent("Badge_NotificationAccess_Succeed", true);

                            LauncherFloatWindowManager.getInstance().refresh();
                            LauncherFloatWindowManager.getInstance().setShowing(false);

                            // The new instance has type "Notification-re", so its onCreate calls
                            // showGuide(true) and its onResume schedules the success task.
                            Intent i = new Intent(RequestPermissionGuide.this, RequestPermissionGuide.class);
                            i.putExtra("type", "Notification-re");
                            i.putExtra("EXTRA_START_FROM", "unread_message_desktop_badge");
                            startActivity(i);
                        }

                    } else {
                        sendEmptyMessageDelayed(100, 1000);
                    }
                    break;
                case 101:
                    // Message 101 cancels any pending poll without touching other messages.
                    removeMessages(100);
                    break;
                default:
                    break;
            }
        }
    };
    private boolean isPaused = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d6);
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        startFrom = intent.getStringExtra("EXTRA_START_FROM");

        ImageView closeIcon = (ImageView) findViewById(R.id.a0y);
        flashButton = (RevealFlashButton) findViewById(R.id.a0w);
        rootLayout = (RelativeLayout) findViewById(R.id.a0s);
        spacerView = findViewById(R.id.a0t);
        animationView = (LottieAnimationView) findViewById(R.id.a0x);
        hintView = findViewById(R.id.a0l);

        flashButton.setBackground(DrawableFactory.createRipple(
                Color.parseColor("#448AFF"), DisplayUtils2.dp(6.0F), true));
        flashButton.setOnClickListener(new NotificationAccessClickListener(this));
        flashButton.startReveal();

        // The three tasks each get this activity and run 1500, 3000 and 4500 ms after creation.
        // Because they are posted through the view, they run on its UI thread.
        flashButton.postDelayed(new PermissionGuidePollTask(this), 1500);
        flashButton.postDelayed(new PermissionGuideRetryTask(this), 3000);
        flashButton.postDelayed(new PermissionGuideCheckTask(this), 4500);

        // Match the spacer's height to the measured root layout once, then stop listening
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams lp = spacerView.getLayoutParams();
                // For example, if the root measures 1920 px, the spacer is set to 1920 px. The
                // measured height is only valid after a layout pass, which is why this runs in the
                // listener.
                lp.height = rootLayout.getMeasuredHeight();
                spacerView.setLayoutParams(lp);
                // The listener is removed after its first call so later layout passes do not
                // resize the spacer again.
                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        closeIcon.setOnClickListener(new RequestPermissionGuideCloseListener(this));
        // The intent must carry a "type" extra, because switching on a null String throws
        // NullPointerException. An unknown value leaves the views as the layout defines them.
        switch (type) {
            case "Notification":
                showGuide(false);
                break;
            case "Notification-re":
                showGuide(true);
                break;
            default:
                break;
        }

    }


    @Override
    public void onRestart() {
        super.onRestart();
        // This runs when the user comes back after the activity was stopped, typically from
        // settings. If access is still off, the access page is opened again instead of closing.
        if (NotificationCleanerUtils.isNotificationListenerEnabled(this)) {
            finish();
        } else {
            AccessSettings.openNotificationAccessPage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Putting the constant first avoids a NullPointerException when the extra is missing. The
        // 200 ms delay lets the resumed screen settle before the task runs.
        if ("Notification-re".equals(getIntent().getStringExtra("type"))) {
            UiHandler.postDelayed(new RequestPermissionGuideSuccessTask(this), 200L);
        }
        LauncherFloatWindowManager.getInstance().setShowing(false);
        LauncherFloatWindowManager.getInstance().refresh();
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit, including the one in onRestart, uses R.anim.s as the exit animation and 0,
        // meaning none, for the incoming screen.
        overridePendingTransition(0, R.anim.s);
    }


    /**
     * False means a first showing, which is the only case that logs the show events. Both cases
     * show the hint and the button and hide the animation.
     */
    private void showGuide(boolean showGuide) {
        if (!showGuide) {
            AnalyticsLogger.logEvent("UnreadMessage_Guide_Show", true, "type", "Badge");
            AnalyticsLogger.logEvent("Badge_AccessPage_NA_Showed", true);
        }
        hintView.setVisibility(View.VISIBLE);
        animationView.setVisibility(View.GONE);
        flashButton.setVisibility(View.VISIBLE);
    }

    /**
     * This is static and uses the application context, so it can be called without an activity
     * instance. It asks the float window manager for the full-screen notification access window.
     */
    public static final void showFullScreenAccessFloat() {
        LauncherFloatWindowManager.getInstance().show(
                MainApplication.getAppContext(),
                LauncherFloatWindowManager.FloatWindowType.NOTIFICATION_CLEANER_ACCESS_FULL_SCREEN, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both message codes are removed so that a pending poll cannot run against, or keep alive,
        // a destroyed activity.
        handler.removeMessages(101);
        handler.removeMessages(100);
    }
}
