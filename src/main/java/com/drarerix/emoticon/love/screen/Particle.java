package com.drarerix.emoticon.love.screen;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.VelocityTracker;
import android.view.animation.Interpolator;

/**
 * A particle is an animated object that moves over time.
 *
 * Subclasses must implement getWidth(), getHeight() and drawContent().
 */
public abstract class Particle
{
    // ------------------
    // State shared between assembly and animation steps.
    // ------------------

    /**
     * The bounds into which the contents of this particle are drawn.
     */
    public Rect bounds;

    /**
     * The width of this particle's drawable content.
     */
    public abstract int getWidth();

    /**
     * The height of this particle's drawable content.
     */
    public abstract int getHeight();

    // ------------------
    // Internal state.
    // ------------------

    /** Reset and reused on every draw. */
    private final Matrix matrix = new Matrix();

    /**
     * Used to store the paint to be applied to the drawing region of this particle for each
     * {@link #draw(android.graphics.Canvas)} call.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Used for temporary return values in computeAxis(). */
    private final float[] tempValues = new float[2];


    // ------------------
    // Publicly-mutable state set by the assembler and read during update().
    // ------------------

    // Time and duration parameters.

    /** The time at which this particle starts; if -1, it is set to the time of the first update. */
    public long startTime;

    /** If not negative, this duration caps the lifespan of this particle. */
    public long durationOverride;


    // State on the x-axis.

    public float baseX;
    public float startX;
    public float initialVelocityX;
    public float accelerationX;
    public float pinnedVelocityX;

    /** The velocity this axis keeps once it has been reached, or null. */
    public Float bounceX;

    /** Offset added to {@link #baseX} when {@link #looping} is true. */
    public float offsetX;


    // State on the y-axis.

    public float baseY;
    public float startY;
    public float initialVelocityY;
    public float accelerationY;
    public float pinnedVelocityY;

    /** The velocity this axis keeps once it has been reached, or null. */
    public Float bounceY;

    /** Offset added to {@link #baseY} when {@link #looping} is true. */
    public float offsetY;


    // State on the rotation axis.

    /** The starting rotation of this particle. */
    public float startRotation;

    /** The initial rotational velocity of the particle. */
    public float initialRotationVelocity;

    /** The rotational acceleration of the particle. */
    public float rotationAcceleration;

    /** The rotational velocity this axis keeps once it has been reached, or null. */
    public Float rotationBounce;


    // Alpha state.

    /** The {@link Interpolator} that defines this particle's alpha over its lifespan. */
    public Interpolator alphaInterpolator;

    // ------------------
    // Internal state for update().
    // ------------------

    /**
     * If true, the particle never finishes and is drawn at {@link #baseX} + {@link #offsetX},
     * {@link #baseY} + {@link #offsetY} with the pinned velocities.
     */
    public boolean looping;

    private Long bounceTimeX;
    private Long bounceTimeY;
    private Long rotationBounceTime;


    // ------------------
    // Convenience velocity trackers used by subclasses.
    // ------------------

    /** Available to subclasses; not used by this class. */
    public VelocityTracker velocityTracker;

    /** The x velocity on the last update. */
    protected float velocityX;

    /** The y velocity on the last update. */
    protected float velocityY;

    /** The rotational velocity of the particle on the last update. */
    protected float rotationVelocity;


    // ------------------
    // Externally readable state.
    // ------------------

    /** The x-position of this particle on the last update. */
    public float x;
    /** The y-position of this particle on the last update. */
    public float y;

    /** The rotation of this particle on the last update. */
    public float rotation;

    /** The alpha of this particle on the last update. */
    private int alpha;

    /**
     * Set during update(). The particle is active upon reaching its startTime.
     */
    private boolean active;

    /** Set during update(). Set to true upon completion of the particle. */
    private boolean finished;

    /** Set during update(). The completion ratio of this particle, at most 1. */
    private float progress;

    /**
     * The lifespan of this particle past {@link #startTime}; set during
     * {@link #setBounds(android.graphics.Rect)}.
     */
    private float lifespan;

    /**
     * Sets the bounds and computes the bounce times and the lifespan of this particle.
     *
     * @param bounds The new bounds of the parent view.
     */
    public final void setBounds(Rect bounds)
    {
        // Computes the derived state from the public fields, so the assembler must set them before
        // calling this. Call it again after changing any of them.
        this.bounds = bounds;
        // Bounce times come before the lifespan because timeToBounce() reads them for the x and y
        // checks below.
        bounceTimeX = timeToBound(bounceX, initialVelocityX, accelerationX);
        bounceTimeY = timeToBound(bounceY, initialVelocityY, accelerationY);
        rotationBounceTime = timeToBound(rotationBounce, initialRotationVelocity, rotationAcceleration);
        // A negative durationOverride leaves the lifespan unbounded. Any other value, including 0,
        // caps it. lifespan is a float, so Long.MAX_VALUE is stored rounded.
        lifespan = durationOverride >= 0 ? durationOverride : Long.MAX_VALUE;
        // The x range runs from one width left of bounds.left to bounds.right, so a particle only
        // counts as gone once it is fully past the left edge. The lifespan is the earliest of the
        // override, the x exit and the y exit. Rotation never shortens it.
        lifespan = Math.min(timeToBounce(startX, initialVelocityX, accelerationX, bounceTimeX, bounceX, bounds.left - getWidth(), bounds.right), lifespan);
        lifespan = Math.min(timeToBounce(startY, initialVelocityY, accelerationY, bounceTimeY, bounceY, bounds.top - getHeight(), bounds.bottom), lifespan);
        // alpha here is the value left by reset() or by the last update().
        paint.setAlpha(alpha);
    }

    /**
     * Calculates the time until an axis reaches its target velocity.
     *
     * @param target The target velocity of this axis. If null, no bounce is set.
     * @return The time until the target velocity is reached, or null if there is none.
     */
    private static Long timeToBound(Float target, float currentVelocity, float acceleration)
    {
        Long time = null;

        // The result stays null when the target is null, or when the acceleration is zero and the
        // target is not below the current velocity.
        if (target != null)
        {
            // Example: target 50, velocity 100 and acceleration -25 give (50 - 100) / -25 = 2. The
            // cast truncates toward zero.
            if (acceleration != 0)
            {
                // Negative times are clamped to zero.
                time = Math.max(0, (long) ((target - currentVelocity) / acceleration));
            }
            else if (target < currentVelocity) // Instant bounce.
                time = 0l;
        }

        return time;
    }

    /**
     * Calculates the time until this particle leaves the given range on one axis.
     *
     * @return The time until the particle leaves the range, or Long.MAX_VALUE if it never does.
     */
    private static long timeToBounce(float value, float velocity, float acceleration, Long bounceTime, Float newVelocity, int start, int end)
    {
        long time;

        // Solves value + v*t + a*t*t/2 = target for the first positive t. The sign of the
        // acceleration picks which edge is the target.
        if (acceleration != 0)
        {
            int target = acceleration > 0 ? end : start;
            if (bounceTime == null || bounceTime < 0)
            {
                // When the root's argument is negative the edge is never reached. sqrt then gives
                // NaN, both comparisons below fail, and the result is Long.MAX_VALUE.
                double timeToRest = Math.sqrt(2 * acceleration * target - 2 * acceleration * value + velocity * velocity);
                // Example: value 0, velocity 0, acceleration 2 and target 100 give a root of 20.
                // This candidate is -10, so the other one, 10, is used.
                double timeLeft = (-timeToRest - velocity) / acceleration;
                if (timeLeft > 0)
                    time = (long) timeLeft;
                else
                {
                    timeLeft = (timeToRest - velocity) / acceleration;
                    time = timeLeft > 0 ? (long) timeLeft : Long.MAX_VALUE;
                }
            }
            else
            {
                // Time until the bounce plus the remaining distance covered at the new velocity.
                double timeLeft = (target - value - bounceTime * velocity - 0.5 * acceleration * bounceTime * bounceTime + newVelocity * bounceTime) / newVelocity;
                // A newVelocity of 0 yields an infinity or NaN, and either way the result is
                // Long.MAX_VALUE. A non-null bounce time implies a non-null newVelocity, because
                // setBounds() derives both from the same Float.
                time = timeLeft > 0 ? (long) timeLeft : Long.MAX_VALUE;
            }
        }
        else
        {
            // With no acceleration, timeToBound() can only give a bounce time of 0, so the new
            // velocity applies from the start.
            if (bounceTime != null)
                velocity = newVelocity;
            int target = velocity > 0 ? end : start;
            // A zero velocity never reaches either edge.
            if (velocity != 0)
            {
                // Example: value 10, velocity -5 and start -40 give (-40 - 10) / -5 = 10.
                double timeLeft = (target - value) / velocity;
                time = timeLeft > 0 ? (long) timeLeft : Long.MAX_VALUE;
            }
            else
                time = Long.MAX_VALUE;
        }

        return time;
    }

    /**
     * Draws the content of this particle.
     */
    protected abstract void drawContent(Canvas canvas, Matrix matrix, Paint paint, float x, float y, float rotation);

    /** Resets any publicly-mutable variables back to their original states. */
    public final void reset()
    {
        // startTime becomes 0, not -1, so a reset particle measures time from 0 unless -1 is set
        // afterwards. looping, the base positions, offsets, pinned velocities and rotationVelocity
        // are left unchanged.
        startTime = 0;

        startY = 0;
        startX = 0;

        initialVelocityY = 0;
        initialVelocityX = 0;
        accelerationY = 0;
        accelerationX = 0;
        bounceY = null;
        bounceX = null;
        bounceTimeY = null;
        bounceTimeX = null;
        startRotation = 0;
        initialRotationVelocity = 0;
        rotationAcceleration = 0;
        rotationBounce = null;
        rotationBounceTime = null;

        // Unless durationOverride is changed, the next setBounds() caps the lifespan at 0.
        durationOverride = 0;
        lifespan = 0;
        progress = 0;

        alphaInterpolator = null;

        y = 0;
        x = 0;
        velocityY = 0;
        velocityX = 0;
        rotation = 0;
        alpha = 255;
        active = false;
        finished = false;
    }

    /**
     * Updates the particle's state.
     *
     * @param time The time at which to animate this particle.
     * @return False if the particle has completed all planned animations. (This value is updated
     * on each call to {@code update()}).
     */
    public final boolean update(long time)
    {
        // -1 is replaced on the first update, so later calls all measure from that first time.
        if (startTime == -1)
            startTime = time;
        long deltaTime = time - startTime;

        // Before startTime, deltaTime is negative. The particle stays inactive, its state is
        // untouched, and update() still returns true.
        active = deltaTime >= 0;
        // Once finished is set this block no longer runs and the state is frozen until reset().
        // Looping particles never finish. Alpha maps the interpolator's 0..1 output to 0..255, so
        // 0.5 gives 127.
        if (active && !finished)
        {
            // Update the axes.
            computeAxis(tempValues, deltaTime, startX, initialVelocityX, accelerationX, bounceTimeX, bounceX);
            // tempValues is shared by all three axes, so each result is copied out before the next
            // computeAxis() call.
            x = tempValues[0];
            velocityX = tempValues[1];

            computeAxis(tempValues, deltaTime, startY, initialVelocityY, accelerationY, bounceTimeY, bounceY);
            y = tempValues[0];
            velocityY = tempValues[1];

            computeAxis(tempValues, deltaTime, startRotation, initialRotationVelocity, rotationAcceleration, rotationBounceTime, rotationBounce);
            rotation = tempValues[0];
            rotationVelocity = tempValues[1];

            // Set the alpha.
            this.alpha = alphaInterpolator != null ? (int) (alphaInterpolator.getInterpolation(deltaTime / lifespan) * 255) : 255;

            // Finish the particle if it isn't a looping particle and the elapsed duration is greater than the lifespan.
            finished = !looping && deltaTime >= lifespan;

            // Update the progress.
            progress = Math.min(1f, deltaTime / lifespan);
        }

        return !finished;
    }

    /**
     * Called once per animation step to update the movement of the particle on a single axis.
     *
     * @param out                  The return value. Index 0 is location, index 1 is velocity.
     * @param time                 The time since the particle started.
     * @param position             The starting position.
     * @param velocity             The initial velocity.
     * @param acceleration         The configured acceleration.
     * @param timeToBounce         The time at which this axis bounces to a new velocity or null if this axis doesn't bounce.
     * @param newVelocity          The new velocity for this axis after bouncing.
     * @see #update(long)
     */
    private static void computeAxis(float[] out, long time, float position, float velocity, float acceleration, Long timeToBounce, Float newVelocity)
    {
        // The reported velocity is v + a*t until the bounce, after which both velocity and position
        // use newVelocity.
        out[1] = velocity + acceleration * time;

        if (timeToBounce != null && time >= timeToBounce)
        {
            out[1] = newVelocity;
            // Example: position 0, velocity 10, acceleration -2, bounce at 3, newVelocity 4, time
            // 5 give 0 + 30 - 9 + 4 * 2 = 29.
            out[0] = position + velocity * timeToBounce + 0.5f * acceleration * timeToBounce * timeToBounce + newVelocity * (time - timeToBounce);
        }
        else
        {
            out[0] = position + velocity * time + 0.5f * acceleration * time * time;
        }
    }

    /**
     * Looping particles are drawn at base plus offset whatever active and finished say, using the
     * rotation from the last update. Other particles are drawn only between start and finish.
     */
    public final void draw(Canvas canvas)
    {
        if (looping)
        {
            // While looping, the pinned velocities overwrite the computed ones so subclasses read
            // them instead.
            velocityX = pinnedVelocityX;
            velocityY = pinnedVelocityY;
            drawAt(canvas, baseX + offsetX, baseY + offsetY, rotation);
        }
        else if (active && !finished)
            drawAt(canvas, x, y, rotation);
    }

    private void drawAt(Canvas canvas, float x, float y, float rotation)
    {
        // bounds must already be set by setBounds(). The clip keeps the content inside bounds, and
        // restore() removes it so later drawing on the canvas is not clipped.
        canvas.save();
        canvas.clipRect(bounds);

        // Reset the matrix at the beginning of each draw since we reuse it.
        matrix.reset();
        // The shared paint gets the alpha from the latest update on every draw.
        paint.setAlpha(alpha);
        drawContent(canvas, matrix, paint, x, y, rotation);

        canvas.restore();
    }
}
