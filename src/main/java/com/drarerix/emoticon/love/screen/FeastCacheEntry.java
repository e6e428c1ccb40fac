/*
 * A mutable record that pairs a feast item with a closed flag, an index, a count and a unit id for
 * each ad type.
 */
package com.drarerix.emoticon.love.screen;

import java.util.HashMap;

import net.vallara.feast.model.request.FeastListResponse;

public final class FeastCacheEntry implements FeastEntry {
    public FeastListResponse.DataBean.FeastBean feast;
    public boolean closed;
    public int index;
    public int count;
    public HashMap<AdType2, String> unitIds;
}
