/*
 * Full-screen guide activity that shows one layout and closes on the first touch anywhere.
 */
package com.drarerix.emoticon.love.screen.dialog;

import android.os.Bundle;
import android.view.MotionEvent;

import com.drarerix.emoticon.love.screen.BaseActivity;
import com.drarerix.emoticon.love.screen.R;

public class OppoSetAsDefaultGuideActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rq);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        finish();
        return true;
    }
}
