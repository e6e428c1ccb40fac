package com.drarerix.emoticon.love.screen;

import java.util.List;

/** A named group of shape items: a shape layer's contents or a glyph's shapes. */
public final class LayerModel {
    public final String name;
    public final List<LayerOptions.Shape> items;

    public LayerModel(String name, List<LayerOptions.Shape> items) {
        this.name = name;
        this.items = items;
    }
}
