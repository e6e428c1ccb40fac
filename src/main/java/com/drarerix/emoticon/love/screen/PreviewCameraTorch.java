/*
 * Lights the flash in continuous torch mode through the legacy Camera API, tied to a SurfaceView
 * that the caller supplies with setPreview. open only probes the camera: it opens it, sets the
 * flash off, releases it and reports READY or FAILED. turnOn opens the camera again and registers
 * a surface callback that attaches and restarts the preview. It then sets torch mode, starts
 * preview and autofocus, and schedules one extra autofocus 100 ms later. turnOff and release set
 * the flash off, cancel focus and free the camera.
 */
package com.drarerix.emoticon.love.screen;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;

public final class PreviewCameraTorch extends FlashController implements Camera.AutoFocusCallback {
    // Keeps re-triggering autofocus after each focus pass.
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public final void onAutoFocus(boolean success, Camera camera) {
            try {
                PreviewCameraTorch.this.camera.autoFocus(PreviewCameraTorch.this.autoFocusCallback);
            } catch (Exception unused) {
            }
        }
    };
    Camera camera;
    /**
     * Fires once per turnOn, 100 ms later, separately from the callback loop; errors such as a
     * camera already released are swallowed.
     */
    private Handler focusHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            try {
                PreviewCameraTorch.this.camera.autoFocus(null);
            } catch (Exception unused) {
            }
        }
    };
    private SurfaceHolder holder;
    /**
     * surfaceCreated attaches the camera to the stored holder and surfaceChanged restarts preview;
     * both do nothing while no camera is held.
     */
    private SurfaceHolder.Callback holderCallback = new SurfaceHolder.Callback() {
        @Override
        public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            if (PreviewCameraTorch.this.camera != null) {
                try {
                    PreviewCameraTorch.this.camera.startPreview();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }

        @Override
        public final void surfaceCreated(SurfaceHolder surfaceHolder) {
            if (PreviewCameraTorch.this.camera != null) {
                try {
                    PreviewCameraTorch.this.camera.setPreviewDisplay(PreviewCameraTorch.this.holder);
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }

        @Override
        public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        }
    };
    private SurfaceView previewView;

    @Override
    public final boolean open() {
        try {
            // Unlike CameraTorch, the camera is not kept after probing; turnOn opens it again.
            this.camera = Camera.open();
        } catch (RuntimeException unused) {
            this.state = FlashState.STATE_FAILED;
            return false;
        }
        Camera.Parameters parameters = this.camera.getParameters();
        parameters.setFlashMode("off");
        this.camera.setParameters(parameters);
        this.camera.release();
        this.camera = null;
        this.state = FlashState.STATE_READY;
        return true;
    }

    @Override
    public final void release() {
        releaseCamera();
    }

    @Override
    public final boolean turnOn() {
        // bindPreview returns false only when Camera.open fails.
        if (bindPreview()) {
            Camera.Parameters parameters = this.camera.getParameters();
            try {
                parameters.setFlashMode("torch");
                this.camera.setParameters(parameters);
                this.camera.startPreview();
                this.camera.autoFocus(this.autoFocusCallback);
                this.focusHandler.sendEmptyMessageDelayed(0, 100);
                parameters.setFlashMode("off");
            } catch (Exception unused) {
            }
        }
        return true;
    }

    @Override
    public final boolean turnOff() {
        releaseCamera();
        return true;
    }

    @Override
    public final void setPreview(SurfaceView surfaceView) {
        this.previewView = surfaceView;
    }

    /**
     * The flash is forced off and autofocus cancelled before release, which also ends the
     * autofocus loop.
     */
    private void releaseCamera() {
        if (this.camera != null) {
            Camera.Parameters parameters = this.camera.getParameters();
            parameters.setFlashMode("off");
            this.camera.setParameters(parameters);
            this.camera.cancelAutoFocus();
            this.camera.release();
            this.camera = null;
        }
    }

    private boolean bindPreview() {
        if (this.camera == null) {
            try {
                this.camera = Camera.open();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                return false;
            }
        }
        try {
            // setPreview must run before turnOn. With no view set, the exception is logged and the
            // method still returns true.
            this.holder = this.previewView.getHolder();
            this.holder.addCallback(this.holderCallback);
            this.holder.setType(3);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return true;
    }

    /**
     * Empty on purpose; the focus callbacks used in this class go to autoFocusCallback instead.
     */
    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
    }
}
