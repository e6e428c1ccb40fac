/*
 * A TextView that counts a number down on its own message queue. Each run() subtracts step from
 * remaining, shows the result and posts itself again after intervalMillis, until remaining reaches
 * threshold. remaining, threshold, step and intervalMillis must hold values before the first post,
 * because run() reads them without checks.
 */
package com.drarerix.emoticon.love.screen.boost.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BoostTextView extends TextView implements Runnable{

    public long defaultValue = 60;
    public long remaining;
    public long threshold;
    public long step;
    public long intervalMillis;
    public boolean running;
    public boolean finished;

    public BoostTextView(Context context) {
        super(context);
    }

    public BoostTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoostTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /* Counts the shown value down by step every interval until the threshold is reached */
    @Override
    public void run() {
        this.running = true;

        // finished is set one tick before the stop, so a second run is still needed to stop. For
        // example, with remaining 60, step 20 and threshold 0, the text shows 40, 20 and 0. The
        // run after that clears running, zeroes remaining and removes any pending copies of this
        // Runnable.
        if ( this.finished ) {
            this.running = false;
            this.remaining = 0;
            removeCallbacks(this);
        } else {
            this.remaining -= this.step;
            // Clamped so the text never goes negative. With remaining 10 and step 25 it shows 0.
            if ( this.remaining < 0 ) this.remaining = 0;
            this.setText(String.valueOf(remaining));

            if ( this.remaining <= this.threshold ) {
                this.finished = true;
            }

            // The view posts itself again even after finishing, so that the next run takes the
            // stop branch. With step 0 and remaining above threshold it never finishes.
            postDelayed(this, intervalMillis);
        }
    }
}
