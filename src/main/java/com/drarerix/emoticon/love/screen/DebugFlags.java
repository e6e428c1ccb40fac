package com.drarerix.emoticon.love.screen;

/**
 * AccessibilityHub checks isDebugging to rethrow errors and check string resources.
 */
public final class DebugFlags extends FeatureFlags4 {
}
