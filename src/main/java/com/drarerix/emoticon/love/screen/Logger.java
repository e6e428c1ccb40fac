/*
 * Tagged logging at debug, info and error levels, with optional Throwable variants for info and
 * error.
 */
package com.drarerix.emoticon.love.screen;

/**
 * Logger for debug，the level is INFO、ERROR、DEBUG
 */
public interface Logger {
    void debug(String tag, String message);

    void info(String tag, String message);

    void info(String tag, String message, Throwable exception);

    void error(String tag, String message);

    void error(String tag, String message, Throwable exception);
}
