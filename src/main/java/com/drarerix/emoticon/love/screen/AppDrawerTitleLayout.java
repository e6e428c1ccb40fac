/*
 * Scales the drawer title block to the height it is offered when the launcher grid has fewer than
 * six rows, before the normal measure runs; the context must be a Launcher.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AppDrawerTitleLayout extends FrameLayout {
    public AppDrawerTitleLayout(Context context) {
        super(context);
    }

    @Override
    protected final void onMeasure(int i, int i2) {
        int size = View.MeasureSpec.getSize(i2);
        if (((Launcher) getContext()).cellSizeCalculator.profile.rowCount < 6) {
            // Sizes track the height spec: for 200 px, padding is 31 px top and bottom and the
            // three text sizes are 24, 31.74 and 24.84 px.
            int i3 = (int) (((float) size) * 0.156f);
            TextView textView = (TextView) findViewById(R.id.j0);
            TextView textView2 = (TextView) findViewById(R.id.a6d);
            TextView textView3 = (TextView) findViewById(R.id.a6e);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.12f * ((float) size));
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.1587f * ((float) size));
            textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.1242f * ((float) size));
            setPadding(0, i3, 0, i3);
        }
        super.onMeasure(i, i2);
    }
}
