/*
 * A float keyframe container. Its animation is a FloatKeyframeAnimation built over the keyframes
 * field, and the no-argument form passes 0 to the base class.
 */
package com.drarerix.emoticon.love.screen;

import java.util.List;

// 可动画化的浮点数
public final class AnimatableFloat extends BaseKeyframes<Float, Float> {

    // 构造函数,创建一个默认值为0的可动画化浮点数
    AnimatableFloat() {
        super(Float.valueOf(0.0f));
    }
    
    // 构造函数,使用给定的关键帧列表创建一个可动画化浮点数
    public AnimatableFloat(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }
    
    // 创建动画实例
    @Override
    public final KeyframeValueAnimation<Float, Float> createAnimation() {
        // Each call builds a new animation object.
        return new FloatKeyframeAnimation(this.keyframes);
    }
}
