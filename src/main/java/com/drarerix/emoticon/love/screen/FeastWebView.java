/*
 * WebView that carries a cpid, reports touch moves to the event tracker for that cpid, and on
 * destroy releases its page handler. It also clears, through reflection, a static field of the
 * platform BrowserFrame class.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Field;

public final class FeastWebView extends WebView {
    private static Field sConfigCallback;

    static {
        try {
            // Where this class or field is absent, the lookup throws, sConfigCallback stays null
            // and destroy skips the reset.
            Class<?> browserFrameCls = Class.forName("android.webkit.BrowserFrame");
            sConfigCallback = browserFrameCls.getDeclaredField("sConfigCallback");
            sConfigCallback.setAccessible(true);
        } catch (Exception e) {
            // ignored
        }
    }

    public PageHandler pageHandler;
    public WebViewLoader.LoadListener loadListener;
    private int cpid;

    public final int getCpid() {
        return cpid;
    }

    public final void setCpid(int cpid) {
        this.cpid = cpid;
    }

    public FeastWebView(Context context) {
        // Built on the application context, so the view holds no reference to an Activity.
        super(context.getApplicationContext());
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Every move is sent, so setCpid must be called before touches begin; with the default
            // cpid of 0 the tracker drops the events.
            FeastEventTracker.getInstance(cpid).trackEvent("feast_placement_move", null, null);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void destroy() {
        super.destroy();
        if (pageHandler != null) {
            pageHandler.release();
        }

        try {
            if (sConfigCallback != null) {
                // The field is static, so the target object passed is null; the value is cleared
                // only after the view itself is destroyed.
                sConfigCallback.set(null, null);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    public final void setIWebViewLoadListener(WebViewLoader.LoadListener listener) {
        loadListener = listener;
    }

}
