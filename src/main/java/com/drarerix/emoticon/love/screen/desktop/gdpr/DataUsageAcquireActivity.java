/*
 * Shows a consent screen whose long text scrolls inside its TextView, with a ripple-backed link, a
 * close control and an icon, each wired to a listener that receives this activity. Back presses
 * don't leave the screen directly; they open a confirm dialog with positive and negative buttons,
 * built on the first press and reused after that. The dialog is kept in a field so onDestroy can
 * dismiss it along with the activity.
 */
package com.drarerix.emoticon.love.screen.desktop.gdpr;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.AcquireConfirmListener;
import com.drarerix.emoticon.love.screen.AcquireDeclineListener;
import com.drarerix.emoticon.love.screen.AcquireIconClickListener;
import com.drarerix.emoticon.love.screen.AcquireCloseClickListener;
import com.drarerix.emoticon.love.screen.AcquireLinkClickListener;
import com.drarerix.emoticon.love.screen.ActivityUtils;
import com.drarerix.emoticon.love.screen.AlertDialogCompat;
import com.drarerix.emoticon.love.screen.BaseActivity2;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.DrawableFactory;
import com.drarerix.emoticon.love.screen.R;

/** Screen asking for data usage consent; pressing back shows a confirm dialog. */
public class DataUsageAcquireActivity extends BaseActivity2 {
    /**
     * Null until the first back press; shared by onBackPressed and onDestroy.
     */
    public Dialog confirmDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c6);
        ActivityUtils.setupStatusBar(DataUsageAcquireActivity.this);
        ((TextView) findViewById(R.id.v0))
                .setMovementMethod(new ScrollingMovementMethod());
        TextView linkView = (TextView) findViewById(R.id.va);
        linkView.setBackground(DrawableFactory.createRipple(
                R.color.j7, DisplayUtils2.dpToPx(2.0f), false));
        linkView.setOnClickListener(new AcquireLinkClickListener(this));
        findViewById(R.id.v_).setOnClickListener(new AcquireCloseClickListener(this));
        ImageView iconView = (ImageView) findViewById(R.id.ks);
        iconView.setImageDrawable(DrawableFactory.createRipple(
                -12303292, 0.0f, true));
        iconView.setOnClickListener(new AcquireIconClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Built only once, so repeated back presses reuse one dialog rather than stacking new
        // ones.
        if (confirmDialog == null) {
            AlertDialogCompat.AlertDialogBuilder builder = new AlertDialogCompat.AlertDialogBuilder(
                    this, R.style.kl).setTitle(R.string.vy);
            // The message is set through the builder's params directly, reading the string from
            // the builder's own context.
            builder.params.message = builder.params.context.getText(R.string.vw);
            builder.setPositiveButton(getString(R.string.vx), new AcquireConfirmListener(this));
            builder.setNegativeButton(getString(R.string.vz), new AcquireDeclineListener(this));
            confirmDialog = builder.create();
        }
        // super.onBackPressed is not called, so back never finishes the activity from here.
        confirmDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still attached when the activity goes away would leak its window, so it is
        // dismissed here; the null check covers a user who never pressed back.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }
}
