/*
 * A Runnable that registers the screen-flash and notification configurations and initializes the
 * call-idle controller and phone helper. It then runs the screen-flash bootstrap and attaches
 * screen-on, screen-off and flash-event listeners to the shared flash config.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Build;

// 应用程序初始化任务
final class AppInitTask implements Runnable {
	private final LauncherApplication app;

	AppInitTask(LauncherApplication application) {
		app = application;
	}

	@Override
	public final void run() {
		LauncherApplication app = this.app;
		FlashConfigHolder.register(new ScreenFlashSettings());

		AppContext.register(new NotificationConfig());

		CallIdleController.init(new ScreenFlashConfig());
		// Listens for the config change that brings the answer strings (posted by the ads' start-up).
		PhoneActionHelper.getInstance();

		// The bootstrap is skipped only on a special ROM running API 23. Every other device runs
		// it.
		if (DeviceUtils.isSpecialRom() && Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
		} else {
			ScreenFlashBootstrap.run();
		}

		FlashConfigHolder.getConfig().screenOnListener = new PowerStateListener(app);
		FlashConfigHolder.getConfig().screenOffListener = new ScreenOffListener(app);
		FlashConfigHolder.getConfig().flashEvents = new ScreenFlashEvents();
	}
}
