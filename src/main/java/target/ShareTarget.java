package target;

import cn.callalin.android.share.refactor.ShareChannel;

/**
 * The channel a share went to, as the share callbacks hand it on.
 */
public class ShareTarget {

    private final ShareChannel channel;

    public ShareTarget(ShareChannel channel) {
        this.channel = channel;
    }

    public ShareChannel getChannel() {
        return channel;
    }

    public String getName() {
        return channel.getName();
    }
}
