/*
 * Retry dialog for setting as default. It rebuilds the originating source from its arguments and
 * shows a styled retry button. In the non-alt style it also shows the tutorial layout chosen by
 * SetAsDefaultStrategy. The click listeners route to tryAgain or cancel. tryAgain logs and, for
 * alert sources, schedules a delayed success report through DelayedTaskHelper; it then resumes the
 * pending checker callback or restarts the flow. cancel stops the checker, and both end with
 * dismissAllowingStateLoss.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.superapps.view.TypefacedTextView;

public final class SetAsDefaultTryAgainDialog extends ChargeDialogFragment {

    private DefaultLauncherChecker.Source source;

    public static SetAsDefaultTryAgainDialog newInstance(DefaultLauncherChecker.Source source) {
        SetAsDefaultTryAgainDialog dialog = new SetAsDefaultTryAgainDialog();

        // A null source leaves the arguments unset, and onCreate then leaves source null.
        if (source != null) {
            Bundle args = new Bundle();
            // Stored by ordinal and restored through Source.fromIndex.
            args.putInt("source", source.ordinal());
            dialog.setArguments(args);
        }

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            int ordinal = bundle.getInt("source", -1);
            // The missing-key default -1 fails this test, leaving source null.
            if (ordinal > 0) {
                source = DefaultLauncherChecker.Source.fromIndex(ordinal);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ih, container, false);

        final boolean isAltStyle = LauncherApplication.isAltStyle();

        TypefacedTextView title = (TypefacedTextView) view.findViewById(R.id.a2h);
        title.setText(String.format(getString(R.string.aae), getString(R.string.c5h)));

        TypefacedTextView button = (TypefacedTextView) view.findViewById(R.id.alf);
        if (isAltStyle) {
            // Ripple colour depends on the style; both styles use the same R.dimen.jz dimension.
            button.setBackgroundDrawable(DrawableFactory.createRipple(0xffff7e02,
                    getResources().getDimension(R.dimen.jz), true));
        } else {
            button.setBackgroundDrawable(DrawableFactory.createRipple(0xff4689ff,
                    getResources().getDimension(R.dimen.jz), true));
        }

        // The experiment's try-page show is logged only for the two alert sources, while the
        // generic show event below is logged for every source.
        if (isDefaultNotSet()) {
            SetAsHomeExperiment.logTryPageShow();
        }
        AnalyticsLogger.logEvent("SetAsHome_TryAgain_Show");
        button.setOnClickListener(new TryAgainButtonClickListener(this));

        if (isAltStyle) {
            view.findViewById(R.id.alb).setVisibility(View.VISIBLE);

            view.findViewById(R.id.ald).setOnClickListener(new TryAgainCloseClickListener(this));
        } else {
            ViewStub stub = (ViewStub) view.findViewById(R.id.a2g);
            // The layout must be set before inflate, and it follows the detected set-as-default
            // method.
            stub.setLayoutResource(SetAsDefaultStrategy.getLayoutId());
            View inflated = stub.inflate();

            SessionTracker.getInstance();
            // The image is clickable only when SessionTracker enables it; the cancel control is
            // always wired, so each strategy layout needs an R.id.avh view.
            if (SessionTracker.isImageClickEnabled()) {
                inflated.setOnClickListener(new TryAgainImageClickListener(this));
            }

            inflated.findViewById(R.id.avh).setOnClickListener(new TryAgainCancelClickListener(this));
        }

        return view;
    }

    /**
     * True only for DIALOG_NO_DEFAULT and DIALOG_CLEAR_DEFAULT; null gives false.
     */
    private boolean isDefaultNotSet() {
        return source != null
                && (source == DefaultLauncherChecker.Source.DIALOG_NO_DEFAULT
                || source == DefaultLauncherChecker.Source.DIALOG_CLEAR_DEFAULT);
    }

    void tryAgain(String location) {
        if (isDefaultNotSet()) {
            SetAsHomeExperiment.logTryPageClick(location);

            // Runs after 30 s only if the posted result succeeds. It logs the single-mode success
            // when the experiment is off. When the experiment is on, it logs the diverse-mode
            // success with the stored selling point, but only if that point is non-empty.
            DelayedTaskHelper.postDelayed(() -> {
                if (!SetAsHomeExperiment.isSetAsHomeEnabled()) {
                    AnalyticsLogger.logEvent("SetAsHome_Success_SingleMode",
                            true, new String[]{"from", "tryagain"});
                } else {
                    String pref = SessionTracker.getInstance().prefs.getString(
                            "pref_key_record_optimize_set_as_default_current_sell_point", "");
                    if (!TextUtils.isEmpty(pref)) {
                        AnalyticsLogger.logEvent("SetAsHome_Success_DiverseMode", true, new String[]{
                                "selling_point", pref,
                                "time",
                                String.valueOf(SessionTracker.getInstance().getOptimizeDialogShowLifeTimes()),
                                "from",
                                "tryagain"
                        });
                    }
                }
            });
        }

        AnalyticsLogger.logEvent("SetAsHome_TryAgain_Click");

        DefaultLauncherChecker checker = DefaultLauncherChecker.getInstance();
        Activity activity = getActivity();
        DefaultLauncherChecker.Callback callback = checker.currentCallback;
        // A pending checker callback is completed with true instead of starting a new flow.
        if (callback != null) {
            callback.onResult(true);
        } else {
            // A Launcher host restarts the checker's internal flow. Any other host goes through
            // WizardMode.
            if (activity instanceof Launcher) {
                DefaultLauncherChecker.getInstance().startInternal(
                        new Launcher.LauncherAction((Launcher) activity, false), true);
            } else {
                WizardMode.setAsDefault(activity, -1, true);
            }
        }
        // Allows state loss, since the click may arrive after the host has saved its state.
        dismissAllowingStateLoss();
    }

    void cancel() {
        // Stops DefaultLauncherChecker before closing; no analytics are logged on this path.
        DefaultLauncherChecker.getInstance().stop();
        dismissAllowingStateLoss();
    }

}
