/*
 * Empty marker interface with no methods, used only to tag types.
 */
package com.drarerix.emoticon.love.screen;

public interface AssetMarker {
}
