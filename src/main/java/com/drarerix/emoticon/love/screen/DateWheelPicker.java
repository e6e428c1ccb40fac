/*
 * Sets up five numeric wheels (year, month, day, hour, minute) inside a given view and keeps the
 * day wheel's range in step with the chosen month and year. initPicker must run before anything
 * reads the wheel fields. It finds each wheel by id, gives it a NumericWheelAdapter and a start
 * index, and attaches listeners to the year and month wheels that rebuild the day adapter. It also
 * hides wheels and sets one text size by picker type. DateTimeDialog reads the package-private
 * wheels and minYear directly and shares the static dateFormat.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.View;

import com.drarerix.emoticon.love.screen.applock.forgetpassword.timepickerview.WheelView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

public final class DateWheelPicker {
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    WheelView monthWheel;
    WheelView yearWheel;
    WheelView dayWheel;
    WheelView hourWheel;
    WheelView minuteWheel;
    /**
     * Year wheel index 0 is minYear, so a year is always index + minYear; from 1990 to 2100 the
     * wheel has 111 items.
     */
    int minYear = 1990; // 下限
    private int maxYear = 2100; // 上限
    private View view;
    private int type;

    public DateWheelPicker(View view, int type) {
        super();
        this.view = view;
        this.type = type;
        this.view = view;
    }

    /**
     * month and day are 1-based and become wheel indices month - 1 and day - 1, so month 3 and day
     * 5 select indices 2 and 4.
     */
    public final void initPicker(int month, int day) {
        // Month numbers are kept as strings and matched with String.valueOf(index + 1), so they
        // must stay free of leading zeros.
        String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
        String[] months_little = {"4", "6", "9", "11"};
        List<String> list_big = Arrays.asList(months_big);
        List<String> list_little = Arrays.asList(months_little);
        Context context = view.getContext();
        // 年
        yearWheel = (WheelView) view.findViewById(R.id.a7r);
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(minYear, maxYear);
        yearWheel.setAdapter(numericWheelAdapter1, false);
        yearWheel.setLabel(context.getString(R.string.iy));// 添加文字
        yearWheel.setCurrentItem(0 - minYear);
        // 月
        monthWheel = (WheelView) view.findViewById(R.id.a7s);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
        monthWheel.setAdapter(numericWheelAdapter2, true);
        monthWheel.setCurrentItem(month - 1);
        // 日
        dayWheel = (WheelView) view.findViewById(R.id.a7t);
        // The day range starts at 1 to 31 whatever month was passed; it changes only when a year
        // or month selection fires a listener below.
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1, 31);
        dayWheel.setAdapter(numericWheelAdapter3, false);
        dayWheel.setCurrentItem(day - 1);
        // 时
        hourWheel = (WheelView) view.findViewById(R.id.a7u);
        NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(0, 23);
        hourWheel.setAdapter(numericWheelAdapter4, false);
        hourWheel.setLabel(context.getString(R.string.iv));// 添加文字
        // Hour and minute always start at index 0, which is 00:00.
        hourWheel.setCurrentItem(0);
        // 分
        minuteWheel = (WheelView) view.findViewById(R.id.a7v);
        NumericWheelAdapter numericWheelAdapter5 = new NumericWheelAdapter(0, 59);
        minuteWheel.setAdapter(numericWheelAdapter5, false);
        minuteWheel.setLabel(context.getString(R.string.iw));// 添加文字
        minuteWheel.setCurrentItem(0);

        OnItemSelectedListener wheelListener_year = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Example: index 10 is 2000, which is divisible by 400, so February gets 29 days.
                // Index 110 is 2100, divisible by 100 but not by 400, so February gets 28.
                int year_num = index + minYear;
                // 判断大小月及是否闰年,用来确定"日"的数据
                int larger = 30;
                if (list_big.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 31), false);
                    larger = 31;
                } else if (list_little.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 30), false);
                    larger = 30;
                } else if (type == DateTimeDialog.PickerType.MONTH_DAY) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 29), false);
                    larger = 29;
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 29), false);
                        larger = 29;
                    } else {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 28), false);
                        larger = 28;
                    }
                }
                // Keeps the selected day in range after the day list shrinks: in February, moving
                // from a leap year to a non-leap year turns day 29 (index 28) into day 28 (index
                // 27).
                if (dayWheel.getCurrentItem() > larger - 1) {
                    dayWheel.setCurrentItem(larger - 1);
                }
            }
        };

        OnItemSelectedListener wheelListener_month = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int month_num = index + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                int larger = 30;
                if (list_big.contains(String.valueOf(month_num))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 31), false);
                    larger = 31;
                } else if (list_little.contains(String.valueOf(month_num))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 30), false);
                    larger = 30;
                } else if (type == DateTimeDialog.PickerType.MONTH_DAY) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 29), false);
                    larger = 29;
                } else {
                    if ((yearWheel.getCurrentItem() + minYear) % 4 == 0
                            && (yearWheel.getCurrentItem() + minYear) % 100 != 0
                            || (yearWheel.getCurrentItem() + minYear) % 400 == 0) {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 29), false);
                        larger = 29;
                    } else {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 28), false);
                        larger = 28;
                    }
                }
                // Unlike the year listener, this one sets the day index again even when it is in
                // range, after the adapter has been replaced. Moving from January 31 to April
                // turns index 30 into index 29, which is day 30.
                int dayIndex = dayWheel.getCurrentItem();
                if (dayIndex > larger - 1) {
                    dayWheel.setCurrentItem(larger - 1);
                } else {
                    dayWheel.setCurrentItem(dayIndex);
                }
            }
        };
        yearWheel.setOnItemSelectedListener(wheelListener_year);
        monthWheel.setOnItemSelectedListener(wheelListener_month);
        // 根据选择器类型来指定字体的大小
        int textSize = 6;
        // A type outside the six PickerType codes keeps the default size 6 and hides no wheel.
        switch (type) {
            case DateTimeDialog.PickerType.FULL: {
                textSize = 18;
            }
            break;
            case DateTimeDialog.PickerType.DATE_ONLY: {
                hourWheel.setVisibility(View.GONE);
                minuteWheel.setVisibility(View.GONE);
                textSize = 24;
            }
            break;
            case DateTimeDialog.PickerType.TIME_ONLY: {
                yearWheel.setVisibility(View.GONE);
                monthWheel.setVisibility(View.GONE);
                dayWheel.setVisibility(View.GONE);
                textSize = 24;
            }
            break;
            case DateTimeDialog.PickerType.NO_YEAR: {
                yearWheel.setVisibility(View.GONE);
                textSize = 18;
            }
            break;
            case DateTimeDialog.PickerType.YEAR_MONTH: {
                dayWheel.setVisibility(View.GONE);
                hourWheel.setVisibility(View.GONE);
                minuteWheel.setVisibility(View.GONE);
                textSize = 24;
            }
            break;
            case DateTimeDialog.PickerType.MONTH_DAY: {
                yearWheel.setVisibility(View.GONE);
                hourWheel.setVisibility(View.GONE);
                minuteWheel.setVisibility(View.GONE);
                textSize = 20;
            }
            break;
        }
        // All five wheels get the size, hidden ones included.
        dayWheel.setTextSize(textSize);
        monthWheel.setTextSize(textSize);
        yearWheel.setTextSize(textSize);
        hourWheel.setTextSize(textSize);
        minuteWheel.setTextSize(textSize);
    }

    public final String getMonthDay() {
        // Produces month-day without zero padding, so indices 1 and 13 give "2-14".
        StringBuffer sb = new StringBuffer();
        sb.append(monthWheel.getCurrentItem() + 1).append("-").append(dayWheel.getCurrentItem() + 1);
        return sb.toString();
    }
}
