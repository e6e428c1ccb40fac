/*
 * A single emoji tab: an icon that switches between a normal and a selected drawable, and an
 * optional dot. setIconName finds both drawables by name, the selected one with a "_selected"
 * suffix, and select and deselect swap between them. After the normal FrameLayout layout, onLayout
 * places the dot itself near the top-right corner.
 */
package com.welrano.launcher.keyboard.launcherkeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.R;

public class EmojiTab extends FrameLayout implements ActionBarTabLayout.SelectableTab {
    private static final int dotTopMargin = DisplayUtils2.dpToPx(6);
    private static final int dotRightMargin = DisplayUtils2.dpToPx(5);
    private ImageView iconView;
    private ImageView dotView;
    private int selectedIconRes;
    private int normalIconRes;

    public EmojiTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The dot is placed near the corner, inside the padding that ActionBar.setup gives each
        // tab. Turning off clipping to padding keeps the dot drawn there.
        setClipToPadding(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = (ImageView) findViewById(R.id.arm);
        dotView = (ImageView) findViewById(R.id.arn);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Right-aligns the dot. For example, with a 60px tab, a 15px margin (5dp at density 3) and
        // a 24px dot, x = 21.
        int x = getWidth() - dotRightMargin - dotView.getMeasuredWidth();
        if (dotView.getVisibility() == View.VISIBLE) {
            dotView.layout(x, dotTopMargin, x + dotView.getMeasuredWidth(), dotTopMargin + dotView.getMeasuredHeight());
        }
    }

    void setIconName(String iconName) {
        // getIdentifier returns 0 when no drawable has that name. Until this method runs, both
        // resource fields also stay 0.
        normalIconRes = getResources().getIdentifier(iconName, "drawable", getContext().getPackageName());
        selectedIconRes = getResources().getIdentifier(iconName + "_selected", "drawable", getContext().getPackageName());

    }

    void setDotVisible(boolean visible) {
        if (visible) {
            dotView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so onLayout skips positioning the dot.
            dotView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void select() {
        iconView.setImageResource(selectedIconRes);
    }

    @Override
    public final void deselect() {
        iconView.setImageResource(normalIconRes);
    }

}
