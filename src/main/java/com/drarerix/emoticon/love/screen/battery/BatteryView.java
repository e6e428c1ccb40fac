/*
 * Layout that shows battery state: a wave graphic, a charging label, a remaining-time readout and
 * three usage estimates. Callers push state in through setChargingState, setBatteryLevel,
 * setBatteryFrozenState and setRamUsage. A level change picks a wave colour and redraws the time
 * and the estimates. levelAnimator moves the wave's progress from 0 to 1 at the stored level and
 * redraws the time when it ends. rippleAnimator loops without end. Nothing here starts either
 * animator. Views and animators are only set up in onFinishInflate, so the setters need inflation
 * to have finished.
 */
package com.drarerix.emoticon.love.screen.battery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.BatteryInfo;
import com.drarerix.emoticon.love.screen.BatteryHelper;
import com.drarerix.emoticon.love.screen.LevelUpdateListener;
import com.drarerix.emoticon.love.screen.RippleUpdateListener;
import com.drarerix.emoticon.love.screen.FeatureFlags;

public class BatteryView extends LinearLayout {

    public WaveBatteryView waveView;

    private TextView chargingLabel;
    private BatteryTextView remainingTimeView;
    private TextView firstEstimateText;
    private TextView secondEstimateText;
    private TextView thirdEstimateText;

    public ValueAnimator levelAnimator;
    ValueAnimator rippleAnimator;

    public int remainingTime[];
    public int mode;

    public int batteryLevel;
    public boolean charging;
    private boolean batteryFrozen;
    private int ramUsage;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        waveView = (WaveBatteryView) findViewById(R.id.rp);
        chargingLabel = (TextView) findViewById(R.id.rq);
        remainingTimeView = (BatteryTextView) findViewById(R.id.rr);
        firstEstimateText = (TextView) findViewById(R.id.rs);
        secondEstimateText = (TextView) findViewById(R.id.rt);
        thirdEstimateText = (TextView) findViewById(R.id.ru);

        // Built after the findViewById calls because its listeners use waveView and the time
        // views.
        levelAnimator = ValueAnimator.ofFloat(0f, 1f);
        levelAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public final void onAnimationStart(Animator animation) {
                waveView.setLevel(batteryLevel, 0f);
            }

            @Override
            public final void onAnimationEnd(Animator animation) {
                waveView.setLevel(batteryLevel, 1f);
                // The time shown is chosen from the charging flag as it stands when the animation
                // ends, not when it started.
                if (charging) {
                    showChargingTime();
                } else {
                    showEstimatedTime(batteryLevel);
                }
            }
        });
        levelAnimator.addUpdateListener(new LevelUpdateListener(BatteryView.this));

        rippleAnimator = ValueAnimator.ofFloat(0f, 1f);
        rippleAnimator.setDuration(2000);
        rippleAnimator.setRepeatMode(ValueAnimator.RESTART);
        // With an infinite repeat count this animator never finishes by itself; only a cancel or
        // end call stops it.
        rippleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rippleAnimator.setInterpolator(new LinearInterpolator());
        rippleAnimator.addUpdateListener(new RippleUpdateListener(BatteryView.this));
    }


    public void setChargingState(boolean charging) {
        this.charging = charging;
        chargingLabel.setText(charging ? R.string.kg : R.string.ll);
        waveView.setChargingState(charging);

        // Switches the readout at once between charging time and estimated discharge time.
        refreshTime();
    }


    public void setBatteryLevel(int level) {
        // A level that arrives while the animation runs is dropped, not queued, and stays lost
        // until the next call.
        if (levelAnimator.isRunning()) {
            return;
        }

        batteryLevel = level;
        // batteryLevel must be assigned first, because getWaveColor reads the field and not the
        // argument.
        waveView.setWaveColor(getWaveColor());
        waveView.setBatteryLevel(level);

        refreshTime();
        updateEstimates(batteryLevel);
    }


    public void setBatteryFrozenState(boolean frozen) {
        batteryFrozen = frozen;
    }

    public void setRamUsage(int usage) {
        ramUsage = usage;
    }

    /**
     * At or below 20 the colour is always red. Above 20 it is green if the battery is frozen,
     * ramUsage is at most 50, or the flag is set; otherwise it is red. For example, level 60 with
     * ramUsage 70 and the rest off gives RED, and ramUsage 50 gives GREEN. ramUsage starts at 0,
     * so the result is green until it is set.
     */
    public WaveBatteryView.WaveColor getWaveColor() {
        return batteryLevel <= 20 ? WaveBatteryView.WaveColor.RED
                : batteryFrozen || ramUsage <= 50 || FeatureFlags.forceGreen ? WaveBatteryView.WaveColor.GREEN : WaveBatteryView.WaveColor.RED;
    }


    private void refreshTime() {
        if (charging) {
            showChargingTime();
        } else {
            showEstimatedTime(batteryLevel);
        }
    }

    private void showEstimatedTime(int level) {
        final int[] hourMinute = BatteryHelper.estimateTime(level);
        setRemainingTime(hourMinute);
    }

    private void showChargingTime() {
        int time = BatteryInfo.getInstance().getRemainingTime();
        // The value is split as minutes, so 135 becomes 2 hours and 15 minutes.
        setTime(time / 60, time % 60);
    }

    public final void updateEstimates(int batteryLevel) {
        // The level scales 5, 5.5 and 4.5 hours: at 80 this gives 4.0, 4.4 and 3.6, shown as "4H",
        // "4H" and "3H".
        float weekEstimate = batteryLevel / 100f * 5.0f;
        float weekendEstimate = batteryLevel / 100f * 5.5f;
        float phoneCallEstimate = batteryLevel / 100f * 4.5f;

        firstEstimateText.setText(formatDuration(weekEstimate));
        secondEstimateText.setText(formatDuration(weekendEstimate));
        thirdEstimateText.setText(formatDuration(phoneCallEstimate));
    }

    public void setRemainingTime(final int[] hourMinute) {
        // The array needs at least two entries: hour first, then minute.
        remainingTimeView.setHour(hourMinute[0]);
        remainingTimeView.setMinute(hourMinute[1]);
    }

    public final void setTime(int hour, int minute) {
        remainingTimeView.setHour(hour);
        remainingTimeView.setMinute(minute);
    }

    // Whole hours from two hours up, otherwise minutes
    private static String formatDuration(float hours) {
        // Both branches truncate: 3.9 hours gives "3H" and 1.5 hours gives "90M".
        if (hours >= 2f) {
            return (int) hours + "H";
        } else {
            return (int) (hours * 60f) + "M";
        }
    }
}
