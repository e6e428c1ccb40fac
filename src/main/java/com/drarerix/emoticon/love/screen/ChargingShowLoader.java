package com.drarerix.emoticon.love.screen;

/** Loads a charging show by key, for LoadOnce to cache. */
public interface ChargingShowLoader {
    void prepare();

    ChargingShowResult fetch(String key);
}
