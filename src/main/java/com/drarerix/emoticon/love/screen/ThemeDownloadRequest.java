/*
 * Describes one theme download; its settings key is a fixed prefix plus the theme name.
 */
package com.drarerix.emoticon.love.screen;

public final class ThemeDownloadRequest {
public String themeName = "";
String downloadUrl = "";
boolean enabled = true;
boolean downloading = false;

public final String getDownloadKey() {
    return "ThemeDownload.Key" + this.themeName;
}
}
