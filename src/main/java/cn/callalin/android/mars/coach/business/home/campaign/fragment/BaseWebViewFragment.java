/*
 * Base for fragments that show a web page with a transparent background. It reads the URL from its
 * arguments when created, then after inflation finds the web view, clears its background and loads
 * the URL.
 */
package cn.callalin.android.mars.coach.business.home.campaign.fragment;

import fragment.BaseFragment;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.webview.core.CallalinWebView;
import cn.callalin.android.mars.coach.R;

public abstract class BaseWebViewFragment extends BaseFragment {
    public static final String EXTRA_URL = "extra_url";

    public String url;
    public CallalinWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString(EXTRA_URL);
        }
    }

    @Override
    public void onInflated(View contentView, Bundle savedInstanceState) {
        // The subclass layout must contain a CallalinWebView with id web_view, or the following
        // calls fail.
        webView = (CallalinWebView) contentView.findViewById(R.id.web_view);

        //透明背景
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);

        if (url != null) {
            webView.loadUrlWithCallalinParams(url);
        }
    }
}
