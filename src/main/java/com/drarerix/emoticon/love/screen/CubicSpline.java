/*
 * Holds knot arrays for a cubic spline and evaluates it from precomputed second derivatives.
 * ensureCapacity sizes every working array together. interpolate reads xs, ys, intervals and
 * secondDerivs for the first pointCount segments, so those arrays must be filled and pointCount
 * set before evaluating.
 */
package com.drarerix.emoticon.love.screen;

import java.lang.reflect.Array;

public final class CubicSpline {
    public float[] betas;
    public float[] hourlyValues;
    public int pointCount = 0;
    public int lastIndex;
    public float[] rhs;
    public float[] pivots;
    public float[] forward;
    public float[] ratios;
    public int capacityRequest = 0;
    private int capacity = 0;
    public float[][] matrix;
    public float[] secondDerivs;
    public float[] intervals;
    public float[] slopes;
    public float[] alphas;
    public float[] xs;
    public float[] ys;

    public CubicSpline(int capacity) {
        this.capacityRequest = capacity;
        ensureCapacity(this.capacityRequest);
    }

    /**
     * Reallocates only when growing: new arrays start zeroed and earlier contents are discarded,
     * while a smaller request keeps the existing arrays. matrix is size by size, so its memory
     * grows quadratically.
     */
    public void ensureCapacity(int size) {
        if (size > this.capacity) {
            this.xs = new float[size];
            this.ys = new float[size];
            this.intervals = new float[size];
            this.slopes = new float[size];
            this.secondDerivs = new float[size];
            this.matrix = (float[][]) Array.newInstance(float.class, new int[]{size, size});
            this.alphas = new float[size];
            this.betas = new float[size];
            this.hourlyValues = new float[size];
            this.rhs = new float[size];
            this.pivots = new float[size];
            this.forward = new float[size];
            this.ratios = new float[size];
            this.capacity = size;
        }
    }

    // Evaluates the spline at targetX; returns 0 past the last knot.
    public float interpolate(float targetX) {
        // Uses the first segment whose right knot is at or beyond targetX, so values left of xs[0]
        // are extrapolated from segment 0. Segment j reads xs[j+1], so the arrays need pointCount
        // + 1 entries.
        for (int j = 0; j < this.pointCount; j++) {
            if (targetX <= this.xs[j + 1]) {
                float toRight = this.xs[j + 1] - targetX;
                float fromLeft = targetX - this.xs[j];
                // At targetX == xs[j] the cubic and correction terms cancel and the result is
                // ys[j]; at the right knot it is likewise ys[j+1].
                float cubicPart = this.secondDerivs[j] * toRight * toRight * toRight / (this.intervals[j] * 6.0f)
                        + this.secondDerivs[j + 1] * fromLeft * fromLeft * fromLeft / (this.intervals[j] * 6.0f);
                float withLeftTerm = toRight * (this.ys[j] - this.secondDerivs[j] * this.intervals[j] * this.intervals[j] / 6.0f) / this.intervals[j] + cubicPart;
                return fromLeft * (this.ys[j + 1] - this.secondDerivs[j + 1] * this.intervals[j] * this.intervals[j] / 6.0f) / this.intervals[j] + withLeftTerm;
            }
        }
        return 0.0f;
    }
}
