package app.webview;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.framework.core.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The web page screen as the app opens it: HTML5Activity with an HtmlExtra. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HtmlWebPageTest {

    private HTML5Activity open(HtmlExtra extra) {
        Intent intent = new Intent().putExtra(HTML5Activity.EXTRA_HTML, extra);
        return Robolectric.buildActivity(HTML5Activity.class, intent).setup().get();
    }

    @Test
    public void opensTheUrlUnderItsTitle() {
        HTML5Activity activity = open(new HtmlExtra.Builder().setUrl("https://m.example.com/help?shareKey=k1").setTitle("帮助").build());
        HtmlWebFragment fragment = (HtmlWebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.core__html5_fragment_container);

        ShadowWebView webView = Shadows.shadowOf(fragment.webView);
        assertEquals("https://m.example.com/help?shareKey=k1", webView.getLastLoadedUrl());
        assertEquals("帮助", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
        assertEquals("k1", HtmlWebFragment.getPresenter(fragment).getShareInfo().getShareKey());

        // Links in the page load in place; a URL typed into the title bar is loaded too.
        assertFalse(fragment.shouldOverrideUrlLoading(fragment.webView, "https://m.example.com/next"));
        fragment.loadUrl("https://m.example.com/other");
        assertEquals("https://m.example.com/other", webView.getLastLoadedUrl());
    }

    @Test
    public void closeButtonClosesThePageAndErrorsShowInTheTitle() {
        HTML5Activity activity = open(new HtmlExtra.Builder().setUrl("https://m.example.com/").setTitle("页面").build());
        HtmlWebFragment fragment = (HtmlWebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.core__html5_fragment_container);
        TextView title = activity.findViewById(R.id.top_title);

        fragment.onReceivedError(fragment.webView, -2, "网络不可用", "https://m.example.com/");
        assertEquals("网络不可用", title.getText().toString());
        fragment.onPageStarted(fragment.webView, "https://m.example.com/", null);
        assertEquals("页面", title.getText().toString());

        activity.findViewById(R.id.btn_browser_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
