package cn.callalin.android.share.refactor;

import cn.callalin.android.framework.core.R;

/**
 * Where a share can go: its key in resource names, the name and icon the share dialog shows.
 */
public enum ShareChannel {
    WEIXIN("weixin", "微信", R.drawable.core__share_weixin),
    WEIXIN_MOMENT("weixin_moment", "朋友圈", R.drawable.core__share_weixin_moment),
    QQ("qq", "QQ", R.drawable.core__share_qq),
    QQ_ZONE("qq_zone", "QQ空间", R.drawable.core__share_qq_zone),
    SINA("sina", "新浪微博", R.drawable.core__share_sina);

    private final String channelString;
    private final String name;
    private final int drawableRes;

    ShareChannel(String channelString, String name, int drawableRes) {
        this.channelString = channelString;
        this.name = name;
        this.drawableRes = drawableRes;
    }

    public String getChannelString() {
        return channelString;
    }

    public String getName() {
        return name;
    }

    public int getDrawableRes() {
        return drawableRes;
    }
}
