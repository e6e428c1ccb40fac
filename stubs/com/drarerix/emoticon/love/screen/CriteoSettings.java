// Stand-in for the Criteo SDK's publisher settings (an ad network's SDK, not rebuilt here).
package com.drarerix.emoticon.love.screen;

public final class CriteoSettings {
    /** The settings the app gave, or null. */
    public static volatile CriteoSettings current;

    public boolean useSdkName;
    public String sdkName;
}
