/*
 * Guide rule for the boost tip. It shows the tip through LauncherFloatWindowManager's BOOST_TIP
 * float window with the guide data passed along, and dismissal closes that float window.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.dialog.LauncherFloatWindowManager;

public final class BoostTipProvider implements GuideRule {

    @Override
    public final GuideManager.GuideType getGuideType() {
        return GuideManager.GuideType.BOOST_TIP;
    }

    @Override
    public final GuideManager.ShowResult getShowState(GuideManager.GuideData data) {
        // There is no show-count threshold here: any undismissed data that passes isValid is
        // shown.
        return (data.isDismissed() || !isValid(data)) ? GuideManager.ShowResult.NOT_SHOW : GuideManager.ShowResult.SHOW;
    }

    @Override
    public final void onShow(GuideManager.GuideData data) {
        LauncherFloatWindowManager.getInstance().show(data.context, LauncherFloatWindowManager.FloatWindowType.BOOST_TIP, data);
    }

    @Override
    public final void onDismiss() {
        LauncherFloatWindowManager.getInstance().dismiss();
    }

    @Override
    public final boolean isValid(GuideManager.GuideData data) {
        if (data.type == GuideManager.GuideType.BOOST_TIP) {
            Object[] params = data.args;
            if (params != null) {
                params = data.args;
                int length = params.length;
                // There must be at least four arguments: a BoostType, an Integer, a BoostSource,
                // then an ExpressAdView or null. Extra trailing arguments are accepted and
                // ignored.
                if (length >= 4 && ((data.args[0] instanceof BoostType)) && ((data.args[1] instanceof Integer)) && ((data.args[2] instanceof BoostSource)) && (data.args[3] == null || (data.args[3] instanceof ExpressAdView))) {
                    return true;
                }
            }
        }
        return false;
    }
}
