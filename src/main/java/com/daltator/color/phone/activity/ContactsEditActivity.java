/*
 * Lists the contacts that have a theme and lets the user pick some and remove their themes. It
 * subclasses ContactsBaseActivity, which drives edit mode and calls applyAction with the shown
 * contacts. A ContactManager listener reloads the list whenever contacts change and is removed in
 * onDestroy.
 */
package com.daltator.color.phone.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.Contact;
import com.drarerix.emoticon.love.screen.ContactChange;
import com.drarerix.emoticon.love.screen.ContactManager;
import com.drarerix.emoticon.love.screen.ContactOp;
import com.drarerix.emoticon.love.screen.ContactsBaseActivity;
import com.drarerix.emoticon.love.screen.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContactsEditActivity extends ContactsBaseActivity {
	private TextView editTextView;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.nav_title)).setText(R.string.acb_phone_contact_theme);
		updateHint(false);
		ContactManager.getInstance().addListener(contactsChangeListener);
	}

	@Override public void onDestroy() {
		ContactManager.getInstance().removeListener(contactsChangeListener);
		super.onDestroy();
	}

	@Override
	public final void applyAction(List<Contact> contacts) {
		List<ContactOp> operations = new ArrayList<>();
		List<Contact> list = ContactManager.getInstance().getContacts(true);
		// Uses an explicit iterator so selected contacts can be removed while the list is walked.
		for (Iterator<Contact> iterator = contacts.iterator(); iterator.hasNext();) {
			Contact contact = iterator.next();
			if (contact.selected) {
				// The index is taken before removal, so notifyItemRemoved gets the row's position
				// as it was shown.
				int position = contacts.indexOf(contact);
				// The DELETE operations are built before themeId is reset to -1, so they still
				// describe the theme being removed.
				operations.addAll(ContactOp.fromContact(contact, ContactChange.Action.DELETE));
				iterator.remove();
				list.remove(contact);
				contact.themeId = -1;
				adapter.notifyItemRemoved(position);
			}
		}
		// Leaves edit mode once the manager's themed list has nothing left in it.
		if (list.isEmpty()) {
			onEditModeChanged(false, true);
			setEditMode(false);
		}
		ContactManager.getInstance().applyChanges(operations, null);
	}

	@Override
	public final void setupActionButton(Button deleteButton) {
		deleteButton.setEnabled(false);
		deleteButton.setBackgroundResource(R.drawable.acb_phone_btn_bg_red);
		deleteButton.setText(R.string.acb_phone_delete);
		// Opaque white text on the red delete background; the button starts disabled until the
		// base class enables it.
		deleteButton.setTextColor(0xFFFFFFFF);
	}

	@Override
	public final void setupEditToggle(TextView cancelView) {
		// Kept so onEditModeChanged can switch the label between Cancel and Edit.
		editTextView = cancelView;
		cancelView.setVisibility(View.VISIBLE);
		cancelView.setText(R.string.acb_phone_cancel);
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				exitEditMode();
			}
		});
	}

	@Override
	public final void onEditModeChanged(boolean isEdit, boolean update) {
		super.onEditModeChanged(isEdit, update);
		editTextView.setText(isEdit ? R.string.acb_phone_cancel : R.string.acb_phone_edit);
	}

	@Override public void onBackPressed() {
		// In edit mode, back only leaves edit mode; a second back closes the screen.
		if (editMode) {
			exitEditMode();
		} else {
			super.onBackPressed();
		}
	}

	ContactManager.ChangeListener contactsChangeListener = new ContactManager.ChangeListener() {
		@Override public void onChanged() {
			setContacts(ContactManager.getInstance().getContacts(true));
			updateHint(false);
		}
	};
}
