/*
 * Brings the header of every article page to the current header position. Each page skips the list
 * that drove the scroll.
 */
package app.tordaria.ui;

import android.widget.AbsListView;


/**
 * 同步滚动列表的Runnable
 */
public class ScrollSyncTask implements Runnable {
    // 外部变量，作为参数传入线程
    public final TordaRiaFragment fragment;
    public final AbsListView view;
    public final boolean animated;

    public ScrollSyncTask(TordaRiaFragment fragment, AbsListView view, boolean animated) {
        this.fragment = fragment;
        this.view = view;
        this.animated = animated;
    }

    @Override
    public void run() {
        // The header offset plus the tab bar's current translation, truncated to int, e.g. 400 +
        // -120.5 gives 279.
        int headerTop = (int) (TordaRiaFragment.getHeaderOffset(fragment) + TordaRiaFragment.getTabBar(fragment).getTranslationY());
        for (TordaRiaFragment.ArticlePage item : TordaRiaFragment.getFragments(fragment)) {
            item.scrollHeaderTo(view, headerTop, animated);
        }
    }

}
