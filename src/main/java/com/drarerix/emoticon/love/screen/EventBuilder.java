package com.drarerix.emoticon.love.screen;

/**
 * T is the concrete subclass, so putAttribute returns it for chaining.
 */
public abstract class EventBuilder<T extends EventBuilder> {

    final AttributeStore attributes;

    final AttributeConfig config;

    public EventBuilder() {
        // Each builder gets its own config and store, so attributes never carry over between
        // events.
        config = new AttributeConfig(ContextSource.current());
        attributes = new AttributeStore(config);
    }

    /**
     * Adds a custom attribute to this event.
     *
     * @param key The key of the attribute
     * @param value The attribute value to be set
     * @return the current EventBuilder instance
     */
    public final T putAttribute(String key, String value) {
        attributes.putAttribute(key, value);
        return (T) this;
    }
}
