/*
 * One page of the we-media screen: a paged article list for a type and an optional tag, under a
 * collapsing header owned by the parent fragment. The parent sets the height of its header view
 * and its list margin. The page reports its scroll position only while it is the selected page,
 * and it turns list movement into up or down events. Tagged pages read their first page from a
 * static cache before going to the network.
 */
package app.tordaria.ui;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;

import api.ArticleListApi;

import imaging.ImageOptions;

import news.listitem.CommentRemovalTask;
import adapter.ListAdapter2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import app.news.topics.BaseArticleListFragment;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.detail.OpenWithToutiaoManager;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ui.BitmapUtils;

/**
 * 特定标签下的文章列表
 */
public class TordaRiaArticleListFragment extends BaseArticleListFragment
        implements TordaRiaFragment.ArticlePage, AbsListView.OnScrollListener {
    /**
     * Bundle keys written by newInstance and read back in onCreateView.
     */
    public static final String ID = "_we_media_id_";
    public static final String TYPE = "_we_media_type_";
    public static final String INDEX = "_we_media_index_";
    /**
     * Static and shared by every instance, keyed by we-media id, type and tag id. Only first pages
     * are stored.
     */
    public static final Map<String, List<ArticleListEntity>> articleCache = new ConcurrentHashMap<>();

    /**
     * Read from arguments in onCreateView and used for each API call, the cache key and the view
     * statistic.
     */
    public long tordaRiaId;
    /**
     * -1 means no tag is selected. loadPageData then goes straight to the network and never
     * touches the cache.
     */
    public long tagId = -1L;
    /**
     * Inflated with no parent, so it starts without layout params, and setHeaderHeight does
     * nothing until it has them.
     */
    public View header;
    public String type;
    /**
     * Set by the pager adapter and replaced in onActivityCreated when the parent implements
     * ScrollDirectionListener.
     */
    public ScrollDirectionListener scrollListener;
    /**
     * The parent when it implements ParentScrollCallback, otherwise null. Null turns off both
     * parent-driven sizing and scroll reporting.
     */
    public ParentScrollCallback listener;
    /**
     * Estimated scroll offset from the previous onScroll call.
     */
    public int lastScrollOffset;
    /**
     * True after the last detected movement was down, false after up, and unchanged when no
     * movement was detected.
     */
    public boolean scrolledDown;
    /**
     * First visible position from the previous onScroll call. Together with lastScrollOffset it
     * tells the scroll direction.
     */
    public int lastFirstVisibleItem = 0;
    /**
     * Pager position of this page. It is matched against the parent's getCurrentIndex to decide
     * whether this page reports scrolls.
     */
    public int index;
    /**
     * True once a load returns no items while the network is connected. First load, pull-down
     * refresh and tag changes reset it.
     */
    public boolean loadFinished;

    /**
     * Puts type, we-media id and pager position in the arguments, which Android keeps across
     * fragment recreation. onCreateView reads them back.
     */
    public static TordaRiaArticleListFragment newInstance(String type, long tordaRiaId, int index) {
        TordaRiaArticleListFragment fragment = new TordaRiaArticleListFragment();
        Bundle argument = new Bundle();
        argument.putString(TordaRiaArticleListFragment.TYPE, type);
        argument.putLong(TordaRiaArticleListFragment.ID, tordaRiaId);
        argument.putInt(TordaRiaArticleListFragment.INDEX, index);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public void setListTopMargin(int margin) {
        // Only margin-capable layout params are changed, and setLayoutParams is called again so
        // the list lays out with the new margin.
        if (refreshListView.getListView().getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) refreshListView.getListView().getLayoutParams()).topMargin = margin;
            refreshListView.getListView().setLayoutParams(refreshListView.getListView().getLayoutParams());
        }
    }

    @Override
    public boolean onArticlesLoaded(List<ArticleListEntity> items, String serverTime) {
        if (!StringUtils.isNotEmpty(serverTime) || !StringUtils.isNotEmpty(String.valueOf(tagId)) || !serverTime.equals(tagId)) {
            return super.onArticlesLoaded(items, serverTime);
        }
        return super.onArticlesLoaded(items, serverTime);
    }

    @Override
    public List<ArticleListEntity> loadPageData(int page) throws Exception {
        // Without a tag, each page comes from the network and the cache is neither read nor
        // written.
        if (tagId == -1L) {
            return new ArticleListApi(tordaRiaId).fetchArticles(type, fetchMode, 20, cursor);
        }
        // The cache key joins id, type and tag, e.g. id 42, type "all" and tag 7 give "42_all_7".
        String courseName = tordaRiaId + "_" + type + "_" + getTagKey();
        List<ArticleListEntity> data = null;
        // A cursor of -1 together with page 0 marks the first page, and only then is the cache
        // read.
        if (cursor == -1L && page == 0) {
            // 首次请求第一页时优先使用缓存
            data = articleCache.get(courseName);
        }
        // A missing or empty cached list falls through to the network, so an empty first page is
        // fetched again on each load.
        if (CollectionUtils.isEmpty(data)) {
            // Only a network fetch of the first page replaces its cache entry.
            data = new ArticleListApi(tordaRiaId).fetchArticles(type, fetchMode, 20, cursor, tagId);
            if (cursor == -1L && page == 0) {
                articleCache.put(courseName, data);
            }
        }
        return data;
    }

    @Override
    public ListAdapter2<ArticleListEntity> getAdapter() {
        // Builds a new adapter on each call and stores it in the inherited adapter field, which
        // scrollHeaderTo and onScrollStateChanged check for null.
        return (adapter = new CommentRemovalTask(getContext(), new ImageOptions.Builder().setShowLoading(true).create()));
    }

    @Override
    public String getStatName() {
        return "自媒体列表";
    }

    @Override
    public View getHeaderView() {
        return header;
    }

    @Override
    public boolean isHeaderFixed() {
        return false;
    }

    @Override
    public boolean isLoadFinished() {
        return loadFinished;
    }

    @Override
    public boolean onDataLoaded(List<ArticleListEntity> items) {
        // An empty result ends paging only while connected, so a page that came back empty while
        // offline still allows later loads.
        if (CollectionUtils.isEmpty(items) && NetworkUtils.isConnected()) {
            loadFinished = true;
        }
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each layer from the refresh container down to the root view is made transparent.
        refreshListView.setBackgroundColor(Color.TRANSPARENT);
        refreshListView.getListView().setBackgroundColor(Color.TRANSPARENT);
        refreshListView.getPullToRefreshListView().setBackgroundColor(Color.TRANSPARENT);
        getView().setBackgroundColor(Color.TRANSPARENT);
        // This fragment takes the list's scroll events itself, which drive onScroll and
        // onScrollStateChanged.
        refreshListView.setOnScrollListener(this);
        refreshListView.getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (getParentFragment() instanceof ParentScrollCallback) {
            this.listener = (ParentScrollCallback) getParentFragment();
        }
        // Header height and list margin come from the parent only when it implements
        // ParentScrollCallback.
        if (listener != null) {
            setHeaderHeight(listener.getHeaderHeight());
            setListTopMargin(listener.getTopMargin());
        }
        if (getParentFragment() instanceof ScrollDirectionListener) {
            this.scrollListener = (ScrollDirectionListener) getParentFragment();
        }
        View loadingView = refreshListView.findViewById(R.id.loading_view);
        View emptyView = refreshListView.findViewById(R.id.empty_view);
        View netErrorView = refreshListView.findViewById(R.id.net_error_view);
        // If the layout lacks any of the three state views, none of them is moved.
        if (loadingView == null || emptyView == null || netErrorView == null) {
            return;
        }
        // The loading, empty and error views are pushed down 120dp, converted to pixels by
        // BitmapUtils.
        int paddingTop = BitmapUtils.getPxByDipReal(120.0F);
        setTopMargin(loadingView, paddingTop);
        setTopMargin(emptyView, paddingTop);
        setTopMargin(netErrorView, paddingTop);
    }

    /**
     * Changes the margin only for margin-capable layout params and does not call setLayoutParams.
     */
    private void setTopMargin(View view, int margin) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = margin;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read before super.onCreateView, so the fields are set before the base
        // class builds its view.
        type = getArguments().getString(TYPE);
        tordaRiaId = getArguments().getLong(ID);
        index = getArguments().getInt(INDEX);
        // A rebuilt view starts out able to page again.
        loadFinished = false;
        header = LayoutInflater.from(getContext()).inflate(R.layout.toutiao__topics_news_header_none, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onFirstLoad() {
        // Clearing the end flag first lets a fresh first load page again after an earlier end.
        loadFinished = false;
        super.onFirstLoad();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The we-media id is recorded before the base handles the click.
        api.TordaRiaStatistics.recordTordaRiaView(String.valueOf(tordaRiaId));
        super.onItemClick(parent, view, position, id);
    }

    @Override
    public void onPullDownRefresh() {
        // A pull-down refresh starts paging over, so the end flag is cleared first.
        loadFinished = false;
        super.onPullDownRefresh();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only the page the parent has selected reports, with isStop false while moving.
        if (listener != null && listener.getCurrentIndex() == index) {
            listener.onChildScroll(view, header.getTop(), refreshListView.getListView().getHeaderViewsCount(), firstVisibleItem, visibleItemCount, totalItemCount, false);
        }

        // Direction detection runs only with a direction listener and while
        // OpenWithToutiaoManager.isOpenWithToutiao is false. Otherwise the last-position fields
        // are not updated either.
        if (scrollListener != null && !OpenWithToutiaoManager.isOpenWithToutiao(CallalinConfig.getContext())) {
            View firstView = view.getChildAt(0);
            // Rows above times the first row's height, plus how far that row is scrolled out. For
            // example, position 3, height 200 and top -50 give 650. This takes every row to be the
            // same height and gives 0 when there are no children.
            int top = (firstView == null) ? 0 : -firstView.getTop() + view.getFirstVisiblePosition() * firstView.getHeight();
            // A smaller first visible item than last time fires onScrollDown.
            if (firstVisibleItem < lastFirstVisibleItem) {
                // 向下滑
                scrollListener.onScrollDown();
                scrolledDown = true;
                Logger.d("dc", "1下滑");
            } else if (firstVisibleItem == lastFirstVisibleItem) {
                // With the same first item, a smaller offset fires down, a larger one fires up,
                // and an equal offset fires nothing.
                if (top < lastScrollOffset) {
                    // 向下滑
                    scrollListener.onScrollDown();
                    scrolledDown = true;
                    Logger.d("dc", "2下滑:" + top + "--" + lastScrollOffset);
                } else if (top != lastScrollOffset) {
                    // 向上滑
                    scrollListener.onScrollUp();
                    scrolledDown = false;
                    Logger.d("dc", "3上滑:" + top + "--" + lastScrollOffset);
                }
            } else {
                // 向上滑
                scrollListener.onScrollUp();
                Logger.d("dc", "4上滑");
                scrolledDown = false;
            }
            // Saved each time detection runs, even when no event fired.
            lastScrollOffset = top;
            lastFirstVisibleItem = firstVisibleItem;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // When scrolling stops, the selected page sends its final position with isStop true, using
        // the adapter's item count as the total.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && adapter != null && listener != null && listener.getCurrentIndex() == index) {
            listener.onChildScroll(view, header.getTop(), refreshListView.getListView().getHeaderViewsCount(), view.getFirstVisiblePosition(), view.getChildCount(), adapter.getCount(), true);
        }
    }

    @Override
    public void setHeaderHeight(int headerHeight) {
        // Returns without change while the header has no layout params.
        if (header.getLayoutParams() == null) {
            return;
        }
        header.getLayoutParams().height = headerHeight;
        // setLayoutParams is called again so the new height is laid out.
        header.setLayoutParams(header.getLayoutParams());
    }

    @Override
    public void disablePullDown() {
        // Turns off pull-to-refresh for this list.
        refreshListView.setPullDown(false);
    }

    @Override
    public String getTagKey() {
        // Gives "-1" when no tag is selected, and forms part of the cache key.
        return String.valueOf(tagId);
    }

    public void selectTag(long itemId) {
        // Switching the tag clears the end flag and reloads from page 0 through loadPage(true, 0).
        this.tagId = itemId;
        loadFinished = false;
        loadPage(true, 0);
    }

    /**
     * Called by the pager adapter right after it creates the page.
     */
    public void setScrollListener(ScrollDirectionListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void scrollHeaderTo(AbsListView parent, int headerTop, boolean animated) {
        // 只有不是主动滑动的列表才改变它的offset
        if (parent == refreshListView.getListView() || adapter == null) {
            // Also returns while adapter is null, before the page has an adapter.
            return;
        }

        // Used only in the log line below.
        int headerHeight = listener == null ? header.getMeasuredHeight() : listener.getHeaderHeight();
        // Puts the first item after the header views headerTop pixels below the list's top, lining
        // this list up with the one being scrolled.
        refreshListView.getListView().setSelectionFromTop(refreshListView.getListView().getHeaderViewsCount(), headerTop);
        Logger.i("TAG", "type = " + type + " , headerHeight = " + headerHeight + " , headerTop = " + headerTop + " , my headerTop = " + header.getTop()
                + " , first item = " + refreshListView.getListView().getFirstVisiblePosition() + " , header view count = " + refreshListView.getListView().getHeaderViewsCount() + " , id = " + toString());
    }
}
