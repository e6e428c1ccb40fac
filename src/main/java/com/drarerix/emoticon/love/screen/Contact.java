package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact of the contacts provider with its phone numbers and the call theme set for it
 * (themeId, -1 when none); selected is its check box in the contacts screens.
 */
public final class Contact {
    public final long contactId;
    public final String name;
    public final List<String> numbers = new ArrayList<>();
    public int themeId = -1;
    public boolean selected;

    public Contact(long contactId, String name) {
        this.contactId = contactId;
        this.name = name;
    }
}
