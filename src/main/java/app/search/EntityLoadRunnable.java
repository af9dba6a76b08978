/*
 * A Runnable that applies a loaded SearchQueryEntity to a search tab. If the fragment is not
 * destroyed, it stores the entity's series and brand ids in the activity, or -1 for both when the
 * entity is null, then shows the recommended query. It passes itself to RcmdQueryClickListener,
 * which later reads the fragment and entity back from these protected fields.
 */
package app.search;

import cn.callalin.android.qichetoutiao.lib.search.entity.SearchQueryEntity;
import cn.callalin.android.qichetoutiao.lib.search.tab.SearchResultTabAllFragment;

import searchpage.SeriesBrandProvider;

public class EntityLoadRunnable implements Runnable {
    /**
     * Protected so RcmdQueryClickListener in the same package can reach the fragment and entity.
     */
    protected final SearchResultTabAllFragment fragment;
    protected final SearchQueryEntity entity;

    public EntityLoadRunnable(SearchResultTabAllFragment fragment, SearchQueryEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void run() {
        // The runnable may run after the fragment has been torn down, and this check stops it from
        // touching the activity or views then.
        if (fragment.isDestroyed()) {
            return;
        }
        // 设置seriesId
        if (fragment.getActivity() instanceof SeriesBrandProvider) {
            SeriesBrandProvider seriesBrandProvider = (SeriesBrandProvider) fragment.getActivity();
            if (entity != null) {
                seriesBrandProvider.setSeriesAndBrand(entity.seriesId, entity.brandId);
            } else {
                // A null entity resets both ids to -1, so later loadSearchResult calls in the tabs
                // send -1 for them.
                seriesBrandProvider.setSeriesAndBrand(-1, -1);
            }
        }
        // 显示推荐查询
        SearchResultTabAllFragment.getRecommendView(fragment)
                .showRecommend(fragment.config.isHighlight ? entity : null, new RcmdQueryClickListener(this));
    }
}
