package com.drarerix.emoticon.love.screen;

/** A charging show that a ChargingShowLoader has loaded. */
public interface ChargingShowResult {
}
