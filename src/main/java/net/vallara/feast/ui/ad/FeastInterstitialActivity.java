/*
 * A full-screen activity that shows one ad for the cpid passed in its intent. onCreate hides the
 * system bars, wires up the close button and the click callback, and then fills in the ad view's
 * fields. If the material URL ends in ".mp4" it plays the video in the video view; otherwise it
 * loads the URL into the picture view. The activity finishes itself when it is restarted, and on
 * destroy it clears the static loader and stops playback. The audio service is served from the
 * application context through a wrapped base context.
 */
package net.vallara.feast.ui.ad;

import android.app.ActionBar;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.AdType2;
import com.drarerix.emoticon.love.screen.BaseActivity;
import com.drarerix.emoticon.love.screen.FeastAdLoader;
import com.drarerix.emoticon.love.screen.FeastAdStateKeys;
import com.drarerix.emoticon.love.screen.FeastEventTracker;
import com.drarerix.emoticon.love.screen.FeastInfoQuery;
import com.drarerix.emoticon.love.screen.FeastManager;
import com.drarerix.emoticon.love.screen.ImageLoader;
import com.drarerix.emoticon.love.screen.LibLogger;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SharedPrefs;

import java.util.HashMap;

import net.vallara.feast.model.request.FeastListResponse;
import net.vallara.feast.ui.FeastVideoView;

public class FeastInterstitialActivity extends BaseActivity {
    /**
     * Static so that FeastInterstitialActivity$2 can read it without holding an instance;
     * onDestroy resets it to null.
     */
    static FeastAdLoader feastAdLoader = null;
    private int cpid;
    private HashMap<AdType2, String> placements;
    private FeastAdView adView;
    private FrameLayout closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feast_interstitial);
        // The window flag and the system UI flag together hide the status bar for a full-screen
        // ad.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, which makes performAdClick ignore clicks.
        cpid = intent.getIntExtra("cpid", 0);
        // The key must match, letter for letter, the one used by whoever starts this activity;
        // when the extra is absent, placements is null.
        placements = (HashMap) intent.getSerializableExtra("placemnets");
        LibLogger.d("FeastInterstitialActivity", "cpid =" + cpid + "mPlacements=" + placements);

        adView = (FeastAdView) findViewById(R.id.view_feast_ad_view_interstitial_activity);
        closeButton = (FrameLayout) findViewById(R.id.iv_close_feast_interstital_activity);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击后关闭页面。
                finish();
            }
        });
        adView.setFeastAdClickListener(new FeastInterstitialActivity$2(this));

        // The ad view's fields are package-private and are set here before any listener can fire.
        FeastAdView view = adView;
        view.cpid = cpid;
        view.placements = placements;
        // Depends on view.context, which the FeastAdView constructor stores during setContentView
        // inflation.
        view.feastBean = FeastInfoQuery.getFeastBean(view.context, view.cpid);
        // With no bean or an empty URL, nothing is shown and both views stay hidden, leaving only
        // the close button.
        if (view.feastBean != null && !TextUtils.isEmpty(view.feastBean.getMaterial_url())) {
            LibLogger.d("FeastAdView",
                    "show; cpid:cid =" + view.cpid + ":" + view.feastBean.getCid()
                    + "; \u72b6\u6001\u673a\uff0c\u72b6\u6001\u7801\u4e3a="
                    + SharedPrefs.getIntFromSp(view.context, "FeastAdState", FeastAdStateKeys.getStateKey(view.cpid), 0) + ";");
            // The show event is sent before the material type is known, so pictures and videos
            // both count as shown.
            FeastEventTracker.getInstance(view.cpid).trackEvent("feast_material_show", String.valueOf(view.feastBean.getMaterial_id()), null);
            if (view.feastBean != null || view.feastBean.getMaterial_url() != null) {
                String materialUrl = view.feastBean.getMaterial_url();
                // Compares the text from the last '.' onward, case-sensitively: "clip.mp4" yields
                // ".mp4" and plays as video, while "clip.MP4" or "pic.png" goes to the picture
                // branch.
                if (TextUtils.equals(materialUrl.substring(materialUrl.lastIndexOf(".")), ".mp4")) {
                    // Video material
                    Uri uri = Uri.parse(materialUrl);
                    if (uri != null) {
                        // VideoView.setOnInfoListener exists only from API 17; on older devices
                        // the dark placeholder background is never cleared.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            view.videoView.setOnInfoListener(new FeastAdView$1(view));
                        }
                        FeastListResponse.DataBean.FeastBean bean = FeastInfoQuery.getFeastBean(view.context, view.cpid);
                        if (bean != null && !TextUtils.isEmpty(bean.getSize_px())) {
                            LibLogger.d("FeastAdView", "size_px :" + bean.getSize_px());
                            // A value such as "640x360" splits into 640 and 360; any other number
                            // of parts leaves the video size unset, and a part that is not a
                            // number makes parseInt throw.
                            String[] sizes = bean.getSize_px().split("x");
                            if (2 == sizes.length) {
                                FeastVideoView videoView = view.videoView;
                                int width = Integer.parseInt(sizes[0]);
                                int height = Integer.parseInt(sizes[1]);
                                videoView.videoWidth = width;
                                videoView.videoHeight = height;
                            }
                        }
                        // This dark translucent background shows until the first frame renders,
                        // when FeastAdView$1 replaces it with the transparent color.
                        view.videoView.setBackgroundColor(view.context.getResources().getColor(R.color.black_80_transparent));
                        // Together with the media-overlay Z order,
                        // this lets the video surface blend with the layout behind it.
                        view.videoView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                        // A media-overlay surface is drawn above the window, so the close button
                        // stays reachable only where the layout does not place it under the video.
                        view.videoView.setZOrderMediaOverlay(true);
                        view.videoView.setVisibility(View.VISIBLE);
                        view.videoView.setVideoURI(uri);
                        // Playback starts right away; the URI is set first because start needs a
                        // source to prepare.
                        view.videoView.start();
                        LibLogger.d("FeastAdView", "setFeastVideoAdClick");
                        // A VideoView starts not clickable; FeastAdView$2 clicks only while it is.
                        view.videoView.setClickable(true);
                        // The touch listener, not a click listener, handles the video click,
                        // because FeastAdView$2 consumes every touch itself.
                        view.videoView.setOnTouchListener(new FeastAdView$2(view));
                    }
                } else {
                    // Picture material
                    view.picView.setOnClickListener(new FeastAdView$3(view));
                    if (view.picView != null && view.feastBean != null) {
                        view.picView.setVisibility(View.VISIBLE);
                        LibLogger.d("FeastAdView", "material url=" + view.feastBean.getMaterial_url());
                        // The image is loaded through FeastManager's stored context rather than
                        // through this activity.
                        ImageLoader.with(FeastManager.getInstance().context).load(view.feastBean.getMaterial_url()).into(view.picView);
                    }
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LibLogger.d("FeastInterstitialActivity", "onRestart ");
        // onRestart runs when the activity returns from being stopped, for example after a click
        // has opened the feast page, so the interstitial closes instead of showing again.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LibLogger.d("FeastInterstitialActivity", "onDestroy ");
        LibLogger.d("FeastInterstitialActivity", "feastAdLoader = null is" + (feastAdLoader == null));
        if (feastAdLoader != null) {
            // Clearing the static loader drops the reference so it does not outlive this activity.
            feastAdLoader = null;
        }
        if (adView != null) {
            if (adView.videoView != null) {
                // Stopping playback releases the media player, so the video does not keep playing
                // or holding resources after the activity closes.
                adView.videoView.stopPlayback();
            }
        }
    }

    @Override
    protected void attachBaseContext(final Context newBase) {
        // Wrapping the base context means the AudioManager that the video view requests is bound
        // to the application context, not to this activity.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public final Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    // We are overriding audio service, so use the getApplicationContext().
                    return getApplicationContext().getSystemService(name);
                }
                // Every service other than audio resolves through the normal base context.
                return super.getSystemService(name);
            }
        });
    }
}
