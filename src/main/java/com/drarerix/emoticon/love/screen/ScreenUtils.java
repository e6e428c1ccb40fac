package com.drarerix.emoticon.love.screen;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Keyboard sizes and the strip's default-suggestion setting.
 */
public final class ScreenUtils {
    static final String PREF_DEFAULT_ENGLISH_SUGGESTION = "default_english_suggestion";
    /**
     * These flags are read once at class load and stay fixed for the process.
     */
    public static final boolean belowApi16 = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN;
    public static final boolean atLeastApi18 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    public static final boolean atLeastApi21 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    private static float density;
    private static final Pattern trimPattern = Pattern.compile("^[\\s|\\p{javaSpaceChar}]*(.*?)[\\s|\\p{javaSpaceChar}]*$"); //去除首尾空格的patttn
    private static int cachedWidth = 0;
    private static int cachedHeight = 0;

    private ScreenUtils() {
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getAppContext());
    }

    /** Whether the strip may show the default English words. */
    public static boolean isSuggestionsAllowed() {
        return prefs().getBoolean(PREF_DEFAULT_ENGLISH_SUGGESTION, true);
    }

    public static void setDefaultEnglishSuggestion(boolean allowed) {
        prefs().edit().putBoolean(PREF_DEFAULT_ENGLISH_SUGGESTION, allowed).apply();
        EventBus.post(allowed ? "ON_SHOW_DEFAULT_ENGLISH_SUGGESTION" : "ON_HIDE_DEFAULT_SUGGESTION");
    }

    /** The height of the keyboard: its key area and the suggestion strip. */
    public static int getKeyboardHeight(Resources res) {
        return res.getDimensionPixelSize(R.dimen.config_keyboard_height);
    }

    /** The height the emoji grid may use: the keyboard's less the suggestion strip's. */
    public static int getAvailableHeight(Resources res) {
        return getKeyboardHeight(res) - ResourceUtils.getSuggestionBarHeight(res);
    }

    /**
     * 屏幕宽高与屏幕尺寸转换相关工具
     *
     */
    //根据手机的分辨率从 dp 的单位 转成为 px(像素)
    public static int dpToPx(float dpValue) {
        // Density is computed once as densityDpi over the 160 dpi baseline and then cached; 0
        // means not yet computed. Example: 480 dpi gives 3.0, so 8 dp becomes 24 px.
        final float scale = density > 0 ? density :
                (density = MainApplication.getAppContext().getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(dpValue * scale);
    }


    /**
     * A missing target, a refused permission or a null argument is swallowed, so callers get no
     * signal that nothing started.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        try {
            // A context that is not an Activity has no task to launch into, so the new-task flag
            // is added.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
        } catch (SecurityException se) {
        } catch (NullPointerException ne) {
        }
    }

    /**
     * The smaller display dimension does not change with orientation.
     */
    public static int getScreenShortSide(Context context) {
        if (null == context) {
            return 1080;
        }

        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metric);
        return Math.min(metric.widthPixels, metric.heightPixels);
    }

    @TargetApi(17)
    public static boolean isRtl() {
        boolean rtl = false;
        Resources resources = MainApplication.getAppContext().getResources();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rtl = resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }
        return rtl;
    }

    /**
     * Computed once and cached while cachedWidth is nonzero; the pair is returned height first.
     * Example: a 1080 px short side gives height 432 and width 768.
     */
    public static int[] getPanelSize() {
        if (cachedWidth == 0) {
            cachedHeight = (int) (getScreenShortSide(MainApplication.getAppContext()) * 0.4F);
            cachedWidth = cachedHeight * 1920 / 1080;
        }
        return new int[]{cachedHeight, cachedWidth};
    }

    public static void logScreenFlashReason(String reason) {
        if (Config2.getInstance().testMode) {
            Analytics.logEvent("ScreenFlash_Test",
                    "Reason", reason,
                    "Brand", Build.BRAND,
                    "Model", Build.MODEL,
                    "Version", String.valueOf(Build.VERSION.SDK_INT));
        }
    }

    /**
     * Returns null when no theme has the id; only -1995 skips the lookup and builds a default call
     * theme.
     */
    public static ThemeItem4 findPhoneCallConfig(int mThemeId) {
        if (mThemeId != -1995) {
            for (ThemeItem4 themeItem : ThemeItem4.getAll()) {
                if (themeItem.id == mThemeId) {
                    return themeItem;
                }
            }
            return null;
        } else {
            // build default phone call theme
            ThemeItem4 themeItem = new ThemeItem4();
            // The labels hold resource ids as decimal text, not resolved strings.
            themeItem.answerLabel = String.valueOf(ResourceIds.strings.acb_phone_call_answer);
            themeItem.refuseLabel = String.valueOf(ResourceIds.strings.acb_phone_call_refuse);
            themeItem.type = 2;
            return themeItem;
        }
    }

    public static String trimSpaces(CharSequence input) {
        // Null input returns null.
        return input == null ? null : trimPattern.matcher(input).replaceAll("$1");
    }

    /**
     * A String value is returned as is; otherwise the value must be a map keyed by locale. A name
     * absent from data ends in a NullPointerException at the sub lookup.
     */
    public static String getLocalizedString(Map<String, ?> data, String name) {
        if (data.get(name) instanceof String) {
            return (String) data.get(name);
        }

        Map<String, ?> sub = (Map<String, ?>) data.get(name);
        Context context = MainApplication.getAppContext();
        Locale locale;
        final Configuration configuration = context.getResources().getConfiguration();
        // From API 24 the first configured locale is the primary one; earlier versions expose only
        // the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = configuration.getLocales().get(0);
        } else {
            locale = configuration.locale;
        }
        if (locale == null) {
            locale = Locale.getDefault();
        }

        String language = locale.getLanguage();
        // Lookup falls from a key like "en-US" to "en" to "Default", and returns null if none is
        // present.
        String key = language + '-' + locale.getCountry();
        String result = (String) sub.get(key);
        if (result == null) {
            result = (String) sub.get(language);
        }
        if (result == null) {
            result = (String) sub.get("Default");
        }

        return result;
    }

    public static void showToast(String text) {
        Toast toast = new Toast(MainApplication.getAppContext().getApplicationContext());
        @SuppressLint("InflateParams")
        View toastView = LayoutInflater.from(MainApplication.getAppContext()).inflate(ResourceIds.layouts.acb_phone_toast_theme_apply, null);
        // Elevation is only available from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toastView.setElevation(dpToPx(8));
        }
        ((TextView) (toastView.findViewById(ResourceIds.ids.text_toast))).setText(text);
        // The toast is anchored top-center and pushed down by 60% of the bottom offset.
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, (int) (0.6F * DisplayUtils2.getBottomOffset(MainApplication.getAppContext())));
        toast.setView(toastView);
        toast.show();
    }
}
