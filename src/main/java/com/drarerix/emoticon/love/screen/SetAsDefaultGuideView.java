/*
 * Guide view that inflates R.layout.rs, fills its title and step texts from string resources, and
 * puts an app icon span into the second step. setHelper posts SetAsDefaultAnimRunnable, which
 * reveals and animates the content and stamps the show time. dismiss then logs how long the guide
 * stayed, sorted into a time range.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

public final class SetAsDefaultGuideView extends PermissionGuideView {
    /**
     * Stays 0 until SetAsDefaultAnimRunnable runs, so a dismiss before that lands in the 15s+
     * bucket.
     */
    long showTimeMillis = 0;

    public SetAsDefaultGuideView(Context context) {
        super(context);
        inflate(context, R.layout.rs, this);
        TextView title = (TextView) findViewById(R.id.b_b);
        title.setText(getContext().getString(R.string.c9p) +
                getContext().getString(R.string.aa6).replace("Launcher", getContext().getString(R.string.ya)));

        TextView step1 = (TextView) findViewById(R.id.b_f);
        step1.setText(getContext().getString(R.string.aad).replace("CHANGE", getContext().getString(R.string.na)));

        TextView step2 = (TextView) findViewById(R.id.b_e);
        String rawStr = getContext().getString(R.string.aao);
        SpannableString stepStr = new SpannableString(rawStr);
        String realAppName = getContext().getString(R.string.a6p);
        // Drops the first and last characters of the app-name string before searching for it in
        // the step text, so that string needs at least two characters.
        String appName = realAppName.substring(1, realAppName.length() - 1);
        int start = rawStr.indexOf(appName);
        if (start > 0) {
            AppIconSpan aifs = new AppIconSpan(context, DisplayUtils2.dpToPx(40));
            // The icon covers the single character two places before the name: a name found at
            // index 10 puts the span on 8 to 9.
            stepStr.setSpan(aifs, start - 2, start - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        step2.setText(stepStr);

    }

    @Override
    public void setHelper(CardInfo cardInfo) {
        postDelayed(new SetAsDefaultAnimRunnable(this), showContentImmediately ? 0 : 1200);

    }

    @Override
    public void dismiss() {
        super.dismiss();
        AnalyticsLogger.logEvent("Time_SetDefault_GuideStay_Huawei",
                new String[]{"StayTime", getStayTimeStr()});
    }

    private String getStayTimeStr() {
        long duration = System.currentTimeMillis() - showTimeMillis;
        // Upper bounds are inclusive: exactly 2000 ms gives 0-2s, and 5001 ms gives 5-10s.
        if (duration <= 2 * 1000) {
            return "0-2s";
        } else if (duration <= 5 * 1000) {
            return "2-5s";
        } else if (duration <= 10 * 1000) {
            return "5-10s";
        } else if (duration <= 15 * 1000) {
            return "10-15s";
        } else {
            return "15s+";
        }
    }

    @Override
    public boolean isDismissable() {
        return true;
    }
}
