/*
 * Groups several app junk caches under one item. Name, package and label are read from the first
 * cache only, while size adds up every cache. The constructor adds that first cache, which the
 * index-0 reads rely on.
 */
package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.cache.app.nonsys.junk.HSAppJunkCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AppJunkItem extends JunkItem {
    public List<HSAppJunkCache> apps = new ArrayList<>();

    public AppJunkItem(HSAppJunkCache cache) {
        addCache(cache);
    }

    public final void addCache(HSAppJunkCache cache) {
        this.apps.add(cache);
    }

    @Override
    public final String getAppName() {
        return this.apps.get(0).getAppName();
    }

    @Override
    public final String getPackageName() {
        return this.apps.get(0).getPackageName();
    }

    @Override
    public final long getSize() {
        long j = 0;
        // Adds each cache's size to a running total. For example, caches of 100 and 250 bytes give
        // 350, and a list with no caches would give 0.
        Iterator<HSAppJunkCache> it = this.apps.iterator();
        while (true) {
            long j2 = j;
            if (!it.hasNext()) {
                return j2;
            }
            j = it.next().getSize() + j2;
        }
    }

    @Override
    public final String getType() {
        return "APP_JUNK";
    }

    /**
     * Reads the type of the first cache only.
     */
    public final String getLabel() {
        return this.apps.get(0).type;
    }

}
