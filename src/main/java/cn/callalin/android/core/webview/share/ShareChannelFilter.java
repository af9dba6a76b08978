package cn.callalin.android.core.webview.share;

import cn.callalin.android.share.refactor.ShareChannel;

/**
 * Lets a screen take over sharing to a channel: true means it shared there itself.
 */
public interface ShareChannelFilter {

    boolean filter(ShareChannel channel);
}
