package com.drarerix.emoticon.love.screen.triviatip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.TriviaDetailAnimation;
import com.drarerix.emoticon.love.screen.TriviaEnterAnimation;

/**
 * The trivia tip over the home screen (layout sj): a card with the fact's banner, headline, title
 * and text slides in; its button opens the detail (the image with the whole text); either close
 * takes the tip away.
 */
public class TriviaTipLayout extends FrameLayout implements View.OnClickListener {
    public interface OnDismissListener {
        void onDismiss();
    }

    public Launcher host;
    /** The fact's image, shown in the banner and in the detail. */
    public Drawable drawable;
    public View placeholderView;
    public ImageView bannerView;
    public View headerView;
    public TextView headlineView;
    public TextView titleView;
    public TextView descView;
    public View footerView;
    public TextView buttonView;
    public View detailView;
    public ImageView imageView;
    public TextView subDescView;
    /** How many times the tip has been shown. */
    public int showTimes;
    /** The enter or detail animation while it runs. */
    public Animator currentAnimation;
    /** Fades the tip in once it is on the screen, then lets the card slide in. */
    public ValueAnimator detailAnimation;
    private OnDismissListener dismissListener;

    public TriviaTipLayout(Context context) {
        this(context, null);
    }

    public TriviaTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        placeholderView = findViewById(R.id.trivia_tip_placeholder);
        bannerView = findViewById(R.id.trivia_tip_banner);
        headerView = findViewById(R.id.trivia_tip_header);
        headlineView = findViewById(R.id.trivia_tip_headline);
        titleView = findViewById(R.id.trivia_tip_title);
        descView = findViewById(R.id.trivia_tip_desc);
        footerView = findViewById(R.id.trivia_tip_footer);
        buttonView = findViewById(R.id.trivia_tip_button);
        detailView = findViewById(R.id.trivia_tip_detail);
        imageView = findViewById(R.id.trivia_tip_image);
        subDescView = findViewById(R.id.trivia_tip_sub_desc);
        buttonView.setOnClickListener(this);
        findViewById(R.id.trivia_tip_close).setOnClickListener(this);
        findViewById(R.id.trivia_tip_detail_close).setOnClickListener(this);

        setAlpha(0f);
        detailAnimation = ValueAnimator.ofFloat(0f, 1f);
        detailAnimation.setDuration(200L);
        detailAnimation.addUpdateListener(animation -> setAlpha(animation.getAnimatedFraction()));
        detailAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                post(new TriviaEnterAnimation(TriviaTipLayout.this, DisplayUtils2.dpToPx(24f)));
            }
        });
    }

    public void setHost(Launcher host) {
        this.host = host;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == buttonView) {
            post(new TriviaDetailAnimation(this));
        } else {
            dismiss();
        }
    }

    public void dismiss() {
        if (currentAnimation != null) {
            currentAnimation.cancel();
            currentAnimation = null;
        }
        if (host != null) {
            host.removeOverlay(this);
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /** Fades the card's parts out while the detail comes in. */
    public final class TriviaFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float alpha = 1f - animation.getAnimatedFraction();
            bannerView.setAlpha(alpha);
            headerView.setAlpha(alpha);
            descView.setAlpha(alpha);
            footerView.setAlpha(alpha);
        }
    }
}
