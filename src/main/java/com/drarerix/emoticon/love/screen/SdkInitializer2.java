/*
 * Forwards activity lifecycle, consent and ad events to a content-provider bridge as named calls
 * with Bundle extras. init registers callbacks that report every activity start and stop, but only
 * when InitGuard allows initialization. setGdprConsent and the instance logAd methods send their
 * values through the same TridentBridge.call. All calls use the static appContext, which only the
 * constructor sets, so an instance must be created before events are sent.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonObject;

import net.vallara.trident.inner.TridentProvider;

public final class SdkInitializer2 {

	public static Context appContext;

	public SdkInitializer2(Context context) {
		// This is a static field, so every new instance replaces the context used by all static
		// and instance calls.
		SdkInitializer2.appContext = context;
	}

	public static void init(Application app) {
		if (app == null) {
		 return;
		}

		// A false result means initialization already happened; returning here keeps the callbacks
		// from being registered twice, which would report each start and stop twice.
		final boolean initSuccess = InitGuard.tryInitialize(app);

		if (!initSuccess) {
			DebugLog.log(" already initialize");
			return;
		}

		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
				// This fires for every activity, not just the first, so the provider receives each
				// start and stop individually.
				TridentBridge.call(appContext, TridentProvider.activityUri(appContext),
						"CALL_ON_ACTIVITY_START", null);
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
				TridentBridge.call(appContext, TridentProvider.activityUri(appContext),
						"CALL_ON_ACTIVITY_STOP", null);
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	/**
	 * Updates the gdpr consent state value.
	 * <p/>
	 * If the param is true, it means that the gdpr state value has been agreed.
	 * If the param is false, it means that the gdpr state value has been not agreed.
	 *
	 * @param isGdpr boolean.
	 */
	public static void setGdprConsent(boolean isGdpr) {
		Bundle extras = new Bundle();
		extras.putBoolean("EXTRA_KEY_GDPR_STATE_VALUE", isGdpr);
		TridentBridge.call(appContext, TridentProvider.callUri(appContext), "CALL_SET_GDPR", extras);
	}

	/**
	 * Hands one ad event to the event-logging provider: its name, the placement type, vendor,
	 * placement, ad chance, ad ids and meta (JSON). Empty parts are left out.
	 */
	private void logAdEvent(String event, String type, String vendor, String placement, String adChance,
							String adId, JsonObject meta) {
		// Without a context set by the constructor, ad events are dropped silently.
		if (appContext == null) {
			return;
		}
		Bundle extras = new Bundle();
		extras.putString("EXTRA_KEY_EVENT", event);
		extras.putString("EXTRA_KEY_AD_TYPE", type);
		extras.putString("EXTRA_KEY_VENDOR", vendor);
		extras.putString("EXTRA_KEY_PLACEMENT", placement);
		extras.putString("EXTRA_KEY_AD_CHANCE", adChance);
		extras.putString("EXTRA_KEY_AD_ID", adId);
		// Every argument goes into its own extra, null or not, and meta is sent as its JSON text.
		extras.putString("EXTRA_KEY_META", meta == null ? null : meta.toString());
		TridentBridge.call(appContext, TridentProvider.callUri(appContext), "CALL_LOG_AD_EVENT", extras);
	}

	/**
	 * Each logAd method passes a fixed event name and null for the fields it lacks; for example,
	 * ad_request sends no ad chance.
	 */
	public final void logAdRequest(String type, String vendor, String placement, String adId, JsonObject meta, Object extra) {
		logAdEvent("ad_request", type, vendor, placement, null, adId, meta);
	}

	public final void logAdWaterfallCancel(String type, String vendor, String placement, String adId, JsonObject meta, Object extra) {
		logAdEvent("ad_waterfall_cancel", type, vendor, placement, null, adId, meta);
	}

	/**
	 * Chance events carry only the type, the chance and meta; vendor, placement and ad id are sent
	 * as null.
	 */
	public final void logAdChance(String type, String adChance, JsonObject meta, Object extra) {
		logAdEvent("ad_chance", type, null, null, adChance, null, meta);
	}

	public final void logAdClick(String type, String vendor, String placement, String adChance, String adId, JsonObject meta, Object extra) {
		logAdEvent("ad_click", type, vendor, placement, adChance, adId, meta);
	}

	public final void logAdShow(String type, String vendor, String placement, String adChance, String adId, JsonObject meta, Object extra) {
		logAdEvent("ad_show", type, vendor, placement, adChance, adId, meta);
	}

	public final void logAdCanShow(String type, String vendor, String placement, String adChance, String adId, JsonObject meta, Object extra) {
		logAdEvent("ad_can_show", type, vendor, placement, adChance, adId, meta);
	}
}
