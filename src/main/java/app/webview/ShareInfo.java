/*
 * Holds the share key and type for the share menu. parseShareParams overwrites either only when
 * the URI's query value is non-blank, so the type keeps "4" and the key keeps its old value
 * otherwise.
 */
package app.webview;

import cn.callalin.android.core.utils.StringUtils;

import android.net.Uri;

/**
 * 分享时使用的分享信息类
 */
public class ShareInfo {

    public String shareKey;
    public String shareType = "4";

    public String getShareKey() {
        return shareKey;
    }

    public String getShareType() {
        return shareType;
    }

    public void parseShareParams(Uri uri) {
        String shareKey = UrlParamUtils.getShareKey(uri);
        if (!StringUtils.isBlank(shareKey)) {
            this.shareKey = shareKey;
        }
        String shareType = UrlParamUtils.getShareType(uri);
        if (!StringUtils.isBlank(shareType)) {
            this.shareType = shareType;
        }
    }
}
