/*
 * Runnable that hides every view of the favorites pull-to-refresh list when it runs; onDataLoaded
 * queues it for the empty state.
 */
package app.favorite;

/**
 * 收藏页面隐藏所有view任务
 */
public class HideAllViewsTask implements Runnable{

    private final FavoriteFragment fragment;

    public HideAllViewsTask(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FavoriteFragment.refreshListForHide(fragment).hideAllView();
    }
}
