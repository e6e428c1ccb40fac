package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.customize.theme.data.bean.CampaignBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The theme campaigns of the remote configuration: whether they show in the customize list and in
 * the hot list, and the campaigns themselves.
 */
public final class CampaignConfig {
    public boolean enabled;
    public boolean hotEnabled;
    public List<CampaignBean> campaigns = new ArrayList<>();

    public CampaignConfig(Map<String, ?> config) {
        enabled = MapUtils.getBoolean(config, false, "Enabled");
        hotEnabled = MapUtils.getBoolean(config, false, "HotEnabled");
        List<?> items = MapUtils.getList(config, "Items");
        if (items != null) {
            for (Object item : items) {
                if (item instanceof Map) {
                    campaigns.add(CampaignBean.fromMap((Map<String, ?>) item));
                }
            }
        }
    }
}
