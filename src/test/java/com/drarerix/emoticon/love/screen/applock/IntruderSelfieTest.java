package com.drarerix.emoticon.love.screen.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.applock.intruderselfie.IntruderImageActivity;
import com.drarerix.emoticon.love.screen.applock.intruderselfie.IntruderSelfieActivity;
import com.drarerix.emoticon.love.screen.applock.intruderselfie.IntruderSelfiePopActivity;
import com.drarerix.emoticon.love.screen.applock.intruderselfie.MediaManager;
import com.drarerix.emoticon.love.screen.applock.lockscreen.SelfLockActivity;
import com.drarerix.emoticon.love.screen.applock.view.PINKeyboardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = IntruderSelfieTest.FrameCamera.class)
public class IntruderSelfieTest {

    /** The camera is a device: this stand-in hands over one small JPEG frame. */
    @Implements(Camera.class)
    public static class FrameCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    @Before
    public void setUp() {
        LockTestSupport.init();
        AppLockProvider.setPasswordType(102);
        AppLockProvider.setPinPassword("1234");
        AppLockProvider.setIntruderSelfieTimes(2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
    }

    @Test
    public void wrongTriesTakeAPhotoThatIsShownAndListed() throws Exception {
        SelfLockActivity lock = Robolectric.buildActivity(SelfLockActivity.class).setup().get();
        PINKeyboardView keyboard = lock.findViewById(R.id.a9j);
        LockTestSupport.typePin(keyboard, "1111");
        assertTrue(MediaManager.getInstance().getMediaList().isEmpty());
        LockTestSupport.typePin(keyboard, "2222");
        for (int i = 0; i < 100 && !MediaManager.getInstance().hasMedia(); i++) {
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(1, MediaManager.getInstance().getMediaList().size());
        assertTrue(AppLockProvider.shouldShowIntruderSelfie());

        LockTestSupport.typePin(keyboard, "1234");
        Intent pop = shadowOf(lock).getNextStartedActivity();
        assertEquals(IntruderSelfiePopActivity.class.getName(), pop.getComponent().getClassName());
        IntruderSelfiePopActivity popped = Robolectric.buildActivity(IntruderSelfiePopActivity.class, pop).setup().get();
        assertNotNull(((ImageView) popped.findViewById(R.id.intruder_pop_photo)).getDrawable());
        assertTrue(((TextView) popped.findViewById(R.id.intruder_pop_title)).getText().length() > 0);

        IntruderSelfieActivity list = Robolectric.buildActivity(IntruderSelfieActivity.class).setup().get();
        assertEquals(1, list.adapter.getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.a8i).getVisibility());
        assertTrue(!AppLockProvider.shouldShowIntruderSelfie());

        // A tap on the thumbnail opens the photo in the viewer.
        list.adapter.getView(0, null, new android.widget.FrameLayout(list)).findViewById(R.id.ar0).performClick();
        Intent viewer = shadowOf(list).getNextStartedActivity();
        IntruderImageActivity image = Robolectric.buildActivity(IntruderImageActivity.class, viewer).setup().get();
        android.support.v4.view.ViewPager pager = image.findViewById(R.id.a8_);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(((TextView) image.findViewById(R.id.a8b)).getText().length() > 0);
    }

    /** A row recycled for another photo opens that photo, not the one it was first made for. */
    @Test
    public void recycledRowOpensItsCurrentPhoto() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Intruder Selfies");
        folder.mkdirs();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        new File(folder, pkg + "_1.jpg").createNewFile();
        new File(folder, pkg + "_2.jpg").createNewFile();
        IntruderSelfieActivity list = Robolectric.buildActivity(IntruderSelfieActivity.class).setup().get();
        assertEquals(2, list.adapter.getCount());
        FrameLayout parent = new FrameLayout(list);
        View row = list.adapter.getView(0, null, parent);
        list.adapter.getView(1, row, parent).findViewById(R.id.ar0).performClick();
        assertEquals(1, shadowOf(list).getNextStartedActivity().getIntExtra("INTENT_EXTRA_IMAGE_INDEX", -1));
    }
}
