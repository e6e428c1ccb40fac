package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The flashlight: the torch of the first camera that has a flash unit, switched through the
 * camera service's torch mode. Listeners hear each change, made here or by another app.
 */
public final class FlashlightManager {
    private static FlashlightManager instance;

    /** Whether the torch is on. */
    public boolean on;
    private final List<FlashListener> listeners = new ArrayList<>();
    private final CameraManager cameraManager;
    private String cameraId;

    private FlashlightManager(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                Boolean flash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    cameraId = id;
                    break;
                }
            }
        } catch (CameraAccessException e) {
            cameraId = null;
        }
        cameraManager.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String id, boolean enabled) {
                if (id.equals(cameraId) && on != enabled) {
                    on = enabled;
                    notifyListeners();
                }
            }
        }, null);
    }

    public static synchronized FlashlightManager getInstance() {
        if (instance == null) {
            instance = new FlashlightManager(AppContext.getAppContext());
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

    /** The torch mode lights the flash without a camera preview, so there is none to start. */
    public void startPreview() {
    }

    /** See startPreview. */
    public void stopPreview() {
    }

    private void setTorch(boolean enabled) {
        if (cameraId == null) {
            return;
        }
        try {
            cameraManager.setTorchMode(cameraId, enabled);
        } catch (CameraAccessException e) {
            return;
        }
        if (on != enabled) {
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
