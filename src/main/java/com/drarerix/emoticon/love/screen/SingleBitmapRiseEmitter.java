package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Random;

/**
 * Every particle draws one bitmap, decoded once in the constructor.
 */
public final class SingleBitmapRiseEmitter extends EffectPlayer
{
    // ------------------
    // State.
    // ------------------

    /** The image that is drawn by the particles of this emitter. */
    private Bitmap bitmap;

    // ------------------
    // Lifecycle.
    // ------------------

    /** Creates a new {@code SingleBitmapRiseEmitter}. */
    public SingleBitmapRiseEmitter(Launcher launcher)
    {
        super(launcher);
        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.aec);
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
        // velocityY's first argument is negative, as in the other rise emitters.
        ParticleAssembler assembler = new ParticleAssembler(mContext, this, position2, mBounds)
                .prepare()
                .velocityX(0, DensityUtil.dpToPx(100))
                .velocityY(-DensityUtil.dpToPx(100), DensityUtil.dpToPx(50));
        assembler.alphaInterpolator = Interpolators.fadeOut();
        assembler = assembler.withTouch(false);
        // The count is quantityFactor times quantity, so a zero in either gives a count of 0.
        assembler.count = quantityFactor * quantity;
        assembler.emitDuration = 0;
        assembler.start();
    }

    /**
     * The random source goes unused since there is only one bitmap.
     */
    @Override
    public Particle createParticle(Random random)
    {
        return new BitmapParticle(bitmap);
    }
}
