package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Message;
import android.text.format.DateFormat;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drarerix.emoticon.love.screen.applock.lockscreen.SnapSurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * Decodes a captured image, orients it and stores it under the app's files directory. It reports
 * to the view's handler: 100 with the file path when done, 101 on an I/O error.
 */
public final class IntruderSelfieSaver implements Runnable {
    private final byte[] imageData;
    private final SnapSurfaceView view;

    @Override
    public final void run() {
        SnapSurfaceView snapSurfaceView = this.view;
        byte[] bArr = this.imageData;
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
        // Data that cannot be decoded is dropped with no file and no message.
        if (decodeByteArray != null) {
            // mirror horizontally, then rotate to the display orientation
            Matrix matrix = new Matrix();
            matrix.preScale(-1.0f, 1.0f);
            matrix.postRotate(snapSurfaceView.computeDisplayOrientation(snapSurfaceView.cameraId));
            Bitmap createBitmap = Bitmap.createBitmap(decodeByteArray, 0, 0, decodeByteArray.getWidth(), decodeByteArray.getHeight(), matrix, true);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The file holds this re-encoded JPEG at quality 100, not the original camera bytes.
            createBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            File file = new File(snapSurfaceView.getContext().getFilesDir().getAbsolutePath() + "/Intruder Selfies");
            if (!file.exists()) {
                file.mkdir();
            }
            // The name is the package plus a timestamp to the second. Two captures for the same
            // package in one second share a name, and the existing file is then overwritten.
            String str = snapSurfaceView.intrudePackageName + "_" + DateFormat.format("yyyyMMdd-HHmmss", Calendar.getInstance()) + ".jpg";
            File file2 = new File(file, str);
            if (!file2.exists()) {
                try {
                    // If createNewFile returns false, nothing is written and no message is sent.
                    if (!file2.createNewFile()) {
                        return;
                    }
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                    snapSurfaceView.handler.sendEmptyMessage(101);
                    return;
                }
            }
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file2);
                fileOutputStream.write(byteArray);
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
                snapSurfaceView.handler.sendEmptyMessage(101);
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
            Message obtainMessage = snapSurfaceView.handler.obtainMessage(100, file2.getAbsolutePath());
            snapSurfaceView.handler.sendMessage(obtainMessage);
        }
    }

    public IntruderSelfieSaver(SnapSurfaceView snapSurfaceView, byte[] bArr) {
        this.view = snapSurfaceView;
        this.imageData = bArr;
    }
}
