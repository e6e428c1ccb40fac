package com.drarerix.emoticon.love.screen;

/**
 * The store address of this app, which shared texts carry.
 */
public final class ShareLinkHelper {

    private ShareLinkHelper() {
    }

    public static String getShareLink() {
        return "https://play.google.com/store/apps/details?id=" + AppContext.getAppContext().getPackageName();
    }
}
