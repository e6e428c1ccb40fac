/*
 * Empty final class with no fields or methods.
 */
package com.drarerix.emoticon.love.screen;

public final class Placeholder {
}
