/*
 * Empty final class with no members and no behavior.
 */
package com.drarerix.emoticon.love.screen;

public final class PlaceholderClass {

}
