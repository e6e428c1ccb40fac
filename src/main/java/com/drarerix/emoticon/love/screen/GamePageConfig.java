package com.drarerix.emoticon.love.screen;

import java.util.Map;

import net.vallara.feast.model.request.FeastListResponse;

/** What a game page is shown with. */
public final class GamePageConfig {
    public int cpid;
    public FeastListResponse.DataBean.FeastBean feastBean;
    public Map<AdType2, String> placements;
    public int sourceType;
    public boolean autoLoad;
    public boolean showLoading;
    public boolean jumpToDetail;
}
