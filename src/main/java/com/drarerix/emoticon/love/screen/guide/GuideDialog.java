package com.drarerix.emoticon.love.screen.guide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.R;

/**
 * A guide card over a dimmed screen: a title, a content line (left out when empty), a
 * description and an OK button that closes it. Not the floating tip dialog of the same name in
 * the app's main package; the usage guides extend this one.
 */
public abstract class GuideDialog extends FrameLayout {

    /** How the card comes in. */
    public enum AnimationType {
        /** The card alone fades and grows in over the dim. */
        SingleLayer
    }

    private final LinearLayout card;

    public GuideDialog(Context context) {
        super(context);
        setBackgroundColor(0x99000000);
        card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(20);
        card.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        card.setBackground(bg);
        card.setClickable(true);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        lp.leftMargin = lp.rightMargin = dp(32);
        addView(card, lp);
    }

    protected abstract String getTitle();

    protected abstract String getContent();

    protected abstract String getDescription();

    protected abstract void onOkClicked();

    protected abstract AnimationType getAnimationType();

    /** Whether a touch outside the card closes it. */
    protected abstract boolean isDismissable();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        card.removeAllViews();
        addText(getTitle(), 20, 0xFF212121);
        addText(getContent(), 16, 0xFF424242);
        addText(getDescription(), 14, 0xFF757575);
        Button ok = new Button(getContext());
        ok.setText(R.string.base_dialog_ok);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkClicked();
                dismiss();
            }
        });
        card.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f));
        if (getAnimationType() == AnimationType.SingleLayer) {
            card.setAlpha(0f);
            card.setScaleX(0.9f);
            card.setScaleY(0.9f);
            card.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(300L).start();
        }
    }

    private void addText(String text, int sp, int color) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setPadding(0, 0, 0, dp(12));
        card.addView(view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isDismissable()) {
            dismiss();
        }
        return true;
    }

    /** Takes the card off the screen. */
    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
