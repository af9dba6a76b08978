/*
 * Pages through a driving school's coaches in a load-more list, 10 per page starting at page 1,
 * under a header naming the school. The PageFetcher asks CoachRankingApi for each page. On page 1
 * it prepends the school's star coach and records that in starCoachShown, which mergeList uses to
 * shift later pages by one slot. An empty page stops paging, and showNoMoreFooter then replaces
 * the footer's contents with a text line.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.fragment;

import adapter.ListAdapter2;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.Logger;

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.main.ranking.RankType;
import cn.callalin.android.mars.coach.business.main.ranking.http.CoachRankingApi;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachRankingListModel;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.fragment.MarsLoadMoreListFragment;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoDetail;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.HeaderView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.adapter.ShowAllCoachAdapter;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部教练
 */
public class ShowAllCoachFragment extends MarsLoadMoreListFragment {
    public JiaXiaoDetail jiaXiaoDetail;
    public static final int PAGE_SIZE = 10;
    public static final int FIRST_PAGE = 1;
    /**
     * Volatile because fetch writes it and mergeList reads it, so each sees the latest value
     * whichever thread it runs on.
     */
    private volatile boolean starCoachShown;

    public static ShowAllCoachFragment newInstance(JiaXiaoDetail jiaXiaoDetail) {
        ShowAllCoachFragment fragment = new ShowAllCoachFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("jiaXiaoDetail", jiaXiaoDetail);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public ListAdapter2 createAdapter() {
        if (getArguments() != null) {
            // The detail comes from the arguments that newInstance stored under the same key;
            // fetch and onInflated later read its id and name.
            jiaXiaoDetail = (JiaXiaoDetail) getArguments().getSerializable("jiaXiaoDetail");
        }
        return new ShowAllCoachAdapter();
    }

    @Override
    public int getStartPage() {
        return FIRST_PAGE;
    }

    @Override
    public PageFetcher createDataSource() {
        return new PageFetcher() {
            @Override
            public List fetch(PageModel pageModel) {
                try {
                    CoachRankingListModel data = new CoachRankingApi().getCoachRankingListByCoachOrJiaxiao(
                            RankType.JIAXIAO,
                            pageModel.getPage(),
                            pageModel.getPageSize(),
                            "",
                            String.valueOf(jiaXiaoDetail.getJiaxiaoId()));
                    // hasMore is decided before the star coach is inserted, so an empty item list
                    // ends paging even when page 1 carries a star coach.
                    pageModel.setHasMore(CollectionUtils.isNotEmpty(data.getItemList()));
                    // The school's star coach is shown at the top of the first page
                    if (pageModel.getPage() == FIRST_PAGE) {
                        // Reset on every first-page load, so a reload without a star coach does
                        // not keep the old one-slot shift.
                        starCoachShown = false;
                    }
                    if (pageModel.getPage() == FIRST_PAGE && data.getJiaxiaoStarCoach()!=null  && data.getItemList()!=null) {
                        data.getItemList().add(0,data.getJiaxiaoStarCoach());
                        starCoachShown = true;
                    }
                    // A copy of the list is returned; any exception from the request or this
                    // processing is logged, and null is returned.
                    return new ArrayList<>(data.getItemList());
                } catch (Exception e) {
                    Logger.e("Mars", "", e);
                }
                return null;
            }
        };
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public void showNoMoreFooter() {
        super.showNoMoreFooter();
        // A detached fragment has no context to build the TextView with, so nothing is added.
        if (getContext() == null) {
            return;
        }
        TextView view = new TextView(getContext());
        view.setText("没有更多了");
        view.setTextColor(getResources().getColor(R.color.mars__cb9));
        view.setTextSize(14);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(30)));
        bottomView.setVisibility(View.VISIBLE);
        // Existing footer children are removed first, so repeated calls leave a single message.
        bottomView.getBottomView().removeAllViews();
        bottomView.getBottomView().setVisibility(View.VISIBLE);
        bottomView.getBottomView().addView(view);
    }

    @Override
    public String getStatName() {
        return "全部教练";
    }

    @Override
    public PageModel.PageMode getMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        setRefreshEnabled(false);
        HeaderView headerView = HeaderView.newInstance(getListView());
        getListView().addHeaderView(headerView);
        headerView.getTvTitle().setText(jiaXiaoDetail.getName());
        headerView.getTvContent().setText("选对好教练，快速拿本起跑线");
    }

    @Override
    public List mergeList(List items, List newItems, PageModel pageModel) {
        // The first page starts at index 0, and later pages shift by one when page 1 carried the
        // extra star coach. Example with page size 10 and a star coach: page 1 holds 11 items, so
        // page 2 is merged at 1 + (2 - 1) * 10 = 11 and page 3 at 21.
        int offset = (pageModel.getPage() == getStartPage())
                ? 0
                : (starCoachShown ? 1 : 0);
        if (pageModel.getPageMode() == PageModel.PageMode.PAGE) {
            return CollectionUtils.merge(items, newItems, offset + (pageModel.getPage() - getStartPage()) * pageModel.getPageSize());
        }
        return super.mergeList(items, newItems, pageModel);
    }
}
