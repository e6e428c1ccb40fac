/*
 * Builds one page of a swipeable preview: either a looping video with a cover image, or, for items
 * without video, a spinning finger gyro view on black with a one-time guide. Attaching to the
 * window and being selected in the pager both start playback or spin and post delayed runnables on
 * a shared main-thread handler. Detaching or losing selection pauses or stops the page. Video
 * files come through VideoCache, whose download callbacks drive the progress overlay and then
 * start playback. shouldPlayVideo gates video playback on the page being attached and current.
 */
package com.drarerix.emoticon.love.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravoria.libchargingshow.FingerGyro.FingerGyroView;
import com.bravoria.libchargingshow.activity.ChargingShowPreviewActivity;
import com.bravoria.libchargingshow.adapter.ChargingShowImageBean;
import com.bravoria.libchargingshow.view.ChargingShowTextureVideoView;
import com.bravoria.libchargingshow.view.RevealFlashBt;
import com.bravoria.libchargingshow.view.SlideViewPager;
import com.airbnb.lottie.LottieAnimationView;

@SuppressLint("ViewConstructor")
public class PreviewPageView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private static final String TAG = PreviewPageView.class.getSimpleName();
    public RevealFlashBt applyButton;
    OvershootInterpolator interpolator;
    ProgressOverlay progressOverlay;
    SlideViewPager slideViewPager;
    public ChargingShowTextureVideoView videoView;
    public ImageView videoCover;
    FingerGyroView fingerGyroView;
    ChargingShowImageBean imageBean;
    /**
     * Index of this page in the pager, compared with onPageSelected's argument and with the
     * activity's current position.
     */
    int position;
    /**
     * Set only by onPageSelected; it starts false, so before any selection event shouldPlayVideo
     * falls back to the activity's current position.
     */
    boolean isSelected;
    VideoCache videoCache;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; shouldPlayVideo returns false
     * while it is false.
     */
    private boolean isAttached = false;
    /**
     * Main-looper handler used only for the delayed runnables posted on attach and selection, so
     * clearing all its callbacks drops nothing else.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stops playVideo from setting a path twice; pauseVideo and resumeVideo clear it.
     */
    private boolean isVideoLoading = false;
    /**
     * Receives VideoCache download callbacks for this page's video; the constructor and
     * ShowPreviewRunnable both pass this same instance.
     */
    MenuAnimator downloadListener = new MenuAnimator() {
        {
            pageView = PreviewPageView.this;
        }

        @Override
        public void onDownloadProgress(Response response, int currentSize, int totalSize) {
            // Percent of bytes received: 250 of 1000 gives 25. With totalSize 0 the float division
            // yields NaN or Infinity, which the cast turns into 0 or Integer.MAX_VALUE.
            progressOverlay.setProgress((int) ((float) currentSize / totalSize * 100));
        }

        @Override
        public void onDownloadSuccess(Response r) {
            ChargingShowManager.getInstance().logEventWithValues("ChargingShow_PreviewPage_Download", "result", "success");
            ProgressOverlay overlay = progressOverlay;
            MenuShowRunnable endAction = new MenuShowRunnable(this);
            // All three overlay views fade over 300 ms; only the text holder's animation carries
            // MenuShowRunnable, so it runs once rather than three times.
            overlay.progressBar.animate().alpha(0f).setDuration(300).start();
            overlay.progressBg.animate().alpha(0f).setDuration(300).start();
            overlay.progressTextHolder.animate().alpha(0f).setDuration(300).withEndAction(endAction).start();
            // The download can finish after the page was swiped away or detached, so playback
            // starts only if the page is still attached and current.
            if (shouldPlayVideo()) {
                playVideo(r.getText());
            }
        }

        @Override
        public void onDownloadFailed(Response r, Throwable t) {
            // The throwable's message is appended to the logged result, so a null message logs
            // fail_null.
            ChargingShowManager.getInstance().logEventWithValues("ChargingShow_PreviewPage_Download", "result", "fail_" + t.getMessage());
            ToastHelper.show(MainApplication.getAppContext().getString(Res.Strings.acb_charging_show_network_error),
                    Toast.LENGTH_SHORT);
        }
    };

    /**
     * Inflates the layout into this view before any findViewById call, then sets the page up for
     * one of two modes chosen by imageBean.isFingerWithoutVideo().
     */
    public PreviewPageView(Context context, SlideViewPager slideViewPager, final ChargingShowImageBean imageBean, int position) {
        super(context);
        LayoutInflater.from(context).inflate(Res.Layout2.charging_show_preview_layout, this);

        this.slideViewPager = slideViewPager;
        this.imageBean = imageBean;
        this.position = position;
        videoCache = VideoCache.SingletonHolder.getInstance();
        fingerGyroView = findViewById(Res.Id.finger_gyro_view);

        videoView = findViewById(Res.Id.video_view);
        videoView.autoStart = false;

        videoCover = findViewById(Res.Id.video_cover_view);
        videoView.setLooping(true);
        videoView.setPlayListener(new ChargingShowTextureVideoView.PlayListener() {
            {
                pageView = PreviewPageView.this;
            }

            @Override
            public void onFirstFrame() {
                // The cover stays up for 300 ms after the first frame arrives, then
                // CoverHideRunnable runs on UiHandler.
                UiHandler.postDelayed(new CoverHideRunnable(this), 300);

            }


        });
        // Created after inflation because its constructor looks up the overlay's child views.
        progressOverlay = new ProgressOverlay();

        applyButton = findViewById(Res.Id.charging_show_apply_btn);
        interpolator = new OvershootInterpolator(1.5f);

        if (imageBean.isFingerWithoutVideo()) {
            // finger gyro view with no video

            fingerGyroView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            videoCover.setVisibility(View.GONE);
            setBackgroundColor(Color.BLACK);

            // Registered so that FingerGyroLayoutListener sees the gyro view after it has been
            // laid out.
            fingerGyroView.getViewTreeObserver().addOnGlobalLayoutListener(new FingerGyroLayoutListener(this));

        } else {
            fingerGyroView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoCover.setVisibility(View.VISIBLE);
        }

        if (imageBean != null) {
            if (!imageBean.isFingerWithoutVideo()) {
                ImageLoader.with(this).asImage()
                        .apply(new ImageOptionsBuilder().centerCrop().options(ImageOptions.DEFAULT))
                        .load(imageBean.previewImage)
                        .into(videoCover);
            } else {
                fingerGyroView.setImg(ChargingShowImageBean.getSpinnerDrawable());
            }

            // Shows the current label and disables clicks when this item is already the active
            // show.
            updateApplyButton(ChargingShowManager.getInstance().isCurrentShow(imageBean.name));

            // Hidden by default; resetProgress shows it again when a download starts.
            progressOverlay.hide();

            // In video mode with a download state other than -3, the apply button stays hidden and
            // a download starts if the file is not cached. In finger mode, or with state -3, the
            // button shows at its resting position.
            if (!imageBean.isFingerWithoutVideo() && !VideoCache.isVideoInvalid(imageBean.name, imageBean.mp4Path)) {
                applyButton.setVisibility(View.GONE);

                if (!VideoCache.isVideoCached(imageBean.name, imageBean.mp4Path)) {

                    resetProgress();

                    videoCache.downloadVideo(imageBean.name, imageBean.mp4Path, downloadListener);
                }
            } else {
                applyButton.setTranslationY(0);
                applyButton.setVisibility(View.VISIBLE);
            }

            applyButton.setOnClickListener(new ChargingShowApplyClickListener(this));
        }

    }

    /**
     * Clearing isVideoLoading lets the next playVideo call set a path again.
     */
    public final void pauseVideo() {
        isVideoLoading = false;

        if (videoView != null) {
            videoView.pause();
        }
    }

    public final void resumeVideo() {
        isVideoLoading = false;
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;

        if (!imageBean.isFingerWithoutVideo()) {
            // Cancels this page's download by the index VideoCache computes, which is -1 when the
            // name or source is empty.
            int index = VideoCache.SingletonHolder.getInstance().findVideoIndex(imageBean.name, imageBean.mp4Path);
            DownloadManager.getInstance().cancel(index);
            pauseVideo();
        } else {
            fingerGyroView.stopSpin();
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;

        if (!imageBean.isFingerWithoutVideo()) {
            // Video pages leave the rest to ShowPreviewRunnable, which runs 400 ms later.
            scheduleDownload();
        } else {
            ChargingShowManager.getInstance().logPage("ChargingShow_PreviewPage_Show");
            // A neighbour page attaches too; only the page on screen stands for the preview.
            if (shouldPlayVideo()) {
                ((ChargingShowPreviewActivity) getContext()).previewPage = this;
            }
            fingerGyroView.startSpin();
            // The guide is keyed by this preference name, the same key onPageSelected uses for
            // SelectedGuideRevealRunnable.
            PrefsManager.getInstance().runOnce(new GuideRevealRunnable(this), "chargingshow_show_finger_gyro_guide");
        }

        applyButton.startScaleAnimation();

        // Clears earlier pending runnables first so repeated attaches or selections do not stack:
        // the button flashes at 1000, 2500 and 4000 ms after the latest one.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new RevealFlashRunnable2(this), 1000);

        handler.postDelayed(new RevealFlashSecondRunnable2(this), 2500);


        handler.postDelayed(new RevealFlashLateRunnable(this), 4000);
    }

    private void scheduleDownload() {
        // ShowPreviewRunnable rechecks shouldPlayVideo when it runs 400 ms later, so a page that
        // stopped being current in the meantime does nothing.
        UiHandler.postDelayed(new ShowPreviewRunnable(this), 400);
    }

    /**
     * The bar and text are made transparent before show makes them visible, so they do not appear
     * at full opacity before animateIn fades them in from 200 px below.
     */
    final void resetProgress() {
        progressOverlay.progressTextHolder.setAlpha(0);
        progressOverlay.progressBar.setAlpha(0);
        progressOverlay.show();
        progressOverlay.animateIn();
        progressOverlay.setProgress(0);
    }

    final void updateApplyButton(boolean current) {
        if (current) {
            applyButton.setClickable(false);
            applyButton.setTextColor(getResources().getColor(Res.Colors.acb_charging_show_current_color));
            applyButton.setText(Res.Strings.acb_charging_show_current_msg);
        } else {
            applyButton.setClickable(true);
            applyButton.setTextColor(getResources().getColor(Res.Colors.acb_charging_show_apply_color));
            applyButton.setText(Res.Strings.acb_charging_show_apply_msg);
        }

    }

    final void playVideo(String videoPath) {
        // Ignores empty paths and calls made while a load is already under way.
        if (!isVideoLoading && !TextUtils.isEmpty(videoPath)) {
            isVideoLoading = true;
            videoView.setVideoPath(videoPath);
            videoView.start();
        }
    }

    final boolean shouldPlayVideo() {
        // Requires the host context to be a ChargingShowPreviewActivity. A page counts as current
        // when onPageSelected marked it, or when its position matches the activity's.
        return isAttached && (isSelected || position == ((ChargingShowPreviewActivity) getContext()).getCurrentPosition());
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        // Compares the pager's new position with this page's own.
        isSelected = this.position == position;
        if (isSelected) {
            if (imageBean.isFingerWithoutVideo()) {
                ChargingShowManager.getInstance().logPage("ChargingShow_PreviewPage_Show");
                ((ChargingShowPreviewActivity) getContext()).previewPage = this;
                // Limits the pager's child slide region to the gyro view's bounds in this page's
                // coordinates; video pages pass null instead.
                slideViewPager.setChildSlideRegion(new RectF(fingerGyroView.getLeft(),
                        fingerGyroView.getTop(),
                        fingerGyroView.getRight(),
                        fingerGyroView.getBottom()));
                fingerGyroView.startSpin();

                PrefsManager.getInstance().runOnce(new SelectedGuideRevealRunnable(this), "chargingshow_show_finger_gyro_guide");
            } else {
                slideViewPager.setChildSlideRegion(null);
                scheduleDownload();
            }

            applyButton.startScaleAnimation();
            // Clears pending callbacks, then posts three runnables at 1000, 2500 and 4000 ms, the
            // same times onAttachedToWindow uses.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new ActionUpRunnable(this), 1000);

            handler.postDelayed(new MenuTextClickRunnable(this), 2500);
            handler.postDelayed(new RevealFlashDelayRunnable(this), 4000);
        } else {
            // Losing selection stops the spin or pauses the video but leaves any download running;
            // only detachment cancels it.
            if (imageBean.isFingerWithoutVideo()) {
                fingerGyroView.stopSpin();
            } else {
                pauseVideo();
            }
        }


    }


    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    /**
     * Groups the progress bar, its animated background and the percentage text; its constructor
     * must run after the layout is inflated.
     */
    final class ProgressOverlay {
        ProgressBar progressBar;
        private TextView progressText;
        LottieAnimationView progressBg;
        View progressTextHolder;
        /**
         * Makes the background animation start only once, on the first positive progress.
         */
        private Boolean isProgressShown = Boolean.FALSE;

        ProgressOverlay() {
            progressBar = findViewById(Res.Id.charging_show_progress_bar);
            progressText = findViewById(Res.Id.charging_show_progress_txt);
            progressBg = findViewById(Res.Id.charging_show_progress_bar_bg);
            progressTextHolder = findViewById(Res.Id.charging_show_progress_txt_holder);
        }

        void setProgress(int progress) {
            // setProgress(0) from resetProgress leaves the background still; the first value above
            // zero, such as 1, starts it.
            if (progress > 0 && !isProgressShown) {
                progressBg.playAnimation();
                isProgressShown = true;
            }
            progressBar.setProgress(progress);
            progressText.setText(getContext().getString(Res.Strings.acb_charging_show_loading_progress, progress));
        }

        void animateIn() {

            // The views start 200 px below their rest position and slide up with the overshoot
            // interpolator while fading in over 400 ms.
            progressBar.setTranslationY(200);
            progressTextHolder.setTranslationY(200);
            progressBg.setTranslationY(200);
            progressBar.animate().alpha(1f).translationY(0).setDuration(400).setInterpolator(interpolator).start();
            progressTextHolder.animate().alpha(1f).translationY(0).setDuration(400).setInterpolator(interpolator).start();
            progressBg.animate().alpha(1f).translationY(0).setDuration(400).setInterpolator(interpolator).start();
        }

        void hide() {
            progressBg.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressTextHolder.setVisibility(View.GONE);
        }

        void show() {
            progressBg.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressTextHolder.setVisibility(View.VISIBLE);
        }
    }


}
