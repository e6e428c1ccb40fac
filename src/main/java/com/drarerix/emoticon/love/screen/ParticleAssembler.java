package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Sets up one burst of particles (speeds in pixels per second, with random deviations, gravity,
 * rotation and fading) and runs it: start() makes the particles from the player and animates them
 * until each has left the bounds or faded.
 */
public class ParticleAssembler {
    private final Context context;
    private final EffectPlayer player;
    private final Position2 source;
    private final Rect bounds;
    private final Random random = new Random();
    private final List<Particle> particles = new ArrayList<>();

    /** How many particles the burst makes. */
    public int count;
    /** Over how many milliseconds the particles are let out; 0 lets them all out at once. */
    public long emitDuration;
    /** The alpha of each particle over its life, or null to stay opaque. */
    public Interpolator alphaInterpolator;

    private float velocityX, velocityDeviationX, velocityY, velocityDeviationY;
    private float accelerationX, accelerationY;
    private float initialRotation, initialRotationDeviation;
    private float rotationalVelocity, rotationalVelocityDeviation;
    private float rotationalAcceleration, rotationalAccelerationDeviation;
    private Float targetRotationalVelocity;
    private boolean touchEnabled;
    private long startTime;

    public ParticleAssembler(Context context, EffectPlayer player, Position2 source, Rect bounds) {
        this.context = context;
        this.player = player;
        this.source = source;
        this.bounds = bounds;
    }

    /** Back to no motion, no rotation and no fading. */
    public ParticleAssembler prepare() {
        velocityX = velocityDeviationX = velocityY = velocityDeviationY = 0;
        accelerationX = accelerationY = 0;
        initialRotation = initialRotationDeviation = 0;
        rotationalVelocity = rotationalVelocityDeviation = 0;
        rotationalAcceleration = rotationalAccelerationDeviation = 0;
        targetRotationalVelocity = null;
        alphaInterpolator = null;
        return this;
    }

    /** Horizontal speed in pixels per second, plus or minus a random deviation. */
    public ParticleAssembler velocityX(float velocity, float deviation) {
        velocityX = velocity / 1000f;
        velocityDeviationX = deviation / 1000f;
        return this;
    }

    /** Vertical speed in pixels per second (down is positive), plus or minus a random deviation. */
    public ParticleAssembler velocityY(float velocity, float deviation) {
        velocityY = velocity / 1000f;
        velocityDeviationY = deviation / 1000f;
        return this;
    }

    /** Vertical acceleration in pixels per second squared. */
    public ParticleAssembler accelerationY(float acceleration) {
        accelerationY = acceleration / 1000000f;
        return this;
    }

    /** Particles start turned any way round. */
    public ParticleAssembler withRandomRotation() {
        initialRotation = 180f;
        initialRotationDeviation = 180f;
        return this;
    }

    /** Particles start turning faster, each at its own rate. */
    public ParticleAssembler withRotationalAcceleration() {
        rotationalAcceleration = 360f / 1000000f;
        rotationalAccelerationDeviation = 180f / 1000000f;
        return this;
    }

    /** Particles spin on at a steady 360 degrees a second once they reach it. */
    public ParticleAssembler withSpin() {
        targetRotationalVelocity = 360f / 1000f;
        return this;
    }

    /** Whether its particles can be caught and thrown with a finger. */
    public ParticleAssembler withTouch(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
        return this;
    }

    private float deviate(float value, float deviation) {
        return value + deviation * (random.nextFloat() * 2f - 1f);
    }

    /** Makes the particles and hands the burst to the player to animate. */
    public void start() {
        for (int i = 0; i < count; i++) {
            Particle p = player.createParticle(random);
            p.reset();
            p.startTime = count > 1 && emitDuration > 0 ? emitDuration * i / (count - 1) : 0;
            p.durationOverride = -1;
            p.startX = source.x - p.getWidth() / 2f;
            p.startY = source.y - p.getHeight() / 2f;
            p.initialVelocityX = deviate(velocityX, velocityDeviationX);
            p.initialVelocityY = deviate(velocityY, velocityDeviationY);
            p.accelerationX = accelerationX;
            p.accelerationY = accelerationY;
            p.startRotation = deviate(initialRotation, initialRotationDeviation);
            p.initialRotationVelocity = deviate(rotationalVelocity, rotationalVelocityDeviation);
            p.rotationAcceleration = deviate(rotationalAcceleration, rotationalAccelerationDeviation);
            p.rotationBounce = targetRotationalVelocity;
            p.alphaInterpolator = alphaInterpolator;
            p.setBounds(bounds);
            particles.add(p);
        }
        startTime = -1;
        player.run(this);
    }

    /** Moves the particles to a time; false once all of them are done. */
    boolean update(long now) {
        if (startTime < 0) {
            startTime = now;
        }
        Iterator<Particle> it = particles.iterator();
        while (it.hasNext()) {
            if (!it.next().update(now - startTime)) {
                it.remove();
            }
        }
        return !particles.isEmpty();
    }

    void draw(Canvas canvas) {
        for (Particle p : particles) {
            p.draw(canvas);
        }
    }

    public List<Particle> getParticles() {
        return particles;
    }

    /** The touchable particle under a point, the one drawn on top first, or null. */
    Particle particleAt(float x, float y) {
        if (!touchEnabled) {
            return null;
        }
        for (int i = particles.size() - 1; i >= 0; i--) {
            Particle p = particles.get(i);
            float px = p.looping ? p.baseX + p.offsetX : p.x, py = p.looping ? p.baseY + p.offsetY : p.y;
            if (x >= px && x < px + p.getWidth() && y >= py && y < py + p.getHeight()) {
                return p;
            }
        }
        return null;
    }

    /** A finger takes hold of a particle: it stays under the finger until let go. */
    void grab(Particle p, MotionEvent event) {
        p.looping = true;
        p.offsetX = p.x - event.getX();
        p.offsetY = p.y - event.getY();
        p.baseX = event.getX();
        p.baseY = event.getY();
        p.velocityTracker = VelocityTracker.obtain();
        p.velocityTracker.addMovement(event);
    }

    void drag(Particle p, MotionEvent event) {
        p.baseX = event.getX();
        p.baseY = event.getY();
        p.velocityTracker.addMovement(event);
        p.velocityTracker.computeCurrentVelocity(1);
        p.pinnedVelocityX = p.velocityTracker.getXVelocity();
        p.pinnedVelocityY = p.velocityTracker.getYVelocity();
    }

    /** The finger lets go: the particle flies on from there at the finger's speed. */
    void release(Particle p, MotionEvent event, long now) {
        p.velocityTracker.addMovement(event);
        p.velocityTracker.computeCurrentVelocity(1);
        float velocityX = p.velocityTracker.getXVelocity(), velocityY = p.velocityTracker.getYVelocity();
        p.velocityTracker.recycle();
        p.velocityTracker = null;
        p.looping = false;
        p.startX = event.getX() + p.offsetX;
        p.startY = event.getY() + p.offsetY;
        p.initialVelocityX = velocityX;
        p.initialVelocityY = velocityY;
        p.startRotation = p.rotation;
        p.startTime = startTime < 0 ? 0 : now - startTime;
        p.setBounds(bounds);
    }
}
