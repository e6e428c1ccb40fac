/*
 * Thrown by LogManager.getInstance when the enabling preference is false, and caught within that
 * same method.
 */
package com.drarerix.emoticon.love.screen;

public final class LogManagerDisabledException extends Exception {
    public LogManagerDisabledException() {
        super("Log manager is not enabled.");
    }
}
