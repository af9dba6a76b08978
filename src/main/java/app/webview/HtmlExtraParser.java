/*
 * Turns a page URL into an HtmlExtra.Builder, using two query flags to decide whether the title
 * bar and the option button are shown.
 */
package app.webview;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;

import android.net.Uri;
import android.support.annotation.NonNull;

import cn.callalin.android.core.webview.HtmlExtra;

/**
 * 根据链接中的查询参数生成HtmlExtra的构建器
 */
public class HtmlExtraParser {

    public static final String SHOW_TITLE_BAR_PARAM = "mc_show_title_bar";
    public static final String HIDE_OPTION_BUTTON_PARAM = "mc_hide_option_button";
    public String url;

    /**
     * 构造器
     *
     * @param url 需要解析的链接
     */
    public HtmlExtraParser(@NonNull String url) {
        this.url = url;
    }

    /**
     * 提取出页面参数
     *
     * @return 页面参数
     */
    public HtmlExtra.Builder parse() {
        // An empty URL yields a bare builder with no URL set and no flags applied.
        if (StringUtils.isEmpty(url)) {
            return new HtmlExtra.Builder();
        }
        HtmlExtra.Builder builder = new HtmlExtra.Builder().setUrl(url);
        // If parsing throws, the error is logged and the builder is still returned with its URL
        // set.
        try {
            Uri uri = Uri.parse(url);
            // The title bar is shown unless the flag says otherwise, and the option button is
            // hidden only when asked. For example "?mc_show_title_bar=false" turns off both the
            // title bar and the progress bar.
            boolean showTitleBar = uri.getBooleanQueryParameter(SHOW_TITLE_BAR_PARAM, true);
            builder.setShowTitleBar(showTitleBar);
            boolean hideOptionButton = uri.getBooleanQueryParameter(HIDE_OPTION_BUTTON_PARAM, false);
            builder.setShowOptionButton(!hideOptionButton);
            // Without a title bar there is nowhere to draw progress, so the progress bar is turned
            // off with it.
            if (!showTitleBar) {
                builder.setShowProgressBar(false);
            }
        } catch (Exception e) {
            Logger.error("e", e);
        }
        return builder;
    }

}
