package cn.callalin.android.share.refactor;

/**
 * Where a share can go.
 */
public enum ShareChannel {
    WEIXIN,
    WEIXIN_MOMENT,
    QQ,
    QQ_ZONE,
    SINA
}
