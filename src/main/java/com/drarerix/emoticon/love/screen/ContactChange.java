package com.drarerix.emoticon.love.screen;

/** A change of the call themes kept for contacts. */
public final class ContactChange {
    private ContactChange() {
    }

    public enum Action {
        INSERT, UPDATE, DELETE
    }
}
