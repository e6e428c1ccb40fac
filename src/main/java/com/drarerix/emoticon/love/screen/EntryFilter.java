/*
 * Predicate for mergeEntries that keeps only entries not already in the presenter's appEntries
 * list.
 */
package com.drarerix.emoticon.love.screen;

final class EntryFilter implements Predicate {
    private final AppDrawerPresenter owner;

    @Override
    public final boolean test(Object entry) {
        AppDrawerPresenter presenter = owner;
        AppEntry2 aae = (AppEntry2) entry;
        return !presenter.appEntries.contains(aae);
    }

    EntryFilter(AppDrawerPresenter owner) {
        this.owner = owner;
    }
}
