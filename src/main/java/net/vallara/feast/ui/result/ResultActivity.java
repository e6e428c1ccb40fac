package net.vallara.feast.ui.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import com.drarerix.emoticon.love.screen.BaseActivity;
import com.drarerix.emoticon.love.screen.FeastEventTracker;
import com.drarerix.emoticon.love.screen.R;

/**
 * The detail of a feast item: the item's page in a ResultWebView, with a back button. The time
 * spent on it is tracked as the feast's detail duration.
 */
public class ResultActivity extends BaseActivity {
    ResultWebView webView;
    private int cpid;

    public static void start(Context context, int cpid, String url) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("cpid", cpid);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feast_result);
        cpid = getIntent().getIntExtra("cpid", 0);
        webView = (ResultWebView) findViewById(R.id.result_web_view);
        webView.cpid = cpid;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        findViewById(R.id.iv_back_feast_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
        FeastEventTracker.getInstance(cpid).trackEvent("feast_detail_duration_start", null, null);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        FeastEventTracker.getInstance(cpid).trackEvent("feast_detail_duration_pause", null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FeastEventTracker.getInstance(cpid).trackEvent("feast_detail_duration_resume", null, null);
    }

    @Override
    protected void onDestroy() {
        FeastEventTracker.getInstance(cpid).trackEvent("feast_detail_duration_stop", null, null);
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
