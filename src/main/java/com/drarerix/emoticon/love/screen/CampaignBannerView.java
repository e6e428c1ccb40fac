/*
 * Card that shows one campaign banner at full screen width and opens the campaign's detail screen
 * when tapped. render() takes the campaign from the card's tag and loads its category image into
 * the banner. CampaignClickListener reads the stored campaign field, so render() should run before
 * a tap.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drarerix.emoticon.love.screen.customize.theme.data.bean.CampaignBean;

public final class CampaignBannerView extends BaseCardView {
    private ImageView banner;
    private RelativeLayout container;
    CampaignBean campaign;

    public CampaignBannerView(Context context) {
        super(context);
        setBackgroundColor(getResources().getColor(R.color.b6));
        LayoutInflater.from(context).inflate(R.layout.g5, this);
        banner = (ImageView) findViewById(R.id.a_y);
        container = (RelativeLayout) findViewById(R.id.acw);
        container.setOnClickListener(new CampaignClickListener(this));
        int screenWidth = DisplayUtils2.getScreenWidth(this.contextRef.get());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
        layoutParams.width = screenWidth;
        // Height is a fixed fraction of the width; a 1080 px wide screen gives 1080 × 0.26213592 ≈
        // 283 px.
        layoutParams.height = (int) (((float) screenWidth) * 0.26213592f);
        this.container.setLayoutParams(layoutParams);
    }

    @Override
    public final void render() {
        // With no tag or no data, the campaign and image from the last render stay as they were.
        if (!(this.tag == null || this.tag.data == null)) {
            this.campaign = (CampaignBean) this.tag.data;
            ((ImageRequestManager) ImageLoader.with(getContext())).loadAny(this.campaign.categoryImage).placeholder(R.drawable.theme_banner_default).error(R.drawable.theme_banner_error).into(this.banner);
        }
    }
}
