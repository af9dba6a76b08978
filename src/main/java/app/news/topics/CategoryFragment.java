/*
 * Shows a pull-to-refresh list of video articles with an ad header, loading the data on
 * BackgroundExecutor. The list widget calls back into onFirstLoad, onPullDownRefresh and
 * OnAdapterCreate. Both load callbacks go through loadData, which starts an ArticleLoadTask only
 * while apiIdle is true. The task's callbacks flip apiIdle and then feed onDataLoaded or
 * showLoadFailure. onDataLoaded clears the shared entities list that backs the adapter, passes the
 * new items to the list widget and broadcasts that the list has loaded. The ad view is built in
 * onViewCreated, started or stopped with the user-visible hint, refreshed on pull-down and
 * destroyed in onDestroy.
 */
package app.news.topics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.advert2.AdItemWrapper;
import fragment.BaseFragment;
import cn.callalin.android.qichetoutiao.lib.AppResources;
import cn.callalin.android.qichetoutiao.lib.advert.AdView;
import cn.callalin.android.qichetoutiao.lib.entity.HomeHeaderEntity;
import cn.callalin.android.qichetoutiao.lib.widget.CommonItemView;
import cn.callalin.android.qichetoutiao.lib.widget.CommonPullToAdRefreshListView;
import cn.callalin.android.qichetoutiao.lib.widget.CommonPullToAdRefreshListView.FinishType;
import cn.callalin.android.qichetoutiao.lib.widget.CommonPullToAdRefreshListView.RefreshType;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import adapter.ListAdapter2;
import cn.callalin.android.core.utils.ViewUtils;
import task.ApiCallback;
import cn.callalin.android.core.config.BackgroundExecutor;
import cn.callalin.android.sdk.advert.ad.AdManager;
import api.ArticleApi;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表页
 */
public class CategoryFragment extends BaseFragment
        implements View.OnClickListener,
        CommonPullToAdRefreshListView.OnPullDownListener,
        CommonPullToAdRefreshListView.OnAdapterCreateListener,
        CommonPullToAdRefreshListView.OnFirstLoadListener {

    /**
     * Argument keys written by newInstance. onCreateView reads back only the tab index and
     * category id.
     */
    public static final String KEY_CATEGORY_ID = "category_id";
    public static final String KEY_CATEGORY_NAME = "category_name";
    public static final String KEY_TAB_INDEX = "tab_index";
    /**
     * Used both as the list widget's preload count and as the count passed to listArticles.
     */
    public static final int PRE_LOAD_COUNT = 3;
    /**
     * Fallback for categoryId when the arguments carry no category id.
     */
    public static final long DEFAULT_CATEGORY_ID = 10L;
    /**
     * The category that ArticleLoadTask requests and the key given to the ad load listener. The
     * adapter compares against it to switch item views into video-tab mode.
     */
    public static final long VIDEO_CATEGORY_ID = 130L;

    /**
     * Load modes travel from loadData through ArticleLoadTask back to onDataLoaded or
     * showLoadFailure. Only MODE_PULL_DOWN maps to RefreshType.PULL_DOWN; the other two modes are
     * reported as LOAD_MORE.
     */
    public static final int MODE_FIRST_LOAD = 0;
    public static final int MODE_PULL_DOWN = 1;
    public static final int MODE_LOAD_MORE = 2;
    /**
     * Reset to 0 in onCreateView and incremented on each successful pull-down, then pushed into
     * the adapter.
     */
    public int page;
    public AdView adView;
    public CommonPullToAdRefreshListView articleList;
    public ArticleAdapter adapter;
    /**
     * Owned here and handed to ArticleAdapter as its backing list. onDataLoaded clears it in
     * place, so the adapter and fragment must share the same instance.
     */
    public List<HomeHeaderEntity> entities;

    /**
     * Stays -1 until onCreateView reads the arguments.
     */
    public int tabIndex = -1;
    /**
     * Goes false in onApiStarted and back to true in onApiFinished. While false, loadData drops
     * new requests instead of queueing them.
     */
    public boolean apiIdle = true;
    public boolean visibleToUser = false;
    public long categoryId;

    /**
     * Registered for "refresh_list_view" local broadcasts in onViewCreated and unregistered in
     * onDestroy.
     */
    public BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

    public static AdView getAdView(CategoryFragment fragment) {
        return fragment.adView;
    }

    public static boolean isVisibleToUser(CategoryFragment fragment) {
        return fragment.visibleToUser;
    }

    public static int getTabIndex(CategoryFragment fragment) {
        return fragment.tabIndex;
    }

    /**
     * ApiCallback keeps the fragment, and get() returns it. Each UI callback returns early once
     * the fragment is destroyed, so views are not touched after onDestroy.
     */
    private static class ArticleLoadTask extends ApiCallback<CategoryFragment, List<HomeHeaderEntity>> {
        /**
         * Carried so that success and failure are reported against the same mode that started the
         * request.
         */
        public int loadMode;

        public ArticleLoadTask(CategoryFragment fragment, int loadMode) {
            super(fragment);
            this.loadMode = loadMode;
        }

        @Override
        public void onApiSuccess(List<HomeHeaderEntity> t) {
            if (get().isDestroyed()) {
                return;
            }
            get().onDataLoaded(t, true, loadMode);
        }

        @Override
        public void onApiFailure(Exception exception) {
            // The superclass runs first, then the destroyed check.
            super.onApiFailure(exception);
            if (get().isDestroyed()) {
                return;
            }
            get().showLoadFailure(loadMode);
        }

        @Override
        public void onApiFinished() {
            // Forwarded so the fragment sets apiIdle back to true.
            super.onApiFinished();
            if (get().isDestroyed()) {
                return;
            }
            get().onApiFinished();
        }

        @Override
        public void onApiStarted() {
            // Forwarded so the fragment sets apiIdle to false.
            super.onApiStarted();
            if (get().isDestroyed()) {
                return;
            }
            get().onApiStarted();
        }

        /**
         * Fetches PRE_LOAD_COUNT articles for VIDEO_CATEGORY_ID, then tries to load one ad into
         * the first entity's thirdEntity list. An exception from listArticles propagates to
         * onApiFailure. Anything thrown in the ad step is caught, so the articles are still
         * returned.
         */
        @Override
        public List<HomeHeaderEntity> request() throws Exception {
            List<HomeHeaderEntity> entities = new ArticleApi().listArticles(VIDEO_CATEGORY_ID, PRE_LOAD_COUNT);
            AdOptions.Builder builder = new AdOptions.Builder(169);
            try {
                AdManager.AdResult adResult = AdManager.getInstance().load(builder.build());
                // The ad is inserted only when an ad handler came back, some articles exist and
                // the first article has a non-empty thirdEntity list.
                if (adResult != null && CollectionUtils.isNotEmpty(adResult.getAdItemHandlers()) && CollectionUtils.isNotEmpty(entities)) {
                    AdItemWrapper itemWrapper = (AdItemHandler) adResult.getAdItemHandlers().get(0);
                    HomeHeaderEntity entity = entities.get(0);
                    if (CollectionUtils.isNotEmpty(entity.thirdEntity)) {
                        HomeHeaderEntity ad = new HomeHeaderEntity();
                        ad.title = itemWrapper.getContentTitle();
                        // imageUrl is set only when the ad has at least one image; otherwise it
                        // keeps its default.
                        if (CollectionUtils.isNotEmpty(itemWrapper.getAllImages())) {
                            ad.imageUrl = ((AdItemImages) itemWrapper.getAllImages().get(0)).getImage();
                        }
                        // The ad item wrapper is kept on the entity, and isAd marks the entry as
                        // an ad.
                        ad.tag = itemWrapper;
                        ad.isAd = true;

                        // Add this entity at the first position
                        entity.thirdEntity.add(0, ad);

                        // Remove last
                        entity.thirdEntity.remove(entity.thirdEntity.size() - 1);
                    }
                }
            } catch (Throwable throwable) {
                // Ad failures are only printed, so the article request still succeeds.
                throwable.printStackTrace();
            }
            return entities;
        }
    }

    /**
     * Renders each HomeHeaderEntity with a CommonItemView. The holder is stored on the row view's
     * tag so recycled rows can reuse it.
     */
    private static class ArticleAdapter extends ListAdapter2<HomeHeaderEntity> {
        /**
         * Stamped onto each entity at bind time.
         */
        public final long categoryId;
        /**
         * Passed to CommonItemView.setData. onDataLoaded updates it through setPage.
         */
        public int page;
        public Context context;

        public ArticleAdapter(List<HomeHeaderEntity> dataList, Context context, long categoryId) {
            super(dataList);
            this.context = context;
            this.categoryId = categoryId;
            this.page = 0;
        }

        /**
         * A new row creates a CommonItemView and tags its itemView with the holder under the
         * view-holder id; a recycled row reads the holder back from that tag. Binding overwrites
         * entity.categoryId with the adapter's id and turns on video-tab mode when that id equals
         * VIDEO_CATEGORY_ID.
         */
        @Override
        public View getItemView(HomeHeaderEntity entity, int position, View convertView, ViewGroup parent) {
            CommonItemView itemView;
            if (convertView == null) {
                itemView = new CommonItemView(parent);
                itemView.itemView.setTag(AppResources.ResourceIds.toutiao__view_holder_id, itemView);
                convertView = itemView.itemView;
            } else {
                itemView = (CommonItemView) convertView.getTag(AppResources.ResourceIds.toutiao__view_holder_id);
            }
            convertView.setBackgroundColor(Color.WHITE);
            entity.categoryId = categoryId;
            itemView.setInVideoTab(entity.categoryId == CategoryFragment.VIDEO_CATEGORY_ID);
            itemView.setData(entity, false, page);

            // The top spacing is always hidden. The bottom spacing is hidden only on the last row,
            // so with 5 items, row 4 hides it and rows 0 to 3 show it.
            hideSpacing(position, AppResources.ResourceIds.item_news_card_top_spacing, convertView);
            updateSpacing(position, AppResources.ResourceIds.item_news_card_bottom_spacing, mList, convertView);
            return convertView;
        }

        /**
         * Does nothing if the row layout has no view with viewId.
         */
        private void hideSpacing(int position, int viewId, View convertView) {
            View spacingView = ViewUtils.findViewById(convertView, viewId);
            if (spacingView != null) {
                spacingView.setVisibility(View.GONE);
            }
        }

        private void updateSpacing(int position, int viewId, final List<HomeHeaderEntity> data, View convertView) {
            View spacingView = ViewUtils.findViewById(convertView, viewId);
            if (spacingView != null) {
                if (position == data.size() - 1) {
                    spacingView.setVisibility(View.GONE);
                } else {
                    spacingView.setVisibility(View.VISIBLE);
                }
            }
        }
        /**
         * Ids equal positions, so an item's id changes whenever rows shift.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        public void setPage(int page) {
            this.page = page;
        }
    }

    /**
     * Reads adapter and articleList directly, so it relies on onViewCreated having already run.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("list_data_count", adapter.getCount());
        outState.putParcelable("list_state", articleList.getListView().onSaveInstanceState());
    }

    @Override
    public String getStatName() {
        return "视频列表";
    }

    public void onApiFinished() {
        apiIdle = true;
    }

    public void onApiStarted() {
        apiIdle = false;
    }

    /**
     * Copies canPullRefresh into the list widget's pull-down switch.
     */
    public void updatePullDownEnabled() {
        articleList.setPullDown(canPullRefresh);
    }

    /**
     * Order matters: entities must exist before the adapter wraps it, and the ad header is added
     * before the listeners and adapter are wired up. Each call builds a fresh entities list, so
     * earlier rows are dropped.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        entities = new ArrayList<>();
        articleList = (CommonPullToAdRefreshListView) view.findViewById(AppResources.ResourceIds.articleList);
        articleList.setPreLoadCount(PRE_LOAD_COUNT);
        // loadAd destroys any previous ad view before storing the new one.
        View adView = loadAd();
        if (adView != null) {
            articleList.addHeaderView(adView);
        }

        updatePullDownEnabled();

        // Uses the categoryId read in onCreateView.
        adapter = new ArticleAdapter(entities, getActivity(), categoryId);
        articleList.removeFooterIfNeed();
        // Registers this fragment as pull-down, adapter-create and first-load listener; the second
        // slot is passed null.
        articleList.setOnPrimaryListener(this, null, this, this);
        articleList.setEmptyTextInfo("暂无数据，请稍后重试~");
        articleList.setOnScrollListener(new ArticleScrollListener(this));
        // Registered on every onViewCreated after dropping any earlier registration; onDestroy
        // unregisters it.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        registerRefreshReceiver();
    }

    /**
     * The action string must match the one used by whoever sends the refresh broadcast.
     */
    public void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_list_view");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is null if onViewCreated never ran.
        if (adView != null) {
            adView.destroy();
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
    }

    public ArticleAdapter getAdapter() {
        return adapter;
    }

    /**
     * The mode is mapped as in onDataLoaded, so a failed first load is reported as LOAD_MORE. No
     * data is passed.
     */
    public void showLoadFailure(int loadMode) {
        FinishType finishType = FinishType.FAILURE;
        RefreshType refreshType;
        if (loadMode == MODE_PULL_DOWN) {
            refreshType = RefreshType.PULL_DOWN;
        } else {
            refreshType = RefreshType.LOAD_MORE;
        }

        articleList.showFinishView(finishType, refreshType, null);
    }

    public void loadData(int loadMode) {
        // Drops the call while a previous request has started and not yet finished.
        if (!apiIdle) {
            return;
        }
        BackgroundExecutor.execute(new ArticleLoadTask(this, loadMode));
    }

    @Override
    public void onClick(View v) {
        // Tapping the network error view retries as a first load.
        if (v.getId() == AppResources.ResourceIds.net_error_view) {
            onFirstLoad();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is read without a null check, so the fragment must be built through
        // newInstance or given equivalent arguments.
        tabIndex = getArguments().getInt(KEY_TAB_INDEX, -1);
        categoryId = getArguments().getLong(KEY_CATEGORY_ID, DEFAULT_CATEGORY_ID);
        page = 0;
        // Inflate the layout for this fragment
        return inflater.inflate(AppResources.layout.toutiao__news_page_fragment, container, false);
    }

    @Override
    public void onFirstLoad() {
        // 首次加载
        loadData(MODE_FIRST_LOAD);
    }

    @Override
    public void onPullDownRefresh() {
        // Reloads the list and also asks the ad header to refresh.
        loadData(MODE_PULL_DOWN);   // 下拉刷新
        // Try reload ad
        if (adView != null)
            adView.refresh();
    }


    /**
     * Inflates the car-entry layout, hides its car container and keeps only the ad view and its
     * spacing. The spacing view goes to AdLoadCallback, and the whole inflated view is returned as
     * the list header.
     */
    private View loadAd() {
        View view = View.inflate(getContext(), AppResources.layout.toutiao__news_home_car_entry, null);
        View spacing = view.findViewById(AppResources.ResourceIds.toutiao__home_adview_spacing);
        // Hide car entry
        view.findViewById(AppResources.ResourceIds.toutiao__home_car_container).setVisibility(View.GONE);
        // Destroys the previous ad view before the field is replaced.
        if (adView != null) {
            adView.destroy();
        }
        adView = (AdView) view.findViewById(AppResources.ResourceIds.toutiao__home_adview);
        adView.setTopicModel(AdView.ADTYPE.commend);
        adView.setClickListenerForEvent(new AdClickListener(this));

        adView.setLoadListener(new AdLoadCallback(this, spacing), CategoryFragment.VIDEO_CATEGORY_ID);

        return view;
    }

    /**
     * Starts the ad while visible and stops it otherwise. It is a no-op before loadAd has run.
     */
    private void updateAdPlayState(boolean state) {
        if (adView != null) {
            if (state) {
                adView.start();
            } else {
                adView.stop();
            }
        }
    }

    @Override
    public ListAdapter2 OnAdapterCreate() {
        // Returns the adapter created in onViewCreated; it is null if the list asks before then.
        return getAdapter();
    }

    /**
     * This can be called before the view exists. In that case adView is null and only the flag is
     * updated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;

        Logger.e("CategoryFragment", Boolean.toString(isVisibleToUser));
        // Update ad play state
        updateAdPlayState(isVisibleToUser);
    }

    /**
     * Packs the tab index, category id and name into arguments, which onCreateView reads later.
     */
    public static CategoryFragment newInstance(int tabIndex, long categoryId, String name) {
        Bundle args = new Bundle();
        args.putInt(KEY_TAB_INDEX, tabIndex);
        args.putLong(KEY_CATEGORY_ID, categoryId);
        args.putString(KEY_CATEGORY_NAME, name);

        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A first load clears entities and notifies so the old rows disappear before the widget gets
     * the new dataList. A pull-down also bumps page, so the first successful pull-down sets the
     * adapter's page from 0 to 1 and the second to 2. The list then shows a success finish view,
     * and ACTION_LIST_LOADED is broadcast locally.
     */
    public void onDataLoaded(List<HomeHeaderEntity> dataList, final boolean isFirstLoad, int loadMode) {
        if (isFirstLoad) {
            entities.clear();
            adapter.notifyDataSetChanged();
        }

        if (loadMode == MODE_PULL_DOWN) {
            adapter.setPage(++page);
            adapter.notifyDataSetChanged();
        }
        FinishType finishType = FinishType.SUCCESS;
        RefreshType refreshType;
        if (loadMode == MODE_PULL_DOWN) {
            refreshType = RefreshType.PULL_DOWN;
        } else {
            refreshType = RefreshType.LOAD_MORE;
        }

        articleList.showFinishView(finishType, refreshType, dataList);

        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(RefreshActions.ACTION_LIST_LOADED));
    }

}
