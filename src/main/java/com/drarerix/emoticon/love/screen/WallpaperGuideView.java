/*
 * Shows an overlay window that ignores touches and, after a 250 ms delay, slides one child view
 * along a fixed swipe curve, posting each position on the event bus. The curve is parsed from SVG
 * path data in a 360×640 design space, measured with PathMeasure and scaled to the screen, and a
 * ValueAnimator maps its progress to a distance along it. One static instance is kept: show
 * replaces it, hide dismisses it, and requestHide lets the running animation stop at its next
 * frame. Dismissal marks the view, stops the animator and posts a final event with no data.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.text.ParseException;

public final class WallpaperGuideView extends InflatedFloatView {
    PathAnimator pathAnimator;

    boolean hideRequested;
    boolean dismissed;
    long startTime;
    private static WallpaperGuideView instance;

    public static void show(Context context) {
        // Dismisses any guide already shown before creating a new one, so instance holds at most
        // the newest view.
        hide();
        instance = new WallpaperGuideView(context);
        FloatWindowManager.getInstance().show(instance);
    }

    public static void hide() {
        if (instance != null) {
            instance.dismiss();
        }
    }

    public static void requestHide() {
        if (instance != null) {
            // Only sets a flag; the position listener reads it on the next animation frame and
            // stops the path animator there.
            instance.hideRequested = true;
        }
    }

    private WallpaperGuideView(Context context) {
        super(context);
    }

    @Override
    public final void setHelper(final CardInfo helper) {
        // Hidden until the delayed start below; if the view is dismissed during the 250 ms wait,
        // the runnable returns and nothing is shown or animated.
        setVisibility(View.INVISIBLE);
        postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (dismissed) {
                    return;
                }
                WallpaperGuideView.this.setVisibility(View.VISIBLE);
                final View animView = findViewById(R.id.bch);
                final DisplayMetrics metrics = getResources().getDisplayMetrics();
                pathAnimator = new PathAnimator();
                pathAnimator.duration = 1200;
                // Final local used by the anonymous classes below, so the update listener keeps
                // working on this animator even after onBeforeDismiss clears the field.
                final PathAnimator animator = pathAnimator;
                // Path points are given in the 360×640 design space; on a 1080×1920 screen both
                // factors are 3, so the start point (41, 464.54) lands at (123, 1393.6).
                animator.scaleX = (float) metrics.widthPixels / PathAnimator.designWidth;
                animator.scaleY = (float) metrics.heightPixels / PathAnimator.designHeight;
                animator.listener = new PathAnimator.OnPositionListener() {
                    @Override
                    public final void onPositionChanged(float x, float y) {
                        animView.setTranslationX(x);
                        animView.setTranslationY(y);
                        ScreenResult result = new ScreenResult();
                        result.put("x", x);
                        result.put("y", y);
                        EventBus.post("com.drarerix.emoticon.love.screen.WallPaperTouchGuide.touch_event", result);
                        // A hide request is honoured only once uptime has moved past startTime,
                        // which is recorded just after the animator starts; stopping cancels the
                        // animator, which also runs the end listener added below and so dismisses
                        // the view.
                        if (hideRequested && SystemClock.uptimeMillis() - startTime > 0) {
                            pathAnimator.stop();
                        }
                    }
                };
                // A new PathAnimator has no path, so the data is parsed on each delayed start; on
                // a parse error the stack trace is printed and the rest of the setup in this block
                // is skipped.
                if (animator.path == null) {
                    try {
                        // SVG path data of the swipe gesture, in design coordinates
                        String data = "M41,464.539062 C67.6985242,391.343454 173.881006,249.836262 328.578125,194.523438";

                        PathDataParser parser = new PathDataParser();
                        parser.current.set(Float.NaN, Float.NaN);
                        parser.data = data;
                        parser.pos = 0;
                        parser.end = parser.data.length();
                        PointF p1 = new PointF();
                        PointF p2 = new PointF();
                        PointF p3 = new PointF();
                        Path path = new Path();
                        boolean startPoint = true;

                        path.setFillType(Path.FillType.WINDING);

                        // Each pass handles one command and its numbers. For the data here the
                        // first pass reads M with (41, 464.54) and stops when nextToken meets the
                        // C; the second reads C with three points and ends at pos == end, so the
                        // next pass stores the path and leaves.
                        while (true) {
                            if (parser.pos < parser.end) {
                                parser.nextToken();
                                // Anything but a command letter where one is due, such as a number
                                // after Z, raises a ParseException.
                                if (parser.tokenType != 2 && parser.tokenType != 1) {

                                    throw new ParseException("Expected command", parser.pos);
                                }
                                // nextToken never consumes, so the command letter is taken here;
                                // its case decides the drawing call, and its case (lower or upper)
                                // decides relative or absolute coordinates.
                                char command = parser.data.charAt(parser.pos++);
                                boolean relative = parser.tokenType == 2;
                                switch (command) {
                                    case 'M':
                                    case 'm': {
                                        boolean moveTo = true;
                                        // Pairs after the first in one move command are drawn as
                                        // lines, as in SVG; the loop stops at the next command
                                        // letter or at the end of data.
                                        while (parser.nextToken() == 3) {

                                            parser.readPoint(p1, relative && parser.current.x != Float.NaN);
                                            if (moveTo) {
                                                path.moveTo(p1.x, p1.y);
                                                if (startPoint) {
                                                    parser.current.set(p1);

                                                    startPoint = false;
                                                }
                                                moveTo = false;
                                            } else {
                                                path.lineTo(p1.x, p1.y);
                                            }
                                        }
                                        parser.current.set(p1);
                                        break;
                                    }
                                    case 'L':
                                    case 'l': {
                                        if (parser.current.x == Float.NaN) {

                                            throw new ParseException("Relative commands require current point", parser.pos);
                                        }

                                        while (parser.nextToken() == 3) {

                                            parser.readPoint(p1, relative);
                                            path.lineTo(p1.x, p1.y);
                                        }
                                        parser.current.set(p1);
                                        break;
                                    }
                                    case 'H':
                                    case 'h': {
                                        if (parser.current.x == Float.NaN) {

                                            throw new ParseException("Relative commands require current point", parser.pos);
                                        }

                                        while (parser.nextToken() == 3) {
                                            float x = parser.readFloat();
                                            if (relative) {
                                                x += parser.current.x;
                                            }

                                            path.lineTo(x, parser.current.y);
                                        }
                                        parser.current.set(p1);
                                        break;
                                    }
                                    case 'V':
                                    case 'v': {
                                        if (parser.current.x == Float.NaN) {
                                            throw new ParseException("Relative commands require current point", parser.pos);
                                        }

                                        while (parser.nextToken() == 3) {
                                            float y = parser.readFloat();
                                            if (relative) {
                                                y += parser.current.y;
                                            }

                                            path.lineTo(parser.current.x, y);
                                        }
                                        parser.current.set(p1);
                                        break;
                                    }
                                    case 'C':
                                    case 'c': {
                                        if (parser.current.x == Float.NaN) {

                                            throw new ParseException("Relative commands require current point", parser.pos);
                                        }

                                        // Each cubic segment takes three x,y pairs, two control
                                        // points and the end point, all offset by the same current
                                        // point when relative.
                                        while (parser.nextToken() == 3) {
                                            parser.readPoint(p1, relative);
                                            parser.readPoint(p2, relative);
                                            parser.readPoint(p3, relative);

                                            path.cubicTo(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);
                                        }
                                        parser.current.set(p3);
                                        break;
                                    }
                                    case 'Z':
                                    // Close reads no numbers and leaves current unchanged.
                                    case 'z':
                                        path.close();
                                }
                                continue;
                            }
                            animator.path = path;
                            break;
                        }
                        // forceClosed is false, so the length is that of the curve as drawn, with
                        // no closing segment added.
                        animator.pathMeasure = new PathMeasure(animator.path, false);
                        animator.pathLength = animator.pathMeasure.getLength();
                        // Each cycle gets an equal, integer-divided share of the duration: 1200 ms
                        // with repeatCount 1 is one 1200 ms run with no repeats.
                        animator.animator = ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(animator.duration / animator.repeatCount);
                        animator.animator.setRepeatCount(animator.repeatCount - 1);
                        animator.animator.setRepeatMode(ValueAnimator.RESTART);
                        animator.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public final void onAnimationUpdate(ValueAnimator animation) {
                                float progress = (Float) animation.getAnimatedValue();
                                // Maps the 0–1 value of the current cycle to progress over the
                                // whole path; with repeatCount 2 and iteration 1, a value of 0.5
                                // gives 0.25 + 0.5 = 0.75.
                                animator.progress = progress / animator.repeatCount + (float) animator.iteration / animator.repeatCount;

                                float distance = animator.pathLength * animator.progress;
                                // Fills position with the point at that distance in design
                                // coordinates; the tangent is computed too but not passed on.
                                animator.pathMeasure.getPosTan(distance, animator.position, animator.tangent);
                                if (animator.listener != null) {
                                    animator.listener.onPositionChanged(animator.position[0] * animator.scaleX, animator.position[1] * animator.scaleY);
                                }
                            }
                        });
                        animator.animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public final void onAnimationRepeat(Animator animation) {
                                // Counts completed cycles for the progress formula above; it is
                                // never reset here.
                                animator.iteration++;
                            }
                        });
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                animator.animator.start();

                // When the animation ends, by finishing or by being cancelled, the view dismisses
                // itself and notifies WallpaperGuideFlow.
                SimpleAnimatorListener listener = new SimpleAnimatorListener() {
                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        WallpaperGuideView.this.dismiss();
                        WallpaperGuideFlow.onGuideFinished(WallpaperGuideView.this.getContext(), 1);

                    }
                };

                if (animator.animator != null) {
                    animator.animator.addListener(listener);
                }
                // Read by the hide check in the position listener.
                startTime = SystemClock.uptimeMillis();
            }
        }, 250);
    }

    @Override
    public final boolean shouldPadStatusBar() {
        return false;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.sz;
    }

    @Override
    public final String getGroupTag() {
        return "wallpaper_guide";
    }

    @Override
    public final WindowManager.LayoutParams getLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // TYPE_TOAST on API 19–23, TYPE_APPLICATION_OVERLAY from API 26, TYPE_PHONE otherwise.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? WindowManager.LayoutParams.TYPE_TOAST
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        // FLAG_NOT_TOUCHABLE: touches pass to whatever is beneath.
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;

        return params;
    }

    @Override
    public final boolean isBackKeyDismissable() {
        // Asking whether back dismisses the view dismisses it at once; the answer itself comes
        // from the superclass.
        dismiss();

        return super.isBackKeyDismissable();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Never consumes touches, matching the not-touchable window.
        return false;
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the static reference so show, hide and requestHide do not reach a view that is no
        // longer attached.
        instance = null;
    }

    @Override
    public final void onBeforeDismiss() {
        // Makes a still-pending delayed start return without showing anything.
        dismissed = true;
        if (pathAnimator != null) {
            pathAnimator.stop();
            pathAnimator = null;
        }

        // A final event with no position, posted after the animation has been stopped.
        EventBus.post("com.drarerix.emoticon.love.screen.WallPaperTouchGuide.touch_event");
        instance = null;
    }
}
