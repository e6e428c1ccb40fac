/*
 * Handles taps in the times option list: the value at the tapped position becomes the activity's
 * selectedTimes.
 */
package com.drarerix.emoticon.love.screen.applock.intruderselfie;

import android.view.View;
import android.widget.AdapterView;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;

// 设置
final
class IntruderSelfiePopActivity$11 implements AdapterView.OnItemClickListener {

    final IntruderSelfiePopActivity activity;

    final IntruderSelfiePopActivity.OptionAdapter adapter;

    IntruderSelfiePopActivity$11(IntruderSelfiePopActivity intruderSelfiePopActivity,
                                 IntruderSelfiePopActivity.OptionAdapter optionAdapter) {
        activity = intruderSelfiePopActivity;
        adapter = optionAdapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 选择次数
        activity.selectedTimes = activity.timesOptions[position];
        // The adapter is notified so its rows redraw against the new selection.
        adapter.notifyDataSetChanged();
        AnalyticsLogger.logEvent("AppLock_IntruderShot_Settings_ChancedAllowed_Times",
                new String[]{"times", "" + activity.selectedTimes, "type", "From2_IntruderMugshot"});
    }
}
