/*
 * Shows either the user agreement or the privacy policy in a WebView. start passes an int type
 * through the intent, and onCreate maps it to a title and a bundled HTML asset path: 0 selects the
 * user agreement and any other value selects the privacy policy. The path goes as a fragment
 * argument to the nested fragment, which builds a full-size WebView, loads that path and adds the
 * view to its layout.
 */
package cn.callalin.android.mars.common.activity;

import util.H5Launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment;

public class AgreementActivity extends MarsBaseTitleActivity {
    public static final String EXTRA_TYPE = "extra_type";
    /**
     * Stays 0 (user agreement) unless the launching intent carries EXTRA_TYPE.
     */
    public int showType = 0;

    public static void start(Context context, int showType) {
        Intent intent = new Intent(context, AgreementActivity.class);
        // Starting an activity from a non-Activity context such as the application needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_TYPE, showType);
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return showType == 0 ? "用户协议" : "隐私协议";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so showType is already set if anything run there asks for
        // getTitleText.
        showType = getIntent().getIntExtra(EXTRA_TYPE, showType);
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        bundle.putString(AgreementFragment.EXTRA_HTML_PATH, showType == 0 ? "file:///android_asset/webview/user_agreement/index.html" : "file:///android_asset/webview/privacy/index.html");
        setFragment(Fragment.instantiate(this, AgreementFragment.class.getName(), bundle));
    }

    public static class AgreementFragment extends MarsNoneLoadFragment {
        public static final String EXTRA_HTML_PATH = "extra_html_path";

        @Override
        public int getContentLayout() {
            return R.layout.mars_common__fragment_layout;
        }

        @Override
        public void onInflated(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
            super.onInflated(contentView, savedInstanceState);
            // The WebView is created in code and told to fill its parent before being added to the
            // placeholder layout.
            WebView webView = H5Launcher.createWebView();
            webView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            // The path comes from the arguments bundle set in onCreate, for example the privacy
            // asset page when showType is 1.
            String extraHtmlPath = getArguments().getString(EXTRA_HTML_PATH);
            webView.loadUrl(extraHtmlPath);
            ((ViewGroup) contentView.findViewById(R.id.common_layout))
                    .addView(webView);
        }
    }
}
