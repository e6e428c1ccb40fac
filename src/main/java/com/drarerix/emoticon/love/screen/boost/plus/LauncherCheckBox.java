/*
 * A checkbox that can change its checked state without notifying its change listener. The
 * constructor looks up CompoundButton's private mBroadcasting flag once by reflection.
 * setCheckedSilently raises that flag around setChecked, so CompoundButton treats the call as
 * already broadcasting and skips the listener, then lowers the flag again.
 */
package com.drarerix.emoticon.love.screen.boost.plus;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import java.lang.reflect.Field;

public class LauncherCheckBox extends AppCompatCheckBox {

    private Field broadcastingField;

    public LauncherCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        Field field = null;
        try {
            // If the field is absent on this platform build, the field stays null.
            // setCheckedSilently then falls back to an ordinary setChecked that does notify
            // listeners.
            field = CompoundButton.class.getDeclaredField("mBroadcasting");
            field.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        broadcastingField = field;
    }

    /* Changes the checked state while marking the button as already broadcasting, so no change listener is notified */
    public final void setCheckedSilently(boolean checked) {
        if (broadcastingField == null) {
            super.setChecked(checked);
        } else {
            try {
                broadcastingField.setBoolean(this, true);
                super.setChecked(checked);
                // The flag must be lowered again, or every later plain setChecked would also stay
                // silent.
                broadcastingField.setBoolean(this, false);
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            }
        }
    }
}
