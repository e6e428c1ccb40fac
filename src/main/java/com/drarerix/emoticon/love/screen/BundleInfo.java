package com.drarerix.emoticon.love.screen;

/** A theme bundle on storage: its folder name under ThemeStorage.rootDir. */
public class BundleInfo {
    public String name;
}
