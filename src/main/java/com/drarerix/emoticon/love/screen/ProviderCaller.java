package com.drarerix.emoticon.love.screen;

/**
 * AccessibilityHub queries a content provider through its static call.
 */
public final class ProviderCaller extends ContentProviderUtils {
}
