/*
 * A tile that inflates its own layout into itself and shows a feature image with an overlay that
 * appears only while the tile is pressed. The constructors chain to the three-argument one, which
 * looks up both child views once; setFeatureImageView then swaps the image, and the pressed-state
 * hook toggles the overlay.
 */
package com.drarerix.emoticon.love.screen.actionsheet.uninstall;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.drarerix.emoticon.love.screen.R;

public class UninstallPromoteFeatureView extends RelativeLayout {

    private AppCompatImageView featureImageView;
    private View pressedOverlay;

    public UninstallPromoteFeatureView(Context context) {
        this(context, null);
    }

    public UninstallPromoteFeatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UninstallPromoteFeatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.sm, this);
        featureImageView = (AppCompatImageView)findViewById(R.id.bbl);
        pressedOverlay = findViewById(R.id.bbm);
    }

    /**
     * Does nothing when the image view was not found in the inflated layout, so a missing id does
     * not throw here.
     */
    public void setFeatureImageView(int resourceId) {
        if (featureImageView != null) {
            featureImageView.setImageResource(resourceId);
        }
    }

    /**
     * setPressed calls this to pass the pressed state to children, so the overlay follows each
     * press and release; GONE rather than INVISIBLE also removes it from layout.
     */
    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        if (pressed) {
            pressedOverlay.setVisibility(VISIBLE);
        } else {
            pressedOverlay.setVisibility(GONE);
        }
    }
}
