package com.drarerix.emoticon.love.screen;

/**
 * String resource ids that AccessibilityHub checks for placeholder text in debug builds.
 */
public final class AppResources2 {
    public static final class StringIds {
        public static final int accessibility_service_description = 2131427572;
        public static final int app_name = 2131431258;
    }
}
