/*
 * Animator listener that launches the main cooling sequence of the cool-down screen. When its
 * animation starts, it reveals the circle, overlay and info text and stores the temperature drop
 * to apply later. When it ends, it grows the snow for about four seconds and logs an analytics
 * event. It also schedules three falling-icon steps timed against the longest icon duration, and
 * starts a 2.9 second circle progress animation whose end listener receives a CircleStartTask
 * built from this listener.
 */
package com.drarerix.emoticon.love.screen.cpucooler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.CircleStartTask;
import com.drarerix.emoticon.love.screen.CircleProgressUpdateListener;
import com.drarerix.emoticon.love.screen.CoolDownStepOneTask;
import com.drarerix.emoticon.love.screen.CoolDownStepThreeTask;
import com.drarerix.emoticon.love.screen.CoolDownStepTwoTask;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SnowStartTask;
import com.drarerix.emoticon.love.screen.TemperatureSensor;
import com.drarerix.emoticon.love.screen.cpucooler.view.CircleView;
import com.drarerix.emoticon.love.screen.cpucooler.view.CircleView$1;
import com.drarerix.emoticon.love.screen.cpucooler.view.SnowView;
import com.drarerix.emoticon.love.screen.cpucooler.view.SnowView$1;
import com.drarerix.emoticon.love.screen.cpucooler.view.SnowView$2;

public final class CpuCoolDownActivity$3 extends AnimatorListenerAdapter {
    public final CpuCoolDownActivity activity;

    public CpuCoolDownActivity$3(final CpuCoolDownActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        CpuCoolDownActivity.getCircleView(this.activity).setVisibility(View.VISIBLE);
        this.activity.overlayLayout.setVisibility(View.VISIBLE);
        this.activity.infoText.setVisibility(View.VISIBLE);
        CpuCoolDownActivity target = this.activity;
        TemperatureSensor.getInstance();
        // Stored on the activity; onCoolDownFinished later subtracts it from the temperature shown
        // in the notification.
        target.temperatureDrop = TemperatureSensor.getTemperatureDrop();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        //Snow
        SnowView snow = this.activity.snowView;
        // The snow view is flagged to grow before its 0 to 1 animator runs for 3980 ms through its
        // own update and end listeners.
        snow.setNeedGrow(true);
        ValueAnimator snowAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        snowAnimator.addUpdateListener(new SnowView$1(snow));
        snowAnimator.addListener(new SnowView$2(snow));
        snowAnimator.setDuration(3980L).start();
        /* log */
        AnalyticsLogger.logEvent("CPUCooler_CoolAnimation_Start");
        //Animate icons
        View[] icons = new View[]{this.activity.findViewById(R.id.uh), this.activity.findViewById(R.id.ui), this.activity.findViewById(R.id.uj)};
        // Start and end Y values are resource fractions of animHeight, the screen height minus the
        // status bar. Index i of startYs and endYs belongs to icons[i].
        float[] startYs = new float[]{this.activity.getResources().getFraction(R.fraction.at, this.activity.animHeight, 1), this.activity.getResources().getFraction(R.fraction.ax, this.activity.animHeight, 1), this.activity.getResources().getFraction(R.fraction.bf, this.activity.animHeight, 1)};
        float[] endYs = new float[]{this.activity.getResources().getFraction(R.fraction.ar, this.activity.animHeight, 1), this.activity.getResources().getFraction(R.fraction.av, this.activity.animHeight, 1), this.activity.getResources().getFraction(R.fraction.bd, this.activity.animHeight, 1)};
        // duration is 1280 ms, the larger of 1120 and 1280. The steps therefore fire 1152 ms, 512
        // ms and 0 ms from now: step three first, then step two, then step one.
        long duration = Math.max(CpuCoolDownActivity.totalDurations[1], CpuCoolDownActivity.totalDurations[2]);
        // All three steps are posted on the first icon view, so if that view is missing none of
        // them runs.
        if (icons[0] != null) {
            icons[0].postDelayed(new CoolDownStepOneTask(this.activity, icons, startYs, endYs), (long) (0.9f * ((float) duration)));
            icons[0].postDelayed(new CoolDownStepTwoTask(this.activity, icons, startYs, endYs), (long) (((float) duration) * 0.4f));
            icons[0].postDelayed(new CoolDownStepThreeTask(this.activity, icons, startYs, endYs), (long) (((float) duration) * 0));
        }
        //Start circle view animation
        CpuCoolDownActivity.getCircleView(this.activity).postDelayed(new SnowStartTask(this), 280L);
        CircleView circle = CpuCoolDownActivity.getCircleView(this.activity);
        CircleStartTask circleStartTask = new CircleStartTask(this);
        ValueAnimator circleAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        circleAnimator.addUpdateListener(new CircleProgressUpdateListener(circle));
        // circleStartTask, built from this listener, is handed to the circle's end listener.
        circleAnimator.addListener(new CircleView$1(circle, circleStartTask));
        circleAnimator.setDuration(2900L).start();
    }
}
