/*
 * Reads one JSON shape object into a ShapeData made of cubic segments. In the object, "v" lists
 * the vertices, "i" and "o" list per-vertex points used for the controls, and "c" marks the path
 * closed. Point lists go through ColorPointJsonParser.parsePointList with the given scale. The
 * parser keeps no state, so the single INSTANCE can be reused.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShapeDataParser implements JsonValueReader
{
    public static final ShapeDataParser INSTANCE = new ShapeDataParser();
    
    private ShapeDataParser()
    {
    }
    
    @Override
    public Object parse(JsonReader reader, float scale) throws IOException
    {
        // Accepts the object either bare or wrapped in an array; the matching END_ARRAY is
        // consumed after the object.
        if (reader.peek() == JsonToken.BEGIN_ARRAY)
        {
            reader.beginArray();
        }
        
        reader.beginObject();
        
        boolean closed = false;
        List<PointF> pointsA = null;
        List<PointF> pointsB = null;
        List<PointF> pointsC = null;
        while (reader.hasNext())
        {
            // Unknown keys are skipped, and a repeated key overwrites the earlier list.
            switch (reader.nextName())
            {
                case "c":
                    closed = reader.nextBoolean();
                    break;
                case "v":
                    pointsA = ColorPointJsonParser.parsePointList(reader, scale);
                    break;
                case "i":
                    pointsB = ColorPointJsonParser.parsePointList(reader, scale);
                    break;
                case "o":
                    pointsC = ColorPointJsonParser.parsePointList(reader, scale);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        
        if (reader.peek() == JsonToken.END_ARRAY)
        {
            reader.endArray();
        }
        
        // All three lists are required, even for an empty shape; "c" is optional and defaults to
        // open.
        if (pointsA == null || pointsB == null || pointsC == null)
        {
            throw new IllegalArgumentException("Shape data was missing information.");
        }
        
        ShapeData shapeData;
        // With no vertices, the result is an open shape at a new PointF with no curves, whatever
        // "c" said.
        if (pointsA.isEmpty())
        {
            shapeData = new ShapeData(new PointF(), false, Collections.<CubicCurveData>emptyList());
        } else
        {
            int length = pointsA.size();
            PointF vertex = pointsA.get(0);
            List<CubicCurveData> curves = new ArrayList<>(length);
            // Segment i runs from vertex i-1 to vertex i. Its first control is addPoints of vertex
            // i-1 and "o"[i-1], its second is addPoints of vertex i and "i"[i]. Three vertices
            // give two segments, and "i" and "o" must be at least as long as "v" or get throws.
            for (int i = 1; i < length; i++)
            {
                PointF vertex0 = pointsA.get(i);
                PointF pointB = pointsA.get(i - 1);
                PointF pointC = pointsC.get(i - 1);
                PointF pointD = pointsB.get(i);
                PointF pointE = MathUtils.addPoints(pointB, pointC);
                PointF pointF = MathUtils.addPoints(vertex0, pointD);
                curves.add(new CubicCurveData(pointE, pointF, vertex0));
            }
            // A closed path gets one more segment from the last vertex back to the first, built
            // the same way from "o"[last] and "i"[0].
            if (closed)
            {
                PointF a = pointsA.get(0);
                PointF b = pointsA.get(length - 1);
                PointF c = pointsC.get(length - 1);
                PointF d = pointsB.get(0);
                PointF cp1 = MathUtils.addPoints(b, c);
                PointF cp2 = MathUtils.addPoints(a, d);
                curves.add(new CubicCurveData(cp1, cp2, a));
            }
            shapeData = new ShapeData(vertex, closed, curves);
        }
        
        return shapeData;
    }
}
