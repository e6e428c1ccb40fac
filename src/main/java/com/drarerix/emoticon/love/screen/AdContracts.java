/*
 * Declares the minimal interfaces for a readiness check, a refreshable ad item with enabled and
 * visible flags, and a provider of such items.
 */
package com.drarerix.emoticon.love.screen;

import java.util.List;

public final class AdContracts {

    public interface Condition {
        boolean isReady();
    }

    public interface AdItem {
        boolean isEnabled();

        boolean isVisible();

        void refresh();
    }

    public interface AdItemProvider {
        List<AdItem> getItems();
    }
}
