/*
 * Modal dialog with a message and a percentage progress view, built through create and updated
 * through setProgress. Its cancel button cancels the dialog, and show and dismiss are guarded for
 * the case where the host activity is gone.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drarerix.emoticon.love.screen.customize.view.PercentageProgressView;

public final class PercentageProgressDialog extends Dialog {
    private PercentageProgressView progressView;

    private PercentageProgressDialog(Context context) {
        super(context, R.style.nr);
    }

    /**
     * Back cancels the dialog but outside taps do not; the window is centred.
     */
    public static PercentageProgressDialog create(Context context, String message) {
        PercentageProgressDialog dialog = new PercentageProgressDialog(context);
        dialog.setContentView(R.layout.pm);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        TextView textView = (TextView) dialog.findViewById(R.id.b3w);
        textView.setText(message);

        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().gravity = Gravity.CENTER;
        }
        return dialog;
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Views are found only here, so setProgress calls before the dialog is first created do
        // nothing.
        this.progressView = (PercentageProgressView) findViewById(R.id.b3s);
        View cancelBtn = findViewById(R.id.b3u);
        cancelBtn.setOnClickListener(new CancelClickListener2(this));
    }

    @Override
    public final void show() {
        Activity activity = ActivityUtils.getActivity(getContext());
        // Adding a window for a finishing or destroyed activity fails, so show does nothing then,
        // or when no activity is found for the context.
        if (activity != null && !activity.isFinishing() && !ActivityUtils.isActivityDestroyed(activity)) {
            super.show();
        }
    }

    public final void setProgress(float progress) {
        if (this.progressView != null) {
            this.progressView.setProgress(progress);
        }
    }

    @Override
    public final void dismiss() {
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
