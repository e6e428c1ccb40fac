/*
 * Guides the user to grant notification-listener access for the notification cleaner, then hands
 * off to NotificationBlockedActivity. Depending on startFrom, onCreate either plays a chained
 * intro animation with a bottom bar, or, for four entry points when access or the provider flag is
 * off, enables the provider and goes straight to system settings through startAccessGuide.
 * startAccessGuide starts a once-a-second poll on the handler, capped at two minutes. When access
 * appears, the poll relaunches this activity with EXTRA_IS_AUTHORIZATION_SUCCESS, which
 * onNewIntent turns into NotificationBlockedActivity. Separately, onResume forwards and finishes
 * whenever both access and the provider flag are on.
 */
package com.drarerix.emoticon.love.screen.notificationcleaner.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.BaseDialogActivityLite;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.FeatureFlags2;
import com.drarerix.emoticon.love.screen.FeatureFlags3;
import com.drarerix.emoticon.love.screen.FontManager;
import com.drarerix.emoticon.love.screen.GuideButtonClickListener;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.NotificationCleanerNotifier;
import com.drarerix.emoticon.love.screen.NotificationCleanerUtils;
import com.drarerix.emoticon.love.screen.NotificationHelper3;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SessionTracker2;
import com.drarerix.emoticon.love.screen.SmsAssistantConfig;
import com.drarerix.emoticon.love.screen.ToolbarHelper;
import com.drarerix.emoticon.love.screen.ViewUtils;
import com.drarerix.emoticon.love.screen.badge.NotificationServiceV18;
import com.drarerix.emoticon.love.screen.dialog.LauncherFloatWindowManager;
import com.drarerix.emoticon.love.screen.notificationcleaner.data.NotificationCleanerProvider;
import com.drarerix.emoticon.love.screen.notificationcleaner.views.AnimatedHorizontalIcons;
import com.drarerix.emoticon.love.screen.notificationcleaner.views.AnimatedNotificationGroup;
import com.drarerix.emoticon.love.screen.notificationcleaner.views.AnimatedNotificationHeader;
import com.drarerix.emoticon.love.screen.notificationcleaner.views.AnimatedShield;

public class NotificationGuideActivity extends BaseDialogActivityLite {
    /**
     * Set only on onCreate's direct-to-settings path. onResume then lets the first resume pass and
     * finishes on the next one, which is the return from settings.
     */
    private boolean alreadyGranted = false;
    AnimatedHorizontalIcons horizontalIcons;
    ImageView illustrationView;
    LinearLayout contentContainer;
    AnimatedShield shield;
    AnimatedNotificationGroup notificationGroup;
    AnimatedNotificationHeader notificationHeader;
    private View contentView;
    private View bottomBar;
    private View guideCard;
    private boolean pendingAccessGuide;
    /**
     * Counts resumes on the direct-to-settings path; it only goes from 0 to 1.
     */
    private int resumeCount = 0;
    /**
     * Set by startAccessGuide and cleared once success is handled in onResume or onNewIntent. The
     * OpenSuccess event and the notifications broadcast therefore run once per guide.
     */
    private boolean waitingForAccess;
    /**
     * Entry point taken from EXTRA_START_FROM; may be null. It picks the analytics type and is
     * forwarded to NotificationBlockedActivity.
     */
    public String startFrom;

    // 100 polls once a second for notification access; 101 stops the polling
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // The handler is an inner class holding this activity, so onDestroy must remove both
        // message types or the poll would outlive the activity.
        public void handleMessage(Message message) {
            switch (message.what) {
                case 100:
                    // Without access, the message reschedules itself one second later. The chain
                    // ends only when access shows up or message 101 clears the pending 100.
                    if (!NotificationCleanerUtils.isNotificationListenerEnabled(NotificationGuideActivity.this)) {
                        sendEmptyMessageDelayed(100, 1000);
                        return;
                    }
                    NotificationHelper3.getInstance().showNotification(10009);
                    LauncherFloatWindowManager.getInstance().refresh();
                    LauncherFloatWindowManager.getInstance().setShowing(false);
                    SmsAssistantConfig.enableNotificationCleaner();
                    // The unread-message entry logs its own types, marks the guide shown and then
                    // breaks out of the switch, so unlike the other entry points it does not
                    // relaunch this activity below.
                    if (TextUtils.equals(NotificationGuideActivity.this.startFrom, "unread_message_desktop_tip")) {
                        AnalyticsLogger.logEvent("NotificationAccess_Grant_Success", "type", "UnreadMessage");
                        AnalyticsLogger.logEvent("AuthorityPage_NotificationAccess_Grant_Success", true, "type", "MessageAlert_UnreadMessage");
                        FeatureFlags2.markGuideShown(MainApplication.getAppContext());
                        break;
                    } else {
                        AnalyticsLogger.logEvent("NotificationAccess_Grant_Success", "type", "NotificationCleaner");
                        // Known entry points map to fixed analytics type names; any other value,
                        // null included, is logged as it is.
                        if (TextUtils.equals(NotificationGuideActivity.this.startFrom, "NotificationBar")) {
                            AnalyticsLogger.logEvent("AuthorityPage_NotificationAccess_Grant_Success", true, "type", "NotificationBar_NC");
                        } else if (TextUtils.equals(NotificationGuideActivity.this.startFrom, "LauncherSettings")) {
                            AnalyticsLogger.logEvent("AuthorityPage_NotificationAccess_Grant_Success", true, "type", "LauncherSetting_NC");
                        } else if (TextUtils.equals(NotificationGuideActivity.this.startFrom, "RESULT_PAGE_CARD")) {
                            AnalyticsLogger.logEvent("AuthorityPage_NotificationAccess_Grant_Success", true, "type", "ResultPage_NC_Card");
                        } else {
                            AnalyticsLogger.logEvent("AuthorityPage_NotificationAccess_Grant_Success", true, "type", NotificationGuideActivity.this.startFrom);
                        }
                    }
                    // The relaunch goes through the application context, which needs NEW_TASK.
                    // SINGLE_TOP with CLEAR_TOP makes an existing instance receive onNewIntent
                    // instead of a second copy being created.
                    Intent intent = new Intent(MainApplication.getAppContext(), NotificationGuideActivity.class);
                    intent.putExtra("EXTRA_IS_AUTHORIZATION_SUCCESS", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                    MainApplication.getAppContext().startActivity(intent);
                    break;
                case 101:
                    removeMessages(100);
                    break;
            }
        }
    };

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.d2);
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null when the intent lacks the extra; the TextUtils.equals checks below treat
            // null as matching none of the names.
            this.startFrom = intent.getStringExtra("EXTRA_START_FROM");
        }
        findViewById(R.id.sd).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        ViewUtils.setMarginsRtlAware(findViewById(R.id.a02), 0, 0, 0, 0);
        this.contentView = findViewById(R.id.s0);
        this.guideCard = findViewById(R.id.a03);
        // On screens of DENSITY_HIGH (240 dpi) or less the guide card is drawn at 90% size.
        if (getResources().getDisplayMetrics().densityDpi <= DisplayMetrics.DENSITY_HIGH) {
            this.guideCard.setScaleX(0.9f);
            this.guideCard.setScaleY(0.9f);
        }
        this.illustrationView = (ImageView) findViewById(R.id.a04);
        this.contentContainer = (LinearLayout) findViewById(R.id.a05);
        this.horizontalIcons = (AnimatedHorizontalIcons) findViewById(R.id.a06);
        this.horizontalIcons.initIcons();
        this.shield = (AnimatedShield) findViewById(R.id.a09);
        this.notificationGroup = (AnimatedNotificationGroup) findViewById(R.id.a07);
        this.notificationHeader = (AnimatedNotificationHeader) findViewById(R.id.a08);
        this.bottomBar = findViewById(R.id.a0_);
        findViewById(R.id.a0b).setOnClickListener(new GuideButtonClickListener(this));
        // The listener removes itself first, so the sizing below runs once, after the first layout
        // pass. Before JELLY_BEAN only the older removal method name exists.
        this.illustrationView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public final void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    NotificationGuideActivity.this.illustrationView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    NotificationGuideActivity.this.illustrationView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // Example, if scale returned its input unchanged: the container is 216 by 339 (230
                // × 0.94, 452 × 0.75), its y is 45.2 and its x is 5.75. The shield is 69 by 135
                // (230 × 0.3, 452 × 0.3 = 135.6 truncated).
                int scale = FeatureFlags3.scale(230);
                int scale2 = FeatureFlags3.scale(452);
                float f = ((float) scale2) * 0.1f;
                int i = (int) (((float) scale) * 0.94f);
                int i2 = (int) (((float) scale2) * 0.75f);
                int i3 = 1;
                int i4 = scale;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(i, i2);
                LinearLayout container = NotificationGuideActivity.this.contentContainer;
                float f2 = ((float) i4) * 0.025f;
                // In RTL the sign flips, so the container shifts left by the same amount instead
                // of right.
                if (DisplayUtils2.isRtl()) {
                    i3 = -1;
                }
                container.setX(f2 * ((float) i3));
                NotificationGuideActivity.this.contentContainer.setY(f);
                NotificationGuideActivity.this.contentContainer.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) NotificationGuideActivity.this.shield.getLayoutParams();
                layoutParams2.width = (int) (((float) i4) * 0.3f);
                layoutParams2.height = (int) (((float) scale2) * 0.3f);
                NotificationGuideActivity.this.shield.setLayoutParams(layoutParams2);
            }
        });
        // The animations chain through listeners. The header finishing starts the group animation
        // and, 200 ms later, the icons. The group finishing starts the shield after 300 ms. The
        // shield finishing shows the header and adds it into the group.
        this.notificationHeader.setOnHeaderAnimationFinishListener(new AnimatedNotificationHeader.OnHeaderAnimationFinishListener() {
            public final void onHeaderAnimationFinish() {
                NotificationGuideActivity.this.notificationGroup.playGroupAnimation();
                NotificationGuideActivity.this.horizontalIcons.postDelayed(new Runnable() {
                    public final void run() {
                        NotificationGuideActivity.this.horizontalIcons.startAnimation();
                    }
                }, 200);
            }
        });
        this.notificationGroup.setOnAnimationFinishListener(new AnimatedNotificationGroup.OnGroupAnimationFinishListener() {
            public final void onGroupAnimationFinish() {
                NotificationGuideActivity.this.handler.postDelayed(new Runnable() {
                    public final void run() {
                        NotificationGuideActivity.this.shield.startAnimation();
                    }
                }, 300);
            }
        });
        this.shield.setOnAnimationFinishListener(new AnimatedShield.OnShieldAnimationFinishListener() {
            public final void onShieldAnimationFinish() {
                NotificationGuideActivity.this.notificationHeader.setVisibility(View.VISIBLE);
                NotificationGuideActivity.this.notificationGroup.addHeader(NotificationGuideActivity.this.notificationHeader);
            }
        });
        // Any entry point other than these four gets the animated intro and the bottom bar. The
        // four listed skip the intro and go to settings only while access or the provider flag is
        // off; otherwise nothing happens here and onResume forwards.
        if (!TextUtils.equals(this.startFrom, "NotificationBar") && !TextUtils.equals(this.startFrom, "RESULT_PAGE_CARD") && !TextUtils.equals(this.startFrom, "unread_message_desktop_tip") && !TextUtils.equals(this.startFrom, "BoostTip")) {
            AnalyticsLogger.logEvent("NotificationCleaner_Guide_Show", "type", this.startFrom);
            this.handler.postDelayed(new Runnable() {
                public final void run() {
                    NotificationGuideActivity.this.horizontalIcons.startIconsAnimation();
                    NotificationGuideActivity.this.notificationGroup.startAnimation();
                }
            }, 200);
            this.bottomBar.setVisibility(View.VISIBLE);
        } else if (!NotificationCleanerUtils.isNotificationListenerEnabled(this) || !NotificationCleanerProvider.isEnabled()) {
            // The provider flag is switched on before leaving for settings, so that after access
            // is granted the both-enabled check in onResume can pass.
            NotificationCleanerProvider.setEnabled(true);
            alreadyGranted = true;
            resumeCount = 0;
            startAccessGuide();
        }
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, not only the first, and also sets the toolbar title in the Roboto
        // Medium typeface.
        FeatureFlags2.markGuideShown(this);
        ToolbarHelper.setTitle(this, getString(R.string.a3m), FontManager.getTypeface(FontManager.FontType.ROBOTO_MEDIUM));
    }

    public void onResume() {
        super.onResume();
        // On the direct-to-settings path the first resume just counts. The next one, coming back
        // from settings, hides and refreshes the float window and finishes. Other paths hide and
        // refresh the float window on every resume.
        if (this.alreadyGranted) {
            if (this.resumeCount > 0) {
                LauncherFloatWindowManager.getInstance().setShowing(false);
                LauncherFloatWindowManager.getInstance().refresh();
                finish();
            } else {
                this.resumeCount++;
            }
        } else {
            LauncherFloatWindowManager.getInstance().setShowing(false);
            LauncherFloatWindowManager.getInstance().refresh();
        }
        // This check runs on every resume, so a guide opened when everything is already enabled
        // forwards at once, as does a return from settings after a grant.
        if (NotificationCleanerUtils.isNotificationListenerEnabled(this) && NotificationCleanerProvider.isEnabled()) {
            NotificationCleanerNotifier.showCleanerNotification();
            if (this.waitingForAccess) {
                AnalyticsLogger.logEvent("NotificationCleaner_OpenSuccess", "type", this.startFrom);
                this.waitingForAccess = false;
                sendCurrentNotificationsBroadcast();
            }
            Intent intent = new Intent(this, NotificationBlockedActivity.class);
            if (!TextUtils.isEmpty(this.startFrom)) {
                intent.putExtra("EXTRA_START_FROM", this.startFrom);
            }
            // SINGLE_TOP with CLEAR_TOP reuses an existing NotificationBlockedActivity; this
            // activity then finishes so it does not stay under it.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    public void onStart() {
        super.onStart();
        // Pairs with endSession in onStop, so the "Clean" session covers only the time the
        // activity is visible.
        SessionTracker2.startSession("Clean");
    }

    public void onStop() {
        super.onStop();
        SessionTracker2.endSession("Clean");
    }

    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra is set only by the handler's relaunch after access is detected. Unlike
        // onResume, this path does not call finish().
        if (intent != null && intent.getBooleanExtra("EXTRA_IS_AUTHORIZATION_SUCCESS", false)) {
            if (this.waitingForAccess) {
                AnalyticsLogger.logEvent("NotificationCleaner_OpenSuccess", "type", this.startFrom);
                sendCurrentNotificationsBroadcast();
                this.waitingForAccess = false;
            }
            Intent intent2 = new Intent(this, NotificationBlockedActivity.class);
            if (!TextUtils.isEmpty(this.startFrom)) {
                intent2.putExtra("EXTRA_START_FROM", this.startFrom);
            }
            intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            startActivity(intent2);
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only this single item id finishes the activity; every other item goes to the superclass.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    public void onDestroy() {
        super.onDestroy();
        if (this.pendingAccessGuide) {
            this.pendingAccessGuide = false;
        }
        // Both polling messages are dropped so no callback reaches a destroyed activity.
        this.handler.removeMessages(101);
        this.handler.removeMessages(100);
    }

    public final void startAccessGuide() {
        this.pendingAccessGuide = true;
        boolean z = false;
        try {
            // NEW_TASK with CLEAR_TASK opens the listener settings as a fresh task. If
            // startActivity throws, the exception is swallowed and z stays false.
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            z = true;
        } catch (Exception unused) {
        }
        // The guide analytics and the full-screen float window appear only on API 18 and up and
        // only if settings actually opened. The polling below starts either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && z) {
            if (TextUtils.equals(this.startFrom, "unread_message_desktop_tip")) {
                AnalyticsLogger.logEvent("Authority_NotificationAccess_Guide_showed", "type", "UnreadMessage");
            } else {
                AnalyticsLogger.logEvent("Authority_NotificationAccess_Guide_showed", "type", "NotificationCleaner");
            }
            if (TextUtils.equals(this.startFrom, "NotificationBar")) {
                AnalyticsLogger.logEvent("AuthorityPage_NotificationAccess_Guide_Show", true, "type", "NotificationBar_NC");
            } else if (TextUtils.equals(this.startFrom, "LauncherSettings")) {
                AnalyticsLogger.logEvent("AuthorityPage_NotificationAccess_Guide_Show", true, "type", "LauncherSetting_NC");
            } else if (TextUtils.equals(this.startFrom, "RESULT_PAGE_CARD")) {
                AnalyticsLogger.logEvent("AuthorityPage_NotificationAccess_Guide_Show", true, "type", "ResultPage_NC_Card");
            } else if (TextUtils.equals(this.startFrom, "unread_message_desktop_tip")) {
                AnalyticsLogger.logEvent("AuthorityPage_NotificationAccess_Guide_Show", true, "type", "MessageAlert_UnreadMessage");
            } else {
                AnalyticsLogger.logEvent("AuthorityPage_NotificationAccess_Guide_Show", true, "type", this.startFrom);
            }
            // The float window is shown through the application context so it can appear over the
            // settings screen.
            LauncherFloatWindowManager.getInstance().show(MainApplication.getAppContext(), LauncherFloatWindowManager.FloatWindowType.NOTIFICATION_CLEANER_ACCESS_FULL_SCREEN, false);
        }
        this.waitingForAccess = true;
        // Pending messages are cleared before rescheduling, so repeated calls leave a single poll
        // chain and a single cutoff.
        this.handler.removeMessages(100);
        this.handler.removeMessages(101);
        this.handler.sendEmptyMessageDelayed(100, 1000);
        // 120000 ms is two minutes, after which message 101 stops the once-a-second poll.
        this.handler.sendEmptyMessageDelayed(101, 120000);
        AnalyticsLogger.logEvent("NotificationCleaner_AccessGuide_Show");
    }

    public final void sendCurrentNotificationsBroadcast() {
        String str = NotificationServiceV18.TAG;
        // setPackage limits delivery to receivers in this app's own package.
        Intent intent = new Intent("get_current_active_notifications");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }
}
