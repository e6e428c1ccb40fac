package com.drarerix.emoticon.love.screen;

/**
 * 该轮适配器的适配器接口。
 */
public interface WheelAdapter<T> {

    /**
     * 获取项目，范围是0到 {@link #getItemsCount()} - 1.
     * @param index 索引 
     * @return 指定索引的项
     */
    T getItem(int index);

    /**
     * 获取Items计数
     * @return Items计数
     */
    int getItemsCount();

    //查询索引 T的地方
    int indexOf(T o);
}
