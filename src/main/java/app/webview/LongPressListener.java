package app.webview;

import android.view.View;
import android.webkit.WebView;

/**
 * Reports a long press on a link or an image of the page, with its URL, to the fragment.
 */
public class LongPressListener implements View.OnLongClickListener {

    private final HtmlWebFragment fragment;

    public LongPressListener(HtmlWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!(v instanceof WebView)) {
            return false;
        }
        WebView.HitTestResult result = ((WebView) v).getHitTestResult();
        if (result == null || result.getExtra() == null) {
            return false;
        }
        fragment.onLongPressed(result.getExtra());
        return true;
    }
}
