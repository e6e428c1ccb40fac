/*
 * Chooses which set-as-default procedure applies to this device and maps it to a tutorial layout
 * and an analytics name. The choice is made once per process unless refresh is called.
 * detectMethod checks ROM flags from DeviceInfo against the API level in a fixed order and stores
 * the result in a static field. getMethod, getLayoutId and getLayoutName detect lazily on first
 * use, and refresh forces a new detection, which matters for the branch that reads the resolver's
 * last chosen package.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public final class SetAsDefaultStrategy {
    /**
     * Each constant maps to one entry in layoutIds and one name in getLayoutName; a new constant
     * needs both switches extended, or it falls to the SELECT_LAUNCHER fallbacks.
     */
    public enum SetAsDefaultMethod {
        SELECT_LAUNCHER,
        SELECT_LAUNCHER_SETTINGS,
        SELECT_LAUNCHER_THEN_TAP_ALWAYS,
        TAP_ALWAYS,
        CHOOSE_DEFAULT_THEN_SELECT_LAUNCHER,
        SELECT_LAUNCHER_THEN_TAP_CHANGE
    }

    /**
     * Null until the first detection; afterwards only refresh changes it.
     */
    private static SetAsDefaultMethod currentMethod;

    private static void detectMethod(Context context) {
        int api = Build.VERSION.SDK_INT;
        // The default when no branch matches; the Huawei branch below also leaves it in place for
        // APIs under JELLY_BEAN_MR2.
        currentMethod = SetAsDefaultMethod.SELECT_LAUNCHER_THEN_TAP_ALWAYS;

        // Branches are tried in order and the first match wins. For example, Rom23 on API 23 or
        // RomI on KitKat gets SELECT_LAUNCHER_SETTINGS from the third branch, never the later
        // range checks that also cover them.
        if (DeviceInfo.isRomL && api >= Build.VERSION_CODES.LOLLIPOP_MR1 && api <= Build.VERSION_CODES.N) {
            currentMethod = SetAsDefaultMethod.SELECT_LAUNCHER;
        } else if ((DeviceInfo.isRomF && api != Build.VERSION_CODES.LOLLIPOP_MR1)
                || (DeviceInfo.isRomG && api == Build.VERSION_CODES.LOLLIPOP_MR1)
                || (DeviceInfo.isRomC && api == Build.VERSION_CODES.M)
                || DeviceInfo.isRomK) {
            currentMethod = SetAsDefaultMethod.SELECT_LAUNCHER_SETTINGS;
        } else if ((DeviceInfo.isRom21 && api >= Build.VERSION_CODES.KITKAT && api <= Build.VERSION_CODES.LOLLIPOP)
                || (DeviceInfo.isRomI && api == Build.VERSION_CODES.KITKAT)
                || (DeviceInfo.isRom23 && api == Build.VERSION_CODES.M)) {
            currentMethod = SetAsDefaultMethod.SELECT_LAUNCHER_SETTINGS;
        } else if ((DeviceInfo.isRomI && api < Build.VERSION_CODES.KITKAT)
                || (DeviceInfo.isRomF && api == Build.VERSION_CODES.LOLLIPOP_MR1)
                || (DeviceInfo.isRomH && api == Build.VERSION_CODES.LOLLIPOP_MR1)
                || (DeviceInfo.isRomJ && api == Build.VERSION_CODES.LOLLIPOP)) {
            currentMethod = SetAsDefaultMethod.CHOOSE_DEFAULT_THEN_SELECT_LAUNCHER;
        } else if (DeviceInfo.isHuaweiDevice) {
            if (api == Build.VERSION_CODES.M) {
                currentMethod = SetAsDefaultMethod.SELECT_LAUNCHER_SETTINGS;
            } else if (api >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                currentMethod = SetAsDefaultMethod.SELECT_LAUNCHER_THEN_TAP_CHANGE;
            }
        } else if ((DeviceInfo.isRomD && api >= Build.VERSION_CODES.LOLLIPOP)
                || ((DeviceInfo.isRomL && api >= Build.VERSION_CODES.KITKAT && api <= Build.VERSION_CODES.LOLLIPOP))
                || (DeviceInfo.isRom23 && api >= Build.VERSION_CODES.LOLLIPOP_MR1 && api <= Build.VERSION_CODES.M)
                || (DeviceInfo.isRomM && api >= Build.VERSION_CODES.LOLLIPOP_MR1 && api <= Build.VERSION_CODES.M)
                || (DeviceInfo.isRomI && api >= Build.VERSION_CODES.KITKAT)) {
            // If this app was last chosen in the resolver, only tapping "always" is left
            if (TextUtils.equals(ResolverGuideView.getLastChosenPackageInResolve(), context.getPackageName())) {
                currentMethod = SetAsDefaultMethod.TAP_ALWAYS;
            } else {
                currentMethod = SetAsDefaultMethod.SELECT_LAUNCHER_THEN_TAP_ALWAYS;
            }
        }
    }

    public static SetAsDefaultMethod getMethod() {
        if (currentMethod == null) {
            detectMethod(MainApplication.getAppContext());
        }
        return currentMethod;
    }

    /**
     * Indexed by the switch in getLayoutId, not by enum ordinal.
     */
    private static int[] layoutIds = new int[] {
            R.layout.m0,
            R.layout.m1,
            R.layout.m2,
            R.layout.ly,
            R.layout.lz,
            R.layout.m3
    };

    public static int getLayoutId() {
        if (currentMethod == null) {
            detectMethod(MainApplication.getAppContext());
        }

        switch (currentMethod) {
            case SELECT_LAUNCHER:
                return layoutIds[0];
            case SELECT_LAUNCHER_SETTINGS:
                return layoutIds[1];
            case SELECT_LAUNCHER_THEN_TAP_ALWAYS:
                return layoutIds[2];
            case TAP_ALWAYS:
                return layoutIds[3];
            case CHOOSE_DEFAULT_THEN_SELECT_LAUNCHER:
                return layoutIds[4];
            case SELECT_LAUNCHER_THEN_TAP_CHANGE:
                return layoutIds[5];
        }
        // Not reached for the six current constants; serves as a fallback to the first layout.
        return layoutIds[0];
    }


    // Detects the set-as-default method again
    public static void refresh() {
        // Unlike the getters, runs unconditionally and overwrites any earlier result.
        detectMethod(MainApplication.getAppContext());
    }

    public static String getLayoutName() {
        if (currentMethod == null) {
            detectMethod(MainApplication.getAppContext());
        }

        switch (currentMethod) {
            case SELECT_LAUNCHER:
                return "SelectLauncherSamsung";
            case SELECT_LAUNCHER_SETTINGS:
                return "SelectLauncherSettings";
            case SELECT_LAUNCHER_THEN_TAP_ALWAYS:
                return "SelectLauncherSelectAlways";
            case TAP_ALWAYS:
                return "SelectAlways";
            case CHOOSE_DEFAULT_THEN_SELECT_LAUNCHER:
                return "SelectDefaultSelectLauncher";
            case SELECT_LAUNCHER_THEN_TAP_CHANGE:
                return "SelectLauncherSelectChange";
        }
        return "SelectLauncher";
    }

}
