package com.drarerix.emoticon.love.screen;

/**
 * An entry of the drawer that stands for a feature of this launcher rather than an installed app:
 * it can be taken off the drawer, has no app details, and is no recent app to share with.
 */
public interface RemovableInfo {
}
