package com.drarerix.emoticon.love.screen.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.emoticon.love.screen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class OppoSetAsDefaultGuideTest {

    @Test
    public void guideShowsItsTextAndTheFirstTouchClosesIt() {
        OppoSetAsDefaultGuideActivity activity = Robolectric.setupActivity(OppoSetAsDefaultGuideActivity.class);
        ArrayList<View> found = new ArrayList<>();
        ((ViewGroup) activity.findViewById(android.R.id.content))
                .findViewsWithText(found, activity.getString(R.string.oppo_default_guide), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertFalse(activity.isFinishing());
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(activity.isFinishing());
    }
}
