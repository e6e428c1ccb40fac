package com.drarerix.emoticon.love.screen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * An alert dialog built from parameters that callers may also set directly (builder.params), with
 * a controller that takes a custom content view.
 */
public class AlertDialogCompat extends AlertDialog {
    public final Controller controller = new Controller();

    protected AlertDialogCompat(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Sets the dialog's content view. */
    public final class Controller {
        public void setView(View view) {
            AlertDialogCompat.this.setView(view);
        }
    }

    /** What the dialog is made of. */
    public static final class Params {
        public final Context context;
        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonListener;
        public CharSequence neutralButtonText;
        public DialogInterface.OnClickListener neutralButtonListener;
        public CharSequence[] items;
        public int checkedItem = -1;
        public DialogInterface.OnClickListener itemListener;
        public View view;
        public boolean cancelable = true;

        Params(Context context) {
            this.context = context;
        }
    }

    public static class AlertDialogBuilder {
        public final Params params;
        private final int themeResId;

        public AlertDialogBuilder(Context context, int themeResId) {
            this.params = new Params(context);
            this.themeResId = themeResId;
        }

        public AlertDialogBuilder setTitle(int titleRes) {
            params.title = params.context.getText(titleRes);
            return this;
        }

        public AlertDialogBuilder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public AlertDialogBuilder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.positiveButtonText = text;
            params.positiveButtonListener = listener;
            return this;
        }

        /** The dialog's single button. */
        public AlertDialogBuilder setButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(text, listener);
        }

        public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.negativeButtonText = text;
            params.negativeButtonListener = listener;
            return this;
        }

        public AlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.neutralButtonText = text;
            params.neutralButtonListener = listener;
            return this;
        }

        public AlertDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                                                       DialogInterface.OnClickListener listener) {
            params.items = items;
            params.checkedItem = checkedItem;
            params.itemListener = listener;
            return this;
        }

        public AlertDialogBuilder setView(View view) {
            params.view = view;
            return this;
        }

        public AlertDialogBuilder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public AlertDialogCompat create() {
            final AlertDialogCompat dialog = new AlertDialogCompat(params.context, themeResId);
            if (params.title != null) {
                dialog.setTitle(params.title);
            }
            if (params.message != null) {
                dialog.setMessage(params.message);
            }
            if (params.positiveButtonText != null) {
                dialog.setButton(BUTTON_POSITIVE, params.positiveButtonText, params.positiveButtonListener);
            }
            if (params.negativeButtonText != null) {
                dialog.setButton(BUTTON_NEGATIVE, params.negativeButtonText, params.negativeButtonListener);
            }
            if (params.neutralButtonText != null) {
                dialog.setButton(BUTTON_NEUTRAL, params.neutralButtonText, params.neutralButtonListener);
            }
            if (params.items != null) {
                ListView list = new ListView(params.context);
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                list.setAdapter(new ArrayAdapter<>(params.context,
                        android.R.layout.simple_list_item_single_choice, params.items));
                if (params.checkedItem >= 0) {
                    list.setItemChecked(params.checkedItem, true);
                }
                list.setOnItemClickListener((parent, view, position, id) -> {
                    if (params.itemListener != null) {
                        params.itemListener.onClick(dialog, position);
                    }
                });
                dialog.setView(list);
            } else if (params.view != null) {
                dialog.setView(params.view);
            }
            dialog.setCancelable(params.cancelable);
            return dialog;
        }

        public AlertDialogCompat show() {
            AlertDialogCompat dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
