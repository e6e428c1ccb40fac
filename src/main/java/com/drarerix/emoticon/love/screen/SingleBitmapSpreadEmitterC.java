package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Random;

/**
 * Every particle draws the same bitmap, decoded once in the constructor.
 */
public final class SingleBitmapSpreadEmitterC extends EffectPlayer
{
    // ------------------
    // State.
    // ------------------

    /** The image that is drawn by the particles of this emitter. */
    private Bitmap bitmap;

    // ------------------
    // Lifecycle.
    // ------------------

    /** Creates a new {@code SingleBitmapSpreadEmitterC}. */
    public SingleBitmapSpreadEmitterC(Launcher launcher)
    {
        super(launcher);
        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.aez);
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
        // Both velocity ranges start at 0 rather than at a negative value.
        ParticleAssembler assembler = new ParticleAssembler(mContext, this, position2, mBounds)
                .prepare()
                .velocityX(0, DensityUtil.dpToPx(200))
                .velocityY(0f, DensityUtil.dpToPx(200));
        assembler.alphaInterpolator = Interpolators.fadeOut();
        assembler = assembler.withTouch(false);
        // Fixed factor of 2: quantity 5 yields 10 particles.
        assembler.count = 2 * quantity;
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
