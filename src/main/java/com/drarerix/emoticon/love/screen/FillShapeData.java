package com.drarerix.emoticon.love.screen;

import android.graphics.Path;

/** A solid fill of a shape group: its colour, opacity (0 to 100) and fill rule. */
public final class FillShapeData implements ViewFactory {
    public final String name;
    public final Fill color;
    public final IntegerAnimatableSource opacity;
    public final Path.FillType fillType;

    public FillShapeData(String name, Fill color, IntegerAnimatableSource opacity, Path.FillType fillType) {
        this.name = name;
        this.color = color;
        this.opacity = opacity;
        this.fillType = fillType;
    }

    @Override
    public Content createContent(AdapterContext adapterContext, ContentLayer layer) {
        return new FillContent(adapterContext, layer, this);
    }
}
