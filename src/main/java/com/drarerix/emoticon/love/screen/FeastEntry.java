/*
 * An empty marker interface shared by the feast cache record and the placement record.
 */
package com.drarerix.emoticon.love.screen;

public interface FeastEntry {
}
