// Stand-in for the Criteo SDK's start options (an ad network's SDK, not rebuilt here).
package com.drarerix.emoticon.love.screen;

public final class CriteoStartOptions {
    public boolean enabled;
    public String sdkName;
}
