package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Each particle shows one of three bitmaps. The bitmaps are decoded once, in the constructor, and
 * shared by every particle.
 */
public final class TripleBitmapRiseEmitter extends EffectPlayer
{
    // ------------------
    // State.
    // ------------------

    /** The resource IDs of the images that are used by the particles of this emitter. */
    private int[] resourceIds = new int[]
            {R.drawable.adx, R.drawable.ady, R.drawable.adz};

    /** The images that are drawn by this emitter. */
    private List<Bitmap> bitmaps;

    // ------------------
    // Lifecycle.
    // ------------------

    /** Creates a new {@code TripleBitmapRiseEmitter}. */
    public TripleBitmapRiseEmitter(Launcher launcher)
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
        // The count grows linearly with quantity, scaled by the inherited quantityFactor.
        assembler.count = quantityFactor * quantity;
        assembler.emitDuration = 0;
        // start() runs only after every field above is assigned.
        assembler.start();
    }

    @Override
    public Particle createParticle(Random random)
    {
        // Each bitmap has an equal chance. The list always holds three entries, so nextInt gets a
        // positive bound.
        int numBitmaps = bitmaps.size();
        return new BitmapParticle(bitmaps.get(random.nextInt(numBitmaps)));
    }
}
