package com.drarerix.emoticon.love.screen;

/**
 * Finds the key under a touch point, with the offsets that map view coordinates onto the
 * keyboard's.
 */
public class KeyDetector {
    private Keyboard keyboard;
    private int correctionX;
    private int correctionY;

    public void setKeyboard(Keyboard keyboard, int correctionX, int correctionY) {
        this.keyboard = keyboard;
        this.correctionX = correctionX;
        this.correctionY = correctionY;
    }

    public Key getKeyAt(int x, int y) {
        return keyboard == null ? null : keyboard.getKeyAt(x + correctionX, y + correctionY);
    }
}
