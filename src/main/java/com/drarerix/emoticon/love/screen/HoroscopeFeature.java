/*
 * Reads the remote-config flag Application/HoroscopeLotteryEnable, passing false as the fallback
 * argument.
 */
package com.drarerix.emoticon.love.screen;

@SuppressWarnings("WeakerAccess")
public final class HoroscopeFeature {

  public static boolean isHoroscopeEnabled() {
    return RemoteConfig.getBoolean(false, new String[]{"Application", "HoroscopeLotteryEnable"});
  }
}
