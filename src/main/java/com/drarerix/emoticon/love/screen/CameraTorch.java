/*
 * Fires the flash through the legacy Camera API. The camera is opened lazily and held until
 * release or turnOff. turnOn opens the camera if needed and sets flash mode "on" when the device
 * supports it. It then starts preview and autofocus, and posts a main-looper message that resets
 * the mode to "off" 100 ms later. openCamera moves state to LOADING and then READY, or to FAILED
 * if Camera.open throws. turnOff just releases the camera, so the next turnOn opens it again.
 */
package com.drarerix.emoticon.love.screen;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

public final class CameraTorch extends FlashController {
    /**
     * Null whenever no camera is held; within this class only openCamera and releaseCamera assign
     * it.
     */
    Camera camera = null;
    // Switches the flash mode back to "off" shortly after the flash was fired.
    private android.os.Handler handler = new android.os.Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            if (CameraTorch.this.camera != null && CameraTorch.this.camera != null) {
                try {
                    Camera.Parameters parameters = CameraTorch.this.camera.getParameters();
                    if (parameters != null) {
                        List<String> flashModes = parameters.getSupportedFlashModes();
                        // If "off" is not among the supported modes, the parameters are left
                        // untouched.
                        if (flashModes != null && flashModes.contains("off")) {
                            parameters.setFlashMode("off");
                            CameraTorch.this.camera.setParameters(parameters);
                        }
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    };

    @Override
    public final boolean open() {
        return openCamera();
    }

    @Override
    public final void release() {
        releaseCamera();
    }

    @Override
    public final boolean turnOn() {
        boolean success = false;
        // openCamera also returns true when a camera is already held, so repeated turnOn calls
        // reuse it.
        if (openCamera()) {
            if (this.camera != null) {
                try {
                    Camera.Parameters parameters = this.camera.getParameters();
                    if (parameters != null) {
                        List<String> flashModes = parameters.getSupportedFlashModes();
                        if (flashModes != null && flashModes.contains("on")) {
                            parameters.setFlashMode("on");
                            this.camera.setParameters(parameters);
                        }
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            // This runs even if setting the flash mode failed. A failure here is only logged, and
            // the call still reports success.
            try {
                this.camera.startPreview();
                this.camera.autoFocus(null);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            // The handler ignores the message contents; it only checks that a camera is still held
            // when the message arrives.
            this.handler.sendEmptyMessageDelayed(0, 100);
            success = true;
        }
        return success;
    }

    @Override
    public final boolean turnOff() {
        releaseCamera();
        return true;
    }

    @Override
    public final void setPreview(SurfaceView surfaceView) {
    }

    /**
     * With a camera already open it returns true and leaves state unchanged. On failure the camera
     * stays null and state is FAILED.
     */
    private boolean openCamera() {
        boolean opened = true;
        if (this.camera == null) {
            this.state = FlashState.STATE_LOADING;
            try {
                this.camera = Camera.open();
            } catch (RuntimeException e) {
                this.state = FlashState.STATE_FAILED;
                ThrowableExtension.printStackTrace(e);
                return false;
            }
            this.state = FlashState.STATE_READY;
        }
        return opened;
    }

    /**
     * The field is cleared even if release throws, so a later open always calls Camera.open again.
     */
    private void releaseCamera() {
        if (this.camera != null) {
            try {
                this.camera.release();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            this.camera = null;
        }
    }
}
