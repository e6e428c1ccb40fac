/*
 * A headless fragment attached to an activity that turns the fragment's lifecycle callbacks into
 * ChargingShowCallbacks events for that activity. It also calls an optional LifecycleListener on
 * start and resume.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

public final class LifecycleReportFragment extends Fragment {
    /**
     * Fixed tag used both to add the fragment and to find it again, which keeps at most one
     * instance per activity through attachTo.
     */
    static final String REPORT_FRAGMENT_TAG =
            "android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag";

    public static void attachTo(Activity activity) {
        FragmentManager fragmentManager =
                activity.getFragmentManager();
        Fragment fragment =
                fragmentManager.findFragmentByTag(REPORT_FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new LifecycleReportFragment();
            fragmentManager.beginTransaction().add(fragment, REPORT_FRAGMENT_TAG).commit();
            // Runs the add straight away, so findFragment returns the fragment right after
            // attachTo instead of waiting for the next frame.
            fragmentManager.executePendingTransactions();
        }
    }

    static LifecycleReportFragment findFragment(Activity activity) {
        return (LifecycleReportFragment) activity.getFragmentManager()
                .findFragmentByTag(REPORT_FRAGMENT_TAG);
    }

    /**
     * Called before the matching event is dispatched. Null means nothing is called.
     */
    LifecycleListener lifecycleListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ON_CREATE is sent from onActivityCreated, so the activity's onCreate has already run by
        // then.
        dispatchEvent(ChargingShowCallbacks.Event.ON_CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (lifecycleListener != null) {
            lifecycleListener.start();
        }
        dispatchEvent(ChargingShowCallbacks.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleListener != null) {
            lifecycleListener.resume();
        }
        dispatchEvent(ChargingShowCallbacks.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchEvent(ChargingShowCallbacks.Event.ON_PAUSE);
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatchEvent(ChargingShowCallbacks.Event.ON_STOP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispatchEvent(ChargingShowCallbacks.Event.ON_DESTROY);
        // Cleared after ON_DESTROY, so the fragment stops referencing the listener once it is
        // destroyed.
        lifecycleListener = null;
    }

    interface LifecycleListener {
        void start();

        void resume();
    }

    /**
     * A DispatcherOwner activity is checked first. Otherwise a ChargingShowHost whose lifecycle is
     * a ChargingShowDispatcher receives the event. Any other activity drops it silently.
     */
    private void dispatchEvent(ChargingShowCallbacks.Event event) {
        Activity activity = getActivity();
        if (activity instanceof DispatcherOwner) {
            ((DispatcherOwner) activity).getDispatcher().dispatch(event);
        } else if (activity instanceof ChargingShowHost) {
            ChargingShowCallbacks lifecycle =
                    ((ChargingShowHost) activity).getLifecycle();
            if (lifecycle instanceof ChargingShowDispatcher) {
                ((ChargingShowDispatcher) lifecycle).dispatch(event);
            }
        }
    }
}
