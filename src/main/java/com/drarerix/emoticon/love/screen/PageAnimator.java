package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the icons of a folder page between two ranks one place over, so that the icon at from
 * can go to to (a drag), or the gap at from closes (a removal, to = the count); callback runs
 * when they are there.
 */
public class PageAnimator {
    private AnimatorSet running;

    public void animate(AppGridView page, int from, int to, final Runnable callback) {
        cancel();
        List<Animator> moves = new ArrayList<>();
        int step = to > from ? 1 : -1;
        for (int pos = from + step; to > from ? pos <= to : pos >= to; pos += step) {
            RecyclerView.ViewHolder holder = page.findViewHolderForAdapterPosition(pos);
            RecyclerView.ViewHolder target = page.findViewHolderForAdapterPosition(pos - step);
            if (holder == null || target == null) {
                continue;
            }
            View v = holder.itemView;
            float[] offset = page.accumulateOffset(pos, target.itemView.getLeft() - v.getLeft(),
                    target.itemView.getTop() - v.getTop());
            moves.add(ObjectAnimator.ofFloat(v, View.TRANSLATION_X, offset[0]));
            moves.add(ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, offset[1]));
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(moves);
        set.setDuration(150);
        set.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (running == animation) {
                    running = null;
                }
                if (!cancelled && callback != null) {
                    callback.run();
                }
            }
        });
        running = set;
        set.start();
    }

    public void cancel() {
        if (running != null) {
            AnimatorSet set = running;
            running = null;
            set.cancel();
        }
    }
}
