package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.drarerix.emoticon.love.screen.dialog.LauncherFloatWindowManager;

/**
 * The five-star rating guide that FiveStarRateGuide shows: a dialog over the activity that asked
 * for it, whose stars fill while it opens. "Rate" opens this app's store page; either button
 * closes it, and closing it ends the guide in GuideManager.
 */
public final class GuideHolder {

    /** What asked for the rating. */
    public enum Trigger {
        SETTING, WALLPAPER, BOOSTPLUS, BOOST
    }

    private static GuideHolder current;
    private static String source = "";

    private final AlertDialog dialog;
    public LottieAnimationView progressView;

    private GuideHolder(Activity activity, Trigger trigger) {
        View view = LayoutInflater.from(activity).inflate(R.layout.five_star_rate_guide, null);
        progressView = (LottieAnimationView) view.findViewById(R.id.five_star_rate_stars);
        progressView.setAnimation("lottie/five_stars_overlay_smile.json");
        dialog = new AlertDialog.Builder(activity).setView(view).create();
        dialog.setOnDismissListener(d -> {
            if (current == this) {
                current = null;
                GuideManager.getInstance().dismiss();
            }
        });
        view.findViewById(R.id.five_star_rate_ok).setOnClickListener(v -> {
            AnalyticsLogger.logEvent("FiveStarRate_Rate_Clicked", "type", trigger.name(), "from", source);
            AppRating.rate();
            if (PermissionUtils.canShowFloatWindow()) {
                LauncherFloatWindowManager.getInstance().show(activity, LauncherFloatWindowManager.WindowType.FIVE_STAR_RATE, false);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.five_star_rate_later).setOnClickListener(v -> dialog.dismiss());
    }

    /** Names where the next rating request comes from, for the events it logs. */
    public static void reportSource(String from) {
        source = from;
    }

    /** Shows the rating dialog over target (an activity, or a view inside one). */
    public static void trigger(Object target, Trigger trigger) {
        Context context = target instanceof View ? ((View) target).getContext() : (Context) target;
        Activity activity = ActivityUtils.getActivity(context);
        if (activity == null || activity.isFinishing()) {
            GuideManager.getInstance().dismiss();
            return;
        }
        String from = source;
        clearState();
        GuideHolder holder = new GuideHolder(activity, trigger);
        current = holder;
        source = from;
        holder.dialog.show();
        AnalyticsLogger.logEvent("FiveStarRate_Showed", "type", trigger.name(), "from", source);
        // The stars fill from empty to full while the dialog opens.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1200L);
        animator.addUpdateListener(new ProgressAnimatorListener(holder, 0f, 1f));
        animator.start();
    }

    /** Closes the dialog, if one is open, without ending the guide a second time. */
    public static void clearState() {
        GuideHolder holder = current;
        current = null;
        source = "";
        if (holder != null && holder.dialog.isShowing()) {
            holder.dialog.dismiss();
        }
    }

    public static boolean isGuideVisible() {
        return current != null;
    }
}
