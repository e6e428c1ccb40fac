package com.drarerix.emoticon.love.screen;

import java.util.Map;

import net.vallara.feast.model.request.FeastListResponse;

/** What a news page is shown with. */
public final class NewsPageConfig {
    public int cpid;
    public FeastListResponse.DataBean.FeastBean feastBean;
    public Map<AdType2, String> placements;
    public int sourceType;
    /** Links open in the detail view (mini-site lists that allow it). */
    public boolean jumpToDetail;
}
