package com.drarerix.emoticon.love.screen;

/**
 * What a badge handler's counts stand for; COMMON is a count of unread items on an app's icon.
 */
public enum BadgeType {
    COMMON
}
