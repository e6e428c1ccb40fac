package com.drarerix.emoticon.love.screen.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drarerix.emoticon.love.screen.CardInfo;
import com.drarerix.emoticon.love.screen.FloatWindowManager;
import com.drarerix.emoticon.love.screen.FloatWindowView;
import com.drarerix.emoticon.love.screen.R;

/**
 * A dialog shown as a floating window: its frame (createView) holds the content (createContentView)
 * in its R.id.floating_dialog_content container and an optional top image in the subclass's icon
 * view. onAttached builds it; a tap outside the frame dismisses a cancelable dialog.
 */
public abstract class FloatingDialog extends FloatWindowView {
    protected View rootView;
    protected ImageView iconView;
    private CardInfo helper;

    public FloatingDialog(Context context) {
        super(context);
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup viewGroup);

    public abstract View createContentView(LayoutInflater inflater, ViewGroup viewGroup);

    public abstract void bindViews();

    public abstract boolean isCancelable();

    /** The image over the dialog; none by default. */
    public Drawable getTopImageDrawable() {
        return null;
    }

    /** Builds the frame, its content and the top image. */
    public void onAttached(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        removeAllViews();
        rootView = createView(inflater, this);
        ViewGroup container = (ViewGroup) rootView.findViewById(R.id.floating_dialog_content);
        container.addView(createContentView(inflater, container));
        bindViews();
        Drawable top = getTopImageDrawable();
        if (iconView != null) {
            iconView.setImageDrawable(top);
            iconView.setVisibility(top != null ? View.VISIBLE : View.GONE);
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCancelable()) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void setHelper(CardInfo helper) {
        this.helper = helper;
    }

    @Override
    public void dismiss() {
        FloatWindowManager.getInstance().remove(this);
    }

    @Override
    public boolean shouldAutoDismiss() {
        return isCancelable();
    }

    @Override
    public boolean isBackKeyDismissable() {
        return isCancelable();
    }

    @Override
    public WindowManager.LayoutParams getLayoutParams() {
        return getDefaultWindowLayoutParams();
    }
}
