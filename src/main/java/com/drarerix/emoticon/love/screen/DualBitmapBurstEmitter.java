package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Each particle shows one of two bitmaps. The motion matches the triple burst, but the fade uses
 * quickFadeOut.
 */
public final class DualBitmapBurstEmitter extends EffectPlayer
{
    // ------------------
    // State.
    // ------------------

    /** The resource IDs of the images that are used by the particles of this emitter. */
    private int[] resourceIds = new int[]
            {R.drawable.aee, R.drawable.aef};

    /** The images that are drawn by this emitter. */
    private List<Bitmap> bitmaps;

    // ------------------
    // Lifecycle.
    // ------------------

    /** Creates a new {@code DualBitmapBurstEmitter}. */
    public DualBitmapBurstEmitter(Launcher launcher)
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

        // Canvas y grows downward, so the positive y acceleration pulls particles down.
        ParticleAssembler assembler = new ParticleAssembler(mContext, this, position2, mBounds)
                .prepare()
                .velocityX(0, DensityUtil.dpToPx(50))
                .velocityY(-DensityUtil.dpToPx(100), DensityUtil.dpToPx(200))
                .accelerationY(DensityUtil.dpToPx(600));
        assembler.alphaInterpolator = Interpolators.quickFadeOut();
        assembler = assembler
                .withRandomRotation()
                .withRotationalAcceleration()
                .withTouch(true);
        // 3 * 2 gives six particles per unit of quantity: quantity 2 yields 12.
        assembler.count = 3 * quantity * 2;
        assembler.emitDuration = 0;
        assembler.start();
    }

    @Override
    public Particle createParticle(Random random)
    {
        // Either bitmap with equal chance. The list always holds two entries.
        int numBitmaps = bitmaps.size();
        return new BitmapParticle(bitmaps.get(random.nextInt(numBitmaps)));
    }
}
