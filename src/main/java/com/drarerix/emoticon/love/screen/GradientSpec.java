/*
 * Holds gradient stop positions and their matching colors as two parallel arrays, stored as passed
 * in.
 */
package com.drarerix.emoticon.love.screen;

public final class GradientSpec {
   public final float[] stops;
   public final int[] colors;

   public GradientSpec(float[] stops, int[] colors) {
      this.stops = stops;
      this.colors = colors;
   }
}
