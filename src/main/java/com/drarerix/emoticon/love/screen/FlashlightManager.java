package com.drarerix.emoticon.love.screen;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * The flashlight: the camera service's torch mode from API 23 (Camera2Torch), the legacy camera's
 * flash below it (CameraTorch). Listeners hear each change made here.
 */
public final class FlashlightManager {
    private static FlashlightManager instance;

    /** Whether the torch is on. */
    public boolean on;
    private final List<FlashListener> listeners = new ArrayList<>();
    private final FlashController torch = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? new Camera2Torch() : new CameraTorch();

    public static synchronized FlashlightManager getInstance() {
        if (instance == null) {
            instance = new FlashlightManager();
        }
        return instance;
    }

    public void addListener(FlashListener listener) {
        listeners.add(listener);
    }

    public void removeListener(FlashListener listener) {
        listeners.remove(listener);
    }

    public void turnOn() {
        setTorch(true);
    }

    public void turnOff() {
        setTorch(false);
    }

    /** Each torch starts what preview it needs itself, so there is none to start here. */
    public void startPreview() {
    }

    /** See startPreview. */
    public void stopPreview() {
    }

    private void setTorch(boolean enabled) {
        if ((enabled ? torch.turnOn() : torch.turnOff()) && on != enabled) {
            on = enabled;
            notifyListeners();
        }
    }

    private void notifyListeners() {
        for (FlashListener listener : new ArrayList<>(listeners)) {
            listener.onEvent();
        }
    }
}
