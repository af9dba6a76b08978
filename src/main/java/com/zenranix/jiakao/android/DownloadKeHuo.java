/*
 * Shows a download page inside a WebView, with a loading view and an error view shown in its place
 * until the page is ready. onViewLoad looks up the three views, sets up the WebView, and attaches
 * a download listener, a page client and a refresh-button listener, each built with this activity.
 * It then calls loadDownloadPage. That method adds the channel from CarStyleDataLoader as the
 * qudao query parameter, shows only the loading view and starts the load.
 */
package com.zenranix.jiakao.android;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.zenranix.jiakao.android.manager.CarStyleDataLoader;
import com.zenranix.jiakao.android.kehuo.R;

/**
 * 客货车下载界面
 */
public class DownloadKeHuo extends BaseActivity {

    private WebView webView;
    
    @Override
    protected void onViewLoad(Bundle savedInstanceState, View contentView) {
        setTopTitle("科目一");
        super.onViewLoad(savedInstanceState, contentView);
        downloadingTxt = contentView.findViewById(R.id.downloading_txt);
        downloadingError = contentView.findViewById(R.id.downloading_error);
        webView = (WebView) contentView.findViewById(R.id.my_web_view);
        webView.setDownloadListener(new KeHuoDownloadListener(this));
        webView.setVerticalScrollbarOverlay(true);
        // Colour 0 is fully transparent ARGB, so the layout background shows through the page.
        webView.setBackgroundColor(0);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new KeHuoWebViewClient(this));
        downloadingError.findViewById(R.id.downloading_refresh_btn).setOnClickListener(new RefreshClickListener(this));
        loadDownloadPage();
    }

    /**
     * 加载下载页面
     */
    final void loadDownloadPage() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("http://ad.vendor.example/product/jiakaobaodian/m/download/android/index1.htm");
        stringBuilder.append("?qudao=").append(CarStyleDataLoader.getChannel());
        downloadingTxt.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);
        downloadingError.setVisibility(View.INVISIBLE);
        webView.loadUrl(stringBuilder.toString());
    }

    /**
     * These views are package-private, so the listener classes in this package can reach them;
     * they are null until onViewLoad has run.
     */
    View downloadingTxt, downloadingError;
    
    @Override
    protected int getLayoutId() {
        return R.layout.download_kehuo;
    }
    
    
}
