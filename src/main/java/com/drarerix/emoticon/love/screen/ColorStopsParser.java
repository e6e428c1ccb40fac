/*
 * Reads a flat list of numbers from JSON into a GradientSpec. Each color stop uses four values:
 * position, then red, green and blue in the range 0..1. Any values after the stops are
 * position/opacity pairs, which set each stop's alpha by linear interpolation. parse first builds
 * opaque colors, and adjustAlphaStops then rewrites them in place.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Color;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ColorStopsParser implements JsonValueReader {
    /**
     * A value of -1 is resolved by the first parse and then stored, so a reused parser expects the
     * same stop count for later inputs.
     */
    private int stopCount;

    public ColorStopsParser(int stopCount) {
        this.stopCount = stopCount;
    }

    // Values after the color stops are (position, opacity) pairs applied to the colors' alpha
    private void adjustAlphaStops(GradientSpec gradientSpec, List<Float> list) {
        int start = this.stopCount * 4;
        if (list.size() > start) {
            int size = (list.size() - start) / 2;
            double[] alphaPositions = new double[size];
            double[] alphaValues = new double[size];
            int pairIndex = 0;
            for (int i = start; i < list.size(); i++) {
                // Parity works because start is a multiple of four, so even indexes hold positions
                // and odd indexes hold opacities.
                if (i % 2 == 0) {
                    alphaPositions[pairIndex] = (double) list.get(i).floatValue();
                } else {
                    alphaValues[pairIndex] = (double) list.get(i).floatValue();
                    pairIndex++;
                }
            }
            for (int i = 0; i < gradientSpec.colors.length; i++) {
                int color = gradientSpec.colors[i];
                double position = (double) gradientSpec.stops[i];
                double alpha;
                // Scans from the second alpha position for the first position at or past the stop
                // and interpolates from the pair before it. A stop beyond the last position takes
                // the last opacity. Example: pairs (0, 1) and (1, 0.5) with a stop at 0.5 give (1
                // + 0.5 × (0.5 − 1)) × 255 = 191.25, which is cast to 191.
                int j = 1;
                while (true) {
                    if (j >= alphaPositions.length) {
                        alpha = alphaValues[alphaValues.length - 1] * 255.0d;
                        break;
                    }
                    double previousPosition = alphaPositions[j - 1];
                    double nextPosition = alphaPositions[j];
                    if (alphaPositions[j] >= position) {
                        double previousAlpha = alphaValues[j - 1];
                        // Math.max holds the ratio at zero for a stop placed before the first
                        // alpha position, so that stop takes the first opacity.
                        alpha = (previousAlpha + (Math.max(0.0d, (position - previousPosition) / (nextPosition - previousPosition)) * (alphaValues[j] - previousAlpha))) * 255.0d;
                        break;
                    }
                    j++;
                }
                gradientSpec.colors[i] = Color.argb((int) alpha, Color.red(color), Color.green(color), Color.blue(color));
            }
        }
    }

    @Override
    public final Object parse(JsonReader jsonReader, float scale) throws IOException {
        List<Float> values = new ArrayList<>();
        // Accepts either a JSON array or, without one, reads numbers until the enclosing container
        // ends.
        boolean isArray = jsonReader.peek() == JsonToken.BEGIN_ARRAY;
        if (isArray) {
            jsonReader.beginArray();
        }
        while (jsonReader.hasNext()) {
            values.add(Float.valueOf((float) jsonReader.nextDouble()));
        }
        if (isArray) {
            jsonReader.endArray();
        }
        if (this.stopCount == -1) {
            // Example: 10 values give 2 stops, and the last 2 values form one alpha pair.
            this.stopCount = values.size() / 4;
        }
        float[] stops = new float[this.stopCount];
        int[] colors = new int[this.stopCount];
        int green = 0;
        int red = 0;
        // red and green are kept across iterations until the stop's blue value completes the
        // color. Example: 0.5, 1, 0, 0 gives a stop at 0.5 with color argb(255, 255, 0, 0). A
        // fixed stopCount larger than values.size() / 4 makes values.get throw
        // IndexOutOfBoundsException.
        for (int i = 0; i < this.stopCount * 4; i++) {
            int stopIndex = i / 4;
            double value = (double) values.get(i).floatValue();
            switch (i % 4) {
                case 0:
                    stops[stopIndex] = (float) value;
                    break;
                case 1:
                    red = (int) (value * 255.0d);
                    break;
                case 2:
                    green = (int) (value * 255.0d);
                    break;
                case 3:
                    colors[stopIndex] = Color.argb(255, red, green, (int) (value * 255.0d));
                    break;
            }
        }
        GradientSpec gradientSpec = new GradientSpec(stops, colors);
        adjustAlphaStops(gradientSpec, values);
        return gradientSpec;
    }
}
