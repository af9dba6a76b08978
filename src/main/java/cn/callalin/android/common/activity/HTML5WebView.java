package cn.callalin.android.common.activity;

import android.support.v7.app.AppCompatActivity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.common.activity.utils.WebViewUtils;

/** The common web screen: the page "baseURL" under the title "defaultTitle". */
public class HTML5WebView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String title = getIntent().getStringExtra("defaultTitle");
        if (title != null) {
            setTitle(title);
        }
        WebViewUtils.setupWebView(this, webView, true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("baseURL"));
    }
}
