package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * A finger effect of the launcher: each emit() starts a burst of particles at a point; the player
 * draws the running bursts in a view over the launcher's window and moves them every frame.
 */
public abstract class EffectPlayer {
    private static final long FRAME_MS = 16;
    /** Touch moves emit no more often than this. */
    private static final long MOVE_INTERVAL_MS = 50;

    protected final Launcher mLauncher;
    protected final Context mContext;
    /** Where particles live: the screen. */
    protected final Rect mBounds;
    /** Particles per unit of quantity, for the emitters that scale by it. */
    protected int quantityFactor = 2;

    private final List<ParticleAssembler> bursts = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EffectView view;
    private long lastMoveEmit;

    public EffectPlayer(Launcher launcher) {
        this.mLauncher = launcher;
        this.mContext = launcher;
        DisplayMetrics metrics = launcher.getResources().getDisplayMetrics();
        this.mBounds = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    /** Starts a burst at a point, scaled by quantity. */
    public abstract void emit(int x, int y, int quantity);

    /** A new particle of this effect. */
    public abstract Particle createParticle(Random random);

    /** A touch at a point: downs and ups emit at once, moves at most every 50 ms. */
    public void onTouchPoint(int x, int y, int quantity) {
        long now = SystemClock.uptimeMillis();
        if (quantity > 1 || now - lastMoveEmit >= MOVE_INTERVAL_MS) {
            lastMoveEmit = now;
            emit(x, y, quantity);
        }
    }

    /** The bursts running now. */
    public List<ParticleAssembler> getBursts() {
        return bursts;
    }

    /**
     * The view the particles are drawn in, added over the launcher's window on the first burst in
     * place of the view of the player that played before.
     */
    public View getView() {
        return view;
    }

    void run(ParticleAssembler burst) {
        if (view == null) {
            ViewGroup decor = (ViewGroup) mLauncher.getWindow().getDecorView();
            decor.removeView(decor.findViewWithTag(EffectView.class));
            view = new EffectView(mContext);
            view.setTag(EffectView.class);
            decor.addView(view,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        boolean idle = bursts.isEmpty();
        bursts.add(burst);
        burst.update(SystemClock.uptimeMillis());
        if (idle) {
            handler.postDelayed(frame, FRAME_MS);
        }
        view.invalidate();
    }

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            Iterator<ParticleAssembler> it = bursts.iterator();
            while (it.hasNext()) {
                if (!it.next().update(now)) {
                    it.remove();
                }
            }
            view.invalidate();
            if (!bursts.isEmpty()) {
                handler.postDelayed(this, FRAME_MS);
            }
        }
    };

    private final class EffectView extends View {
        private Particle dragged;
        private ParticleAssembler draggedBurst;

        EffectView(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(false);
            setFocusable(false);
        }

        /** Takes only touches that land on a particle that can be caught; the rest pass through. */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    for (int i = bursts.size() - 1; i >= 0; i--) {
                        Particle p = bursts.get(i).particleAt(event.getX(), event.getY());
                        if (p != null) {
                            dragged = p;
                            draggedBurst = bursts.get(i);
                            draggedBurst.grab(p, event);
                            return true;
                        }
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (dragged == null) {
                        return false;
                    }
                    draggedBurst.drag(dragged, event);
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragged == null) {
                        return false;
                    }
                    draggedBurst.release(dragged, event, SystemClock.uptimeMillis());
                    dragged = null;
                    draggedBurst = null;
                    return true;
                default:
                    return dragged != null;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (ParticleAssembler burst : bursts) {
                burst.draw(canvas);
            }
        }
    }
}
