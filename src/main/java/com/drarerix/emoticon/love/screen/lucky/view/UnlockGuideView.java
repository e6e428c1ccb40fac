/*
 * A RelativeLayout that inflates its own layout into itself in each constructor. When it is
 * inflated from XML, it styles its texts with a bundled font and a gradient title and wires the
 * collect button and close text to listeners that receive this view. It holds a reward-ad
 * controller that UnlockGuideView$1 releases when the ad closes. It also exposes an
 * OnUnlockViewListener whose onCancel the reward flow calls both after an unrewarded close and
 * after the collected-toy animation ends.
 */
package com.drarerix.emoticon.love.screen.lucky.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.superapps.view.ClickEffectLayout;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RewardAd;
import com.drarerix.emoticon.love.screen.UnlockClickListener2;
import com.drarerix.emoticon.love.screen.UnlockGuideDismissListener;

public class UnlockGuideView extends RelativeLayout {
  private static final String TAG = UnlockGuideView.class.getSimpleName();
  /**
   * Assigned elsewhere; releaseAdController destroys it and resets it to null.
   */
  public RewardAd adController;
  /**
   * Kept so that UnlockGuideView$1 can inflate its overlay with the same inflater.
   */
  LayoutInflater inflater;
  public UnlockSource unlockSource;
  public static enum UnlockSource
  {
    BACK_BUTTON("back button"),
    COLLECTION("collection");

    private String label;

    private UnlockSource(String label) {
      this.label = label;
    }
  }

  public OnUnlockViewListener unlockListener;
  public ImageView iconView;
  private ClickEffectLayout collectButton;
  private TextView titleText;
  private TextView hintText;
  private TextView closeText;
  private TextView descriptionText;
  public int rewardCount = 5;

  public void setOnUnlockViewListener(OnUnlockViewListener listener) {
    this.unlockListener = listener;
  }

  public UnlockGuideView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inflateLayout();
  }

  public UnlockGuideView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflateLayout();
  }

  public UnlockGuideView(Context context) {
    super(context);
    inflateLayout();
  }

  /**
   * Inflating with attachToRoot true makes the layout's views children of this view before
   * onFinishInflate looks them up.
   */
  private void inflateLayout() {
    this.inflater = LayoutInflater.from(getContext());
    this.inflater.inflate(R.layout.n9, this, true);
  }

  @Override
  public void onFinishInflate() {
    // The framework calls this only when the view comes from XML; built in code with a
    // constructor, the text, button and icon fields stay null.
    super.onFinishInflate();
    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/MergeProLight-Bold.otf");
    this.titleText = ((TextView)findViewById(R.id.br));
    this.titleText.setTypeface(typeface, Typeface.NORMAL);
    Paint paint = this.titleText.getPaint();
    // A vertical gradient between two packed ARGB colours, one line high and repeated for each
    // line.
    LinearGradient linearGradient = new LinearGradient(0.0F, 0.0F, 0.0F, this.titleText.getLineHeight(), -332243, -39424, Shader.TileMode.REPEAT);

    paint.setShader(linearGradient);
    this.hintText = ((TextView)findViewById(R.id.li));
    this.hintText.setTypeface(typeface, Typeface.NORMAL);
    this.descriptionText = ((TextView)findViewById(R.id.azd));
    this.descriptionText.setTypeface(typeface, Typeface.NORMAL);
    this.collectButton = ((ClickEffectLayout)findViewById(R.id.azc));
    this.collectButton.setRoundCorner(DisplayUtils2.dpToPx(23.0F));
    this.collectButton.setEffectColor(R.color.d2);
    this.collectButton.setOnClickListener(new UnlockClickListener2(this));
    this.closeText = ((TextView)findViewById(R.id.agk));
    this.closeText.setTypeface(typeface, Typeface.NORMAL);
    this.closeText.setOnClickListener(new UnlockGuideDismissListener(this));
    this.iconView = ((ImageView)findViewById(R.id.azb));
  }

  /**
   * After the first call adController is null, so later calls do nothing.
   */
  public final void releaseAdController()
  {
    if (this.adController != null) {
      this.adController.destroy();
      this.adController = null;
    }
  }

  /**
   * In the shown flow only onCancel is invoked: by UnlockGuideView$1 on an unrewarded close and by
   * UnlockGuideView$2 when the collection animation ends.
   */
  public static abstract interface OnUnlockViewListener
  {
    public abstract void onUnlock();

    public abstract void onCancel();
  }
}
