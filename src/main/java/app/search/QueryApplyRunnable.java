/*
 * A Runnable that applies a search text to a tab, doing nothing once the fragment is destroyed. It
 * first writes the query into the highlight toggler's category, if there is a toggler. It then
 * binds the search header only the first time, using the header-initialized flag kept on the
 * fragment so that repeated runs skip the bind.
 */
package app.search;

import cn.callalin.android.qichetoutiao.lib.search.tab.SearchResultTabAllFragment;

public class QueryApplyRunnable implements Runnable {
    private final SearchResultTabAllFragment fragment;
    private final String query;

    public QueryApplyRunnable(SearchResultTabAllFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void run() {
        // Guards against running after teardown, since the runnable can run later than when it was
        // created.
        if (fragment.isDestroyed()) {
            return;
        }
        // 设置搜索文字
        if (SearchResultTabAllFragment.getHighlightToggler(fragment) != null) {
            SearchResultTabAllFragment.getHighlightToggler(fragment).updateCategory(query);
        }
        // 初始化搜索头部，只执行一次
        if (SearchResultTabAllFragment.getSearchHeaderView(fragment) != null && !SearchResultTabAllFragment.isHeaderInitialized(fragment)) {
            // The flag is set before bind, so even if bind throws, later runs will not try to bind
            // again.
            SearchResultTabAllFragment.setHeaderInitialized(fragment, true);
            SearchResultTabAllFragment.getSearchHeaderView(fragment)
                    .bind(fragment.config.isHighlight, fragment.config.isFromCategoryEdit, SearchResultTabAllFragment.getHeaderSource(fragment));
        }
    }
}
