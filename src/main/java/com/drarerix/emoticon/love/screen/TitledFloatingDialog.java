/*
 * Base floating dialog with a title, a description and two buttons, whose texts and click behavior
 * subclasses supply through overridable hooks. createView inflates the frame. createContentView
 * inflates the body, finds the title and description views and fills them from getDialogTitle and
 * getDialogDesc. onAttached labels the buttons and wires their clicks. The title and description
 * setters dereference those text views, so calling them before createContentView has run would
 * throw.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.dialog.FloatingDialog;

public abstract class TitledFloatingDialog extends FloatingDialog {
    private TextView descView;
    private TextView titleView;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        // With a non-null viewGroup, this two-argument inflate attaches the layout and returns the
        // parent rather than the inflated root. The content view below passes false and gets its
        // own root back.
        return inflater.inflate(R.layout.io, viewGroup);
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        View viewInflate = inflater.inflate(R.layout.i5, viewGroup, false);
        this.titleView = (TextView) viewInflate.findViewById(R.id.mj);
        this.descView = (TextView) viewInflate.findViewById(R.id.mk);
        setDialogTitle(getDialogTitle());
        setDialogDesc(getDialogDesc());
        return viewInflate;
    }

    @Override
    public final void bindViews() {
        // Assigns the inherited iconView and hides the wr view of the frame. A layout without the
        // wr id would throw here, because its lookup is dereferenced directly.
        this.iconView = (ImageView) rootView.findViewById(R.id.akj);
        rootView.findViewById(R.id.wr).setVisibility(View.GONE);
    }

    @Override
    public final boolean isCancelable() {
        return true;
    }

    protected void setDialogTitle(CharSequence charSequence) {
        // Null or empty text hides the view instead of leaving a blank line. With the default
        // hooks returning "", both title and description stay hidden.
        if (TextUtils.isEmpty(charSequence)) {
            this.titleView.setVisibility(View.GONE);
            return;
        }
        this.titleView.setVisibility(View.VISIBLE);
        this.titleView.setText(charSequence);
    }

    protected void setDialogDesc(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            this.descView.setVisibility(View.GONE);
            return;
        }
        this.descView.setVisibility(View.VISIBLE);
        this.descView.setText(charSequence);
    }

    @Override
    public final void onAttached(Context context) {
        super.onAttached(context);
        Button positiveButton = (Button) this.rootView.findViewById(R.id.wu);
        Button negativeButton = (Button) this.rootView.findViewById(R.id.wv);
        // Each button is optional: a layout without it simply skips that label and listener.
        if (positiveButton != null) {
            positiveButton.setText(getPositiveButtonStringId());
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                final public void onClick(View view) {
                    TitledFloatingDialog.this.onPositiveClick(view);
                }
            });
        }
        if (negativeButton != null) {
            negativeButton.setText(getNegativeButtonStringId());
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                final public void onClick(View view) {
                    // The negative button runs the subclass hook and then dismisses every window
                    // through FloatWindowManager. The positive button leaves dismissing to
                    // onPositiveClick, which calls dismiss by default.
                    TitledFloatingDialog.this.onNegativeClick(view);
                    FloatWindowManager.getInstance().dismissAll();
                }
            });
        }
    }

    protected int getPositiveButtonStringId() {
        return R.string.a47;
    }

    protected int getNegativeButtonStringId() {
        return R.string.n9;
    }

    protected void onPositiveClick(View view) {
        dismiss();
    }

    /**
     * Does nothing by default, but the global dismissal in the negative click listener still
     * follows it.
     */
    protected void onNegativeClick(View view) {
    }

    protected CharSequence getDialogDesc() {
        return "";
    }

    protected CharSequence getDialogTitle() {
        return "";
    }

    public TitledFloatingDialog(Context context) {
        super(context);
    }
}
