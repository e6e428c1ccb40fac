/*
 * Pairs an ad chance name and ad type with the wall-clock millis at which the record was built.
 */
package com.drarerix.emoticon.love.screen;

public final class AdChanceRecord {

    public String chance;
    String adType;
    public long startTime;

    AdChanceRecord(String chance, String adType) {
        this.chance = chance;
        this.adType = adType;
        this.startTime = System.currentTimeMillis();
    }

}
