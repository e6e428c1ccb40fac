/*
 * Base for dialog-style activities with a toolbar. onCreate sets the subclass's content layout
 * first, then titles the toolbar from getTitleRes with colour R.color.ma and white, then styles
 * the status bar. The toolbar's home item finishes the activity; other items go to the superclass.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;

public abstract class ToolbarActivity extends BaseDialogActivity {
    protected abstract int getContentLayout();

    protected abstract int getTitleRes();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayout());
        ToolbarHelper.setupToolbar(this, this.getString(getTitleRes()),
                ContextCompat.getColor(this, R.color.ma), Color.WHITE, true);
        ActivityUtils.setupStatusBar(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }

}
