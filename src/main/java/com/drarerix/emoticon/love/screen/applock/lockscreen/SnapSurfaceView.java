package com.drarerix.emoticon.love.screen.applock.lockscreen;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.drarerix.emoticon.love.screen.IntruderSelfieSaver;
import com.drarerix.emoticon.love.screen.applock.AppLockProvider;

/**
 * Takes one photo with the front camera each time it is made visible. The photo is stored by
 * IntruderSelfieSaver, which reports back through handler: 100 when saved, 101 on failure.
 */
public class SnapSurfaceView extends SurfaceView {

    public interface OnPhotoTakenListener {
        void onPhotoTaken();

        void onCameraFailed();

        default void onCameraPermissionDenied() {
            onRequestPermission();
        }

        default void onRequestPermission() {
        }
    }

    public int cameraId = -1;
    public String intrudePackageName;
    private Camera camera;
    private OnPhotoTakenListener listener;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            releaseCamera();
            if (msg.what == 100) {
                AppLockProvider.setIntruderSelfie(true);
                if (listener != null) {
                    listener.onPhotoTaken();
                }
            } else if (listener != null) {
                listener.onCameraFailed();
            }
        }
    };

    public SnapSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoTakenListener(OnPhotoTakenListener listener) {
        this.listener = listener;
    }

    public void setIntrudePackageName(String packageName) {
        intrudePackageName = packageName;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE && camera == null) {
            takePhoto();
        }
    }

    private void takePhoto() {
        if (getContext().checkCallingOrSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            if (listener != null) {
                listener.onCameraPermissionDenied();
            }
            return;
        }
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    break;
                }
            }
            if (cameraId < 0) {
                handler.sendEmptyMessage(101);
                return;
            }
            camera = Camera.open(cameraId);
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
            camera.takePicture(null, null, (data, cam) ->
                    new Thread(new IntruderSelfieSaver(this, data)).start());
        } catch (Exception e) {
            handler.sendEmptyMessage(101);
        }
    }

    /**
     * Degrees to turn a picture of the given camera so that it stands upright on the display.
     */
    public int computeDisplayOrientation(int id) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    public void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.release();
            } catch (Exception ignored) {
            }
            camera = null;
        }
    }
}
