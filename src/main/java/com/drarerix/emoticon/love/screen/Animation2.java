package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.List;

/**
 * The value of an animated property over the composition's progress (0 to 1): finds the
 * keyframe that progress falls in, eases the progress through it and asks the subclass for the
 * value there. Listeners hear each change of progress.
 */
public abstract class Animation2<K, A> {
    public interface AnimationListener {
        void onValueChanged();
    }

    final List<AnimationListener> listeners = new ArrayList<>();
    private final List<? extends Keyframe<K>> keyframes;
    protected float progress = 0f;
    protected LottieValueCallback<A> valueCallback;
    private Keyframe<K> cachedKeyframe;

    Animation2(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void setProgress(float progress) {
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    public float getProgress() {
        return progress;
    }

    public void setValueCallback(LottieValueCallback<A> valueCallback) {
        this.valueCallback = valueCallback;
    }

    /** The keyframe the progress falls in: the last one that starts at or before it. */
    Keyframe<K> getCurrentKeyframe() {
        if (keyframes.isEmpty()) {
            throw new IllegalStateException("There are no keyframes");
        }
        if (cachedKeyframe != null && containsProgress(cachedKeyframe, progress)) {
            return cachedKeyframe;
        }
        Keyframe<K> keyframe = keyframes.get(keyframes.size() - 1);
        if (progress < startProgress(keyframe)) {
            for (int i = keyframes.size() - 1; i >= 0; i--) {
                keyframe = keyframes.get(i);
                if (containsProgress(keyframe, progress)) {
                    break;
                }
            }
        }
        cachedKeyframe = keyframe;
        return keyframe;
    }

    private static float startProgress(Keyframe<?> keyframe) {
        Composition c = keyframe.composition;
        if (c == null || keyframe.isStatic()) {
            return 0f;
        }
        return (keyframe.startFrame - c.startFrame) / c.getDurationFrames();
    }

    private static float endProgress(Keyframe<?> keyframe) {
        Composition c = keyframe.composition;
        if (c == null || keyframe.isStatic() || keyframe.endFrame == null) {
            return 1f;
        }
        return startProgress(keyframe) + (keyframe.endFrame - keyframe.startFrame) / c.getDurationFrames();
    }

    private static boolean containsProgress(Keyframe<?> keyframe, float progress) {
        return progress >= startProgress(keyframe) && progress < endProgress(keyframe);
    }

    /** How far the progress is through the current keyframe, before easing. */
    protected float getLinearCurrentKeyframeProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0f;
        }
        float start = startProgress(keyframe), end = endProgress(keyframe);
        if (end <= start) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, (progress - start) / (end - start)));
    }

    private float getInterpolatedCurrentKeyframeProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0f;
        }
        return keyframe.interpolator.getInterpolation(getLinearCurrentKeyframeProgress());
    }

    public A getValue() {
        return getValue(getCurrentKeyframe(), getInterpolatedCurrentKeyframeProgress());
    }

    /** The value at a point of a keyframe, 0 at its start and 1 at its end. */
    abstract A getValue(Keyframe<K> keyframe, float keyframeProgress);
}
