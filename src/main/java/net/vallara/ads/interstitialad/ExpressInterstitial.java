package net.vallara.ads.interstitialad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.ExpressAdView;

/**
 * An express ad shown full screen, as an interstitial: the activity loads the express placement
 * named in its intent ("placement") and shows its ad; it closes when the ad fails or on back.
 */
public final class ExpressInterstitial {
    public static final String EXTRA_PLACEMENT = "placement";

    private ExpressInterstitial() {
    }

    public static void show(Context context, String placement, boolean quiet) {
        Intent intent = new Intent(context, quiet ? AcbExpressInterstitalQuietActivity.class : AcbExpressInterstitialActivity.class);
        intent.putExtra(EXTRA_PLACEMENT, placement);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static class AcbExpressInterstitialActivity extends Activity {
        ExpressAdView adView;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setBackgroundColor(0xCC000000);
            setContentView(root);
            String placement = getIntent().getStringExtra(EXTRA_PLACEMENT);
            if (placement == null) {
                finish();
                return;
            }
            adView = new ExpressAdView(this, placement);
            adView.setAdLoadListener(new ExpressAdView.AdLoadListener() {
                @Override
                public void onAdLoaded(ExpressAdView view) {
                    view.show();
                }

                @Override
                public void onAdFailed() {
                    finish();
                }
            });
            root.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        @Override
        protected void onDestroy() {
            if (adView != null) {
                adView.destroy();
                adView = null;
            }
            super.onDestroy();
        }
    }

    /** The same, opened while the app is in the background. */
    public static class AcbExpressInterstitalQuietActivity extends AcbExpressInterstitialActivity {
    }
}
