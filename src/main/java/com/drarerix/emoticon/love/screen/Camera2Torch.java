/*
 * Switches the flashlight through the camera2 torch API and keeps no camera open, so open, release
 * and setPreview do nothing. The CameraManager is fetched only on Lollipop or later, and torch
 * calls run only on Marshmallow or later. Otherwise turnOn and turnOff return false and leave
 * state unchanged. If setTorchMode throws, the controller is marked unused and the call reports
 * failure.
 */
package com.drarerix.emoticon.love.screen;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.view.SurfaceView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class Camera2Torch extends FlashController {
    private CameraManager cameraManager;

    Camera2Torch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) this.cameraManager = (CameraManager) MainApplication.getAppContext().getSystemService(Context.CAMERA_SERVICE);
    }

    @Override public final boolean open() { return true; }

    @Override public final void release() { }

    @Override @TargetApi(value = Build.VERSION_CODES.M) public final boolean turnOn() {
        boolean success = false;
        if (isTorchAvailable()) {
            try {
                // Each call passes the camera id "0" and the wanted torch state directly, so no
                // prior open is needed.
                this.cameraManager.setTorchMode("0", true);
                success = true;
            } catch (Exception e) {
                state = FlashState.STATE_UNUSED;
                ThrowableExtension.printStackTrace(e);
            }
        }
        return success;
    }

    @Override @TargetApi(value = Build.VERSION_CODES.M) public final boolean turnOff() {
        boolean success = false;
        if (isTorchAvailable()) {
            try {
                this.cameraManager.setTorchMode("0", false);
                success = true;
            } catch (Exception e) {
                state = FlashState.STATE_UNUSED;
                ThrowableExtension.printStackTrace(e);
            }
        }
        return success;
    }

    @Override public final void setPreview(SurfaceView view) { }

    /**
     * Both checks are needed: the manager stays null below Lollipop, and setTorchMode exists only
     * from Marshmallow.
     */
    private boolean isTorchAvailable() { return this.cameraManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M; }
}
