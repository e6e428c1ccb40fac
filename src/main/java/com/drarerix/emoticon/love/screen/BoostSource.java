package com.drarerix.emoticon.love.screen;

/**
 * Where a boost was started from.
 */
public enum BoostSource {
    LOCKER_TOGGLE
}
