package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import net.vallara.trident.inner.TridentProvider;

public final class SdkInitializer2 {

	/**
	 * Set only by the constructor, and init and setGdprConsent pass it on unchanged, so it stays
	 * null until an instance is constructed.
	 */
	public static Context appContext;

	public SdkInitializer2(Context context) {
		SdkInitializer2.appContext = context;
	}

	public static void init(Application app) {
		if (app == null) {
		 return;
		}

		// False means an earlier call already initialized, so the lifecycle callbacks are
		// registered only once.
		final boolean initSuccess = InitGuard.tryInitialize(app);

		if (!initSuccess) {
			DebugLog.log(" already initialize");
			return;
		}

		// Forwards only activity start and stop events; all other lifecycle calls are ignored.
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
				TridentBridge.invoke(appContext, TridentProvider.洋(appContext),
						"CALL_ON_ACTIVITY_START", null, null);
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
				TridentBridge.invoke(appContext, TridentProvider.洋(appContext),
						"CALL_ON_ACTIVITY_STOP", null, null);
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
		// True means consent was given; false means it was not.
		extras.putBoolean("EXTRA_KEY_GDPR_STATE_VALUE", isGdpr);
		TridentBridge.call(appContext, TridentProvider.松(appContext), "CALL_SET_GDPR", extras);
	}
}
