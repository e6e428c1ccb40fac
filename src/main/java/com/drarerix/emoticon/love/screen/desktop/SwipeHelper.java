package com.drarerix.emoticon.love.screen.desktop;

/**
 * The state of a swiped-in panel: a swipe may start while the panel is closed, and the swipe that
 * started may finish by opening it; reset closes it again.
 */
public final class SwipeHelper {
    private boolean swiping;
    private boolean open;

    /** A new swipe may start: the panel is neither open nor being swiped. */
    public boolean canSwipe() {
        if (open || swiping) {
            return false;
        }
        swiping = true;
        return true;
    }

    /** The swipe under way ends with the panel open. */
    public boolean canFinish() {
        if (!swiping) {
            return false;
        }
        swiping = false;
        open = true;
        return true;
    }

    public void reset() {
        swiping = false;
        open = false;
    }
}
