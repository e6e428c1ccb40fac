/*
 * Produces MoPub banner views for the express ad flow, and the constructor binds this adapter to
 * SdkInitializer. loadAd takes one of two paths. If the adapters list holds wrappers, the first
 * one gets this container and is shown. Otherwise, after the placement and load checks, a
 * MoPubView is built on the runtime handler and loaded under a performance trace. The banner
 * listener closes the trace and then either hands the view off in a holder or reports the SDK
 * error. destroy tears down the listed wrappers and, on the runtime handler, any pending view.
 */
package net.vallara.ads.adadapter.MopubBannerAdapter;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.drarerix.emoticon.love.screen.AdConfig3;
import com.drarerix.emoticon.love.screen.AdError;
import com.drarerix.emoticon.love.screen.AdKeywords;
import com.drarerix.emoticon.love.screen.AdLoadChecker;
import com.drarerix.emoticon.love.screen.AdLog;
import com.drarerix.emoticon.love.screen.AdWrapper;
import com.drarerix.emoticon.love.screen.ExpressAdConfig;
import com.drarerix.emoticon.love.screen.MopubBannerHolder;
import com.drarerix.emoticon.love.screen.PerformanceTraceManager;
import com.drarerix.emoticon.love.screen.SdkInitializer;
import com.drarerix.emoticon.love.screen.SdkRuntime;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.base.AcbExpressAdapter;

public class MopubBannerAdapter extends AcbExpressAdapter {

	/**
	 * Holds the view only while a request is in flight; it is cleared once handed to a holder or
	 * destroyed, and a null value when the load result arrives is reported as a cancellation.
	 */
	MoPubView bannerView;
	/**
	 * Trace id from PerformanceTraceManager, started just before the request and stopped in both
	 * load outcomes.
	 */
	String requestId;
	/**
	 * When non-empty, loadAd shows its first wrapper instead of requesting a new MoPub banner, and
	 * destroy destroys every entry.
	 */
	public List<AdWrapper> adapters = new ArrayList<>();
	private static final String TAG = MopubBannerAdapter.class.getSimpleName();
	
    public static boolean initSDK(Context application) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            AdLog.w(TAG, "Failed to Create Ad, The Android version wasn't supported! Mopub support version is 16");
            return false;
        }
        return true;
    }

    public static void initializeSDK(Application application, Runnable completeTask) {
    	SdkInitializer.initialize(application, completeTask, SdkRuntime.Runtime.getInstance().handler);
    }

    public MopubBannerAdapter(Context context, AdConfig3 config) {
        super(context, config);
        // Casts the config to ExpressAdConfig, so a config of any other type throws
        // ClassCastException here.
        SdkInitializer.bindAdapter(context, (ExpressAdConfig) config, this);
    }

    @Override
    public final boolean isAvailable() {
        return SdkInitializer.isReady();
    }

    @Override
    public final void configureLoader() {
        config.setLoadParams(3600, 20, 5);
    }
    
    public final boolean hasAdapters() {
        return adapters != null && !adapters.isEmpty();
    }

    @Override
    public final void loadAd() {
        if (config.placementIds.length <= 0) {
        	AdLog.w(TAG, "onLoad() must have plamentId");
            loadFailed(AdError.create(15));
            return;
        }
        
        // Only the first wrapper is shown and no MoPub request is made on this path, so
        // loadSucceeded is not called here.
        if (hasAdapters()) {
            int size = adapters.size();
            if (size > 0) {
                adapters.get(0).setContainer(this.container);
                adapters.get(0).show();
            } else {
                loadFailed(AdError.create(17));
            }
        } else {
            
            if (!AdLoadChecker.canLoadAd(context, config.settings)) {
                loadFailed(AdError.create(14));
                return;
            }
            SdkRuntime.Runtime.getInstance().handler.post(new Runnable() {
                @Override
                public final void run() {

                    try {
                    	bannerView = new MoPubView(context);
                    	bannerView.setAdUnitId(config.placementIds[0]);
                    	bannerView.setAutorefreshEnabled(false);
                    	//add keywords
                    	String keywords = AdKeywords.getKeywords(config.keywords);
                    	if (!TextUtils.isEmpty(keywords)) {
                    		AdLog.i("MopubBanner", "keywords"+keywords);
                    		bannerView.setKeywords(keywords);
                    	}
                    	
                        final MopubBannerAdapter adapter = MopubBannerAdapter.this;
                        adapter.prepareRequest();
                        adapter.requestId = PerformanceTraceManager.startTraceWithAttribute("adapter_request_async", "vendor", "MOPUBBANNER");
                        
                        bannerView.loadAd();
                    } catch (Throwable e) {
                        loadFailed(AdError.create(9, "Unexpected exception " + Log.getStackTraceString(e)));
                        return;
                    }
                    
                    bannerView.setBannerAdListener(new MoPubView.BannerAdListener() {
						
						@Override
						public final void onBannerLoaded(MoPubView banner) {
							final MopubBannerAdapter adapter = MopubBannerAdapter.this;
                            PerformanceTraceManager.stopTrace(adapter.requestId);
                            // The result is re-posted to the runtime handler, so the bannerView
                            // check and hand-off happen on the same handler that creates and
                            // destroys the view.
                            SdkRuntime.Runtime.getInstance().handler.post(new Runnable() {
								
								@Override
								public final void run() {
									if (bannerView != null) {

			                            List dataSource = new ArrayList<>();
			                            dataSource.add(new MopubBannerHolder(config, bannerView));
			                             // Clearing the field gives the holder sole use of the
			                             // view, so a later destroy does not tear down the banner
			                             // being shown.
			                             bannerView = null;
			                            loadSucceeded(dataSource);
			                        } else {
			                            loadFailed(AdError.create(0, "Already cancelled, MoPubView is null"));
			                        }
								}
							});
		                    
						}
						
						@Override
						public final void onBannerFailed(MoPubView banner,
								MoPubErrorCode errorCode) {
							final MopubBannerAdapter adapter = MopubBannerAdapter.this;
                            PerformanceTraceManager.stopTrace(adapter.requestId);
                            // Uses the error code from the config's settings, with the MoPub error
                            // name as the message.
                            loadFailed(AdError.create(config.settings.errorCode, errorCode.toString()));
						}
						
						@Override
						public final void onBannerExpanded(MoPubView banner) {
							
						}
						
						@Override
						public final void onBannerCollapsed(MoPubView banner) {
							
						}
						
						@Override
						public final void onBannerClicked(MoPubView banner) {
							
						}
					});
                }
            });
        }
    }
    
    @Override
    public final void destroy() {
    	
        for (int i = 0; i < adapters.size(); i++) {
            adapters.get(i).destroy();
        }
        
        // The view is released on the runtime handler, the same one it was created on, and its
        // listener is removed first so no late callbacks reach this adapter.
        SdkRuntime.Runtime.getInstance().handler.post(new Runnable() {
            @Override
            public final void run() {
            	if (bannerView != null) {
                    bannerView.setBannerAdListener(null);
                    bannerView.destroy();
                    bannerView = null;
                }
            }
        });
        super.destroy();
    }
}
