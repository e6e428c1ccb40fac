/*
 * Shows up to five forecast entries in one row, each a WeatherUnitView whose width is a fifth of
 * the screen width minus 24dp. setForecasts clears the row and refills it from a cache of unit
 * views, so views inflated for an earlier list are reused.
 */
package com.drarerix.emoticon.love.screen.screengreeting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.R;

import java.util.ArrayList;
import java.util.List;

public class WeatherForecastContainer extends LinearLayout {
    private final int maxUnits = 5;
    private List<WeatherUnitView> unitViews;
    private int unitWidth;
    private LayoutInflater inflater;

    public WeatherForecastContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.unitViews = new ArrayList(this.maxUnits);
        if (!isInEditMode()) {
            // Example: a 1080px screen where 24dp is 72px gives 1008, so each unit gets 201px
            // after integer division. This step and the inflater are skipped in the layout editor.
            this.unitWidth = DisplayUtils2.getScreenWidth(getContext()) - DisplayUtils2.dpToPx(24.0f);
            this.inflater = LayoutInflater.from(context);
        }
    }

    public final void setForecasts(List<?> list) {
        removeAllViews();
        if (list != null) {
            // A null list leaves the row empty, and a longer list is cut to its first five
            // entries.
            int min = Math.min(5, list.size());
            for (int i = 0; i < min; i++) {
                WeatherUnitView obtainUnitView = obtainUnitView(i);
                obtainUnitView.bindForecast(list.get(i));
                addView(obtainUnitView);
                ((LayoutParams) obtainUnitView.getLayoutParams()).width = this.unitWidth / 5;
            }
            requestLayout();
        }
    }

    /**
     * Reuses the cached view at position i and inflates a new one only past the cache end. Because
     * setForecasts asks for indices in order from 0, the cache grows one view at a time.
     */
    private WeatherUnitView obtainUnitView(int i) {
        WeatherUnitView weatherUnitView;
        if (this.unitViews.size() > i) {
            weatherUnitView = this.unitViews.get(i);
        } else {
            weatherUnitView = (WeatherUnitView) this.inflater.inflate(R.layout.qx, this, false);
            this.unitViews.add(weatherUnitView);
        }
        return weatherUnitView;
    }
}
