package com.drarerix.emoticon.love.screen.testing;

import android.app.Activity;
import android.os.Bundle;

import com.drarerix.emoticon.love.screen.BindTrackerRunnable;

/** A testing screen: binds to MemoryTracker, which dumps the heap, and closes once it is bound. */
public class MemoryDumpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().post(new BindTrackerRunnable(this));
    }
}
