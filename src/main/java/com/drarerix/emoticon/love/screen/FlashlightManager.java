package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The flashlight: the camera service's torch mode from API 23 (Camera2Torch), the legacy camera's
 * flash below it (CameraTorch). Listeners hear each change, made here or (from API 23) by another app.
 */
public final class FlashlightManager {
    private static FlashlightManager instance;

    /** Whether the torch is on. */
    public boolean on;
    private final List<FlashListener> listeners = new ArrayList<>();
    private final FlashController torch = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? new Camera2Torch() : new CameraTorch();

    private FlashlightManager() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((CameraManager) AppContext.getAppContext().getSystemService(Context.CAMERA_SERVICE)).registerTorchCallback(new CameraManager.TorchCallback() {
                @Override
                public void onTorchModeChanged(String id, boolean enabled) {
                    // Camera2Torch drives camera "0"
                    if ("0".equals(id) && on != enabled) {
                        on = enabled;
                        notifyListeners();
                    }
                }
            }, new Handler(Looper.getMainLooper()));
        }
    }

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
