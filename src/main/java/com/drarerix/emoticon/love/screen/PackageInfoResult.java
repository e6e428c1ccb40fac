package com.drarerix.emoticon.love.screen;

import android.content.pm.PackageInfo;

/** What a PackageInfoLoader found: the package's info, or null when the lookup failed. */
public final class PackageInfoResult {
    public final PackageInfo packageInfo;

    public PackageInfoResult(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }
}
