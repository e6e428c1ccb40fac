package com.drarerix.emoticon.love.screen;

/**
 * Job control with no return values, so callers get no confirmation of state.
 */
public interface Pausable {

    /**
     * Resume the job
     */
    void resume();

    /**
     * Pause the job
     */
    void pause();

}
