package com.drarerix.emoticon.love.screen;

/**
 * Popup type that adds no behavior to BasePopupView.
 */
public final class SimpleRevealPopup extends BasePopupView {
}
