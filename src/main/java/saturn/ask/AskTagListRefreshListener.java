package saturn.ask;

import subscribe.tag.SubscribeRefreshListener;

/**
 * Passes a subscribe refresh on to TagSubscribeFragment.refreshFragments.
 */
public class AskTagListRefreshListener implements SubscribeRefreshListener {
    public final TagSubscribeFragment fragment;

    public AskTagListRefreshListener(TagSubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        TagSubscribeFragment.refreshFragments(fragment);
    }
}
