package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Each particle shows one of four bitmaps, decoded once here and shared by all particles.
 */
public final class QuadBitmapRiseEmitterB extends EffectPlayer
{
    // ------------------
    // State.
    // ------------------

    /** The resource IDs of the images that are used by the particles of this emitter. */
    private int[] resourceIds = new int[]
            {R.drawable.aeu, R.drawable.aev, R.drawable.aew, R.drawable.aex};

    /** The images that are drawn by this emitter. */
    private List<Bitmap> bitmaps;

    // ------------------
    // Lifecycle.
    // ------------------

    /** Creates a new {@code QuadBitmapRiseEmitterB}. */
    public QuadBitmapRiseEmitterB(Launcher launcher)
    {
        super(launcher);
        bitmaps = new ArrayList<Bitmap>(resourceIds.length);
        for (int resourceId : resourceIds)
            bitmaps.add(BitmapFactory.decodeResource(mContext.getResources(), resourceId));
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
        // Every emit() builds its own assembler, so separate calls share no settings.
        ParticleAssembler assembler = new ParticleAssembler(mContext, this, position2, mBounds)
                .prepare()
                .velocityX(0, DensityUtil.dpToPx(100))
                .velocityY(-DensityUtil.dpToPx(100), DensityUtil.dpToPx(50));
        assembler.alphaInterpolator = Interpolators.fadeOut();
        assembler = assembler.withTouch(false);
        // Fixed factor of 2: quantity 3 yields 6 particles.
        assembler.count = 2 * quantity;
        assembler.emitDuration = 0;
        assembler.start();
    }

    @Override
    public Particle createParticle(Random random)
    {
        // Uniform pick over the four bitmaps. The list is never empty, so nextInt's bound is
        // positive.
        int numBitmaps = bitmaps.size();
        return new BitmapParticle(bitmaps.get(random.nextInt(numBitmaps)));
    }
}
