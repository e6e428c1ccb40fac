/*
 * Decides whether the five-star rating prompt appears for a trigger and records that it was shown.
 * getShowState maps the Trigger in args[0] to a yes or no, using counters in PrefsManager and the
 * boost day kept on the GuideManager singleton. That answer becomes SHOW, NEXT_SHOW or NOT_SHOW.
 * onShow hands the target and trigger to GuideHolder and sets PREF_KEY_FIVE_STAR_SHOWED, which
 * blocks the WALLPAPER, BOOSTPLUS and BOOST paths from then on. onDismiss posts tip_dismiss and
 * clears GuideHolder state.
 */
package com.drarerix.emoticon.love.screen;

import java.util.Calendar;

public final class FiveStarRateGuide extends BaseTipRule {
    @Override
    public final GuideManager.GuideType getGuideType() {
        return GuideManager.GuideType.FIVE_STAR_RATE;
    }

    @Override
    public final GuideManager.ShowResult getShowState(GuideManager.GuideData guideData) {
        boolean show;
        // args[0] is read before any null or length check, so callers must pass a non-empty args
        // array; only isValid does the full check.
        boolean isTrigger = guideData.args[0] instanceof GuideHolder.Trigger;
        if (isTrigger) {
            switch ((GuideHolder.Trigger) guideData.args[0]) {
                case SETTING:
                    show = true;
                    break;
                case WALLPAPER:
                    // The counter is bumped on every wallpaper evaluation before it is read.
                    // Example: the first selection reads 1 and shows nothing; the second reads 2
                    // and shows the prompt if the flag is unset.
                    PrefsManager.getInstance(AppContext2.context).increment("wallpaper_selected_times");
                    show = !PrefsManager.getInstance(AppContext2.context).getBoolean("PREF_KEY_FIVE_STAR_SHOWED", false) && PrefsManager.getInstance(AppContext2.context).getInt("wallpaper_selected_times", 0) >= 2;
                    break;
                case BOOSTPLUS:
                    show = !PrefsManager.getInstance(AppContext2.context).getBoolean("PREF_KEY_FIVE_STAR_SHOWED", false);
                    break;
                case BOOST: {
                    boolean notShowed = !PrefsManager.getInstance(AppContext2.context).getBoolean("PREF_KEY_FIVE_STAR_SHOWED", false);
                    GuideManager guideManager = GuideManager.getInstance();
                    int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                    PrefsManager prefsManager = PrefsManager.getInstance(AppContext2.context);
                    int boostTimes;
                    // boost counts are kept per day; on a new day the old day's counter is dropped
                    if (guideManager.boostDay == dayOfYear) {
                        // This method only reads the day's count; the prompt needs it to be at
                        // least 4.
                        boostTimes = prefsManager.getInt("boost_times_per_day_" + guideManager.boostDay, 0);
                    } else {
                        prefsManager.remove("boost_times_per_day_" + guideManager.boostDay);
                        // The first evaluation on a new day stores that day and treats the count
                        // as 0, so BOOST cannot show on that call.
                        guideManager.boostDay = dayOfYear;
                        boostTimes = 0;
                    }
                    show = notShowed && boostTimes >= 4;
                    break;
                }
                default:
                    show = false;
                    break;
            }
        } else {
            // isTrigger is false here, so show is false.
            show = isTrigger;
        }
        // Example: show true and delayed gives NEXT_SHOW, show true and not delayed gives SHOW,
        // and show false gives NOT_SHOW.
        return show ? guideData.isDelayed() ? GuideManager.ShowResult.NEXT_SHOW : GuideManager.ShowResult.SHOW : GuideManager.ShowResult.NOT_SHOW;
    }

    @Override
    public final void onShow(GuideManager.GuideData guideData) {
        if (isValid(guideData)) {
            GuideHolder.Trigger trigger = (GuideHolder.Trigger) guideData.args[0];
            GuideHolder.trigger(guideData.target, trigger);
            // SETTING leaves the flag unset, so the prompt can be opened from settings again
            // without blocking the other triggers.
            if (trigger != GuideHolder.Trigger.SETTING) {
                PrefsManager.getInstance(AppContext2.context).putBoolean("PREF_KEY_FIVE_STAR_SHOWED", true);
            }
        } else {
            GuideManager.getInstance().dismiss();
        }
    }

    @Override
    public final void onDismiss() {
        EventBus.post("tip_dismiss");
        GuideHolder.clearState();
    }

    @Override
    public final boolean isValid(GuideManager.GuideData guideData) {
        return super.isValid(guideData) && guideData.args != null && guideData.args.length > 0 && (guideData.args[0] instanceof GuideHolder.Trigger);
    }
}
