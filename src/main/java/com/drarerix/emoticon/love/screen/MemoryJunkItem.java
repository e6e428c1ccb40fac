/*
 * Junk item backed by an app memory record. Name, package and size are read from that record on
 * each call. The type is fixed, so the base hash code pairs it with the record's package name.
 */
package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.memory.HSAppMemory;

public final class MemoryJunkItem extends JunkItem {
    public HSAppMemory memory;

    public MemoryJunkItem(HSAppMemory memory) {
        this.memory = memory;
    }

    @Override
    public final String getPackageName() {
        return this.memory.getPackageName();
    }

    @Override
    public final String getAppName() {
        return this.memory.getAppName();
    }

    @Override
    public final String getType() {
        return "MEMORY_JUNK";
    }

    @Override
    public final long getSize() {
        return this.memory.getSize();
    }
}
