/*
 * Wheel adapter for a range of consecutive integers, with no stored list: an index maps to
 * minValue + index.
 */
package com.drarerix.emoticon.love.screen;

/**
 * 用于轮毂的Numeric适配器。 从最低值开始迭代，从最高值
 * 
 */
public final class NumericWheelAdapter implements WheelAdapter {

    /**
     * 默认最大值 .一般就是0到9
     */
    public static final int DEFAULT_MAX_VALUE = 9;

    /**
     * 最低数值
     */
    private int minValue;
    /**
     * 最高数值
     */
    private int maxValue;

    /**
     * 默认构造函数 .范围是0到9
     */
    public NumericWheelAdapter() {
        this(0, DEFAULT_MAX_VALUE);
    }

    /**
     * 构造函数
     * @param minValue 最小数值
     * @param maxValue 最大数值
     */
    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public final Object getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // Example: the range 1990 to 2100 has 111 items; index 10 gives 2000, and index 111 or
            // -1 falls through to 0.
            return minValue + index;
        }
        return 0;
    }

    @Override
    public final int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public final int indexOf(Object o) {
        // Has no range or type check: 2000 gives 10, a value outside the range gives an index
        // outside the wheel, and a non-Integer throws ClassCastException.
        return (Integer) o - minValue;
    }


}
