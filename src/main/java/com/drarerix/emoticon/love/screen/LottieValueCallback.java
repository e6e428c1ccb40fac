package com.drarerix.emoticon.love.screen;

/**
 * Gives an animated property its value in place of its keyframes; a null answer leaves the
 * keyframes' value.
 */
public interface LottieValueCallback<T> {
    T getValue(float startFrame, Float endFrame, T startValue, T endValue,
               float interpolatedKeyframeProgress, float linearKeyframeProgress, float overallProgress);
}
