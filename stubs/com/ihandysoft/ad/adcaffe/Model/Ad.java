// Stand-in for the AdCaffe SDK's ad model (an ad network's SDK, not rebuilt here): one ad of an
// AdCaffe server answer, read with Gson.
package com.ihandysoft.ad.adcaffe.Model;

import java.io.Serializable;

public class Ad implements Serializable {
    public String ad_id;
    public int creative_type;
    public String title;
    public String desc;
    public String main_image_url;
    public String icon_image_url;
    public String app_package_name;
    public String click_track_url;
    public String click_event_url;
    public String imp_event_url;
    public String reach_event_url;
}
