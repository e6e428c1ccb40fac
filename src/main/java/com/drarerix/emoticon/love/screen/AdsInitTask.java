/*
 * A Runnable that runs the ad start-up inside one traced section. It may first set GDPR consent,
 * then starts analytics and activates the native and interstitial placements. It subscribes to the
 * push topic, queues a background preload and watches the charging-report preference. The last
 * step posts a config-changed event. Any exception skips the remaining steps and goes to the error
 * reporter instead of reaching the caller.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Handler;

// 广告初始化任务
final class AdsInitTask implements Runnable {
    // 持有应用程序实例
    private final LauncherApplication app;

    // 构造函数
    AdsInitTask(LauncherApplication app) {
        this.app = app;
    }

    // 执行广告初始化操作
    @Override
    public final void run() {
        LauncherApplication app = this.app;
        PerfTracer.beginSection("AdInitializer Main");

        try {
            // 处理 GDPR 合规性
            if (GdprConsentManager.hasUserAccepted() && GdprConsentManager.getState() != GdprConsentManager.ConsentState.ACCEPTED) {
                // Runs only when hasUserAccepted is true while getState still reports something
                // other than ACCEPTED.
                AdsGdprSettings.Holder.getInstance().setConsent(4, 2);
            }

            AppStartup.initAnalytics(app);

            AdsGdprSettings.Holder.getInstance();

            // 预加载原生广告
            AdPreloader2.getInstance().activatePlacements(new String[]{"AcbAdsNativeStandby"});

            InterstitialAdManager.getInstance().initialize(app);  // 初始化广告
            String[] pushPlacements = AdPlacement.nativePlacements;
            AdPreloader2.getInstance().activatePlacements(pushPlacements);
            String pushTopic = AdPlacement.pushTopic;

            PushTopicManager.getInstance().subscribe(AdPlacement.pushTopic);

            String[] reopenPlacements = new String[]{"Game"};
            InterstitialAdManager2.getInstance().activatePlacements(reopenPlacements);

            String rcPreloadPlacement = AdPlacement.preloadPlacement;
            InterstitialAdManager2 adLoader = InterstitialAdManager2.getInstance();
            // The preload placement is loaded through TaskExecutor rather than directly on this
            // thread.
            TaskExecutor.execute(new AdLoaderTask(adLoader, new String[]{AdPlacement.preloadPlacement}));
            InterstitialAdManager2.getInstance().activatePlacements(new String[]{"Cash"});

            // 监听充电报告开关的变化
            SixInOneObserver chargingReportObserver = new SixInOneObserver(new Handler());
            SettingsStore.registerObserver(MainApplication.getAppContext(), chargingReportObserver, null, "pref_key_is_charging_report_enabled");

            MainApplication.getAppContext().getApplicationContext();
            AppStartup.handleNotificationState();

            AppStartup.promoteTrivia();

            // 发送配置变更通知
            String event = "hs.commons.config.CONFIG_CHANGED";
            // This event is posted last, after the placements, the observer and the notification
            // steps have run.
            EventBus.post(event);
        } catch (Exception e) {
            // 报告错误
            BitmapUtils.reportError(e);
        } finally {
            // This runs even after an exception, so the section begun above is always closed.
            PerfTracer.endSection();
        }
    }
}
