package com.drarerix.emoticon.love.screen;

import java.io.Serializable;

/**
 * A message shown by the message alerts: when it came, who sent it (title) and what it says.
 */
public abstract class BaseMessage implements Serializable {
    public long time;
    public String title;
    public String text;

    /** The time, as the alert's list shows it. */
    abstract String getTimeText();

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
