/*
 * Loads native ads through an SDK whose ad object reports back through one listener held by the
 * adapter. loadAd checks for a placement id and asks the load checker, then on the runtime handler
 * builds a native ad from the first id parsed as a long and starts loading it. The listener turns
 * success into a single holder passed to loadSucceeded and failure into an AdError, and forwards
 * impressions and clicks to the most recent holder. The ad object and holder are kept in fields so
 * later callbacks can reach them.
 */
package net.vallara.ads.adadapter.InmobiNativeAdapter;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.drarerix.emoticon.love.screen.AdConfig3;
import com.drarerix.emoticon.love.screen.AdError;
import com.drarerix.emoticon.love.screen.AdLoadChecker;
import com.drarerix.emoticon.love.screen.AdLog;
import com.drarerix.emoticon.love.screen.AdWrapper;
import com.drarerix.emoticon.love.screen.AppContext3;
import com.drarerix.emoticon.love.screen.InmobiNativeAd;
import com.drarerix.emoticon.love.screen.InmobiNativeAdHolder;
import com.drarerix.emoticon.love.screen.InmobiNativeAdListener;
import com.drarerix.emoticon.love.screen.InmobiNativeError;
import com.drarerix.emoticon.love.screen.InmobiNativeSdk;
import com.drarerix.emoticon.love.screen.SdkRuntime;

import java.util.ArrayList;
import java.util.List;

public class InmobiNativeAdapter extends AdWrapper {
	
    private static final String TAG = InmobiNativeAdapter.class.getSimpleName();
    private InmobiNativeAd inmobiAd;
    private InmobiNativeAdHolder nativeAd;


    /**
     * Always reports support, so initializeSDK always starts the SDK.
     */
    public static boolean initSDK(Context application) {
        return true;
    }

    public static void initializeSDK(Application application, Runnable completeTask) {
        if (initSDK(application))
            InmobiNativeSdk.initialize(application, completeTask, SdkRuntime.Runtime.getInstance().handler);
    }

    public InmobiNativeAdapter(Context context, AdConfig3 config) {
        super(context, config);
    }

    @Override
    public final boolean isAvailable() {
        return InmobiNativeSdk.isReady();
    }

    @Override
    public final void configureLoader() {
        config.setLoadParams(9000, 100, 5);
    }
    
    private InmobiNativeAdListener adListener = new InmobiNativeAdListener(){
    	
    	@Override
		public final void onAdLoadFailed(InmobiNativeAd ad, InmobiNativeError status) {
    		super.onAdLoadFailed(ad, status);
    		AdLog.d(TAG, "=onAdLoadFailed +"+ status.message );
    		// The SDK's message becomes the error text under an "InmobiNative" label.
    		loadFailed(AdError.create("InmobiNative", status.message));
		}
    	
    	@Override
		public final void onAdImpressed(InmobiNativeAd ad) {
    		super.onAdImpressed(ad);
			AdLog.d(TAG, "=onAdImpressed" );
			// Impressions or clicks that arrive before a successful load have no holder and are
			// ignored.
			if (nativeAd != null) {
                nativeAd.onImpression();
            }
		}

		@Override
        public final void onAdClicked(InmobiNativeAd ad) {
			super.onAdClicked(ad);
			AdLog.d(TAG, "=onAdClicked" );
			if (nativeAd != null) {
                nativeAd.onClick();
            }
        }
        
		@Override
        public final void onAdLoadSucceeded(InmobiNativeAd ad) { 
			super.onAdLoadSucceeded(ad);
			AdLog.d(TAG, "=onAdLoadSucceeded" );
			if (ad != null ) {
				List dataSource = new ArrayList<>();
                // The holder is kept in the field as well as passed on, so later impression and
                // click callbacks reach it.
                nativeAd = new InmobiNativeAdHolder(config, ad);
                dataSource.add(nativeAd);
                loadSucceeded(dataSource);
            } else {
            	AdLog.v("inmobi ad is null or empty");
                loadFailed(AdError.create(20));
            }
		}
    };

    @Override
    public final void loadAd() {
        // An empty id array fails with code 15 before the load checker is consulted.
        if (config.placementIds.length <= 0) {
        	AdLog.e("Inmobi native Adapter onLoad() must have plamentId");
        	loadFailed(AdError.create(15));
            return;
        }

        if (!AdLoadChecker.canLoadAd(context, config.settings)) {
            loadFailed(AdError.create(14));
            return;
        }
        
        SdkRuntime.Runtime.getInstance().handler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                	String placementid = config.placementIds[0];
                			
                	// The id must be numeric after trimming: "123 " loads id 123, while "abc"
                	// throws NumberFormatException, which the catch turns into a code 9 failure.
                	inmobiAd = new InmobiNativeAd(AppContext3.get(), Long.parseLong(placementid.trim()), adListener);
                	inmobiAd.autoLoad = true;
                	inmobiAd.load();
                    
                } catch (Exception e) {
                    loadFailed(AdError.create(9, "Unexpected exception " + Log.getStackTraceString(e)));
                }
            }
        });
    }
}
