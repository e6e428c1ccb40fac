package com.drarerix.emoticon.love.screen;

/**
 * Reads string values from the config store, defaulting to an empty string.
 */
public final class ConfigStrings {
  public static String get(String name) {
    return RemoteSettings.getInstance().getString(name, "");
  }
}
