package com.drarerix.emoticon.love.screen;

/**
 * Transitions that image requests take for showing their picture.
 */
public final class TransitionFactory {
    private TransitionFactory() {
    }

    /** A fade-in of the picture over durationMillis. */
    public static Fade fadeTransition(int durationMillis) {
        return new Fade(durationMillis);
    }

    public static final class Fade extends TransitionOptions {
        public final int durationMillis;

        Fade(int durationMillis) {
            this.durationMillis = durationMillis;
        }
    }
}
