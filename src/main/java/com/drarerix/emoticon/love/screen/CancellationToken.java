/*
 * Single-method contract that running work polls to learn whether it has been asked to stop.
 */
package com.drarerix.emoticon.love.screen;

public interface CancellationToken {
    boolean isCancellationRequested();
}
