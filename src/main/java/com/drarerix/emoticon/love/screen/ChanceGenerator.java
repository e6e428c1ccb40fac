package com.drarerix.emoticon.love.screen;

/**
 * The odds of the lucky boxes: a box is large (20 %), a bomb (10 %) or else small, and a small box
 * holds a prize with hitChance (30 %).
 */
public final class ChanceGenerator {
    public float hitChance = 0.3f;
    public float largeBoxChance = 0.2f;
    public float bombChance = 0.1f;
}
