package com.drarerix.emoticon.love.screen.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.BoostSource;
import com.drarerix.emoticon.love.screen.BoostTipView;
import com.drarerix.emoticon.love.screen.BoostType;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.ExpressAdView;
import com.drarerix.emoticon.love.screen.FloatWindowCallback;
import com.drarerix.emoticon.love.screen.FloatWindowManager;
import com.drarerix.emoticon.love.screen.FloatWindowView;
import com.drarerix.emoticon.love.screen.GuideItemView;
import com.drarerix.emoticon.love.screen.GuideManager;
import com.drarerix.emoticon.love.screen.LivePreviewAlertView;
import com.drarerix.emoticon.love.screen.OverlayFrameLayout;
import com.drarerix.emoticon.love.screen.PermissionGuideView;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ResolverGuideView;
import com.drarerix.emoticon.love.screen.SetAsDefaultAnimView;
import com.drarerix.emoticon.love.screen.SetAsDefaultCheckView;
import com.drarerix.emoticon.love.screen.SetAsDefaultGuideView;
import com.drarerix.emoticon.love.screen.SetAsDefaultHuaweiView;
import com.drarerix.emoticon.love.screen.SwipeHintView;
import com.welrano.launcher.keyboard.guide.EmojiKeyboardGuide;

/**
 * The launcher's float window manager: shows the guides, tips and lock windows over other apps.
 * Window views go through FloatWindowManager's CardInfo helper; an overlay layout is hosted by
 * LauncherNormalGuideActivity.
 */
public class LauncherFloatWindowManager extends FloatWindowManager {

    public enum FloatWindowType {
        APP_LOCK, BOOST_TIP, ENABLE_KEYBOARD, NOTIFICATION_CLEANER_ACCESS_FULL_SCREEN, SCREEN_FLASH,
        SET_AS_DEFAULT, SET_AS_DEFAULT_HUAWEI_EMUI_4_1, SET_AS_DEFAULT_HUAWEI_KITKAT,
        SET_AS_DEFAULT_HUAWEI_UP_M, WALLPAPER_3D, WALLPAPER_LIVE
    }

    public enum WindowType {
        FIVE_STAR_RATE
    }

    public enum GuideType {
        MAIN
    }

    /** A guide view that reacts to its bulb being clicked. */
    public interface Callback {
        void onBulbClicked();
    }

    /** LauncherNormalGuideActivity, which hosts the overlay, and its dismiss event. */
    private static final String HOST_ACTIVITY = "com.drarerix.emoticon.love.screen.dialog.LauncherNormalGuideActivity";
    private static final String EVENT_DISMISS = "normal_guide_event_dismiss";

    /** The overlay that LauncherNormalGuideActivity hosts. */
    public OverlayFrameLayout overlay;
    /** A guide view added straight to the window manager. */
    private View guideView;
    private Enum<?> currentType;
    private boolean active = true;
    private boolean showing;
    private boolean accessGuideShowing;

    public static LauncherFloatWindowManager getInstance() {
        return (LauncherFloatWindowManager) FloatWindowManager.getInstance();
    }

    /** Drops what is left of an earlier guide before a new one is shown. */
    public void prepare() {
        dismiss();
        active = true;
    }

    /**
     * Shows the window of the given type. Returns false when nothing could be shown for it.
     */
    public boolean show(Context context, Enum<?> type, Object data) {
        View view = createView(context, type, data);
        if (view == null) {
            return false;
        }
        dismiss();
        currentType = type;
        showing = true;
        if (type == FloatWindowType.NOTIFICATION_CLEANER_ACCESS_FULL_SCREEN) {
            accessGuideShowing = true;
        }
        if (view instanceof OverlayFrameLayout) {
            overlay = (OverlayFrameLayout) view;
            Intent intent = new Intent().setClassName(context, HOST_ACTIVITY);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (view instanceof FloatWindowView) {
            show((FloatWindowView) view);
        } else {
            try {
                getHelper().add(view, windowParams(view));
                guideView = view;
                if (view instanceof FloatWindowCallback) {
                    ((FloatWindowCallback) view).setHelper(getHelper());
                }
            } catch (Exception e) {
                e.printStackTrace();
                showing = false;
                return false;
            }
        }
        return true;
    }

    /** The view for each type; types whose view this build lacks give null. */
    protected View createView(Context context, Enum<?> type, Object data) {
        if (type == GuideType.MAIN) {
            return new ResolverGuideView(context, data);
        } else if (type == FloatWindowType.SET_AS_DEFAULT) {
            return new SetAsDefaultCheckView(context);
        } else if (type == FloatWindowType.SET_AS_DEFAULT_HUAWEI_UP_M) {
            return new SetAsDefaultHuaweiView(context);
        } else if (type == FloatWindowType.SET_AS_DEFAULT_HUAWEI_EMUI_4_1) {
            return new SetAsDefaultGuideView(context);
        } else if (type == FloatWindowType.SET_AS_DEFAULT_HUAWEI_KITKAT) {
            return new SetAsDefaultAnimView(context);
        } else if (type == FloatWindowType.WALLPAPER_3D || type == FloatWindowType.WALLPAPER_LIVE) {
            return new LivePreviewAlertView(context, (FloatWindowType) type);
        } else if (type == FloatWindowType.APP_LOCK) {
            return new SwipeHintView(context);
        } else if (type == FloatWindowType.ENABLE_KEYBOARD) {
            return new EmojiKeyboardGuide.EmojiKeyboardHintView(context);
        } else if (type == FloatWindowType.BOOST_TIP) {
            Object[] args = ((GuideManager.GuideData) data).args;
            return new BoostTipView(context, (BoostType) args[0], (Integer) args[1],
                    (BoostSource) args[2], (ExpressAdView) args[3]);
        } else if (type == FloatWindowType.NOTIFICATION_CLEANER_ACCESS_FULL_SCREEN) {
            return new GuideItemView(context);
        } else if (type == WindowType.FIVE_STAR_RATE) {
            // Over the store page: asks for the fifth star, and goes on a tap.
            TextView hint = new TextView(context);
            hint.setText(R.string.five_star_rate_hint);
            hint.setTextColor(Color.WHITE);
            hint.setBackgroundColor(0x99000000);
            hint.setGravity(Gravity.CENTER);
            hint.setOnClickListener(v -> dismiss());
            return hint;
        }
        return null;
    }

    private WindowManager.LayoutParams windowParams(View view) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        if (view instanceof PermissionGuideView) {
            // A band at the top: the page below it keeps its touches and keys.
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.TOP;
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
        return params;
    }

    /** Applies the flag: a guide no longer showing is removed. */
    public void refresh() {
        if (!showing) {
            dismiss();
        }
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void setActive(boolean active) {
        this.active = active;
        if (overlay != null) {
            overlay.setActive(active);
        }
    }

    public boolean isActive() {
        return active;
    }

    public void setAccessGuideShowing(boolean accessGuideShowing) {
        this.accessGuideShowing = accessGuideShowing;
    }

    /** Takes off the access guide shown over the settings screen. */
    public void dismissAccessGuide() {
        if (accessGuideShowing || currentType == FloatWindowType.NOTIFICATION_CLEANER_ACCESS_FULL_SCREEN) {
            dismiss();
        }
    }

    /** Clears the guide state so that the next guide starts afresh. */
    public void reset() {
        dismiss();
        active = true;
        accessGuideShowing = false;
    }

    /** A boost tip the user touches stays until it is dismissed. */
    public void onBoostTipTouched() {
        setActive(false);
    }

    public void onBoostTipExpanded() {
        setActive(false);
    }

    public void removeBoostTip() {
        if (currentType == FloatWindowType.BOOST_TIP) {
            dismiss();
        }
    }

    /** The host activity went away: an overlay that the user may dismiss goes with it. */
    public void onHostPaused() {
        if (active) {
            dismiss();
        }
    }

    public void dismiss() {
        dismiss(false);
    }

    /** Removes the shown guide; all touchable float windows go too when all is set. */
    public void dismiss(boolean all) {
        if (guideView != null) {
            try {
                getHelper().remove(guideView);
            } catch (Exception e) {
            }
            guideView = null;
        }
        if (overlay != null) {
            overlay = null;
            EventBus.post(EVENT_DISMISS);
        }
        if (all) {
            dismissAll();
        }
        showing = false;
        currentType = null;
        accessGuideShowing = false;
    }
}
