/*
 * Plain mutable holder of ad counters, where only maxCount is set by the constructor and every
 * other count starts at zero.
 */
package com.drarerix.emoticon.love.screen;

public final class AdStatsCounter {

    public int maxCount;


    public int successCount;
    public int failCount;
    public int retryCount;
    public int clickCount;

    public int impressionCount;


    public int loadCount;

    public AdStatsCounter(int maxCount) {
        this.maxCount = maxCount;
    }

}
