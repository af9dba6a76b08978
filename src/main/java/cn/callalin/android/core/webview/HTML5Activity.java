package cn.callalin.android.core.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.webview.HtmlWebFragment;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.webview.core.JsBridge;
import cn.callalin.android.core.webview.share.ShareChannelFilter;
import cn.callalin.android.framework.core.R;

/**
 * The web page screen: hosts the page (HtmlWebFragment) of the HtmlExtra it is started with.
 */
public class HTML5Activity extends CallalinActivity {
    public static final String EXTRA_HTML = "__core__extra_html__";
    public static final String EXTRA_ACTION_DATA = "__core__html_action_data__";

    protected HtmlWebFragment fragment;

    public static void start(Context context, HtmlExtra extra) {
        if (context == null || extra == null || TextUtils.isEmpty(extra.getOriginUrl())) {
            return;
        }
        Intent intent = new Intent(context, HTML5Activity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_HTML, extra);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HtmlExtra extra = (HtmlExtra) getIntent().getSerializableExtra(EXTRA_HTML);
        if (extra == null || TextUtils.isEmpty(extra.getOriginUrl())) {
            finish();
            return;
        }
        setContentView(R.layout.core__html5_activity);
        fragment = (HtmlWebFragment) getSupportFragmentManager().findFragmentById(R.id.core__html5_fragment_container);
        if (fragment == null) {
            fragment = HtmlWebFragment.newInstance(extra);
            getSupportFragmentManager().beginTransaction().add(R.id.core__html5_fragment_container, fragment).commitNow();
        }
    }

    public void addJsBridge(JsBridge jsBridge) {
        fragment.addJsBridge(jsBridge);
    }

    public void reload() {
        fragment.reload();
    }

    public void setShareChannelFilter(ShareChannelFilter filter) {
        fragment.setShareMenuListener(filter);
    }

    @Override
    public String getStatName() {
        return "网页";
    }

    /**
     * The page's share menu finished with success (1): the result, with the page's JSON, goes
     * back to the screen that opened the page.
     */
    public void finishWithSuccess(String json) {
        finishWithAction(RESULT_OK, json);
    }

    /**
     * The page's share menu was cancelled (0).
     */
    public void finishWithCancel(String json) {
        finishWithAction(RESULT_CANCELED, json);
    }

    /**
     * The page's share menu failed (-1).
     */
    public void finishWithFailure(String json) {
        finishWithAction(RESULT_FIRST_USER, json);
    }

    private void finishWithAction(int resultCode, String json) {
        setResult(resultCode, new Intent().putExtra(EXTRA_ACTION_DATA, json));
        finish();
    }
}
