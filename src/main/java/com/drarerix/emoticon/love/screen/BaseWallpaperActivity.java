/*
 * Base screen for setting a wallpaper. Subclasses supply the bitmap, its WallpaperInfo and a
 * preparation step, and this class handles the service binding, progress dialog and finish.
 * onCreate binds CustomizeService, and the connection callbacks keep the ICustomizeService proxy
 * in service, which setWallpaper needs; if the proxy is still null when a wallpaper is applied,
 * the apply reports failure. applyWallpaperAsync shows a non-cancelable dialog and hands
 * setWallpaper to UiHandler.runInBackground. It then posts the dialog dismissal back through a
 * Handler after a delay based on bitmap size, and the activity finishes once the dialog closes.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;

import android.view.WindowManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drarerix.emoticon.love.screen.customize.CustomizeService;
import com.drarerix.emoticon.love.screen.customize.DrawView;
import com.drarerix.emoticon.love.screen.customize.WallpaperInfo;
import com.themelab.launcher.ICustomizeService;

import java.io.IOException;

public abstract class BaseWallpaperActivity extends BaseDialogActivityLite implements ServiceConnection {
    private static final String TAG = BaseWallpaperActivity.class.getSimpleName();
    public LoadingDialog progressDialog;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected, so it is null before binding
     * completes and after the service goes away.
     */
    protected ICustomizeService service = null;
    /**
     * Set to true when an apply starts; nothing in this class sets it back.
     */
    protected boolean wallpaperBusy = false;
    public WallpaperInfo wallpaperInfo;

    protected abstract Bitmap loadBitmap();

    protected abstract WallpaperInfo loadWallpaperInfo();

    protected abstract void prepareWallpaper();

    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.service = ICustomizeService.Stub.asInterface(iBinder);
    }

    public void onServiceDisconnected(ComponentName componentName) {
        this.service = null;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds only when no proxy exists yet. BIND_AUTO_CREATE starts the service if needed, and
        // onDestroy unbinds it.
        if (this.service == null) {
            Intent service = new Intent(this, CustomizeService.class);
            service.setAction(CustomizeService.class.getName());
            bindService(service, this, Context.BIND_AUTO_CREATE);
        }
        // On Lollipop and later the window draws its own status bar background with a transparent
        // colour; on KitKat the status bar is made translucent instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(0);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Lets content lay out under the status bar while keeping insets stable, so the wallpaper
        // preview can fill the whole screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void onDestroy() {
        super.onDestroy();
        // Balances the bindService call in onCreate, and the progress dialog is dismissed so it
        // does not outlive the activity.
        unbindService(this);
        if (this.progressDialog != null) {
            this.progressDialog.dismiss(true);
        }
    }

    /**
     * Looks up the DrawView in the given activity and attaches a WallpaperDrawer sized w by h; if
     * the view is absent, nothing happens.
     */
    protected final void setupDrawView(final Activity dialog, final int w, final int h) {
        final DrawView drawView = (DrawView) dialog.findViewById(R.id.a3w);
        if (drawView != null) {
            // Posting to the view defers the setup until the view's message queue runs it, after
            // layout has been queued.
            drawView.post(new Runnable() {
                public final void run() {
                    WallpaperDrawer drawer = new WallpaperDrawer(drawView, w, h);
                    drawView.setDrawer(drawer);
                    // The drawer's loop flag is cleared before its thread is started, and the view
                    // is only made visible once that thread is running.
                    drawer.loop.running = false;
                    drawer.thread.start();
                    drawView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Always logs analytics, and the online flag is passed through unchanged.
     */
    protected final void applyWallpaper(boolean online) {
        applyWallpaperAsync(online, true);
    }

    protected final void applyWallpaperAsync(final boolean online, final boolean logEvent) {
        // Does nothing once the activity is finishing, so no dialog is shown on a closing screen.
        if (!ActivityUtils.isFinishing(this)) {
            this.wallpaperBusy = true;
            // Loaded before setWallpaper, which reloads it after a successful set.
            this.wallpaperInfo = loadWallpaperInfo();
            // A no-argument Handler is bound to the calling thread's Looper, so the delayed
            // dismissal below runs back on that thread.
            final Handler handler = new Handler();
            this.progressDialog = LoadingDialog.create(this, getString(R.string.adp));
            this.progressDialog.show();
            // The dialog cannot be cancelled, so it stays up until the code below dismisses it.
            this.progressDialog.setCancelable(false);
            final Bitmap bitmap = loadBitmap();
            // A null bitmap skips the background work entirely: the dialog closes, a failure toast
            // shows and the activity finishes at once.
            if (bitmap != null) {
                UiHandler.runInBackground(new Runnable() {
                    public final void run() {
                        final boolean success = BaseWallpaperActivity.this.setWallpaper(bitmap, logEvent);
                        // Larger bitmaps keep the progress dialog up longer, at most one second
                        long dismissDelay = (long) ((bitmap.getWidth() * bitmap.getHeight()) / 10000);
                        // The delay is one millisecond per 10000 pixels, capped at one second. For
                        // example, 1080 by 1920 is 2073600 pixels, giving 207 ms, and 4000 by 3000
                        // gives 1200, which the cap turns into 1000.
                        if (dismissDelay > 1000) {
                            dismissDelay = 1000;
                        }
                        handler.postDelayed(new Runnable() {
                            public final void run() {
                                // The listener is attached before dismiss is called, so closing
                                // the dialog runs FeatureFlags.handleExit and then finishes the
                                // activity.
                                BaseWallpaperActivity.this.progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    public final void onDismiss(DialogInterface dialog) {
                                        FeatureFlags.handleExit(BaseWallpaperActivity.this);
                                        BaseWallpaperActivity.this.finish();
                                    }
                                });
                                // Success and failure pass different arguments to dismiss, and
                                // only failure also shows the error toast.
                                if (success) {
                                    BaseWallpaperActivity.this.progressDialog.dismiss(false);
                                } else {
                                    BaseWallpaperActivity.this.progressDialog.dismiss(true);
                                    ToastHelper.show(R.string.adt, 0);
                                }
                            }
                        }, dismissDelay);
                    }
                });
            } else {
                this.progressDialog.dismiss(true);
                ToastHelper.show(R.string.adt, 0);
                finish();
            }
        }
    }

    /**
     * Returns false for a null bitmap or an unbound service. Otherwise it returns true once the
     * bitmap is set, and false after a caught IOException or RemoteException, which is logged.
     */
    private boolean setWallpaper(Bitmap bitmap, boolean log) {
        if (bitmap == null) {
            return false;
        }
        // Reads the field once into a local, so a disconnect during the call cannot swap the proxy
        // partway through.
        ICustomizeService customizeService = this.service;
        if (customizeService == null) {
            return false;
        }
        try {
            // Clears the current wallpaper through the service and drops the helper's cache before
            // the new bitmap is written.
            customizeService.clearWallpaper();
            WallpaperHelper.getInstance().clearCache();
            WallpaperSetter.getInstance().setWallpaper(this, bitmap);
            if (log) {
                AnalyticsLogger.logEvent("Wallpaper_SetAsWallpaper", new String[]{"type", "Success"});
            }
        } catch (IOException | RemoteException e) {
            if (log) {
                AnalyticsLogger.logEvent("Wallpaper_SetAsWallpaper", new String[]{"type", "Failed"});
            }
            ThrowableExtension.printStackTrace(e);
            return false;
        }
        // Reloaded after the bitmap is written. The refresh and the local-wallpaper notification
        // only go out when the subclass returns non-null info, but the method still returns true
        // either way.
        this.wallpaperInfo = loadWallpaperInfo();
        if (this.wallpaperInfo != null) {
            WallpaperHelper.getInstance().refresh(this.wallpaperInfo);
            EventBus.post("notification_refresh_local_wallpaper");
        }
        return true;
    }
}
