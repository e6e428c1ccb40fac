/*
 * Two-state start/stop button whose label and background follow two flags: whether it is running
 * and whether it is pressed. Click and touch listeners are attached after inflation. setRunning
 * flips the running state and calls the StartStopListener only when the change came from the user.
 * Both running changes and pressed changes end in refreshView, which picks one of four
 * backgrounds.
 */
package com.drarerix.emoticon.love.screen.desktoptips.content.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.superapps.view.TypefacedTextView;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.StartClickListener2;
import com.drarerix.emoticon.love.screen.StartTouchListener;

public class StartStopButton extends TypefacedTextView {

    public interface StartStopListener {
        void onStart();

        void onStop();
    }

    /**
     * Called only from setRunning; when null, state changes still redraw the button.
     */
    private StartStopListener listener;
    /**
     * Public field; writing it directly skips both refreshView and the listener.
     */
    public boolean running;
    public boolean allowUserAction = true;
    private boolean pressed;

    public StartStopButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStartStopListener(StartStopListener l) {
        listener = l;
    }

    public void setAllowUserAction(boolean b) {
        allowUserAction = b;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(new StartClickListener2(this));
        setOnTouchListener(new StartTouchListener(this));
        // Sets the initial text and background, since refreshView otherwise runs only when a state
        // actually changes.
        refreshView();
    }

    /**
     * Does nothing when b equals the current state, so repeated calls never fire onStart or onStop
     * twice; with fromUser false the view updates silently.
     */
    public final void setRunning(boolean b, boolean fromUser) {
        if (running != b) {
            running = b;
            if (fromUser) {
                if (listener != null) {
                    if (b) {
                        listener.onStart();
                    } else {
                        listener.onStop();
                    }
                }
            }
            refreshView();
        }
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        // Caches the pressed flag so the button redraws only on real transitions, not on every
        // dispatch.
        if (this.pressed != pressed) {
            this.pressed = pressed;
            refreshView();
        }
    }

    /**
     * Four cases: stopped shows a11 with am9 when pressed or am8 otherwise; running shows a12 with
     * ama when pressed or am_ otherwise.
     */
    private void refreshView() {
        boolean isStop = !running;
        boolean isPressed = pressed;
        if (isStop) {
            setText(R.string.a11);
            if (isPressed) {
                setBackgroundResource(R.drawable.am9);
            } else {
                setBackgroundResource(R.drawable.am8);
            }
        } else {
            setText(R.string.a12);
            if (isPressed) {
                setBackgroundResource(R.drawable.ama);
            } else {
                setBackgroundResource(R.drawable.am_);
            }
        }
    }
}
