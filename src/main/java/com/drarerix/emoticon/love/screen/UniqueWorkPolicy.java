package com.drarerix.emoticon.love.screen;

/**
 * What enqueuing unique work does while work of the same name is pending: keep the pending one,
 * or replace it.
 */
public enum UniqueWorkPolicy {
    KEEP, REPLACE
}
