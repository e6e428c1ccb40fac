/*
 * Styles a TextView as a white 20 sp title in the semibold custom font, and can also place it at
 * the leading edge of a Toolbar with a side margin.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

public final class TextViewStyler {
    public static void applyMarginStyle(TextView textView, boolean largeMargin) {
        applyTextStyle(textView);
        // 8388611 is Gravity.START, so the title sits at the leading edge.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(8388611);
        boolean isRtl = DisplayUtils2.isRtl();
        int dpToPx = largeMargin ? DisplayUtils2.dpToPx(20.0f) : DisplayUtils2.dpToPx(16.0f);
        // The margin goes on the left in LTR and on the right in RTL; for example, largeMargin
        // true gives 20 dp on that side and 0 on the other.
        layoutParams.setMargins(!isRtl ? dpToPx : 0, 0, isRtl ? dpToPx : 0, 0);
        textView.setLayoutParams(layoutParams);
    }

    public static void applyTextStyle(TextView textView) {
        // The setTextAppearance(int) overload exists only from API 23; older versions need a
        // Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(R.style.nh);
        } else {
            textView.setTextAppearance(MainApplication.getAppContext(), R.style.nh);
        }
        // These are set after the appearance so that they override it; -1 is opaque white.
        textView.setTextColor(-1);
        textView.setTextSize(20.0f);
        textView.setTypeface(FontManager.getTypeface(FontManager.FontType.CUSTOM_FONT_SEMIBOLD));
    }
}
