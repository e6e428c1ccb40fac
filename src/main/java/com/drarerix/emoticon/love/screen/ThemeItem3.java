package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.customize.theme.data.bean.CampaignBean;

/**
 * A page of the hot list's banner: a campaign, or a theme with its banner picture in description.
 */
public final class ThemeItem3 {
    public CampaignBean campaign;
    public String themeId;
    public String name;
    public String description;
}
