/*
 * Byte totals per junk kind that are summed into one total and zeroed together. otherSize is
 * private and only ever set to zero here, so it adds nothing to the sum.
 */
package com.drarerix.emoticon.love.screen;

public final class JunkSizeStats {
    private long otherSize;
    public long appSize;
    public long apkSize;
    public long memorySize;
    public long pathSize;

    public final long getTotalSize() {
        return this.otherSize + this.appSize + this.memorySize + this.apkSize + this.pathSize;
    }

    public final void reset() {
        this.otherSize = 0;
        this.pathSize = 0;
        this.appSize = 0;
        this.apkSize = 0;
        this.memorySize = 0;
    }
}
