/*
 * Stand-in for the autopilot SDK's fetch log (the SDK is the maker's outside code): each step of a
 * config fetch goes to the SDK's debug log.
 */
package com.drarerix.emoticon.love.screen;

public final class FetchEventLogger {
    private FetchEventLogger() {
    }

    public static void log(String tag, String message) {
        AutopilotDebug.log(tag, message);
    }
}
