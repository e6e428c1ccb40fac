/*
 * Dialog view whose click handler closes it when the tag is "cancel". For any other tag, when a
 * listener is set, it first reads the five wheels of its DateWheelPicker into a date-time string
 * and parses it with the picker's shared format. Closing always goes through
 * ViewDismisser.dismiss. PickerType holds the layout codes that DateWheelPicker switches on.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.DateFormat;
import java.text.ParseException;

public final class DateTimeDialog extends ViewDismisser implements View.OnClickListener {
    DateWheelPicker picker;
    private OnDateConfirmListener listener;

    public interface OnDateConfirmListener {
    }

    public static final class PickerType {
        public static final int FULL = 1;
        public static final int DATE_ONLY = 2;
        public static final int TIME_ONLY = 3;
        public static final int NO_YEAR = 4;
        public static final int YEAR_MONTH = 5;
        public static final int MONTH_DAY = 6;
        private static final int[] ALL_MODES = {
                FULL,
                DATE_ONLY,
                TIME_ONLY,
                NO_YEAR,
                YEAR_MONTH,
                MONTH_DAY
        };

        public static int[] getValues() {
            // Cloned so callers cannot change the shared array.
            return ALL_MODES.clone();
        }

        protected PickerType() {
        }
    }

    @Override
    public final void onClick(View v) {
        // The tag must be a String: a null tag throws at the equals call, and any other type
        // throws at the cast.
        String tag = (String) v.getTag();
        if (tag.equals("cancel")) {
            dismiss();
        } else {
            if (listener != null) {
                try {
                    DateFormat format = DateWheelPicker.dateFormat;
                    DateWheelPicker picker = this.picker;
                    StringBuffer sb = new StringBuffer();
                    // Wheel indices become values: the year index plus minYear, month and day plus
                    // one, hour and minute as they are. So indices 34, 2, 4, 9 and 7 give
                    // "2024-3-5 9:7".
                    sb.append(picker.yearWheel.getCurrentItem() + picker.minYear)
                            .append("-")
                            .append(picker.monthWheel.getCurrentItem() + 1)
                            .append("-")
                            .append(picker.dayWheel.getCurrentItem() + 1)
                            .append(" ")
                            .append(picker.hourWheel.getCurrentItem())
                            .append(":")
                            .append(picker.minuteWheel.getCurrentItem());
                    String dateTime = sb.toString();
                    format.parse(dateTime);
                } catch (ParseException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            dismiss();
        }
    }
}
