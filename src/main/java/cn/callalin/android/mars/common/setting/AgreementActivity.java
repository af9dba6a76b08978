/*
 * Shows the user agreement. The activity sets a title and hosts a fragment whose layout holds a
 * container. The fragment builds a WebView in code, sizes it to fill that container, loads a page
 * bundled in the app assets and adds the view to the container.
 */
package cn.callalin.android.mars.common.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.callalin.android.core.utils.WebViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment;

import org.jetbrains.annotations.NotNull;

public class AgreementActivity extends MarsBaseTitleActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentFragment(new AgreementFragment());
    }

    @Override
    protected String getTitleText() {
        return "用户协议";
    }

    public static class AgreementFragment extends MarsNoneLoadFragment {

        @Override
        protected void onViewInflated(@NotNull View view, @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
            super.onViewInflated(view, savedInstanceState);
            // The WebView is created in code rather than inflated, so it needs explicit layout
            // params before it is added to the container.
            WebView webView = WebViewUtils.createWebView();
            webView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            webView.loadUrl("file:///android_asset/webview/user_agreement/index.html");
            ((ViewGroup) view.findViewById(R.id.container)).addView(webView);
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.mars__fragment_agreement;
        }
    }
}
