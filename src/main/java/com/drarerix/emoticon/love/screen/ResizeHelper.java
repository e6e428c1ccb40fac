package com.drarerix.emoticon.love.screen;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * This is a utility class to adjust a {@link RectF} while
 * preserving an optional aspect ratio.
 */
public final class ResizeHelper {
    /**
     * Never read or written by the shown methods.
     */
    private static final Matrix matrix = new Matrix();

    /**
     * One of the AnchorPoint constants; the constructor reads only the edges it names.
     */
    public final int anchor;

    /**
     * Offset between the grabbed edge and the finger. The adjust methods change it further while
     * the requested edge lies beyond the container or the motion bounds.
     */
    public final PointF point = new PointF();
    private final float minWidth;
    private final float minHeight;
    private final float maxWidth;
    private final float maxHeight;

    /**
     * Anchors are plain int constants numbered 1 to 9, so 0 matches none of them.
     */
    public static final class AnchorPoint {
        public static final int TOP_LEFT = 1;
        public static final int TOP_RIGHT = 2;
        public static final int BOTTOM_LEFT = 3;
        public static final int BOTTOM_RIGHT = 4;
        public static final int LEFT = 5;
        public static final int TOP = 6;
        public static final int RIGHT = 7;
        public static final int BOTTOM = 8;
        public static final int CENTER = 9;
        private static final int[] VALUES = new int[]{TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT,
                LEFT, TOP, RIGHT, BOTTOM, CENTER};

        /**
         * Returns a copy, so callers cannot reorder or overwrite the shared array.
         */
        public static int[] values() {
            return VALUES.clone();
        }

        /**
         * Only holds constants; it is not meant to be built by outside callers.
         */
        protected AnchorPoint() {
        }
    }

    /**
     * Min and max sizes are copied from cropBounds once, so later changes to its limits are not
     * seen by this helper. Each start coordinate is the grabbed edge minus the finger position.
     * For example, TOP_LEFT with rect.left 100 and relativeX 130 gives point.x = -30. Edge anchors
     * leave the other axis at 0, and an unknown anchor leaves both at 0.
     */
    public ResizeHelper(final int anchor,
                        final CropBounds cropBounds,
                        final float relativeX,
                        final float relativeY) {
        this.anchor = anchor;
        this.minWidth = cropBounds.getMinWidth();
        this.minHeight = cropBounds.getMinHeight();
        this.maxWidth = cropBounds.getMaxWidth();
        this.maxHeight = cropBounds.getMaxHeight();

        float startX = 0f;
        float startY = 0f;

        final RectF rect = cropBounds.getRect();

        switch (anchor) {
            case AnchorPoint.TOP_LEFT:
                startX = rect.left - relativeX;
                startY = rect.top - relativeY;
                break;
            case AnchorPoint.TOP_RIGHT:
                startX = rect.right - relativeX;
                startY = rect.top - relativeY;
                break;
            case AnchorPoint.BOTTOM_LEFT:
                startX = rect.left - relativeX;
                startY = rect.bottom - relativeY;
                break;
            case AnchorPoint.BOTTOM_RIGHT:
                startX = rect.right - relativeX;
                startY = rect.bottom - relativeY;
                break;
            case AnchorPoint.LEFT:
                startX = rect.left - relativeX;
                break;
            case AnchorPoint.TOP:
                startY = rect.top - relativeY;
                break;
            case AnchorPoint.RIGHT:
                startX = rect.right - relativeX;
                break;
            case AnchorPoint.BOTTOM:
                startY = rect.bottom - relativeY;
                break;
            case AnchorPoint.CENTER:
                startX = rect.centerX() - relativeX;
                startY = rect.centerY() - relativeY;
                break;
        }

        this.point.x = startX;
        this.point.y = startY;
    }

    /**
     * This method allows you to move {@code inner} so that it doesn't stick outside the
     * {@code outer} {@link RectF}
     *
     * @param inner  The {@link RectF} to move
     * @param outer  The {@link RectF} to contain {@code inner}
     * @param margin the distance to an edge of {@code outer} under which {@code inner} is moved
     */
    public static void clampInside(final RectF inner,
                                   final RectF outer,
                                   final float margin) {
        // When an edge comes within margin of outer, inner is moved flush with that edge of outer,
        // not to the margin line. The edges are checked left, top, right, bottom. If inner is
        // wider or taller than outer, the right or bottom shift comes last and wins.
        if (inner.left < outer.left + margin) {
            inner.offset(outer.left - inner.left, 0f);
        }

        if (inner.top < outer.top + margin) {
            inner.offset(0f, outer.top - inner.top);
        }

        if (inner.right > outer.right - margin) {
            inner.offset(outer.right - inner.right, 0f);
        }

        if (inner.bottom > outer.bottom - margin) {
            inner.offset(0f, outer.bottom - inner.bottom);
        }
    }

    /**
     * This method adjusts the bounds during left-edge resizing.
     *
     * @param rect          The actual {@link RectF} to update
     * @param left          The new {@link RectF#left}
     * @param motionBounds  The bounds where the finger is moving
     * @param threshold     The epsilon under which finger movement is corrected
     * @param ratio         The control ratio
     * @param hasTopAnchor  True if the opposite edge is anchored to the top
     * @param hasBotAnchor  True if the opposite edge is anchored to the bottom
     */
    public final void adjustLeft(final RectF rect,
                                 float left,
                                 final RectF motionBounds,
                                 final float threshold,
                                 final float ratio,
                                 final boolean hasTopAnchor,
                                 final boolean hasBotAnchor) {
        // Past 0 the requested edge is damped. Left -30 becomes about -28.57, and point.x grows by
        // about 25.97.
        if (left < 0) {
            final float dx = left / 1.05f;
            point.x -= dx / 1.1f;
            left = dx;
        }

        // Past the motion bounds, point.x moves by half the overshoot. Left 5 below
        // motionBounds.left adds 2.5.
        if (left < motionBounds.left) {
            point.x -= (left - motionBounds.left) / 2f;
        }

        // With a positive threshold, any left beyond the bound also satisfies this, so it is
        // pulled back onto motionBounds.left.
        if (left - motionBounds.left < threshold) {
            left = motionBounds.left;
        }

        // Max is applied after min, so maxWidth wins if the limits overlap.
        if (rect.right - left < this.minWidth) {
            left = rect.right - this.minWidth;
        }

        if (rect.right - left > this.maxWidth) {
            left = rect.right - this.maxWidth;
        }

        // Repeated because the width limits may have pushed left back near the bound.
        if (left - motionBounds.left < threshold) {
            left = motionBounds.left;
        }

        // Ratio is width over height, and ratio <= 0 means a free resize. Width 300 at ratio 1.5
        // gives height 200.
        if (ratio > 0f) {
            float bottom;
            float height = (rect.right - left) / ratio;

            if (height < this.minHeight) {
                // The width needed for minHeight is capped at motionBounds.left, so the ratio can
                // give way at the bound.
                left = Math.max(motionBounds.left, rect.right - (ratio * this.minHeight));
                height = (rect.right - left) / ratio;
            }

            if (height > this.maxHeight) {
                left = Math.max(motionBounds.left, rect.right - (ratio * this.maxHeight));
                height = (rect.right - left) / ratio;
            }

            // Both anchors set: the width may not exceed ratio times the motion bounds' height.
            if (hasTopAnchor && hasBotAnchor) {
                left = Math.max(left, Math.max(motionBounds.left, rect.right - (ratio * motionBounds.height())));
            } else {
                if (hasTopAnchor) {
                    // The derived height is checked against motionBounds.top; if it would cross,
                    // the width shrinks until it fits.
                    bottom = rect.bottom - height;
                    if (bottom < motionBounds.top) {
                        left = Math.max(motionBounds.left, rect.right - ratio * (rect.bottom - motionBounds.top));
                        height = (rect.right - left) / ratio;
                    }
                }

                if (hasBotAnchor) {
                    // The derived height below rect.top must stay within motionBounds.bottom.
                    bottom = rect.top + height;
                    if (bottom > motionBounds.bottom) {
                        left = Math.max(left, Math.max(motionBounds.left, rect.right - (ratio * (motionBounds.bottom - rect.top))));
                    }
                }
            }
        }

        // Only left is written. The matching vertical edge for the ratio is not updated here.
        rect.left = left;
    }

    /**
     * This method adjusts the bounds during right-edge resizing.
     *
     * @param rect          The actual {@link RectF} to update
     * @param right         The new {@link RectF#right}
     * @param motionBounds  The bounds where the finger is moving
     * @param containerRight The right limit of the container
     * @param threshold     The epsilon under which finger movement is corrected
     * @param ratio         The control ratio
     * @param hasTopAnchor  True if the opposite edge is anchored to the top
     * @param hasBotAnchor  True if the opposite edge is anchored to the bottom
     */
    public final void adjustRight(final RectF rect,
                                  float right,
                                  final RectF motionBounds,
                                  final int containerRight,
                                  final float threshold,
                                  final float ratio,
                                  final boolean hasTopAnchor,
                                  final boolean hasBotAnchor) {
        // Excess beyond containerRight is damped. An excess of 21 becomes 20, and point.x drops by
        // about 18.18.
        if (right > containerRight) {
            final float dx = right - containerRight;
            right = containerRight + (dx / 1.05f);
            point.x -= (right - containerRight) / 1.1f;
        }
        // Half the overshoot past the motion bounds is subtracted from point.x.
        if (right > motionBounds.right) {
            point.x -= (right - motionBounds.right) / 2f;
        }

        // With a positive threshold, any right beyond the bound also lands here and is pulled
        // back.
        if (motionBounds.right - right < threshold) {
            right = motionBounds.right;
        }

        if (right - rect.left < this.minWidth) {
            right = rect.left + this.minWidth;
        }

        // Max is applied after min, so maxWidth wins if the limits overlap.
        if (right - rect.left > this.maxWidth) {
            right = rect.left + this.maxWidth;
        }

        // Repeated because the width limits may have moved right back near the bound.
        if (motionBounds.right - right < threshold) {
            right = motionBounds.right;
        }

        // Mirrors adjustLeft, but uses min so right never passes motionBounds.right.
        if (ratio > 0f) {
            float bottom;
            float height = (right - rect.left) / ratio;

            if (height < this.minHeight) {
                right = Math.min(motionBounds.right, rect.left + (ratio * this.minHeight));
                height = (right - rect.left) / ratio;
            }

            if (height > this.maxHeight) {
                right = Math.min(motionBounds.right, rect.left + (ratio * this.maxHeight));
                height = (right - rect.left) / ratio;
            }

            if (hasTopAnchor && hasBotAnchor) {
                right = Math.min(right, Math.min(motionBounds.right, rect.left + (ratio * motionBounds.height())));
            } else {
                if (hasTopAnchor) {
                    bottom = rect.bottom - height;
                    if (bottom < motionBounds.top) {
                        right = Math.min(motionBounds.right, rect.left + ratio * (rect.bottom - motionBounds.top));
                        height = (right - rect.left) / ratio;
                    }
                }

                if (hasBotAnchor) {
                    bottom = rect.top + height;
                    if (bottom > motionBounds.bottom) {
                        right = Math.min(right, Math.min(motionBounds.right, rect.left + (ratio * (motionBounds.bottom - rect.top))));
                    }
                }
            }
        }

        // Only right is written. The vertical edge is left to the caller.
        rect.right = right;
    }

    /**
     * This method adjusts the bounds during top-edge resizing.
     *
     * @param rect          The actual {@link RectF} to update
     * @param top           The new {@link RectF#top}
     * @param motionBounds  The bounds where the finger is moving
     * @param threshold     The epsilon under which finger movement is corrected
     * @param ratio         The control ratio
     * @param hasLefAnchor  True if the opposite edge is anchored to the left
     * @param hasRightBounds  True if the opposite edge is anchored to the right
     */
    public final void adjustTop(final RectF rect,
                                float top,
                                final RectF motionBounds,
                                final float threshold,
                                final float ratio,
                                final boolean hasLefAnchor,
                                final boolean hasRightBounds) {
        // Past 0 the requested top is damped the same way as left in adjustLeft.
        if (top < 0) {
            final float dy = top / 1.05f;
            point.y -= dy / 1.1f;
            top = dy;
        }

        if (top < motionBounds.top) {
            point.y -= (top - motionBounds.top) / 2f;
        }

        // With a positive threshold, any top beyond the bound is pulled onto it.
        if (top - motionBounds.top < threshold) {
            top = motionBounds.top;
        }

        if (rect.bottom - top < this.minHeight) {
            top = rect.bottom - this.minHeight;
        }

        // Max is applied after min, so maxHeight wins if the limits overlap.
        if (rect.bottom - top > this.maxHeight) {
            top = rect.bottom - this.maxHeight;
        }

        if (top - motionBounds.top < threshold) {
            top = motionBounds.top;
        }

        // Here width = height × ratio. Height 200 at ratio 1.5 gives width 300.
        if (ratio > 0f) {
            float right;
            float width = (rect.bottom - top) * ratio;
            if (width < this.minWidth) {
                top = Math.max(motionBounds.top, rect.bottom - (this.minWidth / ratio));
                width = (rect.bottom - top) * ratio;
            }

            if (width > this.maxWidth) {
                top = Math.max(motionBounds.top, rect.bottom - (this.maxWidth / ratio));
                width = (rect.bottom - top) * ratio;
            }

            // Both anchors set: the height may not exceed the motion bounds' width divided by
            // ratio.
            if (hasLefAnchor && hasRightBounds) {
                top = Math.max(top, Math.max(motionBounds.top, rect.bottom - (motionBounds.width() / ratio)));
            } else {
                if (hasLefAnchor) {
                    right = rect.right - width;
                    if (right < motionBounds.left) {
                        top = Math.max(motionBounds.top, rect.bottom - (rect.right - motionBounds.left) / ratio);
                        width = (rect.bottom - top) * ratio;
                    }
                }
                if (hasRightBounds) {
                    right = rect.left + width;
                    if (right > motionBounds.right) {
                        top = Math.max(top, Math.max(motionBounds.top, rect.bottom - (motionBounds.right - rect.left) / ratio));
                    }
                }
            }
        }

        // Only top is written. The horizontal edge is left to the caller.
        rect.top = top;
    }

    /**
     * This method adjusts the bounds during bottom-edge resizing.
     *
     * @param rect          The actual {@link RectF} to update
     * @param bottom        The new {@link RectF#bottom}
     * @param motionBounds  The bounds where the finger is moving
     * @param containerBottom The bottom limit of the container
     * @param threshold     The epsilon under which finger movement is corrected
     * @param ratio         The control ratio
     * @param hasLefAnchor  True if the opposite edge is anchored to the left
     * @param hasRightBounds  True if the opposite edge is anchored to the right
     */
    public final void adjustBottom(final RectF rect,
                                   float bottom,
                                   final RectF motionBounds,
                                   final int containerBottom,
                                   final float threshold,
                                   final float ratio,
                                   final boolean hasLefAnchor,
                                   final boolean hasRightBounds) {
        // Excess beyond containerBottom is damped by 1.05, and point.y drops by the damped excess
        // over 1.1.
        if (bottom > containerBottom) {
            final float dy = bottom - containerBottom;
            bottom = containerBottom + (dy / 1.05f);
            point.y -= (bottom - containerBottom) / 1.1f;
        }
        if (bottom > motionBounds.bottom) {
            point.y -= (bottom - motionBounds.bottom) / 2f;
        }

        if (motionBounds.bottom - bottom < threshold) {
            bottom = motionBounds.bottom;
        }

        if (bottom - rect.top < this.minHeight) {
            bottom = rect.top + this.minHeight;
        }

        if (bottom - rect.top > this.maxHeight) {
            bottom = rect.top + this.maxHeight;
        }

        // Snaps to motionBounds.bottom when within threshold or beyond it.
        if (motionBounds.bottom - bottom < threshold) {
            bottom = motionBounds.bottom;
        }

        // Mirrors adjustTop, but uses min so bottom never passes motionBounds.bottom.
        if (ratio > 0f) {
            float right;
            float width = (bottom - rect.top) * ratio;
            if (width < this.minWidth) {
                bottom = Math.min(motionBounds.bottom, rect.top + (this.minWidth / ratio));
                width = (bottom - rect.top) * ratio;
            }

            if (width > this.maxWidth) {
                bottom = Math.min(motionBounds.bottom, rect.top + (this.maxWidth / ratio));
                width = (bottom - rect.top) * ratio;
            }

            if (hasLefAnchor && hasRightBounds) {
                bottom = Math.min(bottom, Math.min(motionBounds.bottom, rect.top + (motionBounds.width() / ratio)));
            } else {
                if (hasLefAnchor) {
                    right = rect.right - width;
                    if (right < motionBounds.left) {
                        bottom = Math.min(motionBounds.bottom, rect.top + (rect.right - motionBounds.left) / ratio);
                        width = (bottom - rect.top) * ratio;
                    }
                }
                if (hasRightBounds) {
                    right = rect.left + width;
                    if (right > motionBounds.right) {
                        bottom = Math.min(bottom, Math.min(motionBounds.bottom, rect.top + (motionBounds.right - rect.left) / ratio));
                    }
                }
            }
        }

        // Only bottom is written.
        rect.bottom = bottom;
    }

    /**
     * This method moves the left edge of any given {@link RectF} for it to match the
     * perfect width based on a specific ratio.
     *
     * @param rect    The {@link RectF} to correct
     * @param relativeRatio the ratio to respect
     */
    public static void alignLeftToRatio(final RectF rect,
                                        final float relativeRatio) {
        // Right stays fixed. Height 200 at ratio 1.5 puts left 300 before right.
        final float delta = rect.height() * relativeRatio;
        rect.left = rect.right - delta;
    }

    /**
     * This method moves the top edge of any given {@link RectF} for it to match the
     * perfect height based on a specific ratio.
     *
     * @param rect    The {@link RectF} to correct
     * @param relativeRatio the ratio to respect
     */
    public static void alignTopToRatio(final RectF rect,
                                       final float relativeRatio) {
        // A ratio of 0 gives an infinite delta, as float division does.
        final float delta = rect.width() / relativeRatio;
        rect.top = rect.bottom - delta;
    }

    /**
     * This method moves the right edge of any given {@link RectF} for it to match the
     * perfect width based on a specific ratio.
     *
     * @param rect    The {@link RectF} to correct
     * @param relativeRatio the ratio to respect
     */
    public static void alignRightToRatio(final RectF rect,
                                         final float relativeRatio) {
        // Left stays fixed, and the width becomes height × ratio.
        final float delta = rect.height() * relativeRatio;
        rect.right = rect.left + delta;
    }

    /**
     * This method moves the bottom edge of any given {@link RectF} for it to match the
     * perfect height based on a specific ratio.
     *
     * @param rect    The {@link RectF} to correct
     * @param relativeRatio the ratio to respect
     */
    public static void alignBottomToRatio(final RectF rect,
                                          final float relativeRatio) {
        // Top stays fixed. A ratio of 0 gives an infinite height.
        final float delta = rect.width() / relativeRatio;
        rect.bottom = rect.top + delta;
    }

    /**
     * This method turns any given {@link RectF} for it to match the
     * perfect width based on a specific ratio.
     *
     * @param rect    The {@link RectF} to correct
     * @param container   The limits to respect
     * @param relativeRatio the ratio to respect
     */
    public static void fitWidthToRatio(final RectF rect,
                                       final RectF container,
                                       final float relativeRatio) {
        // Insets both sides by half the difference, so the centre stays put. Width 400, height 200
        // and ratio 1.5 give dx 50 and width 300. A negative dx widens the rect.
        float dx = (rect.width() - rect.height() * relativeRatio) / 2f;
        rect.inset(dx, 0f);

        if (rect.left < container.left) {
            rect.offset(container.left - rect.left, 0f);
        }
        // Checked after left, so a rect wider than container ends flush with its right edge.
        if (rect.right > container.right) {
            rect.offset(container.right - rect.right, 0f);
        }
    }

    /**
     * This method turns any given {@link RectF} for it to match the
     * perfect height based on a specific ratio.
     *
     * @param rect    The {@link RectF} to correct
     * @param container   The limits to respect
     * @param relativeRatio the ratio to respect
     */
    public static void fitHeightToRatio(final RectF rect,
                                        final RectF container,
                                        final float relativeRatio) {
        // Same centring as fitWidthToRatio, applied to the height.
        float dy = (rect.height() - (rect.width() / relativeRatio)) / 2f;
        rect.inset(0f, dy);

        if (rect.top < container.top) {
            rect.offset(0, container.top - rect.top);
        }
        if (rect.bottom > container.bottom) {
            // Checked after top, so a rect taller than container ends flush with its bottom.
            rect.offset(0, container.bottom - rect.bottom);
        }
    }

    /**
     * Returns the change of the first value relative to the change of the second one.
     *
     * @param fromFirst  the start of the first value
     * @param fromSecond the start of the second value
     * @param toFirst    the end of the first value
     * @param toSecond   the end of the second value
     * @return {@code (toFirst - fromFirst) / (toSecond - fromSecond)}
     */
    public static float normalize(final float fromFirst,
                                  final float fromSecond,
                                  final float toFirst,
                                  final float toSecond) {
        // Equal second values divide by zero, giving infinity or NaN rather than an exception.
        return (toFirst - fromFirst) / (toSecond - fromSecond);
    }
}
