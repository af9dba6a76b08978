package target;

import cn.callalin.android.share.refactor.ShareChannel;
import cn.callalin.android.share.refactor.ShareManager;

/**
 * The channel a share went to, as the share callbacks hand it on.
 */
public class ShareTarget {

    private final ShareChannel channel;

    public ShareTarget(ShareChannel channel) {
        this.channel = channel;
    }

    /** The channel the params name; null without params or a channel. */
    public static ShareTarget of(ShareManager.Params params) {
        return params == null || params.getShareChannel() == null ? null : new ShareTarget(params.getShareChannel());
    }

    public ShareChannel getChannel() {
        return channel;
    }

    public String getName() {
        return channel.getName();
    }
}
