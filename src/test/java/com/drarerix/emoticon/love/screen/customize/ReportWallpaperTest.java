package com.drarerix.emoticon.love.screen.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioGroup;

import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.customize.activity.report.SelectReportReasonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reporting a wallpaper: submit waits for a reason, which is then kept for that wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class ReportWallpaperTest {

    @Test
    public void chosenReasonIsKeptForTheWallpaper() {
        String url = "http://127.0.0.1/wallpapers/7.jpg";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectReportReasonActivity.class)
                .putExtra("INTENT_KEY_WALLPAPER_URL", url);
        SelectReportReasonActivity activity = Robolectric.buildActivity(SelectReportReasonActivity.class, intent).setup().get();
        assertFalse(activity.findViewById(R.id.report_submit).isEnabled());

        ((RadioGroup) activity.findViewById(R.id.report_reasons)).check(R.id.report_reason_copyright);
        assertTrue(activity.findViewById(R.id.report_submit).isEnabled());
        activity.findViewById(R.id.report_submit).performClick();

        assertEquals(activity.getString(R.string.report_reason_copyright), PrefsManager.getInstance()
                .getString(SelectReportReasonActivity.PREF_REPORT_REASON_PREFIX + url, null));
        assertTrue(activity.isFinishing());
    }
}
