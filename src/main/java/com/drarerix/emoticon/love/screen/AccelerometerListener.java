package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

/**
 * Registered while the screen manager is open: tilting the phone sideways turns the pages a little
 * about their upright axis, up to 10 degrees.
 */
public final class AccelerometerListener implements SensorEventListener {
    private static final float MAX_ANGLE = 10f;
    public final Context context;
    public SensorManager sensorManager;
    public Sensor sensor;

    public AccelerometerListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Launcher launcher = Launcher.getLauncher(context);
        float angle = Math.max(-MAX_ANGLE, Math.min(MAX_ANGLE, -event.values[0] * 1.5f));
        for (int i = 0; i < launcher.workspace.getChildCount(); i++) {
            launcher.workspace.getChildAt(i).setRotationY(angle);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Stops listening and sets the pages straight again. */
    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        Launcher launcher = Launcher.getLauncher(context);
        for (int i = 0; i < launcher.workspace.getChildCount(); i++) {
            View page = launcher.workspace.getChildAt(i);
            page.setRotationY(0f);
        }
    }
}
