/*
 * Shows a full-screen charging overlay window, above the lock screen, through a lazily created
 * singleton whose settings live in a PrefsManager file named after the app package plus
 * "_ChargingShow". show() checks overlay permission, the enabled flag, that no window is up yet,
 * and that a style name is saved. It then inflates the layout and runs either a finger spinner or
 * a looping video behind a cover image, fills in time, date, battery and remaining time, and adds
 * the window through WindowManager. hide() removes the window and stops the spinner or releases
 * the video, which lets show() run again. Callers store batteryLevel and leftMinutes and then call
 * the matching update method; before the first show() those methods find no text views and return.
 */
package com.drarerix.emoticon.love.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.v7.widget.SwitchCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.bravoria.libchargingshow.FingerGyro.FingerGyroView;
import com.bravoria.libchargingshow.adapter.ChargingShowImageBean;
import com.bravoria.libchargingshow.view.ChargingShowSwitchView;
import com.bravoria.libchargingshow.view.ChargingShowTextureVideoView;
import com.bravoria.libchargingshow.view.ChargingShowWindowView;
import com.superapps.view.TypefacedTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChargingShowManager {
    public static final String TAG = ChargingShowManager.class.getSimpleName();

    private WindowManager windowManager;
    /**
     * Set by show() and cleared by hide(); while it is non-null, show() returns early, so at most
     * one overlay is added.
     */
    public ChargingShowWindowView windowView;
    /**
     * Used only by the video style; hide() releases it and sets it to null.
     */
    private ChargingShowTextureVideoView videoView;
    FingerGyroView fingerGyroView;
    /**
     * 24-hour clock with two-digit fields, for example 9:05 pm becomes "21:05".
     */
    private SimpleDateFormat timeFormat;

    private TypefacedTextView timeText;
    private TypefacedTextView dateText;
    private TypefacedTextView electricText;
    private TypefacedTextView chargingLeftTimeText;
    private TypefacedTextView chargingLeftMsgText;
    View menuText;
    View settingsLayout;

    /**
     * Optional; every log method below does nothing while it is null.
     */
    public EventReporter reporter;

    public PrefsManager preferences;

    /**
     * show() resets this to true and uses it as the initial state of whichever switch it shows; on
     * Lollipop and newer SwitchCheckedAndroid writes the user's choice back here.
     */
    boolean isSwitchChecked = true;

    /**
     * -1 means no level has been stored yet; updateBatteryLevel reads it.
     */
    public int batteryLevel = -1;

    /**
     * Any value of zero or less hides the remaining-time views in updateChargingLeftTime.
     */
    public int leftMinutes = -1;
    /**
     * Chosen in show() from the saved style, so that hide() knows whether to stop the spinner or
     * release the video.
     */
    private boolean isGyroStyle;

    /**
     * setEnabled calls onEnableChanged after it stores the new value.
     */
    public ChargingShowListener listener;

    /** Told when the permission guide sends the user to grant the overlay permission. */
    public PermissionListener permissionListener;

    public interface PermissionListener {
        void onPermissionRequested(Activity activity);
    }

    public interface ChargingShowListener {

        void onEnableChanged();

        void onDismiss();
    }

    /**
     * The holder class is only initialised on the first getInstance() call, and JVM class
     * initialisation makes that creation happen once across threads. The lint check is suppressed
     * because the singleton keeps views in fields.
     */
    @SuppressLint("StaticFieldLeak")
    static final class InstanceHolder {
        private static final ChargingShowManager INSTANCE = new ChargingShowManager();
    }

    public static ChargingShowManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The time pattern is fixed rather than locale-based, so the matching lint check is
     * suppressed.
     */
    @SuppressLint("SimpleDateFormat")
    private ChargingShowManager() {
        windowManager = (WindowManager) MainApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        timeFormat = new SimpleDateFormat("HH:mm");
        preferences = PrefsManager.getInstance(MainApplication.getAppContext().getPackageName() + "_ChargingShow");
    }

    /**
     * Returns false for a disabled feature even when the name matches, and returns false for an
     * empty name even if the saved name is also empty.
     */
    public final boolean isCurrentShow(String name) {
        return isEnabled() && !TextUtils.isEmpty(name) && name.equals(getSavedName());
    }

    /**
     * Uses the same permission check that show() performs before anything else.
     */
    public static boolean isSupported() {
        return PermissionUtils.hasPermission(MainApplication.getAppContext());
    }

    @SuppressLint("InflateParams")
    public final void show() {
        // Each guard returns silently, so a call that fails any of them adds no window and logs no
        // event.
        if (!PermissionUtils.hasPermission(MainApplication.getAppContext())) {
            return;
        }

        if (!isEnabled()) {
            return;
        }

        if (windowView != null) {
            return;
        }

        // An empty saved name means no style has been chosen, so there is nothing to display.
        final String name = getSavedName();
        if (TextUtils.isEmpty(name)) {
            return;
        }

        logPageWithValues("ChargingShow_Locker_Show", "style", name);

        // Resets the switch state on each new window, whatever the user chose last time.
        isSwitchChecked = true;
        // The settings panel's SwitchCompat needs an AppCompat theme, which the app's context lacks.
        windowView = (ChargingShowWindowView) LayoutInflater.from(new ContextThemeWrapper(MainApplication.getAppContext(),
                R.style.Theme_AppCompat_Light_NoActionBar)).inflate(Res.Layout2.window_charging_show, null);

        // Declared final so the play listener below can capture it.
        final ImageView videoCover = windowView.findViewById(Res.Id.video_cover_view);
        videoView = windowView.findViewById(Res.Id.video_view);

        fingerGyroView = windowView.findViewById(Res.Id.finger_gyro_view);

        // Finger style shows a spinning image on a black background. No video path is set, so
        // videoView is never started in this branch.
        if (ChargingShowImageBean.isFingerStyle(name)) {
            isGyroStyle = true;
            fingerGyroView.setImg(ChargingShowImageBean.getSpinnerDrawable());
            fingerGyroView.startSpin();
            fingerGyroView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            videoCover.setVisibility(View.GONE);

            windowView.setBackgroundColor(Color.BLACK);
        } else {
            isGyroStyle = false;
            fingerGyroView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoCover.setVisibility(View.VISIBLE);
            videoView.setLooping(true);
            // The cover image masks the video until it is prepared, then stays for another 300 ms
            // before HideViewRunnable2 hides it.
            videoView.setPlayListener(new ChargingShowTextureVideoView.PlayListener() {

                @Override
                public void onPrepared() {
                    UiHandler.postDelayed(new HideViewRunnable2(videoCover), 300L);
                }

            });
            // With no saved URL the cover is left without a loaded image.
            String url = preferences.getString("pref_charging_show_preview_image_url", "");
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.with(windowView).asBitmap().apply(new ImageRequestOptions()
                        .centerCrop().options(ImageOptions.DEFAULT)).load(url).into(videoCover);
            }
            // An empty path from the cache means the video is neither set nor started.
            String videoPath = VideoCache.SingletonHolder.getInstance().getVideoPath(name);
            if (!TextUtils.isEmpty(videoPath)) {
                videoView.setVideoPath(videoPath);
                videoView.start();
            }
        }

        timeText = windowView.findViewById(Res.Id.time_text);
        dateText = windowView.findViewById(Res.Id.date_text);
        electricText = windowView.findViewById(Res.Id.electric_quantity_text);

        chargingLeftTimeText = windowView.findViewById(Res.Id.charging_left_time_text);
        chargingLeftMsgText = windowView.findViewById(Res.Id.charging_left_time_msg_text);
        menuText = windowView.findViewById(Res.Id.menu_text);
        menuText.setOnClickListener(new LockerSettingsClickListener(this));
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        windowView.findViewById(Res.Id.menu_btn).setOnClickListener(new LockerExpandClickListener(this, interpolator));
        settingsLayout = windowView.findViewById(Res.Id.settings_layout);
        windowView.findViewById(Res.Id.settings_back_image_btn).setOnClickListener(new LockerSettingsBackClickListener(this));

        final ChargingShowSwitchView showSwitchBtn
                = windowView.findViewById(Res.Id.charging_show_enable_btn);
        final SwitchCompat showSwitch
                = windowView.findViewById(Res.Id.charging_show_enable_switch);
        // Below Lollipop a library switch view is shown; otherwise a SwitchCompat is shown. Only
        // the visible one gets a listener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            showSwitchBtn.setVisibility(View.VISIBLE);
            showSwitch.setVisibility(View.GONE);
            showSwitchBtn.setChecked(isSwitchChecked);
            showSwitchBtn.setOnCheckedChangeListener(new LockerSwitchListener(this));
        } else {
            showSwitchBtn.setVisibility(View.GONE);
            showSwitch.setVisibility(View.VISIBLE);
            showSwitch.setChecked(isSwitchChecked);
            showSwitch.setOnCheckedChangeListener(new SwitchCheckedAndroid(this));
        }
        // Must run after timeText is looked up above, since updateTime writes to it without a null
        // check.
        updateTime();
        Resources resources = MainApplication.getAppContext().getResources();

        Calendar calendar = Calendar.getInstance();

        // DAY_OF_WEEK is always one of the seven constants, so the default branch cannot be
        // reached with a standard Calendar.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        String dateWeek = "";
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                dateWeek = resources.getString(Res.Strings.acb_charging_show_sunday);
                break;
            case Calendar.MONDAY:
                dateWeek = resources.getString(Res.Strings.acb_charging_show_monday);
                break;
            case Calendar.TUESDAY:
                dateWeek = resources.getString(Res.Strings.acb_charging_show_tuesday);
                break;
            case Calendar.WEDNESDAY:
                dateWeek = resources.getString(Res.Strings.acb_charging_show_wednesday);
                break;
            case Calendar.THURSDAY:
                dateWeek = resources.getString(Res.Strings.acb_charging_show_thursday);
                break;
            case Calendar.FRIDAY:
                dateWeek = resources.getString(Res.Strings.acb_charging_show_friday);
                break;
            case Calendar.SATURDAY:
                dateWeek = resources.getString(Res.Strings.acb_charging_show_saturday);
                break;
            default:
                throw new IllegalStateException("The value of " + dayOfWeek + "is error!!!!");
        }
        // Produces the weekday part, for example "<Tuesday>, ", to which the day and month below
        // are appended.
        dateWeek += ", ";

        String dateMouth = "";
        // The day of the month is not padded, so 5 March gives "5 <March>" and the full text reads
        // "<Tuesday>, 5 <March>".
        dateMouth += String.valueOf(calendar.get(Calendar.DATE));
        dateMouth += " ";

        // MONTH is zero-based, which the Calendar constants in the cases already account for.
        int currentMouth = calendar.get(Calendar.MONTH);
        switch (currentMouth) {
            case Calendar.JANUARY:
                dateMouth += resources.getString(Res.Strings.acb_charging_show_january);
                break;
            case Calendar.FEBRUARY:
                dateMouth += resources.getString(Res.Strings.acb_charging_show_february);
                break;
            case Calendar.MARCH:
                dateMouth += resources.getString(Res.Strings.acb_charging_show_march);
                break;
            case Calendar.APRIL:
                dateMouth += resources.getString(Res.Strings.acb_charging_show_april);
                break;
            case Calendar.MAY:
                dateMouth += resources.getString(Res.Strings.acb_charging_show_may);
                break;
            case Calendar.JUNE:
                dateMouth += resources.getString(Res.Strings.acb_charging_show_june);
                break;
            case Calendar.JULY:
                dateMouth += resources.getString(Res.Strings.acb_charging_show_july);
                break;
            case Calendar.AUGUST:
                dateMouth += resources.getString(Res.Strings.acb_charging_show_august);
                break;
            case Calendar.SEPTEMBER:
                dateMouth += resources.getString(Res.Strings.acb_charging_show_september);
                break;
            case Calendar.OCTOBER:
                dateMouth += resources.getString(Res.Strings.acb_charging_show_october);
                break;
            case Calendar.NOVEMBER:
                dateMouth += resources.getString(Res.Strings.acb_charging_show_november);
                break;
            case Calendar.DECEMBER:
                dateMouth += resources.getString(Res.Strings.acb_charging_show_december);
                break;
            default:
                throw new IllegalStateException("The value of " + currentMouth + "is error!!!!");
        }
        dateText.setText(dateWeek + dateMouth);
        // Shows whatever batteryLevel and leftMinutes hold at this moment; later changes need the
        // update methods to be called again.
        updateBatteryLevel();

        updateChargingLeftTime();

        windowView.setCloseRunnable(new LockerSlideCloseRunnable(this));
        windowView.setActionUpRunnable(new HideViewRunnable(this));

        // Copies to locals; the window is added only after all layout parameters are set.
        final WindowManager windowManager = this.windowManager;
        final ChargingShowWindowView windowRoot = windowView;
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        final int sdkInt = Build.VERSION.SDK_INT;
        // Full-screen window on Lollipop and newer, and on some 4.3 / 4.4 devices
        final boolean fullAp = sdkInt >= Build.VERSION_CODES.LOLLIPOP
                || (sdkInt == Build.VERSION_CODES.KITKAT && DeviceUtils.isKitKatLockScreenRom)
                || (sdkInt == Build.VERSION_CODES.JELLY_BEAN_MR2 && DeviceUtils.isJellyBeanLockScreenRom)
                || (sdkInt == Build.VERSION_CODES.JELLY_BEAN_MR2 && DeviceUtils.isJellyBeanOverlayRom)
                || (sdkInt == Build.VERSION_CODES.KITKAT && DeviceUtils.isKitKatOverlayRom);
        final int screenWidth;
        final int screenHeight;
        // From Android O, apps may only add overlays of type TYPE_APPLICATION_OVERLAY; older
        // releases use the system error type here.
        if (fullAp) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            }
            // Hides the navigation bar and, through SYSTEM_UI_FLAG_FULLSCREEN, the status bar. The
            // sticky immersive flag only exists from KitKat.
            layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                layoutParams.systemUiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            layoutParams.systemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            // Forces a portrait-sized window whatever the current rotation, to match the portrait
            // orientation set below. For example, a 1920x1080 landscape reading gives width 1080
            // and height 1920.
            screenWidth = DisplayUtils2.getScreenWidth(MainApplication.getAppContext());
            screenHeight = DisplayUtils2.getScreenHeight(MainApplication.getAppContext());
            layoutParams.width = screenWidth < screenHeight ? screenWidth : screenHeight;
            layoutParams.height = screenWidth > screenHeight ? screenWidth : screenHeight;
        }
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        layoutParams.gravity = Gravity.TOP;
        // FLAG_SHOW_WHEN_LOCKED and FLAG_DISMISS_KEYGUARD let the window appear over the lock
        // screen, and FLAG_LAYOUT_NO_LIMITS lets it extend past the screen decorations.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // The translucent bar flags were introduced in KitKat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        windowManager.addView(windowRoot, layoutParams);
    }

    /**
     * Does nothing if no window is shown. The text view fields are not cleared, so later update
     * calls still write to the detached views.
     */
    public final void hide() {
        if (windowView != null) {
            windowManager.removeView(windowView);
            if (isGyroStyle) {
                fingerGyroView.stopSpin();
            } else {
                releaseVideo();
            }
            windowView = null;
        }
    }

    /**
     * True only when no open record is stored, CalendarUtils.daysBetween from now to time gives at
     * most 3, and the guide dialog has not been marked as shown.
     */
    public final boolean shouldShowGuide(long time) {
        return !hasOpenedRecord()
                && CalendarUtils.daysBetween(System.currentTimeMillis(), time, 0) <= 3
                && !preferences.getBoolean("pref_is_show_charging_show_guide_dialog", false);
    }

    public final boolean hasOpenedRecord() {
        return preferences.getBoolean("pref_record_open_charging_show", false);
    }

    /**
     * After this call shouldShowGuide always returns false.
     */
    public final void markGuideDialogShown() {
        preferences.putBoolean("pref_is_show_charging_show_guide_dialog", true);
    }

    /**
     * Stores the value before notifying, so a listener that calls isEnabled() sees the new value.
     */
    public final void setEnabled(boolean enabled) {
        preferences.putBoolean("pref_charging_show_enable", enabled);
        if (listener != null) {
            listener.onEnableChanged();
        }
    }

    public final boolean isEnabled() {
        // Defaults to false, so show() adds nothing until setEnabled(true) has been called.
        return preferences.getBoolean("pref_charging_show_enable", false);
    }

    private String getSavedName() {
        return preferences.getString("pref_charging_show_name", "");
    }

    /**
     * Sets the field to null so that a second call does nothing.
     */
    private void releaseVideo() {
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
    }

    /**
     * This method and the three below forward to reporter and drop the event when no reporter is
     * set.
     */
    public final void logEvent(String eventName) {
        if (reporter != null) {
            reporter.logEvent(eventName);
        }
    }

    public final void logPage(String pageName) {
        if (reporter != null) {
            reporter.logPage(pageName);
        }
    }

    public final void logEventWithValues(String eventName, String... values) {
        if (reporter != null) {
            reporter.logEventWithValues(eventName, values);
        }
    }

    public final void logPageWithValues(String pageName, String... values) {
        if (reporter != null) {
            reporter.logPageWithValues(pageName, values);
        }
    }

    public final void updateTime() {
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        timeText.setText(timeFormat.format(date));
    }

    /**
     * Before show() has bound the text view this returns at once. With the -1 sentinel, the level
     * becomes 50 and no text is set.
     */
    public final void updateBatteryLevel() {
        if (electricText == null) {
            return;
        }
        if (batteryLevel == -1) {
            batteryLevel = 50;
        } else {
            // For example, 85 becomes "85%": the digits "85" get a 72 dp size and the "%" gets 24
            // dp, because indexOf('%') is the last index.
            String percent = String.valueOf(batteryLevel) + '%';
            Spannable ssb = new SpannableStringBuilder(percent);
            ssb.setSpan(new AbsoluteSizeSpan(DisplayUtils2.dpToPx(72.0F)), 0, percent.indexOf('%'),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(DisplayUtils2.dpToPx(24.0F)), percent.indexOf('%'), percent.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            electricText.setText(ssb);
        }
    }

    public final void updateChargingLeftTime() {
        if (chargingLeftMsgText == null || chargingLeftTimeText == null) {
            return;
        }

        // Both views are hidden together, so an old remaining time is never left on screen.
        if (leftMinutes <= 0) {
            chargingLeftTimeText.setVisibility(View.GONE);
            chargingLeftMsgText.setVisibility(View.GONE);
        } else {
            chargingLeftTimeText.setVisibility(View.VISIBLE);
            chargingLeftMsgText.setVisibility(View.VISIBLE);

            // For example, 125 minutes gives "02h 05m", 45 gives "45m", 60 gives "01h " with no
            // minute part, and 600 gives "10h ".
            int lefthour = leftMinutes / 60;
            int leftMinute = leftMinutes % 60;
            String hourStr = "";
            if (lefthour > 0 && lefthour < 10) {
                hourStr = "0" + lefthour + "h ";
            } else if (lefthour >= 10) {
                hourStr = lefthour + "h ";
            }

            String minuteStr = "";
            if (leftMinute > 0 && leftMinute < 10) {
                minuteStr = "0" + leftMinute + "m";
            } else if (leftMinute >= 10) {
                minuteStr = leftMinute + "m";
            }
            String leftTime = hourStr + minuteStr;
            chargingLeftTimeText.setText(leftTime);
        }
    }
}
