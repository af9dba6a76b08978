package cn.callalin.android.mars.uicore.fragment;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;
import adapter.ListAdapter2;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

/**
 * Page-mode list fragment whose pages are numbered from 1. Load callbacks are dropped once the
 * fragment is no longer added, because the views they touch may be gone.
 */
public abstract class MarsAsyncLoadListFragment<M extends BaseModel> extends BaseAsyncLoadListFragment<M> {
    /**
     * Hides the base constant 0; getStartPage returns this value. Example: page 2 with size 20
     * merges at offset 20.
     */
    public static final int INITIAL_PAGE = 1;

    @Override
    public PageModel.PageMode getMode() {
        return getPageMode();
    }

    /** The paging, under the name some list pages give it: pages by default. */
    protected PageModel.PageMode getPageMode() {
        return PageModel.PageMode.PAGE;
    }

    /** The adapter, under the name some list pages give it. */
    protected ListAdapter2<M> newAdapter() {
        return createAdapter();
    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        onContentViewCreated(view, savedInstanceState);
    }

    /** The list is in place: a page finds and sets up its own views here. */
    public void onContentViewCreated(View contentView, Bundle savedInstanceState) {
    }

    @Override
    public void showErrorView() {
        // Can be reached from a load callback after the fragment was removed, so nothing is shown
        // then.
        if (!isAdded()) {
            return;
        }
        showEmptyView(R.drawable.core_ic_error, StringUtils.getString(getEmptyTextRes()), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                reloadFromFragment(MarsAsyncLoadListFragment.this);
            }
        });
    }

    /** An empty first page shows the page's empty tips. */
    @Override
    public void onNoFetchResult() {
        showEmptyTips();
    }

    /** The empty state of a page with no items: the error view with its retry, unless a page shows its own. */
    public void showEmptyTips() {
        showErrorView();
    }

    @Override
    public int getStartPage() {
        return getFirstPage();
    }

    /** The first page's number, under the name some list pages give it. */
    protected int getFirstPage() {
        return INITIAL_PAGE;
    }

    @Override
    public void onDataLoaded(PageModel pageModel, List<M> datalist) {
        if (!isAdded()) {
            return;
        }
        super.onDataLoaded(pageModel, datalist);
    }

    @Override
    public void onLoadError(PageModel pageModel) {
        if (!isAdded()) {
            return;
        }
        // Exceptions thrown while showing the error are logged instead of propagating out of the
        // load callback.
        try {
            super.onLoadError(pageModel);
        } catch (Exception e) {
            Logger.error("exception", e);
        }
    }

    @Override
    public String getStatName() {
        FragmentActivity activity = getActivity();
        // Statistics use the host activity's name when the host is a BaseTitleActivity.
        if (activity instanceof BaseTitleActivity) {
            return ((BaseTitleActivity) activity).getStatName();
        }
        return super.getStatName();
    }

    /** Whether the list loads at all: a page that needs a login says no without one. */
    public boolean canLoadData() {
        return true;
    }

    @Override
    public void onStartLoading() {
        if (canLoadData()) {
            super.onStartLoading();
        }
    }

    /** Loads the list again from its first page, as the error view's retry does. */
    public void reload() {
        reloadFromFragment(this);
    }

    public void onRefresh() {
        reload();
    }

    private static void reloadFromFragment(MarsAsyncLoadListFragment marsAsyncLoadListFragment) {
        marsAsyncLoadListFragment.lazyLoad();
    }}
