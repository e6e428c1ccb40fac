/*
 * Empty dialog activity, enabled only briefly by ClearDefaultActivity so that a second home
 * candidate exists and the chooser appears.
 */
package com.drarerix.emoticon.love.screen.dialog;

import android.os.Bundle;

import com.drarerix.emoticon.love.screen.BaseDialogActivity;

public class FakeHomeActivity extends BaseDialogActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
