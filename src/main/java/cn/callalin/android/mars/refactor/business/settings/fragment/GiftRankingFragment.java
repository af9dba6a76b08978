/*
 * Shows a paged gift ranking list; on the first page, the current user's own entry is placed above
 * the ranking rows. PageFetcher asks GiftRankingApi for one page at a time, starting from page 1.
 * The adapter draws position 0 with the header view and presenter and draws every other position
 * as an item row. mergeData shifts later pages by one slot so that the extra first row does not
 * push rows out of place.
 */
package cn.callalin.android.mars.refactor.business.settings.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadListFragment;
import cn.callalin.android.mars.refactor.business.settings.http.GiftRankingApi;
import cn.callalin.android.mars.refactor.business.settings.model.GiftRankingListModel;
import cn.callalin.android.mars.refactor.business.settings.model.GiftRankingModel;
import cn.callalin.android.mars.refactor.business.settings.mvp.presenter.GiftRankingHeaderPresenter;
import cn.callalin.android.mars.refactor.business.settings.mvp.presenter.GiftRankingPresenter;
import cn.callalin.android.mars.refactor.business.settings.mvp.view.GiftRankingHeaderView;
import cn.callalin.android.mars.refactor.business.settings.mvp.view.GiftRankingItemView;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.ui.framework.adapter.BaseListAdapter;
import cn.callalin.android.ui.framework.adapter.MvpListAdapter;

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;

public class GiftRankingFragment extends MarsAsyncLoadListFragment {
    @Override
    protected BaseListAdapter newAdapter() {
        return createAdapter();
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        // A divider height of 0 leaves the row views to handle their own spacing.
        getListView().setDividerHeight(0);
    }

    @Override
    protected PageFetcher newFetcher() {
        return new PageFetcher() {
            @Override
            protected List fetch(PageModel pageModel) {
                // Any exception is logged and the fetch returns null. This includes a null model,
                // which fails at getItemList.
                try {
                    GiftRankingListModel model = new GiftRankingApi().loadGiftRanking(pageModel.getPage(), pageModel.getPageSize());
                    List<GiftRankingModel> list = new ArrayList<>(model.getItemList());
                    // Only page 1 gets the user's own rank. It is inserted at index 0 ahead of the
                    // ranking items, and marked self when present.
                    if (pageModel.getPage() == 1) {
                        GiftRankingModel myGiftRank = model.getMyGiftRank();
                        if (myGiftRank != null) {
                            myGiftRank.setSelf(true);
                        }
                        list.add(0, myGiftRank);
                    }

                    return list;
                } catch (Exception e) {
                    Logger.e("Mars", "", e);
                }
                return null;
            }
        };
    }

    protected MvpListAdapter createAdapter() {
        return new MvpListAdapter() {
            // Only position 0 gets type 0, the header. It holds the user's own rank from page 1.
            @Override
            public int getItemViewType(int position) {
                return position == 0 ? 0 : 1;
            }

            @Override
            protected MvpView newView(ViewGroup parent, int viewType) {
                return viewType == 0 ? GiftRankingHeaderView.inflateIn(parent) : GiftRankingItemView.inflateIn(parent);
            }

            @Override
            protected MvpPresenter newPresenter(View view, int viewType) {
                // The view type picks both the view and the matching presenter, so the cast always
                // fits the view made by newView for the same type.
                return viewType == 0 ? new GiftRankingHeaderPresenter((GiftRankingHeaderView) view) : new GiftRankingPresenter((GiftRankingItemView) view);
            }
        };
    }

    @Override
    protected PageModel.PageMode getPageMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    protected int getFirstPage() {
        return 1;
    }

    /**
     * Example with page size 20: page 1 merges at offset 0. Page 2 merges at 1 + 20 × 1 = 21, and
     * page 3 at 1 + 20 × 2 = 41. Modes other than PAGE use the default merge.
     */
    @Override
    protected List mergeData(List $adapterData, List newList, PageModel $pageModel) {
        // the first page carries an extra leading item, so later pages start one slot further
        int theFirstWhenLoadMore = $pageModel.getPage() == getFirstPage() ? 0 : 1;
        return $pageModel.getPageMode() == PageModel.PageMode.PAGE
                ? CollectionUtils.merge($adapterData, newList, theFirstWhenLoadMore + $pageModel.getPageSize() * ($pageModel.getPage() - getFirstPage()))
                : super.mergeData($adapterData, newList, $pageModel);
    }
}
