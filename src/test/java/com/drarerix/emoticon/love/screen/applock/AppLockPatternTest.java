package com.drarerix.emoticon.love.screen.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.drarerix.emoticon.love.screen.BaseActivity3;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.applock.lockscreen.SelfLockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppLockPatternTest {

    /** Strokes through the given cells of the 3x3 grid, from finger down to up. */
    private static void drawPattern(View view, int... cells) {
        float size = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = (cells[i] % 3 + 0.5f) * size;
            float y = (cells[i] / 3 + 0.5f) * size;
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == cells.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPatternPasswordOpensOnlyWithItsStroke() {
        LockTestSupport.init();
        // Not unlocked earlier in this session.
        BaseActivity3.setExcludedId(-1);
        AppLockProvider.setPasswordType(101);
        AppLockProvider.setPatternPassword("01258");
        SelfLockActivity screen = Robolectric.buildActivity(SelfLockActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelfLockActivity.class)).setup().get();
        View pattern = screen.findViewById(R.id.a9h);
        assertEquals(View.VISIBLE, pattern.getVisibility());

        drawPattern(pattern, 0, 1, 2);
        drawPattern(pattern, 0, 1, 2, 5, 4);
        assertFalse(screen.isFinishing());
        drawPattern(pattern, 0, 1, 2, 5, 8);
        assertTrue(screen.isFinishing());
    }
}
