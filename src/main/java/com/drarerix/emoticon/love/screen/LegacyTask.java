/*
 * Deprecated task interface with a single no-argument run method.
 */
package com.drarerix.emoticon.love.screen;

@Deprecated
public interface LegacyTask {
    void run();
}
