/*
 * Cancellation token that always answers false, so work polling it never stops early.
 */
package com.drarerix.emoticon.love.screen;

public final class NeverCancelledToken implements CancellationToken {
    @Override
    public final boolean isCancellationRequested() {
        return false;
    }
}
