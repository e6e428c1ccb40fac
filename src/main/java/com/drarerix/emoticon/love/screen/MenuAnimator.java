package com.drarerix.emoticon.love.screen;

/** Animates a preview page's menu as its video downloads: progress, then the apply button. */
public abstract class MenuAnimator extends MenuState implements DownloadCallback {
}
