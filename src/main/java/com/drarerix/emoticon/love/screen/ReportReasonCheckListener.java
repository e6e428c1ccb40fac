/*
 * Enables the report submit button whenever the radio selection changes. Any checked id enables
 * it, and nothing here disables it again.
 */
package com.drarerix.emoticon.love.screen;

import android.widget.Button;
import android.widget.RadioGroup;

import com.drarerix.emoticon.love.screen.customize.activity.report.SelectReportReasonActivity;

public final class ReportReasonCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final Button button;

    public ReportReasonCheckListener(Button submitButton) {
        this.button = submitButton;
    }

    public final void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
        SelectReportReasonActivity.enableSubmit(this.button);
    }
}
