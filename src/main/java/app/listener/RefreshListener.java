package app.listener;

/**
 * Receives whether a refresh is currently in progress.
 */
public interface RefreshListener extends BaseListener {

    /**
     * 设置是否处于刷新状态
     *
     * @param refresh 是否处于刷新状态
     */
    void setRefreshing(boolean refresh);
}
