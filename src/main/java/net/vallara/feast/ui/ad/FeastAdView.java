/*
 * A full-size frame that holds a picture view and a video view, both hidden after inflation until
 * an owner shows one of them. The owner sets cpid, placements and feastBean directly, then
 * attaches one of the listeners FeastAdView$2 or FeastAdView$3. Both listeners send a click to
 * performAdClick. That method needs a context and a non-zero cpid, and it reads feastBean's
 * material id, so feastBean must be set before any click.
 */
package net.vallara.feast.ui.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;

import com.drarerix.emoticon.love.screen.AdType2;
import com.drarerix.emoticon.love.screen.FeastAdStateKeys;
import com.drarerix.emoticon.love.screen.FeastEventTracker;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SharedPrefs;

import java.util.HashMap;

import net.vallara.feast.model.request.FeastListResponse;
import net.vallara.feast.ui.FeastActivity;
import net.vallara.feast.ui.FeastVideoView;

public class FeastAdView extends FrameLayout {
    Context context;
    /**
     * Set directly by the owning activity; 0 means unset, and performAdClick then ignores the
     * click.
     */
    int cpid;
    HashMap<AdType2, String> placements;
    ClickListener clickListener;
    /**
     * Material chosen for this cpid; it supplies the material id that performAdClick reports.
     */
    FeastListResponse.DataBean.FeastBean feastBean;
    FeastVideoView videoView;
    ImageView picView;

    // Marks the ad as clicked, reports the click and opens the feast page.
    static void performAdClick(FeastAdView view) {
        if (view.context != null && view.cpid != 0) {
            // Stores 1 under this cpid's key in the "FeastAdState" preferences, the same state the
            // interstitial logs when it shows the ad.
            SharedPrefs.putIntInSp(view.context, "FeastAdState", FeastAdStateKeys.getStateKey(view.cpid), 1);
            FeastEventTracker.getInstance(view.cpid).trackEvent("feast_ad_material_click", String.valueOf(view.feastBean.getMaterial_id()), null);
            // The optional listener is told about the click before the feast page is opened.
            if (view.clickListener != null) {
                view.clickListener.onAdClick();
            }
            FeastActivity.startWithSourceType(view.context, view.cpid, view.placements);
        }
    }

    public void setFeastAdClickListener(ClickListener clickListener1) {
        clickListener = clickListener1;
    }

    public FeastAdView(Context context) {
        this(context, null);
    }

    public FeastAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeastAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Match-parent params make the ad fill whatever container it is added to.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(context.getResources().getColor(R.color.transparent_background));
        LayoutInflater.from(this.context).inflate(R.layout.view_feast_ad, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        picView = (ImageView) findViewById(R.id.view_feast_ad_pic);
        // Both views start hidden, so only the view for the chosen material type is ever made
        // visible.
        picView.setVisibility(View.GONE);
        videoView = (FeastVideoView) findViewById(R.id.view_feast_ad_video);
        videoView.setVisibility(View.GONE);
        //视频控制器
        MediaController controller = new MediaController(context);
        // The controller is attached to the video view but kept hidden.
        controller.setVisibility(View.GONE);
        videoView.setMediaController(controller);
    }

    public interface ClickListener {
        void onAdClick();
    }
}
