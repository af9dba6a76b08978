/*
 * Base class for cursor-paged topic lists whose adapter may also reload ads. Each loaded page
 * decides the state of a bottom footer: loading more, no more, empty, or network error, with click
 * listeners on the error states. Ad reloads go through loadAd2. That method is guarded by
 * isLoadingAd and is skipped while the enclosing home page is hidden; visibility changes and
 * first-page reloads trigger it. An event listener is registered in onInflated when the config
 * enables it, and is unregistered in onDestroyView. Static accessors let helper classes in this
 * package reach private members.
 */
package saturn.ask;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import adapter.ListAdapter2;
import adlist.AdListAdapter;
import ads.AdHelper;
import app.analytics.EventCenter;
import app.saturn.EmptyViewHelper;
import app.saturn.SaturnLog;
import app.saturn.SaturnUtils;
import app.saturn.bridge.SaturnFacade;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TopicListCommonViewModel;
import cn.callalin.android.saturn.core.topiclist.widget.TopicListBottomView;
import cn.callalin.android.saturn.sdk.config.SaturnConfig;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import config.ExtendedSaturnConfig;
import helper.ScrollHelper;
import listener.TopicListListener;
import topic.TopicListAdapter;
import topiclist.TopicListPage;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;

import java.util.List;

public abstract class BaseTopicListFragment
        extends AsyncListFragment<TopicItemViewModel>
        implements TopicListPage, AdHelper.Callback {

    public static final String EXTRA_CHANNEL_ID = "extra.channel.id";
    public static final String EXTRA_IS_DETAIL = "extra.is.detail";

    /**
     * Cleared by showNoMoreView and set again by reloadFirstPage. Reported to callers through
     * isLoadMore.
     */
    public boolean loadMore = true;
    /**
     * Created lazily in showLoadMoreView. showRetryView, showNoMoreView and onPageLoaded use it
     * without a null check, so they depend on that call having happened first.
     */
    public TopicListBottomView loadMoreView;

    /**
     * Set when an ad reload starts. Within this class it is cleared only by a forced loadAd2 call,
     * so later unforced calls return early.
     */
    public boolean isLoadingAd;

    /**
     * Read from EXTRA_CHANNEL_ID in onInflated, so it stays 0 until then.
     */
    public long tagId;
    public ScrollHelper scrollHelper;
    public AdHelper adHelper;
    public boolean isDetail;

    // Accessors used by the helper classes of this package
    public static TopicListBottomView getLoadMoreView(BaseTopicListFragment baseTopicListFragment) {
        return baseTopicListFragment.loadMoreView;
    }

    /**
     * This accessor and the three other lazyLoad accessors below all do the same thing; they
     * differ only in name.
     */
    public static void triggerLazyLoad(BaseTopicListFragment baseTopicListFragment) {
        baseTopicListFragment.lazyLoad();
    }

    public static void requestLazyLoad(BaseTopicListFragment baseTopicListFragment) {
        baseTopicListFragment.lazyLoad();
    }

    public static void triggerLoadingMore(BaseTopicListFragment baseTopicListFragment) {
        baseTopicListFragment.onLoadingMore();
    }

    public static void startLazyLoad(BaseTopicListFragment baseTopicListFragment) {
        baseTopicListFragment.lazyLoad();
    }

    public static void retryLazyLoad(BaseTopicListFragment baseTopicListFragment) {
        baseTopicListFragment.lazyLoad();
    }

    public static ListView getListViewOf(BaseTopicListFragment baseTopicListFragment) {
        return baseTopicListFragment.getListView();
    }

    /**
     * Builds the bundle that onInflated reads back. For example, newArguments(7, true) yields
     * tagId 7 and isDetail true.
     */
    public static Bundle newArguments(long channelId, boolean isDetail) {
        Bundle bundle = new Bundle();
        bundle.putLong(BaseTopicListFragment.EXTRA_CHANNEL_ID, channelId);
        bundle.putBoolean(BaseTopicListFragment.EXTRA_IS_DETAIL, isDetail);
        return bundle;
    }

    public void onDataHook() {
    }

    public TopicListListener eventListener = new TopicListEventHandler(this);

    @Override
    public void showLoadMoreView(View bottomView) {
        // The footer is created and added to bottomView only once. Later calls just reset its
        // state to loading more.
        if (loadMoreView == null) {
            loadMoreView = TopicListBottomView.newInstance(getActivity());
            loadMoreView.setContentPadding(0, 0, 0, SaturnUtils.dipToPx(8.0F));
            this.bottomView.addView(loadMoreView);
        }
        loadMoreView.setState(TopicListBottomView.State.LOADING_MORE);
    }

    @Override
    public void showNetworkErrorView() {
        String defaultMessage = CallalinConfig.getContext().getString(R.string.saturn__message_no_network);
        int defaultImageRes = R.drawable.saturn__empty_view_image;
        EmptyViewHelper.show(poa, defaultMessage, defaultImageRes, new NoNetworkRetryListener(this));
    }

    @Override
    public void onRefreshRequested(boolean initiativeRefresh) {
        // Every refresh reloads from the first page; initiativeRefresh is not read.
        reloadFirstPage();
    }

    @Override
    public boolean isLoadMore() {
        return loadMore;
    }

    @Override
    public ListAdapter2<TopicItemViewModel> createPaginator() {
        return new TopicListAdapter(true, false, null);
    }

    @Override
    public void showRetryView() {
        loadMoreView.setState(TopicListBottomView.State.NETWORK_ERROR);
        loadMoreView.setOnClickListener(new LoadMoreRetryListener(this));
    }

    @Override
    public void showEmptyView() {
        if (!isAdded()) {
            return;
        }
        // With no connection, the no-network view is shown instead of the no-result view.
        if (!NetworkUtils.isNetworkConnected()) {
            showNetworkErrorView();
            return;
        }
        String defaultMessage = CallalinConfig.getContext().getString(R.string.saturn__message_no_result);
        int defaultImageRes = R.drawable.saturn__ic_search_no_result;
        EmptyViewHelper.show(poa, defaultMessage, defaultImageRes, new NoResultRetryListener(this));
    }

    @Override
    public void reloadFirstPage() {
        super.reloadFirstPage();
        // Paging restarts here, so loadMore is re-enabled and the list is scrolled up. The forced
        // ad load bypasses the isLoadingAd guard.
        this.loadMore = true;
        scrollToTop();
        loadAd2(true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.saturn__fragment_base_async_list;
    }

    @Override
    public PageModel.PageMode getMode() {
        // Cursor paging means onPageLoaded treats an empty next cursor as the last page.
        return PageModel.PageMode.CURSOR;
    }

    @Override
    public boolean getUserVisibleHint() {
        // When this list sits in a TagSubscribeFragment whose own parent is hidden, it reports
        // itself invisible even if its own hint is true. onScrolled then dispatches no position
        // event.
        Fragment parent = getParentFragment();
        if (parent != null && parent instanceof TagSubscribeFragment) {
            Fragment grandParent = parent.getParentFragment();
            if (grandParent != null && !grandParent.getUserVisibleHint()) {
                SaturnLog.error("fail loadAd(home not visible)");
                return false;
            }
        }
        return super.getUserVisibleHint();
    }

    @Override
    public void onScrolled(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScrolled(firstVisibleItem, visibleItemCount, totalItemCount);
        if (getUserVisibleHint()) {
            EventCenter.getInstance().dispatch(new ScrollPositionNotifier(this, firstVisibleItem));
        }
        if (scrollHelper != null) {
            scrollHelper.onScroll(getListView(), firstVisibleItem);
        }
    }

    /**
     * Releases the ad adapter if there is one. onDestroy does the same.
     */
    public void releaseLoader() {
        if (lfa != null && lfa instanceof AdListAdapter) {
            ((AdListAdapter) lfa).release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lfa != null && lfa instanceof AdListAdapter) {
            ((AdListAdapter) lfa).release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventCenter.getInstance().unregister(eventListener);
        // adHelper is created in onInflated, so it is still null if the view was never inflated.
        if (adHelper != null) {
            adHelper.release();
        }
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        lfa.clear();
    }

    public void showNoMoreView() {
        loadMore = false;
        loadMoreView.setState(TopicListBottomView.State.NO_MORE);
        loadMoreView.setOnClickListener(null);
    }

    @Override
    public void scrollToTop() {
        SaturnUtils.scrollListToTop(getListView());
    }

    @Override
    public void setTitle(CharSequence title) {
        SaturnConfig config = SaturnFacade.getInstance().getConfig();
        // When the extended config sets keepTitle, title changes are ignored. With any other
        // config type the title is set.
        if (config instanceof ExtendedSaturnConfig && ((ExtendedSaturnConfig) config).keepTitle) {
            // 如果开启了“不改变标题”，就不改变
            return;
        }
        super.setTitle(title);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Becoming visible tries an unforced ad load, which returns early if an earlier load
            // already set isLoadingAd.
            loadAd2(false);
        }
    }

    /**
     * @param forced 是否强制
     */
    public void loadAd2(boolean forced) {
        // Applies the same hidden-home check as getUserVisibleHint. Inside a TagSubscribeFragment
        // whose parent is hidden, no ad is loaded, even when forced is true.
        Fragment parent = getParentFragment();
        if (parent != null && parent instanceof TagSubscribeFragment
                && parent.getParentFragment() != null) {
            if (!parent.getParentFragment().getUserVisibleHint()) {
                SaturnLog.error("fail loadAd(home not visible)");
                // home页面切到别的标签时，不加载广告
                return;
            }
        }
        // Forcing clears the guard. For example, reloadFirstPage passes true and reloads ads even
        // after an earlier load set isLoadingAd.
        if (forced) {
            isLoadingAd = false;
        }
        if (isLoadingAd) {
            return;
        }
        SaturnLog.error("loadAd(" + forced + ")....");
        // The guard is set only when the adapter can reload ads. With any other adapter nothing
        // happens and isLoadingAd stays false.
        if (lfa != null && lfa instanceof AdListAdapter) {
            isLoadingAd = true;
            ((AdListAdapter) lfa).reload();
        }
    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        getListView().setDivider(null);
        poa.setBackgroundResource(R.color.saturn__big_divider_background);
        getListView().setSelector(R.color.transparent);
        getListView().setDividerHeight(0);
        getListView().setBackgroundResource(R.color.transparent);
        getRefreshableView().setBackgroundResource(R.color.transparent);
        if (getArguments() != null) {
            tagId = getArguments().getLong(EXTRA_CHANNEL_ID);
            isDetail = getArguments().getBoolean(EXTRA_IS_DETAIL);// 是否来自详情页
        }
        if (SaturnFacade.getInstance().getConfig().topicListEventEnabled) {
            EventCenter.getInstance().register(eventListener);
        }
        adHelper = new AdHelper(this);
    }

    public void setViewVisible(View view, boolean visible) {
        // Views that carry any tag are left untouched. Hiding uses INVISIBLE, so the view keeps
        // its layout space.
        if (view != null && view.getTag() == null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void updateCommentCount(long topicId, int count) {
        if (!isAdded()) {
            return;
        }
        // count is added as a delta: a topic with 8 comments and count 1 ends at 9, while count -1
        // gives 7. Only the first matching topic changes, and the adapter is notified only if a
        // topic matched.
        boolean modified = false;
        List<TopicItemViewModel> dataList = lfa.getData();
        if (CollectionUtils.isNotEmpty(dataList)) {
            for (Object obj : dataList) {
                if (!(obj instanceof TopicListCommonViewModel)) {
                    continue;
                }
                TopicListCommonViewModel model = (TopicListCommonViewModel) obj;
                if (model == null || model.topicData == null) {
                    continue;
                }
                if (topicId == model.topicData.getTopicId()) {
                    model.topicData.setCommentCount(model.topicData.getCommentCount() + count);
                    modified = true;
                    break;
                }
            }
        }

        if (modified) {
            lfa.notifyDataSetChanged();
        }
    }

    @Override
    public void setupAdImage(ImageView statusAds) {
        if (statusAds == null) return;

        statusAds.setVisibility(View.VISIBLE);
        statusAds.setOnClickListener(null);

        // onScrolled forwards each scroll position to this helper, whose listener is given the ad
        // image view.
        scrollHelper = new ScrollHelper(20);
        scrollHelper.setListener(new AdImageScrollListener(this, statusAds));
    }

    @Override
    public void onPageLoaded(PageModel pageModel, List<TopicItemViewModel> newDataList) {
        super.onPageLoaded(pageModel, newDataList);
        // bottomView is shown for every loaded page. The footer states set below rely on
        // loadMoreView having been created by showLoadMoreView.
        bottomView.setVisibility(View.VISIBLE);
        // An empty next cursor means this was the last page.
        if (StringUtils.isEmpty(pageModel.getNextPageCursor())) {
            boolean hasTopicItem = false;

            List<TopicItemViewModel> existedDataList = null;
            if (lfa != null) {
                existedDataList = lfa.getData();
            }

            // Only TopicListCommonViewModel items count as topics, so a list holding only other
            // item types is treated as empty.
            if (CollectionUtils.isNotEmpty(existedDataList)) {
                for (TopicItemViewModel item : existedDataList) {
                    if (item instanceof TopicListCommonViewModel) {
                        hasTopicItem = true;
                        break;
                    }
                }
            }
            // For example, a last page with no topics shows EMPTY with no click action when
            // online, and EMPTY_NETWORK_ERROR with a click listener when offline.
            if (!hasTopicItem) {
                if (NetworkUtils.isNetworkConnected()) {
                    loadMoreView.setState(TopicListBottomView.State.EMPTY);
                    loadMoreView.setOnClickListener(null);
                } else {
                    loadMoreView.setState(TopicListBottomView.State.EMPTY_NETWORK_ERROR);
                    loadMoreView.setOnClickListener(new EmptyNetworkErrorClickListener(this));
                }
                return;
            }
            if (NetworkUtils.isNetworkConnected()) {
                showNoMoreView();
            } else {
                loadMoreView.setState(TopicListBottomView.State.NETWORK_ERROR);
                loadMoreView.setOnClickListener(new NetworkErrorClickListener(this));
            }
            return;
        }
        // More pages remain here. An empty batch ends paging through showNoMoreView when online,
        // or shows retry when offline. A non-empty batch keeps the loading footer.
        if (CollectionUtils.isEmpty(newDataList)) {
            if (NetworkUtils.isNetworkConnected()) {
                showNoMoreView();
            } else {
                showRetryView();
            }
        } else {
            loadMoreView.setState(TopicListBottomView.State.LOADING_MORE);
        }
    }

    @Override
    public void showLoadingView() {
    }
}
