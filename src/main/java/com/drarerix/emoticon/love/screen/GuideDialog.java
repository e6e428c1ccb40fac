/*
 * Configurable floating dialog: args[0] must be a DialogConfig and args[1] an ActionData or null.
 * Title, description and negative button text fall back to the base dialog when unset. The
 * positive button text and top image come straight from the config. ActionData holds analytics
 * events: primaryLists are logged when the dialog receives its helper during show, and
 * secondaryLists after the positive listener runs on a positive click.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class GuideDialog extends TitledFloatingDialog {
    private ActionData actions;
    private DialogConfig config;

    public GuideDialog(Context context, Object[] args) {
        super(context);
        this.config = (DialogConfig) args[0];
        this.actions = (ActionData) args[1];
        onAttached(context);
    }

    @Override
    protected final CharSequence getDialogTitle() {
        return this.config.title != null ? this.config.title : super.getDialogTitle();
    }

    @Override
    protected final CharSequence getDialogDesc() {
        return this.config.desc != null ? this.config.desc : super.getDialogDesc();
    }

    @Override
    protected final int getNegativeButtonStringId() {
        // A non-positive id, such as the default 0, counts as unset.
        return this.config.negativeButtonId > 0 ? this.config.negativeButtonId : super.getNegativeButtonStringId();
    }

    @Override
    protected final int getPositiveButtonStringId() {
        return this.config.positiveButtonId;
    }

    @Override
    protected final void onPositiveClick(View view) {
        if (this.config.positiveListener != null) {
            this.config.positiveListener.onClick(view);
        }
        if (this.actions != null) {
            for (List<String> list : this.actions.secondaryLists) {
                ActionData.openLinks(list);
            }
        }
        // Base handling runs last, after the listener and the event logging.
        super.onPositiveClick(view);
    }

    @Override
    protected final void onNegativeClick(View view) {
        if (this.config.negativeListener != null) {
            this.config.negativeListener.onClick(view);
        }
        super.onNegativeClick(view);
    }

    @Override
    public final void setHelper(CardInfo cardInfo) {
        super.setHelper(cardInfo);
        if (this.actions != null) {
            for (List<String> list : this.actions.primaryLists) {
                ActionData.openLinks(list);
            }
        }
    }

    @Override
    public final Drawable getTopImageDrawable() {
        return this.config.topImage;
    }

    public static final class DialogConfig {
        CharSequence desc;
        int negativeButtonId;
        View.OnClickListener negativeListener;
        int positiveButtonId;
        View.OnClickListener positiveListener;
        CharSequence title;
        Drawable topImage;

        /**
         * Private, so only code inside GuideDialog can create one.
         */
        private DialogConfig() {
        }
    }

    public static final class ActionData {
        List<List<String>> primaryLists = new ArrayList<>(1);
        List<List<String>> secondaryLists = new ArrayList<>(1);

        // The first entry is the event name, the rest are its parameters.
        static void openLinks(List<String> list) {
            int size = list.size();
            if (size > 1) {
                String[] params = new String[(size - 1)];
                list.subList(1, size).toArray(params);
                AnalyticsLogger.logEvent(list.get(0), params);
                return;
            }
            AnalyticsLogger.logEvent(list.get(0));
        }
    }
}
