/*
 * Shows the "all" tab of search results as a paged news list that also carries search headers and
 * inserted ads. loadData calls SearchApi with the current Config and page, keeps car series info,
 * cover image and tags for the query, and posts the binding of the suggest and category headers to
 * the UI thread. When highlighting is on and the shared SearchAdCache has no ad handlers, it also
 * loads ads synchronously into that cache. onFinishLoad then splices the cached ad entities into
 * the adapter data by display order, and onAfterLoad advances the page. search() resets per-query
 * state and restarts loading, while a local broadcast receiver, tied to the view lifecycle, resets
 * the pull state only while this tab is visible.
 */
package cn.callalin.android.qichetoutiao.lib.search;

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
import android.widget.AbsListView;
import android.widget.AdapterView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.adapter.NewsListAdapter;
import cn.callalin.android.qichetoutiao.lib.cache.SearchAdCache;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.news.BaseNewsListFragment;
import cn.callalin.android.qichetoutiao.lib.news.NewsActions;
import cn.callalin.android.qichetoutiao.lib.search.api.SearchApi;
import cn.callalin.android.qichetoutiao.lib.search.entity.CarSerialEntity;
import cn.callalin.android.qichetoutiao.lib.search.entity.GlobalSearchResult;
import cn.callalin.android.qichetoutiao.lib.search.entity.SearchQueryEntity;
import cn.callalin.android.qichetoutiao.lib.search.entity.TagEntity;
import cn.callalin.android.qichetoutiao.lib.search.views.SearchCategoryHeaderView;
import cn.callalin.android.qichetoutiao.lib.search.views.SuggestHeaderView;
import cn.callalin.android.qichetoutiao.lib.util.EventUtil;
import cn.callalin.android.qichetoutiao.lib.util.ListScrollUtils;
import cn.callalin.android.qichetoutiao.lib.widget.CommonPullToAdRefreshListView;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.ui.framework.adapter.BaseListAdapter;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 显示“全部”tab页内容的fragment
 */
public class SearchResultTabAllFragment extends BaseNewsListFragment {
    /**
     * One-based page number sent to the search API; onAfterLoad increments it after every load and
     * search() resets it to 1.
     */
    public int page = 1;
    /**
     * Page size passed to every SearchApi call.
     */
    private int limit = 20;
    /**
     * Read from the fragment arguments in onCreateView and rewritten by search(); onStart and
     * search() replace a null value with defaults.
     */
    private Config config;

    // 车系相关
    private CarSerialEntity carInfo;
    /**
     * Cover image and tag list keep the first non-empty value seen for a query, and search()
     * clears them.
     */
    private String coverImage;
    private List<TagEntity> tagList;

    /**
     * Mirrors setUserVisibleHint; the refresh receiver acts only while it is true.
     */
    private boolean userVisible;

    private SearchResultListener hostListener;
    private SuggestHeaderView suggestHeaderView;
    private SearchCategoryHeaderView categoryHeaderView;
    private ViewGroup headerContainer;
    /**
     * Makes sure the category header is bound only once per query, even though loadData runs once
     * per page; set inside a runnable posted to the UI thread and cleared by search().
     */
    private volatile boolean categoryHeaderShown;

    /**
     * Serializable so the whole config can be stored in the arguments Bundle by newInstance.
     */
    public static class Config implements Serializable {
        public String searchText;
        public String staticsName;

        public boolean isHighlight = true;
        public boolean isFromCategoryEdit = false;

        public boolean force = false;   // 是否强制搜索
        public long wordId = -1;
        public boolean showAddCategoryOpt = false;
    }

    public static SearchResultTabAllFragment newInstance(boolean isHighlight, boolean isFromCategoryEdit, String searchText,
                                                         String staticsName) {
        Config config = new Config();
        config.searchText = searchText;
        config.staticsName = staticsName;
        config.isHighlight = isHighlight;
        config.isFromCategoryEdit = isFromCategoryEdit;
        // Fields not given here keep their defaults, so force is false and wordId is -1.
        return newInstance(config);
    }

    public static SearchResultTabAllFragment newInstance(Config config) {
        SearchResultTabAllFragment fragment = new SearchResultTabAllFragment();
        Bundle args = new Bundle();
        args.putSerializable("arg_config", config);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        // Makes sure config is non-null before the base class's onStart runs.
        if (config == null) {
            config = new Config();
        }
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null here, which holds when the fragment is built through
        // newInstance.
        config = (Config) getArguments().getSerializable("arg_config");
        if (config == null) {
            config = new Config();
        }
        this.categoryId = -3;
        this.categoryHeaderShown = false;

        // Inflated with no parent so it can be added as a list header; the suggest header inside
        // it starts GONE.
        headerContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.toutiao__empty_listview_header, null);
        suggestHeaderView = new SuggestHeaderView(getContext());
        suggestHeaderView.setBackgroundColor(Color.WHITE);
        suggestHeaderView.setVisibility(View.GONE);
        headerContainer.addView(suggestHeaderView);
        categoryHeaderView = new SearchCategoryHeaderView(getContext());
        // The header views are created before delegating, so they already exist whenever
        // getHeaderViews is called.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshListView.setEmptyImageResID(R.drawable.toutiao__search_no_data);
        // The empty-state text includes the query; search() rewrites it for each new query.
        refreshListView.setEmptyTextInfo(String.format("没有找到\"%s\"相关的内容", config.searchText));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof SearchResultListener) {
            hostListener = (SearchResultListener) getActivity();
        }
        // Image loading pauses during touch scrolls and flings (both flags true), and scroll
        // events are still forwarded to the listener below.
        refreshListView.setOnScrollListener(new PauseOnScrollListener(ImageUtils.getImageLoader(),
                true, true, new AbsListView.OnScrollListener() {
                         @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                            if (ListScrollUtils.isEnabled()) {
                                ListScrollUtils.update(refreshListView);
                            }
                            // At the start of a touch scroll, any focused view in the activity
                            // loses focus.
                            if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                                if (getActivity() != null) {
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        view.clearFocus();
                    }
                }
                            }
                        }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (hostListener != null) {
                    // The bar shows once at least three items are scrolled past and the last item
                    // is not on screen. For example, first=5, visible=6, total=30 gives 11≠30, so
                    // it is shown; first=24, visible=6, total=30 reaches 30, so it is hidden. It
                    // only shows when highlighting is on.
                    boolean topCategoryShown = firstVisibleItem >= 3 && (firstVisibleItem + visibleItemCount) != totalItemCount;
                    hostListener.setCategoryBarVisible(config.isHighlight && topCategoryShown);
                }
            }
        }));
        // Paired with the unregister in onDestroyView.
        registerReceiver3();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Logs a page-view event each time the tab becomes visible, but only if a stats name was
        // set.
        if (userVisible && config != null && StringUtils.isNotEmpty(config.staticsName)) {
            EventUtil.onEvent(String.format("搜索结果-%s-pv", config.staticsName));
        }
    }

    @Override
    protected void disablePullDown() {
        refreshListView.setPullDown(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }

    @Override
    protected List<View> getHeaderViews() {
        // The container holding the suggest header comes first, so it sits above the category
        // header.
        List<View> list = new ArrayList<>();
        list.add(headerContainer);
        list.add(categoryHeaderView);
        return list;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected boolean isHeaderEnabled() {
        return false;
    }

    @Override
    protected BaseListAdapter createAdapter() {
        // Also stores the adapter in the inherited field, which onFinishLoad and search() later
        // use.
        adapter = new NewsListAdapter(articleList, false, config.searchText);
        ((NewsListAdapter) adapter).setSearchMode(true);
        return adapter;
    }

    @Override
    protected List<ArticleListEntity> loadData() throws Exception {
        // A blocking call using the current config and page. A null result triggers onLoadEmpty
        // and returns null with no header or ad work.
        GlobalSearchResult searchResult = new SearchApi().search(config.searchText, config.force, config.wordId, -1,
                page, limit, config.isHighlight);
        if (searchResult == null) {
            onLoadEmpty();
            return null;
        }
        // Car info takes any later non-null value, whereas the cover image and tags keep their
        // first non-empty value.
        if (searchResult.carInfo != null) {
            carInfo = searchResult.carInfo;
        }
        if (StringUtils.isEmpty(coverImage)) {
            coverImage = searchResult.coverImage;
        }
        if (CollectionUtils.isEmpty(tagList)) {
            tagList = searchResult.tagList;
        }

        final SearchQueryEntity query = searchResult.query;
        // A check is needed because the fragment may be destroyed by the time the posted runnable
        // runs.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                // The suggestion is bound only when highlighting is on, and a click runs a forced
                // search for the recommended query.
                suggestHeaderView.bind(config.isHighlight ? query : null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        search(query.rcmdQuery, config.isHighlight, config.wordId, true);
                    }
                });
            }
        });

        // The keyword comes from the result query if it is non-empty, otherwise from the typed
        // text. The title comes from the result title, otherwise from the keyword. For example,
        // with an empty title and keyword "A", both the keyword and the title are "A".
        String suggestKeyword = null;
        if (searchResult.query != null && StringUtils.isNotEmpty(searchResult.query.keyWord)) {
            suggestKeyword = searchResult.query.keyWord;
        } else {
            suggestKeyword = config.searchText;
        }
        final String finalKeyWord = suggestKeyword;
        String suggestTitle = null;
        if (StringUtils.isNotEmpty(searchResult.title)) {
            suggestTitle = searchResult.title;
        } else {
            suggestTitle = suggestKeyword;
        }
        final String finalTitle = suggestTitle;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                if (hostListener != null) {
                    hostListener.updateSearchKeyword(finalKeyWord);
                }
                // Binds using this page's title and the stored cover, car info and tags, but only
                // on the first load after a query starts.
                if (categoryHeaderView != null && !categoryHeaderShown) {
                    categoryHeaderShown = true;
                    categoryHeaderView.bind(config.isHighlight, config.isFromCategoryEdit, finalTitle,
                            coverImage, carInfo, tagList);
                }
            }
        });

        // 高亮并且广告为空时，加载广告
        if (config.isHighlight && CollectionUtils.isEmpty(SearchAdCache.getInstance().adHandlers)) {
            AdOptions.Builder adOptionsBuilder = new AdOptions.Builder(188);
            try {
                // Synchronous load on the loading thread; any Throwable is printed and the search
                // results are still returned.
                AdManager.AdResult adResult = AdManager.getInstance().loadAdSync(adOptionsBuilder.build());
                if (CollectionUtils.isNotEmpty(adResult.getAdItemHandlers())) {
                    SearchAdCache.getInstance().adHandlers.addAll(adResult.getAdItemHandlers());
                    // The cache list was empty before addAll, so these indices match the new
                    // handlers. Entities get article ids -(i+1): the first ad gets -1, the second
                    // -2.
                    for (int i = 0; i < SearchAdCache.getInstance().adHandlers.size(); i++) {
                        ArticleListEntity adEntity = createAdEntity(SearchAdCache.getInstance().adHandlers.get(i), -(i + 1));
                        if (adEntity != null) {
                            SearchAdCache.getInstance().adEntities.add(adEntity);
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return toArticleList(searchResult.data);
    }

    @Override
    protected void onFinishLoad(CommonPullToAdRefreshListView.FinishType finishType, List<ArticleListEntity> dataList) {
        // The ad cache is a singleton, so ads loaded once keep being inserted on later pages and
        // queries while highlighting is on.
        super.onFinishLoad(finishType, dataList);
        // 高亮并且推荐广告不为空时，显示广告
        if (config.isHighlight && CollectionUtils.isNotEmpty(SearchAdCache.getInstance().adEntities)) {
            insertAds(adapter.getData(), SearchAdCache.getInstance().adEntities);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns null when the handler is null or has no images, so only ads with images become list
     * entities. adPos comes from the ad's display order and is used by insertAds.
     */
    private ArticleListEntity createAdEntity(AdItemHandler adItem, long articleId) {
        if (adItem != null) {
            List<AdItemImages> adItemImageses = adItem.getAdImages();
            if (CollectionUtils.isNotEmpty(adItemImageses)) {
                ArticleListEntity entity = new ArticleListEntity();
                String thumbnails = buildThumbnailsJson(adItemImageses);
                entity.setDisplayType(4);
                entity.setRecommendHot(3);
                entity.setThumbnails(thumbnails);
                entity.setTitle(adItem.getAdTitle());
                entity.setSource(adItem.getAdText());
                entity.setId(adItem.getAdItemId());
                entity.setArticleId(articleId);
                entity.adPos = adItem.getAdItem().getDisplayOrder();
                entity.isAd = true;
                entity.tag = adItem;
                return entity;
            }
        }
        return null;
    }

    /**
     * Builds a JSON array of the image values; if an element fails, the array built so far is
     * returned.
     */
    private String buildThumbnailsJson(List<AdItemImages> adItemImageses) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (AdItemImages adItemImage : adItemImageses) {
                jsonArray.put(adItemImage.getImage());
            }
        } catch (Exception e) {
            LogUtils.logError("默认替换", e);
        }
        return jsonArray.toString();
    }

    /**
     * 把广告插入到相应的位置
     */
    public boolean insertAds(List<ArticleListEntity> itemList, List<ArticleListEntity> ads) {
        // Returns false and changes nothing when either list is empty.
        if (CollectionUtils.isEmpty(ads) || CollectionUtils.isEmpty(itemList)) {
            return false;
        }
        // 先把已有的ad移除
        for (int i = itemList.size() - 1; i >= 0; i--) {
            if (itemList.get(i).isAd == true) {
                itemList.remove(i);
            }
        }

        // 找到刷新按钮的位置
        int refreshIndex = -1;
        // Only the first 25 items are searched for the item titled "刷新".
        for (int i = 0; i < Math.min(25, itemList.size()); i++) {
            ArticleListEntity item = itemList.get(i);
            if ("刷新".equals(item.getTitle())) {
                refreshIndex = i;
                break;
            }
        }

        // 插入ad
        boolean changedInner = false;
        int offset = 0;
        for (int i = 0; i < ads.size(); i++) {
            int pos = ads.get(i).adPos;
            // Ads are handled in list order, and each insertion shifts the items after it. With
            // refreshIndex=5: an ad at pos 3 satisfies 3≤5+0, goes to index 3, and offset becomes
            // 1. An ad at pos 8 fails 8≤6, so it goes to index 9, but only if 9 is less than the
            // list size.
            if (pos > 0 && itemList.size() >= pos) {
                if (refreshIndex < 0) {
                    itemList.add(pos, ads.get(i));
                    changedInner = true;
                } else if (pos <= refreshIndex + offset) {
                    itemList.add(pos, ads.get(i));
                    offset++;
                    changedInner = true;
                } else if (pos + 1 < itemList.size()) {
                    itemList.add(pos + 1, ads.get(i));
                    changedInner = true;
                }
            }
        }
        // True when at least one ad was inserted.
        return changedInner;
    }

    @Override
    protected boolean onAfterLoad(List<ArticleListEntity> dataList) {
        // The page advances after every load, even an empty one.
        page++;
        if (CollectionUtils.isEmpty(dataList) && hostListener != null) {
            hostListener.setCategoryBarVisible(false);
        }
        // Tells local listeners that a list load finished.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(NewsActions.ACTION_LIST_LOADED));
        return true;
    }

    @Override
    protected void onLoadEmpty() {
        super.onLoadEmpty();
        // Hides the category bar only when the adapter holds no data at all.
        if (adapter != null && CollectionUtils.isEmpty(adapter.getData()) && hostListener != null) {
            hostListener.setCategoryBarVisible(false);
        }
    }

    @Override
    public String getStatName() {
        return "新闻搜索页面";
    }

    /**
     * Updates the config, clears the per-query state, empties the list and restarts the first
     * load. If the list view does not exist yet, only the config and state are updated.
     */
    public void search(String searchKey, boolean highlight, long wordId, boolean force) {
        if (config == null) {
            config = new Config();
        }
        config.wordId = wordId;
        config.searchText = searchKey;
        config.isHighlight = highlight;
        config.force = force;

        page = 1;
        carInfo = null;
        coverImage = null;
        tagList = null;
        categoryHeaderShown = false;

        if (refreshListView != null) {
            if (adapter != null) {
                // 搜索，清空当前数据
                if (refreshListView.getListView().getChildCount() > 0) {
                    refreshListView.getListView().setSelection(0);
                }
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
            refreshListView.setEmptyTextInfo(String.format("没有找到\"%s\"相关的内容", config.searchText));
            refreshListView.setShowHeaderData(false);
            refreshListView.showLoadingView();
            onFirstLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
    }

    /**
     * Field-held receiver so the same instance can be registered and unregistered; it reacts only
     * while the tab is user-visible.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //初始化下拉刷新状态。
            if ("refresh_list_view".equals(intent.getAction()) && userVisible) {
                resetRefreshState();
            }
        }
    };

    // 注册本地广播接收者
    private void registerReceiver3() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_list_view");//定义一个Action
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, intentFilter);
    }
}
