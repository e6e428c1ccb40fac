/*
 * Tip rule that always asks for a forced show. On show it picks a float window or an animated
 * toast to match the device's ROM and EMUI version. isValid demands exactly one Boolean argument
 * before deferring to the base check. onDismiss reactivates the float window manager and cancels
 * any toast.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.dialog.LauncherFloatWindowManager;

/**
 * {@link BaseTipRule} that guides the user how to set as default.
 */
public final class SetAsDefaultGuideTip extends BaseTipRule {

    @Override
    public GuideManager.GuideType getGuideType() {
        return GuideManager.GuideType.SET_AS_DEFAULT_GUIDE;
    }

    @Override
    public GuideManager.ShowResult getShowState(GuideManager.GuideData tipParams) {
        return GuideManager.ShowResult.FOCUS_SHOW;
    }

    @Override
    public void onShow(GuideManager.GuideData tipParams) {
        if (DeviceInfo.isHuaweiDevice) {
            // Checks run from the highest version down: EMUI 11 or above gets the UP_M window, 10
            // gets EMUI_4_1, 9 gets a toast, and anything below 9 falls to the KITKAT window.
            int value = DeviceInfo.getEmuiVersion();
            if (value >= 11) {
                LauncherFloatWindowManager.getInstance().show(tipParams.context,
                        LauncherFloatWindowManager.FloatWindowType.SET_AS_DEFAULT_HUAWEI_UP_M, false);
            } else if (value >= 10) {
                LauncherFloatWindowManager.getInstance().show(tipParams.context,
                        LauncherFloatWindowManager.FloatWindowType.SET_AS_DEFAULT_HUAWEI_EMUI_4_1, false);
            } else if (value >= 9) {
                AnimatedToast.show(tipParams.context, 4, 14);
            } else {
                LauncherFloatWindowManager.getInstance().show(tipParams.context,
                        LauncherFloatWindowManager.FloatWindowType.SET_AS_DEFAULT_HUAWEI_KITKAT, false);
            }
        } else if (DeviceInfo.isRomC) {
            // On RomC devices both branches show a toast and differ only in the arguments passed.
            if (DeviceInfo.isSpecialDevice()) {
                AnimatedToast.show(tipParams.context, 6, 2);
            } else {
                AnimatedToast.show(tipParams.context, 5, 14);
            }
        } else {
            LauncherFloatWindowManager.getInstance().show(tipParams.context,
                    LauncherFloatWindowManager.FloatWindowType.SET_AS_DEFAULT, false);
        }
    }

    @Override
    public void onDismiss() {
        LauncherFloatWindowManager.getInstance().setActive(true);
        AnimatedToast.cancel();
    }

    @Override
    public boolean isValid(GuideManager.GuideData tipParams) {
        // Checked first, so super.isValid only sees requests carrying a single Boolean.
        return (tipParams.args != null && tipParams.args.length == 1
                && tipParams.args[0] instanceof Boolean)
                && super.isValid(tipParams);
    }
}
