/*
 * Applies a named theme either through a config object or through a remote customize service, and
 * reports to an optional callback. applyTheme stores the name and sends it. When the service is
 * not bound, a loading dialog is shown and a one-shot receiver waits for a theme-reload broadcast
 * before calling back, possibly not until the dialog is dismissed. A failed remote call falls back
 * to the config object or reports a null intent.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.themelab.launcher.ICustomizeService;

public class ThemeApplyController {

    private static final String LOG_TAG = ThemeApplyController.class.getSimpleName();
	public ICustomizeService service;
	public boolean isBound;
	String themeName;
	public ThemeApplyController.ThemeAppliedCallback callback;
	/**
	 * Defaults to the application context; newInstance replaces it with the caller's.
	 */
	private Context context = MainApplication.getAppContext();
	public boolean successFlag = true;

	public int loadingTextRes = R.string.aci;
	public int errorTextRes = R.string.acl;

	public static ThemeApplyController newInstance(Context context) {
		ThemeApplyController controller = new ThemeApplyController();
		controller.context = context;
		return controller;
	}

	public final void applyTheme(String themeName) {
		if (!TextUtils.isEmpty(themeName)) {
			this.themeName = themeName;
			sendThemeToService();
		}
	}

	private void sendThemeToService() {
		if (!this.isBound) {
			// This only sets up the wait; the send below still goes ahead at once.
			waitForThemeReload();
		}

		String name = this.themeName;
		// -1 when successFlag is set, -2 otherwise; only the config paths use it.
		int resultCode = this.successFlag ? -1 : -2;
		if (FeatureFlags2.isFeatureEnabled(this.context)) {
			AppConfig2.getInstance().applyTheme(name, resultCode);
		} else {
			try {
				this.service.applyTheme(name);
			} catch (RemoteException e) {
				ThrowableExtension.printStackTrace(e);
				if (this.callback != null) {
					this.callback.onThemeApplied(name, null);
				}
			} catch (NullPointerException e) {
				AppConfig2 config = AppConfig2.getInstance();
				if (config != null) {
					config.applyTheme(name, resultCode);
				} else if (this.callback != null) {
					this.callback.onThemeApplied(name, null);
				}
			}
		}
	}

	public final void waitForThemeReload() {
		// Skipped for a destroyed activity, so no dialog or receiver is made then.
		if (!(this.context instanceof Activity) || !ActivityUtils.isActivityDestroyed((Activity) this.context)) {
			final LoadingDialog dialog = LoadingDialog.create(this.context, this.context.getString(this.loadingTextRes));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

			ReceiverRegistry.register(context, new BroadcastCallback() {
				@Override
				public final void onReceive(Context context, Intent intent) {
					// Unregistered first, so each wait handles exactly one broadcast.
					ReceiverRegistry.unregister(context, this);
					boolean shouldShow = !OnlineHelper.isContentEnabled(ThemeApplyController.this.themeName);
					if (dialog.isShowing()) {
						// While the dialog is still up, the toast and callback wait for its
						// dismissal.
						dialog.setOnDismissListener(new ThemeRateDismissListener(ThemeApplyController.this, shouldShow, intent));
						dialog.setAnimated(false);
					} else {
						if (shouldShow && PrefsManager.getInstance().getBoolean("show_theme_rate_view", false)) {
							ToastHelper.showToast(ThemeApplyController.this.errorTextRes, 0);
						}
						if (ThemeApplyController.this.callback != null) {
							ThemeApplyController.this.callback.onThemeApplied(ThemeApplyController.this.themeName, intent);
						}
					}
				}
			}, new IntentFilter("com.honeycomb.launcher.broadcast.THEME_RELOAD_FINISHED"));
		}
	}

	public interface ThemeAppliedCallback {
		void onThemeApplied(String themeName, Intent resultIntent);
	}
}
