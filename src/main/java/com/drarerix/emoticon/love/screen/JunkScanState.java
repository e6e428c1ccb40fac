/*
 * Process-wide static flags for the cleaner's cleaning, finished and scanning phases.
 */
package com.drarerix.emoticon.love.screen;

public final class JunkScanState {
    public static boolean cleaning = false;
    public static boolean finished = false;
    public static boolean scanning = false;
}
