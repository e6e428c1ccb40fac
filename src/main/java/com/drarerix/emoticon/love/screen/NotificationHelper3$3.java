package com.drarerix.emoticon.love.screen;

/**
 * The toolbar's lookup table for the wifi state (numbered from 1: off, on but not connected,
 * connected), giving the case each state is reported under.
 */
public final class NotificationHelper3$3 {
    public static final int[] wifiStateSwitchMap = {1, 2, 3};

    private NotificationHelper3$3() {
    }
}
