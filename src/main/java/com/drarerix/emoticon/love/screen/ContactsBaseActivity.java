package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of contacts to check and one action on the checked ones (set a theme, delete it). A
 * screen whose edit toggle is hidden can always check contacts; the others only in edit mode.
 * The hint, when there is one, is drawn over the first row.
 */
public abstract class ContactsBaseActivity extends Activity {
    protected ContactsAdapter adapter;
    protected HintState hint;
    protected boolean editMode;
    private Button actionButton;
    private TextView editToggle;

    /** Applies the action to the checked contacts of the list. */
    public abstract void applyAction(List<Contact> contacts);

    public abstract void setupActionButton(Button actionButton);

    public abstract void setupEditToggle(TextView editToggle);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acb_phone_contacts_activity);
        findViewById(R.id.nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adapter = new ContactsAdapter();
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        list.addItemDecoration(new HintDecoration());

        actionButton = (Button) findViewById(R.id.contacts_action_btn);
        setupActionButton(actionButton);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyAction(adapter.contacts);
                updateActionButton();
            }
        });
        editToggle = (TextView) findViewById(R.id.contacts_edit_toggle);
        setupEditToggle(editToggle);
        // Without an edit toggle the contacts can always be checked.
        onEditModeChanged(editToggle.getVisibility() != View.VISIBLE, false);
    }

    public void setContacts(List<Contact> contacts) {
        adapter.contacts = contacts;
        adapter.notifyDataSetChanged();
        updateActionButton();
    }

    /** Shows a hint over the list, or none. */
    public void updateHint(boolean shown) {
        if (shown && hint == null) {
            hint = new HintState(getResources().getDisplayMetrics().scaledDensity * 14, 0xFFB0BEC5);
        } else if (!shown) {
            hint = null;
        }
        adapter.notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /** Switches edit mode over: on from the list, off again with the checks cleared. */
    public void exitEditMode() {
        onEditModeChanged(!editMode, true);
    }

    public void onEditModeChanged(boolean isEdit, boolean update) {
        editMode = isEdit;
        if (!isEdit) {
            for (Contact contact : adapter.contacts) {
                contact.selected = false;
            }
        }
        actionButton.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        updateActionButton();
        if (update) {
            adapter.notifyDataSetChanged();
        }
    }

    private void updateActionButton() {
        boolean anySelected = false;
        for (Contact contact : adapter.contacts) {
            anySelected |= contact.selected;
        }
        actionButton.setEnabled(anySelected);
    }

    /** One row a contact: name, numbers and its check box. */
    protected final class ContactsAdapter extends RecyclerView.Adapter<ContactHolder> {
        List<Contact> contacts = new ArrayList<>();

        @Override
        public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ContactHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.acb_phone_contact_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final ContactHolder holder, int position) {
            final Contact contact = contacts.get(position);
            holder.name.setText(contact.name);
            holder.number.setText(TextUtils.join(", ", contact.numbers));
            holder.check.setVisibility(editMode ? View.VISIBLE : View.GONE);
            holder.check.setChecked(contact.selected);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        contact.selected = !contact.selected;
                        holder.check.setChecked(contact.selected);
                        updateActionButton();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }
    }

    static final class ContactHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView number;
        final CheckBox check;

        ContactHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.contact_name);
            number = (TextView) itemView.findViewById(R.id.contact_number);
            check = (CheckBox) itemView.findViewById(R.id.contact_check);
            check.setClickable(false);
        }
    }

    /** Makes room over the first row and draws the hint's text there. */
    final class HintDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (hint != null && !TextUtils.isEmpty(hint.text) && parent.getChildAdapterPosition(view) == 0) {
                outRect.top = hint.bounds.height() * 3;
            }
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            if (hint != null && !TextUtils.isEmpty(hint.text) && parent.getChildCount() > 0) {
                View first = parent.getChildAt(0);
                canvas.drawText(hint.text, first.getLeft() + parent.getPaddingLeft(),
                        first.getTop() - hint.bounds.height(), hint.paint);
            }
        }
    }
}
