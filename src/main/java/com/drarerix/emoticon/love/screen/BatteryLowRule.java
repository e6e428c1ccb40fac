/*
 * Guide rule for the battery-low prompt. It allows showing only for undismissed, well-formed data
 * whose showCount has reached 3. On show it builds a BatteryLowTip from the three Runnable
 * arguments, or dismisses every guide if the arguments are malformed.
 */
package com.drarerix.emoticon.love.screen;

public final class BatteryLowRule implements GuideRule {
    @Override
    public final GuideManager.GuideType getGuideType() {
        return GuideManager.GuideType.BATTERY_LOW;
    }

    @Override
    public final GuideManager.ShowResult getShowState(GuideManager.GuideData data) {
        // Example: with valid arguments, a showCount of 2 gives NOT_SHOW, while 3 or more gives
        // SHOW.
        boolean show = !data.isDismissed() && isValid(data) && data.showCount >= 3;
        return show ? GuideManager.ShowResult.SHOW : GuideManager.ShowResult.NOT_SHOW;
    }

    @Override
    public final void onShow(GuideManager.GuideData data) {
        if (isValid(data)) {
            new BatteryLowTip(data.context, (Runnable) data.args[0], (Runnable) data.args[1], (Runnable) data.args[2]);
        } else {
            GuideManager.getInstance().dismissAll();
        }
    }

    @Override
    public final void onDismiss() {
        BatteryLowTip.dismissAll();
    }

    @Override
    public final boolean isValid(GuideManager.GuideData data) {
        if (data.type == GuideManager.GuideType.BATTERY_LOW) {
            Object[] params = data.args;
            if (params != null) {
                params = data.args;
                // There must be exactly three arguments, each a Runnable, in the order onShow
                // passes them to BatteryLowTip.
                return (params.length == 3) && (params[0] instanceof Runnable) && (params[1] instanceof Runnable) && (params[2] instanceof Runnable);
            }
        }
        return false;
    }
}
