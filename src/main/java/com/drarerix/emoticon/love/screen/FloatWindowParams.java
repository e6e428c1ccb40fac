package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The card of the set-as-default-after-boost guide, shown over the screen: how much the boosts
 * freed, and a button that leads to the home chooser. Both buttons close the guide.
 */
public final class FloatWindowParams extends FloatWindowView implements View.OnClickListener {
    private final View setButton;

    public FloatWindowParams(Context context, long boostedBytes) {
        super(context);
        inflate(context, R.layout.set_as_default_boosted, this);
        ((TextView) findViewById(R.id.set_as_default_boosted_text)).setText(
                context.getString(R.string.set_as_default_boosted, Formatter.formatShortFileSize(context, boostedBytes)));
        setButton = findViewById(R.id.set_as_default_boosted_button);
        setButton.setOnClickListener(this);
        findViewById(R.id.set_as_default_boosted_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == setButton) {
            WizardMode.setAsDefault(getContext(), 0, true);
        }
        dismiss();
    }

    /** The guide manager ends the guide, whose rule removes this window. */
    @Override
    public void dismiss() {
        GuideManager.getInstance().dismiss();
    }

    @Override
    public boolean shouldAutoDismiss() {
        return false;
    }

    @Override
    public void setHelper(CardInfo cardInfo) {
    }

    @Override
    public WindowManager.LayoutParams getLayoutParams() {
        return getDefaultWindowLayoutParams();
    }
}
