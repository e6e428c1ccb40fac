package com.drarerix.emoticon.love.screen;

/**
 * A test on one item of a stream (NotHiddenPromotionFilter keeps the promotions whose app is not
 * hidden).
 */
public interface ic extends Predicate<Object> {
    boolean 松(Object input);

    /** The same test, as Streams.filter asks it. */
    @Override
    default boolean test(Object input) {
        return 松(input);
    }
}
