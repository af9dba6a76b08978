package subscribe.tag;

/**
 * Told that the user's subscriptions changed, so the pages that show them load them again.
 */
public interface SubscribeRefreshListener {
    void onRefresh();
}
