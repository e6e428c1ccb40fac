package com.drarerix.emoticon.love.screen;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

/** The outline of a rectangle shape: centred on its position, at its size, at the layer's progress. */
final class RectangleContent implements PathContent, Animation2.AnimationListener {
    private final Path path = new Path();
    private final String name;
    private final AdapterContext drawable;
    private final boolean reversed;
    private final Animation2<PointF, PointF> positionAnimation;
    private final Animation2<PointF, PointF> sizeAnimation;

    RectangleContent(AdapterContext drawable, ContentLayer layer, RectangleShape shape) {
        this.drawable = drawable;
        this.name = shape.name;
        this.reversed = shape.reversed;
        positionAnimation = shape.position.createAnimation();
        sizeAnimation = shape.size.createAnimation();
        layer.addAnimation(positionAnimation);
        layer.addAnimation(sizeAnimation);
        positionAnimation.addUpdateListener(this);
        sizeAnimation.addUpdateListener(this);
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
        PointF size = sizeAnimation.getValue();
        PointF position = positionAnimation.getValue();
        float halfWidth = size.x / 2f, halfHeight = size.y / 2f;
        path.addRect(position.x - halfWidth, position.y - halfHeight, position.x + halfWidth,
                position.y + halfHeight, reversed ? Path.Direction.CCW : Path.Direction.CW);
        return path;
    }
}
