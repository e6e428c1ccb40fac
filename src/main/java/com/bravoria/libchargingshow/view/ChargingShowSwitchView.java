/*
 * An image view used as a two-state toggle. A click flips the state, swaps the icon and notifies
 * the listener. setChecked changes the state and icon without calling the listener, so setting it
 * from code fires no callback.
 */
package com.bravoria.libchargingshow.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.drarerix.emoticon.love.screen.Res;

public class ChargingShowSwitchView extends AppCompatImageView implements View.OnClickListener {
    private boolean checked;
    private OnCheckedChangeListener checkedChangeListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    public ChargingShowSwitchView(Context context) {
        this(context, null);
    }

    public ChargingShowSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The view registers itself as its own click listener. Calling setOnClickListener from outside
     * would replace it and stop the toggling. No icon is set here, so until setChecked or the
     * first click the image comes from the layout.
     */
    public ChargingShowSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateIcon();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Flipped before the listener is called, so the callback receives the new state.
        checked = !checked;
        updateIcon();
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(checked);
        }
    }

    private void updateIcon() {
        if (checked) {
            setImageResource(Res.drawable.acb_charging_show_switch_open_icon);
        } else {
            setImageResource(Res.drawable.acb_charging_show_switch_close_icon);
        }
    }
}
