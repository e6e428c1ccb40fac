/*
 * Frame layout holding the feast's web view, a game loading overlay and a lazily inflated loading
 * page, with package-level fields that FeastActivity fills before loading starts. It forwards back
 * navigation to the web view. On release it shows an exit interstitial, tears down the web view
 * and reports the close events, in that order. After release the webView field is null, which the
 * other methods and FeastActivity check before using it.
 */
package net.vallara.feast.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.AdType2;
import com.drarerix.emoticon.love.screen.FeastAdController;
import com.drarerix.emoticon.love.screen.FeastEventTracker;
import com.drarerix.emoticon.love.screen.FeastManager;
import com.drarerix.emoticon.love.screen.FeastWebView;
import com.drarerix.emoticon.love.screen.InterstitialAdManager2;
import com.drarerix.emoticon.love.screen.IntFlagUtils;
import com.drarerix.emoticon.love.screen.LibLogger;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ReportParams;
import com.drarerix.emoticon.love.screen.ValueCallback;

import java.util.Map;

import net.vallara.feast.model.request.FeastListResponse;

public class FeastView extends FrameLayout {
    /**
     * Assigned by FeastActivity and handed on to the game page handler; no code in this class
     * calls it.
     */
    BackListener backListener;
    int cpid;
    FeastAdController adController;
    FeastListResponse.DataBean.FeastBean feastBean;
    String listType;
    GameVendorLoadingView loadingView;
    private ViewStub loadingStub;
    View loadingPage;
    Map<AdType2, String> placements;
    int sourceType;
    FeastWebView webView;

    public interface BackListener {
        void goBack();

        void quit();
    }

    public void setIFestViewBackListener(BackListener iFestViewBackListener) {
        this.backListener = iFestViewBackListener;
    }

    public FeastView(Context context) {
        super(context);
        initView(context);
    }

    public FeastView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FeastView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_feastview, this);
        // Built with the application context and inserted at index 0, so the inflated loading
        // views are drawn above it.
        this.webView = new FeastWebView(context.getApplicationContext());
        addView(this.webView, 0);
        this.loadingView = (GameVendorLoadingView) findViewById(R.id.gvlv_gvlv);
        // The loading page stays a stub until it is first shown, so feasts that never use it never
        // inflate it.
        this.loadingStub = (ViewStub) findViewById(R.id.loading_page_stub);
    }

    final void showLoadingPage() {
        ensureLoadingPage();
        this.loadingPage.setVisibility(View.VISIBLE);
    }

    final void hideLoadingPage() {
        // Does nothing when the page was never inflated.
        if (this.loadingPage != null) {
            this.loadingPage.setVisibility(View.GONE);
        }
    }

    private void ensureLoadingPage() {
        if (this.loadingPage == null) {
            this.loadingPage = this.loadingStub.inflate();
        }
    }

    public final boolean canGoBack() {
        return this.webView != null ? this.webView.canGoBack() : false;
    }

    public final void goBack() {
        if (this.webView != null) {
            this.webView.goBack();
        }
    }

    /**
     * Order matters: the exit ad comes first, then the web view teardown, then the events that end
     * the spans opened when the view was shown.
     */
    public final void release() {
        showExitAd();
        destroyWebView();
        reportClose();
    }

    private void reportClose() {
        FeastEventTracker.getInstance(this.cpid).trackEvent("feast_list_duration_stop", null, null);
        FeastEventTracker.getInstance(this.cpid).trackEvent("feast_placement_close", null, null);
        FeastEventTracker.getInstance(this.cpid).trackEvent("feast_placement_forcekill_end", null, null);
    }

    private void showExitAd() {
        // Only single-item feasts with an ad controller and placements get an exit interstitial,
        // matching the condition under which FeastActivity loaded it.
        if (this.adController != null && this.listType != null && this.listType.equals("single-item") && this.placements != null) {
            String str = "0_DonePage_FeastViewContentExit";
            // The placement name switches when IntFlagUtils.isFlagSet reports true for the source
            // type; the placement is activated and reported as an ad chance before the show call.
            if (IntFlagUtils.isFlagSet(this.sourceType)) {
                str = "0_DonePage_FeastADViewContentExit";
            }
            InterstitialAdManager2.getInstance().activate(str);
            FeastManager.getInstance();
            Map adChanceParams = ReportParams.getAdChanceParams(str);
            adChanceParams = ReportParams.addNetworkParams(FeastManager.getInstance().context, adChanceParams);
            FeastEventTracker.getInstance(this.cpid).trackEvent("feast_ad_chance", AdType2.INTERSTITIAL.toString(), adChanceParams);
            this.adController.showInterstitial(this.cpid, str, new ValueCallback() {
                @Override
                public final void onResult(Object result) {
                    LibLogger.info("FeastView", "showInterstitialAd", (String) result);
                }
            }, null);
        }
    }

    private void destroyWebView() {
        // Stops loading and disables JavaScript before blanking the page, and detaches the view
        // from its parent before destroy. It then nulls the field so later calls treat the view as
        // gone, which makes a second call do nothing.
        if (this.webView != null) {
            this.webView.stopLoading();
            WebSettings settings = this.webView.getSettings();
            if (settings != null) {
                settings.setJavaScriptEnabled(false);
            }
            this.webView.clearMatches();
            this.webView.clearHistory();
            this.webView.clearSslPreferences();
            this.webView.loadUrl("about:blank");
            this.webView.removeAllViews();
            ViewGroup viewGroup = (ViewGroup) this.webView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(this.webView);
            }
            this.webView.destroy();
            this.webView = null;
        }
    }
}
