/*
 * Base activity that binds CustomizeService in onCreate and unbinds it in onDestroy. The binder,
 * turned into ICustomizeService in onServiceConnected, is shared with subclasses through the
 * service field. Until the connection arrives, and after a disconnect, service is null and
 * connected is false. Theme state checks, theme application and the lazily loaded theme list all
 * build on that connection and on this activity's intent.
 */
package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drarerix.emoticon.love.screen.ad.InterstitialGiftBroadcastReceiver;
import com.drarerix.emoticon.love.screen.customize.CustomizeService;
import com.themelab.launcher.ICustomizeService;

import java.util.List;

// 绑定、解绑定制服务的基础类
public abstract class CustomizeServiceActivity extends BaseDialogActivityLite implements ServiceConnection, CustomizeServiceProvider {

    protected boolean pendingApply = false;

    /**
     * Set only by the ServiceConnection callbacks; it is null before binding completes and after a
     * disconnect.
     */
    protected ICustomizeService service;

    public boolean connected = false;

    public int state = ThemeState.DEFAULT;

    private List<ThemeInfo3> themes;

    public boolean destroyed;

    @Override
    public final ICustomizeService getCustomizeService() {
        return service;
    }

    // 根据服务返回的当前主题及安装情况判断主题状态
    public final int getThemeState(String theme) {
        // theme must not be null. The checks run in order: current theme, then asked for in the
        // store and not installed yet, then built-in or installed (ready to apply). With no
        // service, or if the remote call fails, the result is UNAVAILABLE.
        if(service != null) {
            try {
                // Trace: a theme that is not current, has no pending install, and is neither built
                // in nor installed falls through every test and yields LOCAL (4).
                return theme.equals(service.getCurrentTheme()) ? ThemeState.ONLINE : FiveStarPrefs
                        .isInstallPending(theme) ? ThemeState.INSTALLED : FeatureFlags3
                        .isBuiltIn(theme) || PackageChecker.isPackageInstalled(theme) ? ThemeState.DEFAULT : ThemeState.LOCAL;
            } catch(RemoteException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        return ThemeState.UNAVAILABLE;
    }

    public void applyTheme(String theme) {
        // The controller receives whatever service is connected at the moment of the call, which
        // is null if onServiceConnected has not run yet.
        final ThemeApplyController newInstance = ThemeApplyController.newInstance(this);
        newInstance.service = this.service;
        // ThemeApplyCallback finishes this activity once the theme is applied, whatever the
        // outcome.
        newInstance.callback = new ThemeApplyCallback(this, theme);
        newInstance.applyTheme(theme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding starts here and completes asynchronously, so service is still null when onCreate
        // returns.
        bindCustomizeService();

        ActivityUtils.init(this);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.service = ICustomizeService.Stub.asInterface(service);
        connected = true;
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
        service = null;
        connected = false;
    }

    @Override
    public void onDestroy() {
        // Marked before unbinding, so any code checking destroyed during teardown already sees
        // true.
        destroyed = true;

        // Pairs with the bindService in bindCustomizeService.
        unbindService(this);

        super.onDestroy();
    }

    protected final void bindCustomizeService() {
        final Intent intent = new Intent(this, CustomizeService.class);
        intent.setAction(CustomizeService.class.getName());

        // BIND_AUTO_CREATE creates the service if it is not running.
        bindService(intent, this, BIND_AUTO_CREATE);
    }

    public final List<ThemeInfo3> getThemes() {
        // Loaded once and cached, so later calls return the same list.
        if(themes == null) {
            themes = ThemeRepository.loadThemes(true);
        }

        return themes;
    }

    // 非自动启动时才发送插屏礼物广播
    public final void showInterstitialGift(final boolean success, final String theme) {
        // A missing extra counts as false, so the broadcast is sent unless the intent explicitly
        // marks an auto start.
        if(!getIntent().getBooleanExtra("intent_extra_is_auto_start", false)) {
            InterstitialGiftBroadcastReceiver.sendGiftBroadcast(this, success, theme);
        }
    }

    public static final class ThemeState {
        public static final int CURRENT = 1;
        public static final int DEFAULT = 2;
        public static final int ONLINE = 3;
        public static final int LOCAL = 4;
        public static final int INSTALLED = 5;
        public static final int UNAVAILABLE = 6;
        /**
         * Kept private and handed out only as a copy, so callers cannot change the shared array.
         */
        private static final int[] VALUES = new int[] {
                CURRENT,
                DEFAULT,
                ONLINE,
                LOCAL,
                INSTALLED,
                UNAVAILABLE,
        };

        protected ThemeState() {
        }

        public static int[] getValues() {
            // Returns a fresh clone on each call, so changes to the returned array never reach
            // VALUES.
            return VALUES.clone();
        }
    }
}
