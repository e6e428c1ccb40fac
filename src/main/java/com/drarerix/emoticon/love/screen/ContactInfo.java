/*
 * Holds one contact's name, photo URI, contact id and decoded photo bitmap, as filled in by the
 * phone-number lookup task.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;

import java.io.Serializable;

public final class ContactInfo implements Serializable {
	/**
	 * name
	 */
	public String name;

	/**
	 * uri
	 */
	String photoUri;

	/**
	 * photo bitmap
	 */
	public Bitmap photo;

	/**
	 * contact id
	 */
	private String contactId;

	public ContactInfo(String name, String photoUri, String contactId) {
		super();
		this.name = name;
		this.photoUri = photoUri;
		this.contactId = contactId;
	}


	@Override
	public String toString() {
		// Returns a fixed message instead of any field, so string conversion never includes the
		// name, URI or id.
		return "Not support ! Flurry will event leaks this";
	}
}
