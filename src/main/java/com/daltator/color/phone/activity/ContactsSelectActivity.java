/*
 * Assigns the theme passed in the intent extras to the contacts the user selects. Selected
 * contacts become INSERT or UPDATE operations that ContactManager applies as one batch, and the
 * success callback shows a toast, records the theme as current and closes the screen. A
 * ContactManager listener reloads the contacts and rebuilds the hint text naming the theme.
 */
package com.daltator.color.phone.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.Config2;
import com.drarerix.emoticon.love.screen.Contact;
import com.drarerix.emoticon.love.screen.ContactChange;
import com.drarerix.emoticon.love.screen.ContactManager;
import com.drarerix.emoticon.love.screen.ContactOp;
import com.drarerix.emoticon.love.screen.ContactsBaseActivity;
import com.drarerix.emoticon.love.screen.HintState;
import com.drarerix.emoticon.love.screen.LauncherSetup;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ScreenUtils;
import com.drarerix.emoticon.love.screen.ThemeItem4;

import java.util.ArrayList;
import java.util.List;

public class ContactsSelectActivity extends ContactsBaseActivity {
	ThemeItem4 contactTheme;
	private int contactThemePosition;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contactTheme = (ThemeItem4) getIntent().getSerializableExtra("contact_theme");
		contactThemePosition = getIntent().getIntExtra("contact_theme_position", -1);
		((TextView) findViewById(R.id.nav_title)).setText(R.string.acb_phone_select_contacts);
		ContactManager.getInstance().addListener(contactsChangeListener);
	}

	@Override public void onDestroy() {
		ContactManager.getInstance().removeListener(contactsChangeListener);
		super.onDestroy();
	}

	@Override
	public final void applyAction(List<Contact> contacts) {
		List<ContactOp> operations = new ArrayList<>();
		for (Contact contact : contacts) {
			if (contact.selected) {
				ContactChange.Action action = ContactChange.Action.INSERT;
				// A contact with no positive themeId yet gets an INSERT, while one with themeId 5
				// gets an UPDATE.
				if (contact.themeId > 0) {
					action = ContactChange.Action.UPDATE;
				}
				// The new theme id is set before fromContact, so the operations carry the theme
				// being applied.
				contact.themeId = contactTheme.id;
				operations.addAll(ContactOp.fromContact(contact, action));
				// Clearing the flag keeps the contact from being applied again on a later call.
				contact.selected = false;
			}
		}
		if (!operations.isEmpty()) {
			// The manager is marked dirty only when at least one operation was built, but contacts
			// are marked changed either way.
			ContactManager.getInstance().dirty = true;
		}
		LauncherSetup.markContactsChanged(true);
        ContactManager.getInstance().applyChanges(operations, new Runnable() {
            @Override public void run() {
				ScreenUtils.showToast(getString(R.string.acb_phone_apply_success));
				Config2.getInstance().setCurrentTheme(contactTheme.name);
				finish();
			}
        });
	}

	@Override
	public final void setupActionButton(Button saveButton) {
		saveButton.setEnabled(false);
		saveButton.setBackgroundResource(R.drawable.acb_phone_btn_bg_yellow_disabled);
		saveButton.setText(R.string.acb_phone_set);
	}

	@Override
	public final void setupEditToggle(TextView cancelView) {
		cancelView.setVisibility(View.GONE);
	}

	ContactManager.ChangeListener contactsChangeListener = new ContactManager.ChangeListener() {
		@Override public void onChanged() {
			setContacts(ContactManager.getInstance().getContacts(false));
			updateHint(true);
			String hintText = getString(R.string.acb_phone_contact_select_hint, contactTheme.name);
			if (hint != null) {
				HintState hintState = hint;
				// only re-measure and redraw when the hint text actually changes
				boolean changed = !TextUtils.equals(hintState.text, hintText);
				if (changed) {
					hintState.text = hintText;
					// Bounds are measured only for non-empty text; an empty hint keeps its old
					// bounds.
					if (!TextUtils.isEmpty(hintText)) {
						hintState.paint.getTextBounds(hintText, 0, hintText.length(), hintState.bounds);
					}
					adapter.notifyDataSetChanged();
				}
			}
		}
	};
}
