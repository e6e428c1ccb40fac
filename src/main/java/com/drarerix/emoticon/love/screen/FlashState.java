package com.drarerix.emoticon.love.screen;

/** How far a FlashController got in opening its flash. */
public enum FlashState {
    STATE_UNUSED,
    STATE_LOADING,
    STATE_READY,
    STATE_FAILED
}
