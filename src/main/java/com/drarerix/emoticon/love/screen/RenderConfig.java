/*
 * Mutable static tuning values for scale, distance, angle, ratio, friction and speed, plus a small
 * angle table.
 */
package com.drarerix.emoticon.love.screen;

// 渲染配置
public final class RenderConfig {
    public static float scaleMax = 2.0f; // 最大缩放值
    public static float scaleMin = 1.0f; // 最小缩放值 
    public static float defaultScale = 1.0f; // 默认缩放值

    public static float maxDistance = 50.0f; // 最大距离
    public static float angleLimit = 45.0f; // 角度限制

    public static float ratio = 0.6f; // 比例
    public static float friction = 0.35f; // 摩擦力
    public static float speed = 10.0f; // 速度

    /**
     * Only the first three slots are set in the static block, so the fourth keeps Java's default
     * of 0.
     */
    public static float[] anglesTable = new float[4]; // 角度表

    static {
        anglesTable[0] = -1.0f;
        anglesTable[1] = -0.5f;
        anglesTable[2] = -0.1f;
    }
}
