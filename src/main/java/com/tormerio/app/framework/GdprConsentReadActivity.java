package com.tormerio.app.framework;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.drarerix.emoticon.love.screen.GdprConsentManager;
import com.drarerix.emoticon.love.screen.ResourceIds;

/**
 * Shows the privacy policy that the consent dialog links to (extra "url"), with the dialog's
 * choice under it: Continue (or Agree, by the extra "alertStyle") accepts, No declines. The
 * choice goes to the callback that GdprConsentManager hands in as the screen is created.
 */
public class GdprConsentReadActivity extends Activity {
    public GdprConsentManager.ConsentCallback consentCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.GdprConsentIds.gdpr_consent_read_activity);
        WebView webView = (WebView) findViewById(ResourceIds.CommonViewIds.webView);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
        Button accept = (Button) findViewById(ResourceIds.CommonViewIds.button_continue);
        GdprConsentManager.AlertStyle style = GdprConsentManager.AlertStyle.fromValue(getIntent().getIntExtra("alertStyle", 0));
        accept.setText(style == GdprConsentManager.AlertStyle.CONTINUE_STYLE
                ? ResourceIds.GdprAlertIds.gdpr_alert_button_continue : ResourceIds.GdprAlertIds.gdpr_alert_button_agree);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (consentCallback != null) {
                    consentCallback.onAccept();
                }
                finish();
            }
        });
        findViewById(ResourceIds.CommonViewIds.button_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (consentCallback != null) {
                    consentCallback.onDecline();
                }
                finish();
            }
        });
    }
}
