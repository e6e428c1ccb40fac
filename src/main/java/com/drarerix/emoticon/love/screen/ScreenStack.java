/*
 * Ordered list of StackEntry objects whose last element is the top. Each push calls configure on
 * the screen with its extras, and pop and remove call reset on it. popAll also pauses resumed
 * screens and calls exit, walking from top to bottom. logEntries reads each description from top
 * to bottom and keeps nothing.
 */
package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public final class ScreenStack {
    private List<StackEntry> entries = new ArrayList<>();

    ScreenStack() {
    }

    final void push(StackEntry entry) {
        entry.screen.getDescription();
        logEntries();
        entries.add(entry);
        entry.screen.configure(entry.extras);
        logEntries();
    }

    /**
     * Returns null on an empty stack without calling any screen.
     */
    final StackEntry pop() {
        StackEntry entry = null;
        if (entries.size() > 0) {
            logEntries();
            entry = entries.remove(entries.size() - 1);
            entry.screen.reset();
            logEntries();
        }
        return entry;
    }

    // 获取顶部StackEntry
    public final StackEntry peek() {
        return entries.size() > 0 ? entries.get(entries.size() - 1) : null;
    }

    /**
     * Each entry is marked removed before its exit, so a later popEntry on it does nothing.
     */
    public final void popAll(boolean animation) {
        logEntries();
        for (ListIterator<StackEntry> iterator = entries.listIterator(entries.size());
             iterator.hasPrevious(); ) {
            StackEntry entry = iterator.previous();
            entry.removed = true; // 表明已删除条目
            if (entry.resumed) {
                entry.resumed = false;
                entry.screen.setPaused(true);
            }
            // 删除条目
            iterator.remove();
            // 退出Screen
            entry.screen.exit(animation);
            // 重置Screen状态
            entry.screen.reset();
        }
    }

    final boolean remove(StackEntry entry) {
        entry.screen.getDescription();
        logEntries();
        // Searches from the top with StackEntry.equals, which compares descriptions, so the
        // topmost entry with the argument's description is the one removed; returns false when
        // none matches.
        for (ListIterator<StackEntry> iterator = entries.listIterator(entries.size());
             iterator.hasPrevious(); ) {
            StackEntry temp = iterator.previous();
            if (entry.equals(temp)) {
                iterator.remove();
                entry.screen.reset();
                logEntries();
                return true;
            }
        }
        entry.screen.getDescription();
        return false;
    }

    private void logEntries() {
        for (int i = entries.size() - 1; i >= 0; i--) {
            entries.get(i).screen.getDescription();
        }
    }
}
