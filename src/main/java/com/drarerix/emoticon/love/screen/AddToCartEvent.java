/*
 * Analytics event named "addToCart", with a one-million-per-unit scale constant for amounts.
 */
package com.drarerix.emoticon.love.screen;

import java.math.BigDecimal;

public final class AddToCartEvent extends AnalyticsEvent<AddToCartEvent> {

    static final BigDecimal MICROS_PER_UNIT = BigDecimal.valueOf(1_000_000);

    @Override
    final String getEventName() {
        return "addToCart";
    }
}
