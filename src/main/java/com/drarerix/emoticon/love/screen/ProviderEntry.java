package com.drarerix.emoticon.love.screen;

/**
 * Holds a name, two animatable values and a config. Each createContent() call builds a new
 * RepeaterContent over this same entry.
 */
public final class ProviderEntry implements ViewFactory {
    public final String name;
    public final AnimatableFloat firstInfo;
    public final AnimatableFloat secondInfo;
    public final ProviderConfig config;

    public ProviderEntry(String name, AnimatableFloat animatableFloat, AnimatableFloat animatableFloat2, ProviderConfig providerConfig) {
        this.name = name;
        this.firstInfo = animatableFloat;
        this.secondInfo = animatableFloat2;
        this.config = providerConfig;
    }

    @Override
    public final Content createContent(AdapterContext adapterContext, ContentLayer contentLayer) {
        return new RepeaterContent(adapterContext, contentLayer, this);
    }
}
