package com.drarerix.emoticon.love.screen;

/**
 * Runs a little after a call's flash has stopped: lets the media player go on.
 */
public final class PlaybackActionsStopper implements Runnable {
    private final PlaybackActions actions;

    public PlaybackActionsStopper(PlaybackActions actions) {
        this.actions = actions;
    }

    @Override
    public void run() {
        actions.resume();
    }
}
