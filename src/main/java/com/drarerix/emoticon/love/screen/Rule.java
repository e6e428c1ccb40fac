package com.drarerix.emoticon.love.screen;

/** A score the remote configuration gives one permission of the screen flash. */
public final class Rule {
    public final String permission;
    public final int value;

    public Rule(String permission, int value) {
        this.permission = permission;
        this.value = value;
    }
}
