package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.List;

/** One change of the theme store: the theme of one phone number of a contact. */
public final class ContactOp {
    final ContactChange.Action action;
    final long contactId;
    final String number;
    final int themeId;

    ContactOp(ContactChange.Action action, long contactId, String number, int themeId) {
        this.action = action;
        this.contactId = contactId;
        this.number = number;
        this.themeId = themeId;
    }

    /** One change for each phone number of the contact, with the contact's theme now. */
    public static List<ContactOp> fromContact(Contact contact, ContactChange.Action action) {
        List<ContactOp> operations = new ArrayList<>();
        for (String number : contact.numbers) {
            operations.add(new ContactOp(action, contact.contactId, number, contact.themeId));
        }
        return operations;
    }
}
