package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A card dialog shown over the activity that it is made with (the launcher): icon, title,
 * message, a second message and one action button. Subclasses give the texts and react to the
 * button; dismissAll() takes every shown card down, as when the launcher goes away.
 */
public abstract class BaseDialog {
    private static final List<BaseDialog> showing = new ArrayList<>();

    protected final Context context;
    protected final Context appContext;
    protected Drawable iconDrawable;
    protected View cardView;
    /** The dimmed layer over the activity that holds the card. */
    private FrameLayout rootView;
    private boolean shown;

    public BaseDialog(Context context) {
        this.context = context;
        this.appContext = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    protected Drawable getIcon() {
        return null;
    }

    protected int getTitleResId() {
        return 0;
    }

    protected CharSequence getTitle() {
        return getTitleResId() == 0 ? null : getDisplayContext().getString(getTitleResId());
    }

    protected CharSequence getSummary() {
        return null;
    }

    protected CharSequence getMessage() {
        return getSummary();
    }

    protected CharSequence getSecondaryMessage() {
        return null;
    }

    protected int getPositiveButtonText() {
        return R.string.base_dialog_ok;
    }

    protected Drawable getBackground() {
        return getDisplayContext().getResources().getDrawable(R.drawable.base_dialog_bg, null);
    }

    protected Context getAppContext() {
        return appContext;
    }

    /** The context that texts and views are made with. */
    protected Context getDisplayContext() {
        return context;
    }

    /** The context that screens are started from. */
    protected Context getLaunchContext() {
        return context;
    }

    /** Makes the card: the texts, the icon and the button, bound to this dialog. */
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        cardView = inflater.inflate(R.layout.base_dialog_card, container, false);
        Drawable background = getBackground();
        if (background != null) {
            cardView.setBackground(background);
        }
        ImageView icon = (ImageView) cardView.findViewById(R.id.base_dialog_icon);
        Drawable drawable = getIcon();
        icon.setImageDrawable(drawable);
        icon.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        setText((TextView) cardView.findViewById(R.id.base_dialog_title), getTitle());
        setText((TextView) cardView.findViewById(R.id.base_dialog_message), getMessage());
        setText((TextView) cardView.findViewById(R.id.base_dialog_secondary), getSecondaryMessage());
        Button button = (Button) cardView.findViewById(R.id.base_dialog_button);
        button.setText(getPositiveButtonText());
        button.setOnClickListener(this::onActionClick);
        return cardView;
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** Shows the card over its activity; without one nothing shows. */
    public void show() {
        Activity host = context instanceof Activity ? (Activity) context : ActivityLifecycleMonitor.getInstance().createdLauncher;
        if (shown || host == null || host.isFinishing()) {
            return;
        }
        rootView = new FrameLayout(host);
        rootView.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        // A tap on the dimmed layer outside the card puts it away unconfirmed; the card keeps its own taps.
        rootView.setOnClickListener(v -> dismiss());
        rootView.addView(createContentView(LayoutInflater.from(getDisplayContext()), rootView));
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(rootView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown = true;
        showing.add(this);
        onContentReady();
    }

    public void dismiss() {
        if (!shown) {
            return;
        }
        shown = false;
        showing.remove(this);
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        onStopped();
    }

    public boolean isShowing() {
        return shown;
    }

    /** The action button: the subclass's handling, then onButtonClick. */
    public void onActionClick(View view) {
        onButtonClick(view);
    }

    /** Confirms and takes the card down. */
    protected void onButtonClick(View which) {
        onConfirmed();
        dismiss();
    }

    protected void onConfirmed() {
    }

    /** The card is on screen. */
    protected void onContentReady() {
    }

    /** The card has been taken down. */
    protected void onStopped() {
    }

    /** Back: puts the last shown card away unconfirmed; false when none shows. */
    public static boolean dismissLast() {
        if (showing.isEmpty()) {
            return false;
        }
        showing.get(showing.size() - 1).dismiss();
        return true;
    }

    /** Takes every shown card down, so that a tip can show again from the start. */
    public static void dismissAll() {
        for (BaseDialog dialog : new ArrayList<>(showing)) {
            dialog.dismiss();
        }
    }
}
