package com.drarerix.emoticon.love.screen.customize.activity.report;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.BaseDialogActivityLite;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ReportReasonCheckListener;
import com.drarerix.emoticon.love.screen.ToastHelper;

/**
 * Asks why a wallpaper is reported; submitting keeps the chosen reason for that wallpaper's url.
 */
public class SelectReportReasonActivity extends BaseDialogActivityLite {
    public static final String PREF_REPORT_REASON_PREFIX = "wallpaper_report_reason_";

    private String wallpaperUrl;
    private RadioGroup reasons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_report_reason_activity);
        wallpaperUrl = getIntent().getStringExtra("INTENT_KEY_WALLPAPER_URL");
        reasons = (RadioGroup) findViewById(R.id.report_reasons);
        final Button submit = (Button) findViewById(R.id.report_submit);
        submit.setEnabled(false);
        reasons.setOnCheckedChangeListener(new ReportReasonCheckListener(submit));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /** A reason is checked: the report can be sent. */
    public static void enableSubmit(Button button) {
        button.setEnabled(true);
    }

    private void submit() {
        RadioButton checked = (RadioButton) findViewById(reasons.getCheckedRadioButtonId());
        if (checked == null) {
            return;
        }
        String reason = checked.getText().toString();
        PrefsManager.getInstance().putString(PREF_REPORT_REASON_PREFIX + wallpaperUrl, reason);
        AnalyticsLogger.logEvent("Wallpaper_Report_Submitted", "reason", reason);
        ToastHelper.show(R.string.report_thanks, 0);
        finish();
    }
}
