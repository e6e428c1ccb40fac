/*
 * Shows a full-screen overlay that covers a locked app until the user draws the stored pattern or
 * types the stored PIN. The constructor prepares the WindowManager layout parameters, and
 * onFinishInflate binds the child views and wires the pattern, keypad, PIN indicator, menu and
 * pager listeners. A correct entry waits 200 ms, reports the package to AppLockMonitor, then
 * either calls unlock() or hands off to the registered UnlockListener. A wrong entry shakes one
 * view and can reveal the camera surface once failures reach a threshold. unlock() acts only while
 * the shared shown flag is true: it detaches the view or posts a hide event, then clears the ads,
 * the flag and the camera.
 */
package com.drarerix.emoticon.love.screen.applock.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drarerix.emoticon.love.screen.ActivityLauncher;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AppConfig2;
import com.drarerix.emoticon.love.screen.AdPagerAdapter;
import com.drarerix.emoticon.love.screen.AppLockMonitor;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.FeatureConfig;
import com.drarerix.emoticon.love.screen.FloatWindowUnlockListener;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.PermissionUtils;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ResultListener;
import com.drarerix.emoticon.love.screen.ScreenResult;
import com.drarerix.emoticon.love.screen.ToastHelper;
import com.drarerix.emoticon.love.screen.UnlockEventListener;
import com.drarerix.emoticon.love.screen.applock.AppLockProvider;
import com.drarerix.emoticon.love.screen.applock.forgetpassword.ForgetPasswordActivity;
import com.drarerix.emoticon.love.screen.applock.settings.AppLockSettingActivity;
import com.drarerix.emoticon.love.screen.applock.settings.IdentityActivity;
import com.drarerix.emoticon.love.screen.applock.settings.IdentityFloatWindow;
import com.drarerix.emoticon.love.screen.applock.view.LockPatternView;
import com.drarerix.emoticon.love.screen.applock.view.PINIndicatorView;
import com.drarerix.emoticon.love.screen.applock.view.PINKeyboardView;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Also receives the snapshot callbacks from SnapSurfaceView; both the photo-taken and the
 * camera-failed cases just hide the surface again, so it disappears once the camera reports either
 * outcome.
 */
public class AppLockFloatWindow extends RelativeLayout implements SnapSurfaceView.OnPhotoTakenListener {
    // 被锁定的App包名
    public String packageName;
    // 被锁定的App名称
    public CharSequence title;

    public ImageView bgImage;
    /**
     * Shown or hidden by getBackgroundCoverDrawable, depending on whether the package has a
     * nonzero icon color.
     */
    private View coverView;
    /**
     * Its pager's current page decides which view shakes on a wrong entry, and its page callbacks
     * cross-fade the PIN and pattern containers.
     */
    public PresentationPanelArea panelArea;

    /**
     * Stays hidden until failedAttempts equals the configured threshold, when it receives
     * packageName; its camera is released in unlock().
     */
    SnapSurfaceView snapSurface;

    /**
     * Set only when the user picks the last menu item while overlay permission is granted;
     * unlock() and LockMenu.unlockApp remove it from the window when it is non-null.
     */
    private IdentityFloatWindow identityWindow;

    // 手势密码
    public ViewGroup patternContainer;
    public ImageView photoView;
    public TextView messageView;
    public LockPatternView patternView;
    // 数字密码
    public ViewGroup pinContainer;
    public PINIndicatorView pinIndicator;
    public PINKeyboardView pinKeyboard;

    // 图标和标题
    public ImageView lockIcon;
    public TextView titleView;

    // 菜单按钮相关的
    private LockMenu floatMenu;
    private View menuButton;
    /**
     * Kept so resetMenu can rebuild the popup against the same anchor.
     */
    private View menuAnchor;

    // 解锁成功监听器
    UnlockListener unlockListener;

    // 动画效果
    Animation slideAnimation;
    // 主线程Handler
    Handler handler = new Handler();

    // 失败计数器
    public int failedAttempts = 0;

    /**
     * Builds the overlay's window parameters once so getWindowParam() can hand them out; the view
     * itself is not added to any window here.
     */
    public AppLockFloatWindow(Context context, AttributeSet attrs) {
        super(context, attrs);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // 一些初始化
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = getFloatWindowType();
        layoutParams.format = PixelFormat.RGBA_8888;

        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        // On API 21 and later the flags add translucent system bars and show-when-locked, and the
        // height is the screen height from DisplayUtils2 rather than MATCH_PARENT; older versions
        // use MATCH_PARENT for both sizes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            layoutParams.flags = FLAGS_SHOW_ON_SCREEN_5;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = DisplayUtils2.getScreenHeight(MainApplication.getAppContext());
            layoutParams.gravity = Gravity.TOP;
        } else {
            layoutParams.flags = FLAGS_SHOW_ON_SCREEN_KITKAT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.TOP;
        }

        // Starts false, so unlock() does nothing until the view has been marked as shown.
        shown = new AtomicBoolean();
    }

    /**
     * Picks a base type by API level, then overrides it: API 26 and later always get
     * TYPE_APPLICATION_OVERLAY, and TYPE_SYSTEM_ERROR is used below API 23 or on 23 to 25 when
     * overlay permission is granted. On API 25 the result is TYPE_TOAST without permission and
     * TYPE_SYSTEM_ERROR with it. The SDK check is evaluated first, so Settings.canDrawOverlays,
     * which exists only from API 23, is never called on older systems.
     */
    private int getFloatWindowType() {
        int type;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || Settings.canDrawOverlays(MainApplication.getAppContext())) {
            type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        return type;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        bgImage = (ImageView) findViewById(R.id.a9w);
        coverView = findViewById(R.id.a9x);
        snapSurface = (SnapSurfaceView) findViewById(R.id.a9b);
        // Registers this view for the camera callbacks so the surface hides itself after a photo
        // or a camera failure.
        snapSurface.setOnPhotoTakenListener(this);

        patternContainer = (ViewGroup) findViewById(R.id.a9y);
        photoView = (ImageView) findViewById(R.id.a9z);
        messageView = (TextView) findViewById(R.id.a_0);

        pinContainer = (ViewGroup) findViewById(R.id.a_1);
        lockIcon = (ImageView) findViewById(R.id.a_2);
        titleView = (TextView) findViewById(R.id.a_3);

        patternView = (LockPatternView) findViewById(R.id.a9h);
        pinIndicator = (PINIndicatorView) findViewById(R.id.a9i);
        pinKeyboard = (PINKeyboardView) findViewById(R.id.a9j);

        // An alpha of 179 out of 255 draws the pattern lines in white at about 70% opacity.
        patternView.setLineColor(Color.argb(179, 255, 255, 255));
        patternView.setGestureFinishListener(new LockPatternView.OnGestureFinishListener() {
            @Override
            public void onGestureFinished(int hits, String password) {
                // Patterns touching fewer than four points are rejected without comparing them to
                // the stored password. With zero points only the state changes, while one to three
                // points count as a failed try; a three-point stroke, for example, shakes a view
                // and increments failedAttempts.
                if (hits < 4) {
                    patternView.setState(3);
                    if (hits > 0) {
                        // The shake animation is loaded lazily and shared by every failure path.
                        // Whichever branch loads it first attaches the listener, and its end
                        // callback clears the PIN indicator even when a pattern was drawn.
                        if (slideAnimation == null) {
                            slideAnimation = AnimationUtils.loadAnimation(MainApplication.getAppContext(), R.anim.t);
                            slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    pinIndicator.reset();
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }

                        // On pager page 0 the app icon shakes if it exists; on any other page the
                        // visible entry container shakes, with the pattern container taking
                        // priority over the PIN one.
                        if (panelArea.getAdsPagerCurrentItem() == 0) {
                            if (panelArea.appIcon != null) {
                                panelArea.appIcon.startAnimation(slideAnimation);
                            }
                        } else if (patternContainer.getVisibility() == View.VISIBLE) {
                            patternContainer.startAnimation(slideAnimation);
                        } else {
                            pinContainer.startAnimation(slideAnimation);
                        }

                        // Failures are counted only while intruder snaps are enabled. The camera
                        // surface opens when the count equals the threshold exactly, so with a
                        // threshold of 3 only the third failure opens it and later counts no
                        // longer match.
                        if (AppLockProvider.isIntruderSnapEnabled()) {
                            failedAttempts++;
                            if (failedAttempts == AppLockProvider.getIntruderSnapThreshold()) {
                                snapSurface.setIntrudePackageName(packageName);
                                snapSurface.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    // A full-length pattern that matches switches the view to state 2 and defers
                    // the unlock by 200 ms on the main-thread handler; a mismatch runs the same
                    // failure handling as a short pattern.
                    if (password.equals(AppLockProvider.getPatternPassword())) {
                        patternView.setState(2);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppLockMonitor.getInstance().onUnlocked(packageName);
                                // Without a listener the overlay removes itself; with one, hiding
                                // the overlay is left to the listener's owner.
                                if (unlockListener == null) {
                                    unlock();
                                } else {
                                    unlockListener.onUnlocked(packageName);
                                }
                            }
                        }, 200);
                    } else {
                        patternView.setState(3);
                        if (slideAnimation == null) {
                            slideAnimation = AnimationUtils.loadAnimation(MainApplication.getAppContext(), R.anim.t);
                            slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    pinIndicator.reset();
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }

                        if (panelArea.getAdsPagerCurrentItem() == 0) {
                            if (panelArea.appIcon != null) {
                                panelArea.appIcon.startAnimation(slideAnimation);
                            }
                        } else if (patternContainer.getVisibility() == View.VISIBLE) {
                            patternContainer.startAnimation(slideAnimation);
                        } else {
                            pinContainer.startAnimation(slideAnimation);
                        }

                        if (AppLockProvider.isIntruderSnapEnabled()) {
                            failedAttempts++;
                            if (failedAttempts == AppLockProvider.getIntruderSnapThreshold()) {
                                snapSurface.setIntrudePackageName(packageName);
                                snapSurface.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });

        // A non-negative key index is a digit and is appended to the indicator; a negative index
        // deletes the last digit.
        pinKeyboard.setOnKeyboardClickListener(new PINKeyboardView.KeyboardListener() {
            @Override
            public void onKeyClicked(int index) {
                if (index >= 0) {
                    pinIndicator.append(index);
                } else {
                    pinIndicator.removeLast();
                }
            }
        });

        // The indicator calls back with the complete entry. A match follows the pattern success
        // path and also clears the indicator after unlocking, so the next entry starts empty; a
        // mismatch shakes a view and counts a failure exactly as a wrong pattern does.
        pinIndicator.setOnPINFinishedListener(new PINIndicatorView.OnPINFinishedListener() {
            @Override
            public void onPINFinished(String password) {
                if (password.equals(AppLockProvider.getPinPassword())) {
                    pinIndicator.setState(2);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppLockMonitor.getInstance().onUnlocked(packageName);
                            if (unlockListener == null) {
                                unlock();
                            } else {
                                unlockListener.onUnlocked(packageName);
                            }

                            pinIndicator.reset();
                        }
                    }, 200);
                } else {
                    pinIndicator.setState(3);
                    if (slideAnimation == null) {
                        slideAnimation = AnimationUtils.loadAnimation(MainApplication.getAppContext(), R.anim.t);
                        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                pinIndicator.reset();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }

                    if (panelArea.getAdsPagerCurrentItem() == 0) {
                        if (panelArea.appIcon != null) {
                            panelArea.appIcon.startAnimation(slideAnimation);
                        }
                    } else if (patternContainer.getVisibility() == View.VISIBLE) {
                        patternContainer.startAnimation(slideAnimation);
                    } else {
                        pinContainer.startAnimation(slideAnimation);
                    }

                    if (AppLockProvider.isIntruderSnapEnabled()) {
                        failedAttempts++;
                        if (failedAttempts == AppLockProvider.getIntruderSnapThreshold()) {
                            snapSurface.setIntrudePackageName(packageName);
                            snapSurface.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        menuAnchor = findViewById(R.id.a_6);
        // The popup is built with the application context and anchored to a separate anchor view,
        // not to the button itself.
        floatMenu = new LockMenu(MainApplication.getAppContext(), menuAnchor);
        menuButton = findViewById(R.id.a_5);
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("AppLock_App_Unlock_Menu_Click");
                LockMenu menu = floatMenu;
                // The label is set from the stored path setting each time the menu opens, so it
                // matches what the toggle last saved.
                if (AppLockProvider.isPathHidden()) {
                    menu.visibilityText.setText(MainApplication.getAppContext().getString(R.string.jo));
                } else {
                    menu.visibilityText.setText(MainApplication.getAppContext().getString(R.string.io));
                }

                // 根据轨迹显示模式决定是否显示该菜单项
                switch (AppLockProvider.getPathVisibilityMode()) {
                    case 101:
                        menu.visibilityItem.setVisibility(View.VISIBLE);
                        break;
                    case 102:
                        menu.visibilityItem.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

                // 显示PopupWindow
                menu.popup.showAsDropDown(menu.anchorView, -DisplayUtils2.dpToPx((float) 180), 0);
            }
        });
        menuButton.setVisibility(View.VISIBLE);

        panelArea = (PresentationPanelArea) findViewById(R.id.a_4);
        panelArea.setFocusable(false);

        PresentationPanelArea area = panelArea;
        Context context = MainApplication.getAppContext();
        // The cross-fade runs only while the pattern container is visible. During a scroll off
        // page 0 the PIN container fades out as the pattern fades in, so an offset of 0.25 gives
        // the PIN container 0.75 and the pattern container 0.25.
        area.pageChangeListener = new PresentationPanelArea.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset) {
                if (position == 0 && patternContainer.getVisibility() == View.VISIBLE) {
                    setViewAlpha(pinContainer, 1.0f - offset);
                    setViewAlpha(patternContainer, offset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page snaps both alphas to their end values: page 0 leaves only the
                // PIN container visible, and any other page leaves only the pattern container.
                if (patternContainer.getVisibility() == View.VISIBLE) {
                    if (position == 0) {
                        setViewAlpha(patternContainer, 0.0f);
                        setViewAlpha(pinContainer, 1.0f);
                    } else {
                        setViewAlpha(patternContainer, 1.0f);
                        setViewAlpha(pinContainer, 0.0f);
                    }
                }
            }
        };
        area.adsPager = (ViewPager) area.findViewById(R.id.av9);
        // 通过反射替换ViewPager的Scroller
        try {
            // ViewPager keeps its scroller in a private field, so reflection swaps in
            // FixedDurationScroller; if the field is missing or cannot be set, the exception is
            // logged and the default scroller stays.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(area.adsPager, new PresentationPanelArea.FixedDurationScroller(context, PresentationPanelArea.DECELERATE_INTERPOLATOR));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        area.pagerAdapter = new AdPagerAdapter(context);
        area.adsPager.setAdapter(area.pagerAdapter);
        area.adsPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Keeps up to two pages on each side of the current one alive, so neighbouring pages are
        // not rebuilt while swiping.
        area.adsPager.setOffscreenPageLimit(2);
        area.adsPager.setPageMargin(area.getResources().getDimensionPixelSize(R.dimen.ey));
        // Touch and page-change handling are delegated to helper listeners that receive the panel
        // area.
        area.adsPager.setOnTouchListener(new PanelTouchListener(area));
        area.appIcon = (ImageView) area.findViewById(R.id.av8);
        area.adsPager.setOnPageChangeListener(new PanelPageChangeListener(area));
    }

    /**
     * A listener set here replaces the built-in unlock() call after a correct entry, so its owner
     * becomes responsible for hiding this view; null restores the default.
     */
    public void setOnUnlockSuccessListener(UnlockListener listener) {
        unlockListener = listener;
    }

    /**
     * Replaces the popup with a fresh one on the same anchor, which inflates the menu layout again
     * and re-reads the forgot-password feature flag.
     */
    public final void resetMenu() {

        floatMenu = new LockMenu(MainApplication.getAppContext(), menuAnchor);
    }

    // 解锁成功，如果当前悬浮窗是显示状态，则需要隐藏并释放资源
    public final void unlock() {

        // Cleanup runs once per shown period, because the flag is cleared at the end and a second
        // call finds it false.
        if (shown.get()) {
            // With overlay permission the view is removed from the window manager synchronously;
            // without it, a hide event is posted on the event bus instead.
            if (PermissionUtils.hasOverlayPermission(getContext())) {
                try {
                    windowManager.removeViewImmediate(this);
                } catch (SecurityException e) {
                    ThrowableExtension.printStackTrace(e);
                    return;
                } catch (IllegalStateException e) {
                    ThrowableExtension.printStackTrace(e);
                    return;
                } catch (IllegalArgumentException e) {
                    ThrowableExtension.printStackTrace(e);
                    return;
                }
            } else {
                EventBus.post(AppLockFloatActivity.hideEvent);
            }

            // Logged before removeAdItems, so the event records whether this lock screen actually
            // had an ad page.
            AnalyticsLogger.logEvent("AppLock_App_Unlock_Show", true, new String[]{"type", panelArea.pagerAdapter.hasAdItem() ? "Ad" : "No Ad"});

            if (identityWindow != null) {
                identityWindow.removeFromWindow();
            }
            panelArea.pagerAdapter.removeAdItems();
            shown.set(false);

            releaseSnap();
        }
    }

    private void releaseSnap() {

        // Null-checked because snapSurface is assigned only in onFinishInflate.
        if (snapSurface != null) {
            snapSurface.releaseCamera();
        }
    }

    /**
     * Returns the same parameters object built in the constructor rather than a copy, so a
     * caller's changes carry into later window operations.
     */
    ViewGroup.LayoutParams getWindowParam() {
        return layoutParams;
    }

    @Override
    public final void onPhotoTaken() {
        snapSurface.setVisibility(INVISIBLE);
    }

    @Override
    public final void onCameraFailed() {
        snapSurface.setVisibility(INVISIBLE);
    }

    /**
     * Uses the icon color cached in AppLockMonitor for the package and computes it on a miss. A
     * color of 0 falls back to the R.color.bl resource and hides the cover view, while any other
     * color shows it, so this call also changes coverView's visibility.
     */
    public Drawable getBackgroundCoverDrawable() {
        AppLockMonitor monitor = AppLockMonitor.getInstance();
        Integer cachedColor = monitor.iconColorCache.get(packageName);
        int color;
        if (cachedColor == null) {
            color = monitor.getIconColor(packageName);
        } else {
            color = cachedColor;
        }
        if (color == 0) {
            color = MainApplication.getAppContext().getResources().getColor(R.color.bl);
            coverView.setVisibility(INVISIBLE);
        } else {
            coverView.setVisibility(VISIBLE);
        }
        return new ColorDrawable(color);
    }

    /**
     * Returns null when the package manager cannot resolve packageName, because the exception is
     * only logged.
     */
    public Drawable getProtectedAppIcon() {
        Drawable drawable = null;

        try {
            drawable = MainApplication.getAppContext().getPackageManager().getApplicationIcon(packageName);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return drawable;
    }

    /**
     * Same lookup as getProtectedAppIcon, and it also returns null on failure.
     */
    public Drawable getPanelAppIcon() {
        Drawable appIcon = null;
        try {
            appIcon = MainApplication.getAppContext().getPackageManager().getApplicationIcon(packageName);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return appIcon;
    }

    /**
     * Delegates to the app-info provider held by AppConfig2.
     */
    public CharSequence getPanelAppName() {
        return AppConfig2.getInstance().appInfoProvider.getAppName(packageName);
    }

    public static void setViewAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Cleared by unlock(); nothing in this class sets it to true.
     */
    public AtomicBoolean shown;

    /**
     * Flags used below API 21. FLAG_NOT_FOCUSABLE keeps key input away from the overlay, and
     * FLAG_NOT_TOUCH_MODAL lets touches outside its bounds reach the windows behind it.
     */
    private static final int FLAGS_SHOW_ON_SCREEN_KITKAT = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            | WindowManager.LayoutParams.FLAG_FULLSCREEN
            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

    /**
     * Flags used from API 21: the KitKat set plus translucent status and navigation bars and
     * FLAG_SHOW_WHEN_LOCKED.
     */
    private static final int FLAGS_SHOW_ON_SCREEN_5 = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            | WindowManager.LayoutParams.FLAG_FULLSCREEN
            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

    /**
     * Wraps one popup of lock-screen actions. As an inner class it reaches the outer window's
     * pattern view and identity window, and getOuterWindow exposes that outer instance to the
     * static unlockApp.
     */
    public final class LockMenu {

        View anchorView;
        PopupWindow popup;
        View visibilityItem;
        TextView visibilityText;

        public LockMenu(Context context, View anchorView) {

            this.anchorView = anchorView;
            // The popup is focusable so it takes input while open, and outside touches are enabled
            // together with a background drawable so a tap outside can close it.
            popup = new PopupWindow(View.inflate(context, R.layout.pt, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.setTouchable(true);
            popup.setOutsideTouchable(true);
            popup.setBackgroundDrawable(new BitmapDrawable());

            View item = popup.getContentView().findViewById(R.id.b4j);
            // When the feature is off, the forgot-password item is removed from the layout and
            // gets no click handler.
            if (!FeatureConfig.isForgetPasswordEnabled()) {
                item.setVisibility(GONE);
            } else {
                item.setVisibility(VISIBLE);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsLogger.logEvent("AppLock_App_Unlock_Menu_Settings", new String[]{"type", "Forgot password"});
                        // Started from the application context, which requires
                        // FLAG_ACTIVITY_NEW_TASK; the two boolean extras are set to true for
                        // ForgetPasswordActivity to read.
                        MainApplication.getAppContext().startActivity(new Intent(MainApplication.getAppContext(), ForgetPasswordActivity.class)
                                .putExtra("INTENT_EXTRA_POP_FORGET_PASSWORD_HINT_DIALOG", true)
                                .putExtra("INTENT_EXTRA_LAUNCH_FROM_FLOAT_WINDOW", true)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        popup.dismiss();
                    }
                });
            }

            visibilityItem = popup.getContentView().findViewById(R.id.b4k);
            visibilityItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the stored hide-path setting, applies it straight to the live pattern
                    // view, then updates the label to the new state.
                    if (AppLockProvider.isPathHidden()) {
                        AppLockProvider.setPathHidden(false);
                        patternView.setPathHide(false);
                        visibilityText.setText(MainApplication.getAppContext().getString(R.string.io));
                        AnalyticsLogger.logEvent("AppLock_App_Unlock_Menu_Settings", new String[]{"type", "Visible"});
                    } else {
                        AppLockProvider.setPathHidden(true);
                        patternView.setPathHide(true);
                        visibilityText.setText(MainApplication.getAppContext().getString(R.string.jo));
                        AnalyticsLogger.logEvent("AppLock_App_Unlock_Menu_Settings", new String[]{"type", "Invisible"});
                    }
                    // 关闭弹出菜单
                    popup.dismiss();
                }
            });

            // Assigned after the click handler above is created; the handler reads the field only
            // when clicked, so it is set by then.
            visibilityText = (TextView) popup.getContentView().findViewById(R.id.b4l);

            item = popup.getContentView().findViewById(R.id.b4m);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    AnalyticsLogger.logEvent("AppLock_App_Unlock_Menu_Settings", new String[]{"type", "Re-Lock Settings"});
                    // Opens the relock settings in a new task; unlike the forgot-password item it
                    // adds no CLEAR_TOP flag.
                    MainApplication.getAppContext().startActivity(new Intent(MainApplication.getAppContext(), AppLockSettingActivity.class)
                            .putExtra("INTENT_EXTRA_LAUNCH_FROM_FLOAT_WINDOW", true)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    // 关闭弹出菜单
                    popup.dismiss();
                }
            });

            popup.getContentView().findViewById(R.id.b4n).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    AnalyticsLogger.logEvent("AppLock_App_Unlock_Menu_Settings", new String[]{"type", "Don't Lock This App"});

                    // With overlay permission the identity check runs as another floating window
                    // kept in identityWindow; otherwise IdentityActivity is launched and results
                    // arrive through the event bus.
                    if (PermissionUtils.hasOverlayPermission(getContext())) {
                        identityWindow = (IdentityFloatWindow) View.inflate(MainApplication.getAppContext(), R.layout.f2, null);
                        identityWindow.setOnIdentitySuccessListener(new FloatWindowUnlockListener(LockMenu.this));
                        identityWindow.addToWindow();
                    } else {
                        ActivityLauncher.launch(MainApplication.getAppContext(), IdentityActivity.class);
                        final ResultListener listener = new UnlockEventListener(LockMenu.this);
                        // The success observer is paired with a done observer that removes both,
                        // so repeated taps do not leave observers registered after the activity
                        // reports it has finished.
                        EventBus.addObserver("identity_success_from_activity", listener);
                        EventBus.addObserver("identity_done_from_activity", new ResultListener() {
                            @Override
                            public void onResult(String eventName, ScreenResult result) {
                                EventBus.removeObserver(this);
                                EventBus.removeObserver(listener);
                            }
                        });
                    }
                    // 关闭弹出菜单
                    popup.dismiss();
                }
            });
        }

        /**
         * Removes the outer window's package from the locked list, then closes the overlay. The
         * identity window is removed again explicitly because unlock() skips that step when the
         * overlay is not marked shown.
         */
        public static void unlockApp(LockMenu menu) {
            AppLockProvider.removeLockedApp(menu.getOuterWindow().packageName);
            menu.getOuterWindow().unlock();
            if (menu.getOuterWindow().identityWindow != null) {
                menu.getOuterWindow().identityWindow.removeFromWindow();
            }
            ToastHelper.show(R.string.gr, Toast.LENGTH_SHORT);
        }

        private AppLockFloatWindow getOuterWindow() {
            return AppLockFloatWindow.this;
        }
    }

    /**
     * Receives the package name of the app just unlocked, after AppLockMonitor has been notified.
     */
    public interface UnlockListener {

        void onUnlocked(String packageName);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
