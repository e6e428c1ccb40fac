/*
 * Wraps one cached AdCaffe ad as a native ad that the base class can bind into a container. The
 * constructor takes the ad from the AdCache singleton once. The bind methods then draw its images,
 * report show and display events through AdReporter, and wire the container's click to open the
 * ad. The getters return fields of that ad, and doRelease clears it. After release, or when the
 * cache gave nothing, the getters return null and the click listener is not installed.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.ihandysoft.ad.adcaffe.Model.Ad;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;
import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;

public final class AdCaffeNativeAd extends NativeAd2 {
    private AdReporter tracker;
    public Ad ad;
    private String placement = "";

    /**
     * The ad stays null when AdCache has no instance for the application context, so every later
     * use must check for null.
     */
    public AdCaffeNativeAd(AdConfig3 adPlacementConfig, Context context, String placement) {
        super(adPlacementConfig);
        if(AdCache.getInstance(context.getApplicationContext())!=null) {
            this.ad = AdCache.getInstance(context.getApplicationContext()).getAd();
        }else
            this.ad=null;
        this.placement=placement;
        this.tracker=new AdReporter(MainApplication.getAppContext());
    }

    @Override
    public final String getBody() {
        return ad!=null?this.ad.desc:null;
    }

    @Override
    public final void onRegisterView(View view, List<View> list) {

    }

    @Override
    public final void bindViews(NativeAdContainer nativeAdContainer) {
        // The base binding runs first, then the click listener is set on the whole container.
        super.bindViews(nativeAdContainer);
        if (this.ad!=null) {
            nativeAdContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    try {
                        // The branch goes on only when click_track_url is an http or https URL; a
                        // null or other URL does nothing except the final handleClick.
                        if ((ad.click_track_url == null || !URLUtil.isHttpUrl(ad.click_track_url)) && !URLUtil.isHttpsUrl(ad.click_track_url)) {
                        } else {
                            // Index 1 of the built list is opened as the landing page and index 0
                            // is reported as the click, so the list needs at least two entries.
                            ArrayList urls = AdRequestUrlBuilder.buildClickUrls(ad, MainApplication.getAppContext(), placement);
                            Intent i = new Intent("android.intent.action.VIEW", Uri.parse((String) urls.get(1)));
                            nativeAdContainer.getContext().startActivity(i);
                            tracker.reportClick((String) urls.get(0));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    } finally {
                        // handleClick runs on every click, even when the URL is skipped or opening
                        // it throws.
                        handleClick();
                    }
                }
            });
        }
    }

    @Override
    public final boolean isRenderable(NativeAdContainer nativeAdContainer) {
        return false;
    }

    @Override
    public final void loadAssets() {
    }

    /** Released with the ad: the AdCaffe ad it shows is dropped. */
    @Override
    public final void doRelease() {
        ad = null;
    }

    @Override
    public final void bindPrimary(Context context, AcbNativeAdPrimaryView primary) {
        try {
            // One request id ties the show report to the display report or to the no-ad report
            // that follows.
            String uuid = UUID.randomUUID().toString();
            // A show is reported before the ad is checked, so it is logged even when there is no
            // ad.
            tracker.reportShow(1, 480, 320, uuid, placement);
            if (ad!=null) {
                ImageView img = new ImageView(context);
                ImageLoader.with(context).load(ad.main_image_url).into(img);
                primary.showContent(img);
                tracker.reportDisplay(ad, uuid, placement);
            }else{
                // No ad available: report a "shown without ad" event instead
                AdRequestUrlBuilder builder = new AdRequestUrlBuilder(context.getApplicationContext());
                builder.url = AdUrls.bugUrl;
                builder.appendEventType("show");
                builder.appendEventType("shownoad");
                builder.appendErrorCode("3103");
                builder.appendRequestId(uuid);
                // The advertising id is added only when AdCaffeManager has it enabled.
                if (AdCaffeManager.getInstance(context.getApplicationContext()).gaidEnabled)
                    builder.appendGaid(AdCaffeManager.getInstance(context.getApplicationContext()).gaid);
                tracker.reportBug(builder);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void bindIcon(Context context, AcbNativeAdIconView icon) {
        if (ad!=null) {
            try {
                ImageLoader.with(context).load(ad.icon_image_url).into(icon.getImageView());
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public final String getTitle() {
        return ad!=null ? ad.title:null;
    }

    @Override
    public final String getSubtitle() {
        return "";
    }

    @Override
    public final String getImageUrl() {
        return ad!=null ? ad.main_image_url:null;
    }

    @Override
    public final String getIconUrl() {
        return ad!=null ? ad.icon_image_url:null;
    }

    @Override
    public final String getActionText() {
        return "Install Now";
    }

    @Override
    public final String getPackageName() {
        return ad!=null ? ad.app_package_name:null;
    }
}
