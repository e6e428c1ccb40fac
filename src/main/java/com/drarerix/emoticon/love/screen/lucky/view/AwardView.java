package com.drarerix.emoticon.love.screen.lucky.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.LuckyBox;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ToyRevealTask;
import com.drarerix.emoticon.love.screen.lucky.LuckyActivity;

/**
 * The prize of an opened box: the box with its label, the reward tip, and the toy that comes out
 * of it (ToyRevealTask counts it into the collection).
 */
public class AwardView extends FrameLayout {
    private BoxView boxView;
    private View sizeAdapter;
    private ToyView toyView;

    public AwardView(Context context) {
        super(context);
    }

    public AwardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        boxView = new BoxView((ImageView) findViewById(R.id.lucky_award_box), (TextView) findViewById(R.id.lucky_award_label));
        sizeAdapter = findViewById(R.id.lucky_award_content);
        toyView = (ToyView) findViewById(R.id.lucky_award_toy);
    }

    /** Shows the opened box, then reveals and collects its toy. */
    public final void show(LuckyBox box) {
        boxView.boxImage.setImageResource(LuckyActivity.boxDrawable(box));
        boxView.labelView.setText(box.kind == LuckyBox.BoxKind.LARGE_BOX ? R.string.lucky_large_box : R.string.lucky_prize_box);
        post(new ToyRevealTask(this, false));
    }

    public final BoxView getBoxView() {
        return boxView;
    }

    /** The award's content frame, which holds the reward tip (R.id.a_w). */
    public final View getSizeAdapter() {
        return sizeAdapter;
    }

    public final ToyView getToyView() {
        return toyView;
    }

    /** The opened box and its label. */
    public static final class BoxView {
        public final ImageView boxImage;
        public final TextView labelView;

        BoxView(ImageView boxImage, TextView labelView) {
            this.boxImage = boxImage;
            this.labelView = labelView;
        }
    }
}
