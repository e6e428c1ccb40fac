/*
 * Dialog shown at a given screen offset with a tip about the daily play limit. It is dismissed on
 * any touch or on a monitor update. newInstance stores the offset in the fragment arguments.
 * onCreate reads it back, and onCreateView applies it as the start and top margins of the content
 * view.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class PositionDialog extends ChargeDialogFragment {

    private static final String BUNDLE_KEY_POSITION_X = "bundle_key_position_x";
    private static final String BUNDLE_KEY_POSITION_Y = "bundle_key_position_y";
    private int positionX;
    private int positionY;
    private ViewGroup rootView;

    public static PositionDialog newInstance(final int positionX, final int positionY) {

        PositionDialog dialog = new PositionDialog();
        Bundle arg = new Bundle();
        arg.putInt(BUNDLE_KEY_POSITION_X, positionX);
        arg.putInt(BUNDLE_KEY_POSITION_Y, positionY);
        dialog.setArguments(arg);
        return dialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments survive fragment recreation. Without any arguments, the dialog falls back to
        // offset 0,0.
        positionX = getArguments() != null ? getArguments().getInt(BUNDLE_KEY_POSITION_X) : 0;
        positionY = getArguments() != null ? getArguments().getInt(BUNDLE_KEY_POSITION_Y) : 0;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.my, container, false);

        // A transparent window background and zero dim mean the screen behind is neither covered
        // nor darkened by the window itself.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setDimAmount(0F);

        View content = rootView.findViewById(R.id.ayo);
        ViewUtils.setMarginsRtlAware(content, positionX, positionY, 0, 0);

        TextView tip = (TextView) rootView.findViewById(R.id.ayp);
        SpannableString tipStr = new SpannableString(getString(R.string.cbn, LuckyDrawPrefs.getDailyPlayLimit()));
        // The colored span runs from 0 to 8 plus the digit count of the limit, e.g. 9 for a limit
        // of 5 and 10 for a limit of 10. The formatted string must be at least that long, or
        // setSpan throws.
        tipStr.setSpan(
                new ForegroundColorSpan(0xffee4206),
                0,
                8 + String.valueOf(LuckyDrawPrefs.getDailyPlayLimit()).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tip.setText(tipStr);

        rootView.setOnTouchListener(new DismissOnTouchListener(this));

        return rootView;
    }

    /**
     * A monitor update closes the dialog even if state was already saved.
     */
    @Override
    public final void onMonitorUpdate() {
        dismissAllowingStateLoss();
    }

}
