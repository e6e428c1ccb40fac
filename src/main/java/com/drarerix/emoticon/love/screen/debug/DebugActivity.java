/*
 * Dialog-style activity that acts on the action of its launch intent and then closes at once. Only
 * the garbage-collection action does any work; every other action, or none, falls through to
 * finish.
 */
package com.drarerix.emoticon.love.screen.debug;

import android.os.Bundle;

import com.drarerix.emoticon.love.screen.BaseDialogActivity;

public class DebugActivity extends BaseDialogActivity {
    private static final String TAG = DebugActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null action is mapped to the empty string because switching on a null String throws a
        // NullPointerException.
        switch (getIntent().getAction() != null ? getIntent().getAction() : "") {
            case "com.drarerix.emoticon.love.screen.debug.ACTION_GC":
                System.gc();
                break;
            case "com.drarerix.emoticon.love.screen.debug.ACTION_COPY_DBS_TO_EXTERNAL":
            case "com.drarerix.emoticon.love.screen.debug.ACTION_REMOVE_EXTERNAL_DBS":
            default:
                break;
        }

        finish();
    }
}
