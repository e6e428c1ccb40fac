/*
 * Reads the call assistant type from a remote config topic, defaulting to "normal", and reports
 * whether it equals "separated".
 */
package com.drarerix.emoticon.love.screen;

public final class CallAssistantConfig {

  public static boolean isSeparatedMode() {
    return "separated".equals(getCallAssistantType());
  }

  public static String getCallAssistantType() {
    return RemoteConfig2.getStringVariation("topic-7244s5vuv",
        "call_assistant_type", "normal");
  }
}
