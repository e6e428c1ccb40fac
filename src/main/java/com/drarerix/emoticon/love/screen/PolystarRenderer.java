package com.drarerix.emoticon.love.screen;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

/**
 * The outline of a star or polygon shape at the layer's progress: its points on the outer radius
 * (and, for a star, between them on the inner one), turned by its rotation, about its position.
 * Roundness bends the edges into curves.
 */
final class PolystarRenderer implements PathContent, Animation2.AnimationListener {
    private final Path path = new Path();
    private final String name;
    private final AdapterContext drawable;
    private final PolystarShape.PolystarType type;
    private final Animation2<Float, Float> pointsAnimation;
    private final Animation2<PointF, PointF> positionAnimation;
    private final Animation2<Float, Float> rotationAnimation;
    private final Animation2<Float, Float> innerRadiusAnimation;
    private final Animation2<Float, Float> outerRadiusAnimation;
    private final Animation2<Float, Float> innerRoundnessAnimation;
    private final Animation2<Float, Float> outerRoundnessAnimation;

    PolystarRenderer(AdapterContext drawable, ContentLayer layer, PolystarShape shape) {
        this.drawable = drawable;
        this.name = shape.name;
        this.type = shape.shapeType;
        pointsAnimation = add(layer, shape.points);
        positionAnimation = shape.position.createAnimation();
        positionAnimation.addUpdateListener(this);
        layer.addAnimation(positionAnimation);
        rotationAnimation = add(layer, shape.rotation);
        outerRadiusAnimation = add(layer, shape.outerRadius);
        outerRoundnessAnimation = add(layer, shape.outerRoundness);
        boolean star = type == PolystarShape.PolystarType.Star;
        innerRadiusAnimation = star ? add(layer, shape.innerRadius) : null;
        innerRoundnessAnimation = star ? add(layer, shape.innerRoundness) : null;
    }

    private Animation2<Float, Float> add(ContentLayer layer, AnimatableFloat value) {
        if (value == null) {
            return null;
        }
        Animation2<Float, Float> animation = value.createAnimation();
        animation.addUpdateListener(this);
        layer.addAnimation(animation);
        return animation;
    }

    private static float value(Animation2<Float, Float> animation) {
        return animation == null ? 0f : animation.getValue();
    }

    @Override
    public void onValueChanged() {
        drawable.invalidateSelf();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }

    @Override
    public Path getPath() {
        path.reset();
        int points = (int) Math.floor(value(pointsAnimation));
        if (points < 2) {
            return path;
        }
        boolean star = type == PolystarShape.PolystarType.Star;
        int vertices = star ? points * 2 : points;
        double angle = Math.toRadians(value(rotationAnimation) - 90);
        double step = 2 * Math.PI / vertices;
        float outerRadius = value(outerRadiusAnimation);
        float innerRadius = value(innerRadiusAnimation);
        float outerRoundness = value(outerRoundnessAnimation) / 100f;
        float innerRoundness = value(innerRoundnessAnimation) / 100f;
        PointF position = positionAnimation.getValue();
        float previousX = 0, previousY = 0;
        for (int i = 0; i <= vertices; i++) {
            boolean outer = !star || i % 2 == 0;
            float radius = outer ? outerRadius : innerRadius;
            float x = (float) (radius * Math.cos(angle)) + position.x;
            float y = (float) (radius * Math.sin(angle)) + position.y;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                float fromRoundness = outer ? innerRoundness : outerRoundness;
                float toRoundness = outer ? outerRoundness : innerRoundness;
                if (!star) {
                    fromRoundness = toRoundness = outerRoundness;
                }
                if (fromRoundness == 0 && toRoundness == 0) {
                    path.lineTo(x, y);
                } else {
                    // Control points run along each vertex's tangent, a share of the edge long.
                    float length = (float) Math.hypot(x - previousX, y - previousY) * 0.47829f;
                    double previousAngle = angle - step;
                    float cp1x = previousX - (float) Math.sin(previousAngle) * length * fromRoundness;
                    float cp1y = previousY + (float) Math.cos(previousAngle) * length * fromRoundness;
                    float cp2x = x + (float) Math.sin(angle) * length * toRoundness;
                    float cp2y = y - (float) Math.cos(angle) * length * toRoundness;
                    path.cubicTo(cp1x, cp1y, cp2x, cp2y, x, y);
                }
            }
            previousX = x;
            previousY = y;
            angle += step;
        }
        path.close();
        return path;
    }
}
