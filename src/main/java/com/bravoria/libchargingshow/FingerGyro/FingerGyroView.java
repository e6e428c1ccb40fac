/*
 * Shows an image inside a frame that the user spins with a finger. onFinishInflate finds the
 * image, hands it to a SpinController and creates the GyroTracker, so it must run before setImg,
 * startSpin or any touch. onLayout gives the tracker the view's midpoint. onTouchEvent records
 * every touch point with a timestamp, and on each move turns the tracker's speed into the
 * spinner's speed and direction. startSpin and stopSpin start and clear the message loop that
 * drives the spinner.
 */
package com.bravoria.libchargingshow.FingerGyro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bravoria.libchargingshow.view.ChargingShowWindowView;
import com.drarerix.emoticon.love.screen.ChargingShowManager;
import com.drarerix.emoticon.love.screen.GyroTracker;
import com.drarerix.emoticon.love.screen.LongPressRunnable;
import com.drarerix.emoticon.love.screen.Res;
import com.drarerix.emoticon.love.screen.SpinController;
import com.drarerix.emoticon.love.screen.SpinHandler;

public class FingerGyroView extends FrameLayout {
    public SpinController spinner;
    public Handler handler;
    public boolean moved;
    public boolean touchActive = true;
    private ImageView image;
    private GyroTracker tracker;
    private float downX;
    private float downY;
    private ViewConfiguration viewConfig;

    public FingerGyroView(Context context) {
        super(context);
    }

    public FingerGyroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FingerGyroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        image = findViewById(Res.Id.finger_gyro_img);
        // The no-argument Handler binds to the looper of the thread that inflates the view, and it
        // is used only for the long-press callback.
        handler = new Handler();
        spinner = new SpinController();
        spinner.image = image;
        tracker = new GyroTracker();
        viewConfig = ViewConfiguration.get(getContext());
    }

    public void setImg(Drawable drawable) {
        image.setImageDrawable(drawable);
    }

    public final void startSpin() {
        SpinController controller = spinner;
        // Each call builds a new SpinHandler on the main looper, replacing the previous one, and
        // queues message 1 after 16 ms.
        controller.handler = new SpinHandler(controller, Looper.getMainLooper());
        controller.handler.sendEmptyMessageDelayed(1, 16L);
    }

    public final void stopSpin() {
        // spinner.handler is assigned only in startSpin, so startSpin must have run before this is
        // called; the null token removes every pending message and callback.
        spinner.handler.removeCallbacksAndMessages(null);
    }

    /**
     * With a width of 508 px the height spec becomes 542 (542.6 truncated), and it reuses the
     * width's mode, so an AT_MOST width gives an AT_MOST height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows the width at a fixed 254 : 271.3 ratio
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * 271.3f / 254.0f),
                        MeasureSpec.getMode(widthMeasureSpec)));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The midpoint is known only once the size is set, and it is refreshed on every layout so
        // it follows size changes.
        tracker.center.set(getWidth() / 2f, getHeight() / 2f);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            throw new IllegalArgumentException("event must not be null");
        }
        // Record the touch trail used to compute the spin speed
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Clearing on the down event makes each gesture start a fresh trail, and the append
            // below adds every event, up and cancel included.
            tracker.points.clear();
        }
        tracker.points.add(new GyroTracker.TouchPoint(new PointF(event.getX(), event.getY()), System.currentTimeMillis()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;

                touchActive = true;
                downX = event.getX();
                downY = event.getY();

                // Clearing first keeps at most one long-press callback pending, and the new one
                // runs after the system long-press timeout.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new LongPressRunnable(this), ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchActive) {
                    final double deltaMove = Math.hypot(event.getX() - downX, event.getY() - downY);
                    // getScaledTouchSlop is in pixels, so with a slop of 8 the finger must move
                    // more than 10 px from the down point before moved is set.
                    if (deltaMove > viewConfig.getScaledTouchSlop() + 2) {
                        moved = true;
                    }

                    tracker.update();
                    // A negative scaled speed selects the opposite direction; for example,
                    // tracker.speed 0.5 gives 300.
                    float finalSpeed = tracker.speed * 600;
                    boolean oppositeDire = finalSpeed < 0;

                    // Above 11, dragging in the current direction adds |final|/100 (60 becomes 63
                    // for 300), while dragging against it subtracts |final|/500 (60 becomes 59.4);
                    // at 11 or below the drag sets the direction and a speed of |final|/5 (300
                    // gives 60).
                    if (spinner.speed > 11f) {
                        if (spinner.direction == oppositeDire) {
                            spinner.speed = spinner.speed + Math.abs(finalSpeed / 100.0f);
                        } else {
                            spinner.speed = spinner.speed - Math.abs(finalSpeed / 500.0f);
                        }
                    } else {
                        spinner.direction = oppositeDire;
                        spinner.speed = Math.abs(finalSpeed / 5);
                    }
                    // The subtraction branch can go below zero, so the speed is clamped at 0.
                    spinner.speed = Math.max(spinner.speed, 0.0f);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The spin event is logged only when this view sits directly in a
                // ChargingShowWindowView.
                if (getParent() instanceof ChargingShowWindowView) {
                    ChargingShowManager.getInstance().logEvent("ChargingShow_Locker_FingerSpin");
                }
                moved = true;
                break;
        }
        // Returning true for every action, the down event included, makes Android deliver the rest
        // of the gesture to this view.
        return true;
    }
}
