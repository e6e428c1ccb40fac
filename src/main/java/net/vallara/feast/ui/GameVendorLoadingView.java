/*
 * A loading screen that inflates its own layout and starts with its icon, title, loading label and
 * progress bar fully transparent. playLoadingAnimation fades all four in over 300 ms, sliding the
 * icon down from 500 pixels above its place. Once that fade ends, the bar fills from 0 to 10000
 * over the time the caller passes. Child views are looked up by id on every access rather than
 * kept in fields, so the getters only find them after the constructor's inflate has run.
 */
package net.vallara.feast.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.R;

public class GameVendorLoadingView extends ConstraintLayout {

    public GameVendorLoadingView(Context context) {
        this(context, null);
    }

    public GameVendorLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameVendorLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as the root attaches the layout's children here, which every
        // findViewById getter below depends on.
        LayoutInflater.from(getContext()).inflate(R.layout.view_feast_game_vendor_loading, this);
        ImageView iconImageView = getIconView();
        iconImageView.setAlpha(0);
        // The -500 offset is the same start value the icon animator uses for translationY, so the
        // slide begins with no jump.
        iconImageView.setTranslationY(-500);
        TextView titleView = getTitleView();
        titleView.setAlpha(0);
        titleView.setText(R.string.game_activity_loading_description);
        TextView loadingTextView = getLoadingTextView();
        loadingTextView.setAlpha(0);
        loadingTextView.setText(R.string.game_activity_loading);
        ProgressBar progressBar = getProgressBar();
        progressBar.setAlpha(0);
    }

    public void setIconImage(Bitmap bitmap) {
    }

    /**
     * time is the fill duration in milliseconds, and the fill waits for the 300 ms fade, so the
     * bar is full 300 + time ms after the call; for example, 2000 gives a full bar after 2300 ms.
     */
    public final void playLoadingAnimation(long time) {
        ObjectAnimator iconAnimator = ObjectAnimator.ofPropertyValuesHolder(
                getIconView(),
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                PropertyValuesHolder.ofFloat("translationY", -500f, 0f));
        iconAnimator.setDuration(300);
        iconAnimator.start();
        ObjectAnimator titleAnimator = ObjectAnimator.ofFloat(getTitleView(), "alpha", 0f, 1f);
        titleAnimator.setDuration(300);
        titleAnimator.start();
        ProgressBar progressBar = getProgressBar();
        ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(progressBar, "alpha", 0f, 1f);
        progressAnimator.setDuration(300);
        progressAnimator.start();
        ObjectAnimator loadingTextAnimator = ObjectAnimator.ofFloat(getLoadingTextView(), "alpha", 0f, 1f);
        loadingTextAnimator.setDuration(300);
        loadingTextAnimator.start();

        // A max of 10000 gives the int progress animation many small steps, so the fill looks
        // smooth even over long durations.
        progressBar.setMax(10000);
        progressBar.setIndeterminate(false);
        // Secondary progress is set to the max, so the whole secondary track is drawn behind the
        // filling primary progress.
        progressBar.setSecondaryProgress(10000);
        ObjectAnimator valueAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, 10000);
        valueAnimator.setDuration(time);
        // The delay equals the fade duration, so the bar starts filling only once it is visible.
        valueAnimator.setStartDelay(300);
        valueAnimator.start();
    }

    public final ImageView getIconView() {
        return (ImageView) findViewById(R.id.game_loading_page_icon);
    }

    private TextView getTitleView() {
        return (TextView) findViewById(R.id.game_loading_page_title);
    }

    public final TextView getLoadingTextView() {
        return (TextView) findViewById(R.id.game_loading_page_loading_text);
    }

    private ProgressBar getProgressBar() {
        return (ProgressBar) findViewById(R.id.game_loading_page_loading_pb);
    }
}
