/*
 * Base for fragments that show a web page over a transparent background. onCreate reads the URL
 * from the arguments, and onInflated finds the web view and loads that URL.
 */
package cn.callalin.android.mars.refactor.business.campaign.fragment;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.webview.core.CallalinWebView;
import cn.callalin.android.mars.R;

import fragment.BaseFragment;

public abstract class BaseWebViewFragment extends BaseFragment {

    public static final String EXTRA_URL = "extra_url";

    protected CallalinWebView webView;
    protected String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments or this key, url stays null and onInflated loads nothing.
            url = getArguments().getString(EXTRA_URL);
        }
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        // Subclass layouts must contain a CallalinWebView with the id webview.
        webView = (CallalinWebView) view.findViewById(R.id.webview);

        // webView透明
        webView.setBackgroundColor(0);
        // Colour 0 is fully transparent. Zeroing the background drawable's alpha as well lets the
        // content beneath show around the page.
        webView.getBackground().setAlpha(0);

        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
