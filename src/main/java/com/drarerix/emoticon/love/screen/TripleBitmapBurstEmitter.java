package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Each particle shows one of three bitmaps, and all of them get a constant y acceleration.
 */
public final class TripleBitmapBurstEmitter extends EffectPlayer
{
    // ------------------
    // State.
    // ------------------

    /** The resource IDs of the images that are used by the particles of this emitter. */
    private int[] resourceIds = new int[]
            {R.drawable.ae8, R.drawable.ae9, R.drawable.ae_};

    /** The images that are drawn by this emitter. */
    private List<Bitmap> bitmaps;

    // ------------------
    // Lifecycle.
    // ------------------

    /** Creates a new {@code TripleBitmapBurstEmitter}. */
    public TripleBitmapBurstEmitter(Launcher launcher)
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

        // Canvas y grows downward, so the positive y acceleration pulls particles down over time.
        ParticleAssembler assembler = new ParticleAssembler(mContext, this, position2, mBounds)
                .prepare()
                .velocityX(0, DensityUtil.dpToPx(50))
                .velocityY(-DensityUtil.dpToPx(100), DensityUtil.dpToPx(200))
                .accelerationY(DensityUtil.dpToPx(600));
        assembler.alphaInterpolator = Interpolators.fadeOut();
        // alphaInterpolator is assigned before this chain, and the chain's result replaces the
        // assembler.
        assembler = assembler
                .withRandomRotation()
                .withRotationalAcceleration()
                .withTouch(true);
        // Four particles per unit: quantity 3 yields 12.
        assembler.count = 4 * quantity;
        assembler.emitDuration = 0;
        assembler.start();
    }

    @Override
    public Particle createParticle(Random random)
    {
        // Uniform pick over the three bitmaps. The list is never empty.
        int numBitmaps = bitmaps.size();
        return new BitmapParticle(bitmaps.get(random.nextInt(numBitmaps)));
    }
}
