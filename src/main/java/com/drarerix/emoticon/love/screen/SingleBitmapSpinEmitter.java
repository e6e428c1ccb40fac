package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Random;

/**
 * Every particle draws the same bitmap, decoded once in the constructor, and also gets spin.
 */
public final class SingleBitmapSpinEmitter extends EffectPlayer
{
    // ------------------
    // State.
    // ------------------

    /** The image that is drawn by the particles of this emitter. */
    private Bitmap bitmap;

    // ------------------
    // Lifecycle.
    // ------------------

    /** Creates a new {@code SingleBitmapSpinEmitter}. */
    public SingleBitmapSpinEmitter(Launcher launcher)
    {
        super(launcher);
        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.af7);
    }

    // ------------------
    // EffectPlayer
    // ------------------

    /**
     * Emits particles from the given point.
     *
     * @param x        The horizontal position.
     * @param y        The vertical position.
     * @param quantity Scales the number of particles.
     */
    @Override
    public void emit(int x, int y, int quantity)
    {
        Position2 position2 = new Position2(x, y);
        // velocityY's first argument is positive, unlike the rise emitters. withSpin() comes after
        // the rotation calls.
        ParticleAssembler assembler = new ParticleAssembler(mContext, this, position2, mBounds)
                .prepare()
                .velocityX(0, DensityUtil.dpToPx(100))
                .velocityY(DensityUtil.dpToPx(100), DensityUtil.dpToPx(50))
                .withRandomRotation()
                .withRotationalAcceleration()
                .withSpin();
        assembler.alphaInterpolator = Interpolators.fadeOut();
        assembler = assembler.withTouch(false);
        // The count is quantityFactor times quantity.
        assembler.count = quantityFactor * quantity;
        assembler.emitDuration = 0;
        assembler.start();
    }

    /**
     * The random source goes unused because there is only one bitmap.
     */
    @Override
    public Particle createParticle(Random random)
    {
        return new BitmapParticle(bitmap);
    }
}
