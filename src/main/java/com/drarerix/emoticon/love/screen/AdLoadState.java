/*
 * Holds the loading flags and result callback for one placement; both flags start false and
 * reset() returns them to that state.
 */
package com.drarerix.emoticon.love.screen;

public final class AdLoadState {
    public String placement;
    public boolean loading, loaded;
    public LoadCallback listener;

    public interface LoadCallback {
        void onResult(boolean success);
    }

    public AdLoadState(String placement, LoadCallback listener) {
        this.placement = placement;
        this.listener = listener;
        reset();
    }

    public final void reset() {
        loading = false;
        loaded = false;
    }
}
