/*
 * Dialog fragment that runs a LuckyDrawLoader while it is started. onStart creates and loads a
 * loader, forwards its updates to onMonitorUpdate for subclasses to override, and ignores
 * failures. onStop releases the loader, and onActivityCreated applies the window style once the
 * dialog exists.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Bundle;

public class ChargeDialogFragment extends ShowableDialogFragment {
    private LuckyDrawLoader monitor;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 1 is DialogFragment.STYLE_NO_TITLE.
        setStyle(1, R.style.nm);
    }

    public void onStart() {
        super.onStart();
        // A new loader is built on every start and tied to the application context rather than the
        // activity.
        this.monitor = new LuckyDrawLoader(getActivity().getApplicationContext());
        this.monitor.setCallback(new LuckyDrawLoader.HelperCallback() {
            @Override
            public final void onUpdate() {
                ChargeDialogFragment.this.onMonitorUpdate();
            }

            @Override
            public final void onFail() {
            }
        });
        this.monitor.load();
    }

    public void onStop() {
        super.onStop();
        this.monitor.release();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FeatureFlags2.applyWindowStyle(getDialog().getWindow());
    }

    protected void onMonitorUpdate() {
    }
}
