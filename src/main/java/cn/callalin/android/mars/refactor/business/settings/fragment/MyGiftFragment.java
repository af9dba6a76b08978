/*
 * Shows a paged list of gifts for the logged-in coach, with a summary on top. Login is needed
 * first: onStartLoading starts login instead of loading, and userListener reloads after a login or
 * closes the screen. Each fetch gets the gift summary and then one page of gifts. Both must
 * arrive, or the fetch returns null. An empty page, or empty data, is shown as one placeholder
 * item made by createSummaryItem from the coachCount saved during the fetch.
 */
package cn.callalin.android.mars.refactor.business.settings.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadListFragment;
import cn.callalin.android.mars.core.ui.tips.utils.EmptyTipsUtils;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.settings.http.SettingHttpHelper;
import cn.callalin.android.mars.refactor.business.settings.model.GiftListModel;
import cn.callalin.android.mars.refactor.business.settings.model.GiftSummaryModel;
import cn.callalin.android.mars.refactor.business.settings.mvp.adapter.GiftAdapter;
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseListAdapter;

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;

public class MyGiftFragment extends MarsAsyncLoadListFragment<BaseModel> {
    private static final int FIRST_PAGE = 1;

    /**
     * Taken from the logged-in user at the start of each fetch.
     */
    private long coachId;
    /**
     * Saved from the last gift list that arrived and read by createSummaryItem, so a placeholder
     * shows the most recent count.
     */
    private int coachCount;
    private GiftAdapter adapter;

    private MarsUserListener userListener = new MarsUserListener() {
        @Override
        public void onUserLoggedIn(@NonNull MarsUser user) {
            // A user who is not a coach closes the host activity. The reload below still runs
            // whenever the fragment is attached.
            if (user.getRole() != UserRole.COACH && isAdded()) {
                getActivity().finish();
            }
            if (isAdded()) {
                reload();
            }
        }

        @Override
        public void onUserChanged(@NonNull MarsUser user) {

        }

        @Override
        public void onUserUpdated(@NonNull MarsUser user) {

        }

        @Override
        public void onLoginCancelled() {
            if (isAdded()) {
                getActivity().finish();
            }
        }
    };

    @Override
    protected void onStartLoading() {
        // While logged out, nothing loads here. The listener's reload starts the load once login
        // finishes.
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            MarsUserManager.getInstance().login();
        } else {
            super.onStartLoading();
        }
    }

    @Override
    protected void onInflated(View view, Bundle bundle) {
        super.onInflated(view, bundle);
        registerUserListener();
    }

    private void registerUserListener() {
        MarsUserManager.getInstance().addListener(userListener);
    }

    @Override
    protected PageFetcher<BaseModel> newFetcher() {
        return new PageFetcher<BaseModel>() {
            @Override
            protected List<BaseModel> fetch(PageModel $pageModel) {
                List<BaseModel> modelList = new ArrayList<>();
                coachId = MarsUserManager.getInstance().getUser().getCoachId();
                // Getting the summary is the first step: without it, the gift list is not
                // requested and the fetch returns null.
                GiftSummaryModel summary = SettingHttpHelper.getGiftSummary(coachId);
                if (summary != null) {
                    GiftListModel giftList = SettingHttpHelper.getGiftList(coachId, $pageModel.getPage(), $pageModel.getPageSize());
                    if (giftList != null) {
                        coachCount = giftList.getCoachCount();
                        // Only page 1 starts with the summary model, which is why mergeData shifts
                        // later pages by one.
                        if ($pageModel.getPage() == FIRST_PAGE) {
                            modelList.add(summary);
                        }
                        // An empty page adds the placeholder instead of nothing. For example, page
                        // 2 with no gifts returns only the placeholder.
                        if (giftList.getItemList().size() > 0) {
                            modelList.addAll(giftList.getItemList());
                        } else {
                            modelList.add(createSummaryItem());
                        }

                        return modelList;
                    }
                }

                return null;
            }
        };
    }

    @Override
    protected List<BaseModel> mergeData(List<BaseModel> $adapterData, List<BaseModel> newList, PageModel $pageModel) {
        // the first page carries the summary item, so later pages start one slot further
        int theFirstWhenLoadMore = $pageModel.getPage() == getFirstPage() ? 0 : 1;
        return $pageModel.getPageMode() == PageModel.PageMode.PAGE
                ? CollectionUtils.merge($adapterData, newList, theFirstWhenLoadMore + $pageModel.getPageSize() * ($pageModel.getPage() - getFirstPage()))
                : super.mergeData($adapterData, newList, $pageModel);
    }

    @Override
    protected BaseListAdapter<BaseModel> newAdapter() {
        // The adapter is kept in a field so that onEmptyData can set data on the same instance the
        // list uses.
        if (adapter == null) {
            adapter = new GiftAdapter();
        }
        return adapter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_my_package;
    }

    @Override
    protected PageModel.PageMode getPageMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    protected int getFirstPage() {
        return FIRST_PAGE;
    }

    @Override
    protected void onEmptyData() {
        // Empty data replaces the list with just the placeholder and hides the load-more footer.
        List<BaseModel> modelList = new ArrayList<>();
        modelList.add(createSummaryItem());

        adapter.setData(modelList);
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    protected void onLoadError() {
        EmptyTipsUtils.showEmpty(contentView, new EmptyView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, a toast explains the failure, but the retry below still runs.
                if (!NetworkUtils.isNetworkConnected()) {
                    ToastUtils.showToastRes(R.string.ui_framework__loading_error);
                }
                EmptyTipsUtils.hideEmpty(contentView);
                retryLoad();
            }
        });
    }

    /**
     * Builds the placeholder row: a gift item with type -2 that carries the current coachCount and
     * nothing else.
     */
    private GiftListModel.GiftItemModel createSummaryItem() {
        GiftListModel.GiftItemModel summaryItem = new GiftListModel.GiftItemModel();
        summaryItem.setType(-2);
        summaryItem.setCoachCount(coachCount);
        return summaryItem;
    }
}
