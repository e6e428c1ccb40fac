package com.drarerix.emoticon.love.screen;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinner and a message, shown while work runs; setFailed ends it.
 */
public class LoadingDialog extends Dialog {
    private static final long RESULT_SHOW_MS = 500;

    private final ProgressBar progressBar;
    private boolean animated = true;

    private LoadingDialog(Context context, String message) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        content.addView(progressBar);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setGravity(Gravity.CENTER);
        content.addView(messageView);
        setContentView(content);
    }

    public static LoadingDialog create(Context context, String message) {
        return new LoadingDialog(context, message);
    }

    /** With animation off, setFailed closes the dialog at once. */
    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setFailed(boolean failed) {
        dismiss(failed);
    }

    /** The work is over: the spinner stops and the dialog closes, after a moment when animated. */
    public void dismiss(boolean failed) {
        progressBar.setVisibility(View.INVISIBLE);
        if (animated) {
            progressBar.postDelayed(this::dismiss, RESULT_SHOW_MS);
        } else {
            dismiss();
        }
    }
}
