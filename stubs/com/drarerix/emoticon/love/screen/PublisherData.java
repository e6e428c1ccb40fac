/*
 * Stand-in for the autopilot SDK's publisher data (the SDK is the maker's outside code): where the
 * install came from. No attribution service answers here, so it is the default: unknown.
 */
package com.drarerix.emoticon.love.screen;

public final class PublisherData {
    /** True while no attribution data is known for this install. */
    public boolean isDefault = true;
}
