package com.drarerix.emoticon.love.screen;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.customize.view.ProgressFrameLayout;

/**
 * A small dialog with a spinner (ProgressFrameLayout) and a message, shown while work runs; on
 * success the spinner turns into a tick before the dialog closes.
 */
public class LoadingDialog extends Dialog {
    /** How long the result shows: the tick draws in over 900 ms. */
    private static final long RESULT_SHOW_MS = 1000;

    private final ProgressFrameLayout progress;

    private LoadingDialog(Context context, String message) {
        super(context);
        setContentView(R.layout.loading_dialog);
        progress = (ProgressFrameLayout) findViewById(R.id.loading_dialog_progress);
        ((TextView) findViewById(R.id.loading_dialog_message)).setText(message);
    }

    public static LoadingDialog create(Context context, String message) {
        return new LoadingDialog(context, message);
    }

    /** Turned off, the loading is over (a theme has reloaded): the dialog ends as on success. */
    public void setAnimated(boolean animated) {
        if (!animated) {
            dismiss(false);
        }
    }

    /**
     * The work is over. A success fills the wheel and draws the tick, a failure hides the spinner,
     * and the dialog closes a moment later.
     */
    public void dismiss(boolean failed) {
        if (failed) {
            progress.setVisibility(View.INVISIBLE);
            progress.postDelayed(this::dismiss, RESULT_SHOW_MS);
        } else {
            progress.startWithCallback(() -> progress.postDelayed(this::dismiss, RESULT_SHOW_MS));
        }
    }
}
