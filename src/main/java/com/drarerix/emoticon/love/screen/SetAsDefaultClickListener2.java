/*
 * Click handler for the set-as-default alert in SetAsDefaultGuideActivity. It logs click events
 * for the activity's mode and opens the set-as-default warning with a source derived from that
 * mode. It then closes the activity and schedules an IntReportRunnable 30 seconds later to report
 * the outcome for that mode.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.wizard.SetAsDefaultGuideActivity;

public final class SetAsDefaultClickListener2 implements View.OnClickListener {
    private final SetAsDefaultGuideActivity activity;

    public SetAsDefaultClickListener2(SetAsDefaultGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final SetAsDefaultGuideActivity a = activity;
        SetAsHomeExperiment.logAlertClick("", "");
        DefaultLauncherChecker.Source source = DefaultLauncherChecker.Source.DIALOG_NO_DEFAULT;
        // Mode 2 maps to DIALOG_CLEAR_DEFAULT. Any other mode keeps DIALOG_NO_DEFAULT.
        if(a.mode == 2) {
            source = DefaultLauncherChecker.Source.DIALOG_CLEAR_DEFAULT;
            AnalyticsLogger.logEvent("SetAsHome_Alert_Clear_Click");
        }else if(a.mode == 1){
            source = DefaultLauncherChecker.Source.DIALOG_NO_DEFAULT;
            // The times value comes from the guide prefs and defaults to 1 when none is stored.
            AnalyticsLogger.logEvent("SetAsHome_Alert_Set_Click", true,
                    new String[]{"times", String.valueOf(PrefsManager.getInstance(AppContext2.GUIDE_PREFS)
                            .getInt("set_as_default_push_guide_show_times", 1))});
        }
        AnalyticsLogger.logEvent("SetAsHome_Alert_Click_SingleMode", true);
        // The set-as-default warning opens with the source's ordinal.
        FeatureFlags.openSetAsDefaultWarning(a, "show.set.default.source", source.ordinal());

        a.finish();
        // Uses no enter animation and R.anim.s for the leaving activity; it is called right after
        // finish so the transition applies to this exit.
        a.overridePendingTransition(0, R.anim.s);
        // Report the result 30 seconds later
        final int source1 = a.mode;
        UiHandler.postDelayed(new IntReportRunnable(source1), 30 * 1000);
    }

}
