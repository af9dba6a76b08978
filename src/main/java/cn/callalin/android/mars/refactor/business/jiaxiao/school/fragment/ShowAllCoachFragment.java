/*
 * Lists the coaches of one driving school in pages of 10, starting at page 1, under a header that
 * shows the school's name. The school detail arrives as a serializable argument and is read in
 * createAdapter; initView and every page request then use it. Each page comes from a direct call
 * to the coach ranking API filtered to the school, and page 1 has the school's star coach placed
 * first. mergePageData decides where each new page lands in the accumulated list. Pull-to-refresh
 * is disabled.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.fragment.MarsLoadMoreListFragment;
import cn.callalin.android.mars.refactor.business.jiaxiao.model.JiaXiaoDetail;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.HeaderView;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.adapter.ShowAllCoachAdapter;
import cn.callalin.android.mars.refactor.business.ranking.http.CoachRankingApi;
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.CoachRankingList;
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.RankType;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseListAdapter;

import cn.callalin.android.ui.framework.fetcher.page.PageLoader;

public class ShowAllCoachFragment extends MarsLoadMoreListFragment {

    /**
     * Sent to the API as the page size through getPageSize, and multiplied by the page index in
     * mergePageData.
     */
    private static final int PAGE_SIZE = 10;
    public static final int FIRST_PAGE_NUMBER = 1;

    private JiaXiaoDetail jiaXiaoDetail;

    /**
     * createAdapter reads the detail back with the same literal key. initView calls getName on it
     * without a null check, so a null detail fails there.
     */
    public static ShowAllCoachFragment newInstance(JiaXiaoDetail jiaXiaoDetail) {
        ShowAllCoachFragment fragment = new ShowAllCoachFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("jiaXiaoDetail", jiaXiaoDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_show_all_coach;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // Pull-to-refresh is turned off for this list.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        HeaderView headerView = HeaderView.inflateFromParent(getListView());
        getListView().addHeaderView(headerView);
        headerView.getTvTitle().setText(jiaXiaoDetail.getName());
        headerView.getTvContent().setText("选对好教练，快速拿本起跑线");
    }

    @Override
    protected PageLoader createPageLoader() {
        return new PageLoader() {

            @SuppressWarnings("unchecked")
            @Override
            protected List requestPage(PageModel pageModel) {
                List list = null;
                try {
                    CoachRankingApi coachRankingApi = new CoachRankingApi();
                    CoachRankingList filteredCoachRanking = coachRankingApi.getFilteredCoachRanking(RankType.JIAXIAO, pageModel.getPage(), pageModel.getPageSize(), "", String.valueOf(jiaXiaoDetail.getJiaxiaoId()));

                    // On the first page only, and only when both the star coach and the item list
                    // are present, the star coach is inserted at index 0. A page of ten items then
                    // becomes eleven.
                    if (pageModel.getPage() == FIRST_PAGE_NUMBER && filteredCoachRanking.getJiaxiaoStarCoach() != null && filteredCoachRanking.getItemList() != null) {
                        filteredCoachRanking.getItemList().add(0,filteredCoachRanking.getJiaxiaoStarCoach());
                    }
                    // Copies the items into a new list. If the item list is null, the copy throws,
                    // the exception is caught below, and the page yields null.
                    list = new ArrayList<>(filteredCoachRanking.getItemList());
                } catch (Exception e) {
                    // Any exception from the request or the copy is logged and turns into a null
                    // page instead of propagating.
                    Logger.e("Mars", "", e);
                }
                return list;
            }
        };
    }

    @Override
    protected BaseListAdapter createAdapter() {
        // This is the only place jiaXiaoDetail is assigned, and initView and requestPage both read
        // it.
        if (getArguments() != null) {
            jiaXiaoDetail = (JiaXiaoDetail) getArguments().getSerializable("jiaXiaoDetail");
        }
        return new ShowAllCoachAdapter();
    }

    @Override
    protected PageModel.PageMode getPageMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    protected int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    protected int getStartPage() {
        return FIRST_PAGE_NUMBER;
    }

    @Override
    protected List mergePageData(List list, List newList, PageModel pageModel) {
        // Pages after the first are placed two positions beyond the full pages before them. Page 1
        // gives 0 + 10 × 0 = 0, page 2 gives 2 + 10 × 1 = 12, and page 3 gives 2 + 10 × 2 = 22.
        int size = 2;
        if(pageModel.getPage() == getStartPage()){
            size = 0;
        }
        if (pageModel.getPageMode() == PageModel.PageMode.PAGE) {
            return CollectionUtils.mergeAt(list, newList, size + pageModel.getPageSize() * (pageModel.getPage() - getStartPage()));
        }
        // Page modes other than PAGE use the base class merge.
        return super.mergePageData(list, newList, pageModel);
    }

    @Override
    protected void addNoMoreFooter() {
        // 添加“没有更多”样式
        super.addNoMoreFooter();
        // Without a context, the footer added by super is left as it is.
        if (getContext() != null) {
            TextView tv = new TextView(getContext());
            tv.setText("没有更多了");
            tv.setTextColor(getResources().getColor(R.color.mars__black_999999));
            // The one-argument setTextSize uses sp, so the text is 14sp. The height is 30dp
            // converted to pixels.
            tv.setTextSize(14);
            tv.setGravity(Gravity.CENTER);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(30));
            tv.setLayoutParams(lp);
            loadMoreView.setVisibility(View.VISIBLE);
            // Clearing the bottom view first keeps repeated calls from stacking several footers.
            loadMoreView.getBottomView().removeAllViews();
            loadMoreView.getBottomView().setVisibility(View.VISIBLE);
            loadMoreView.getBottomView().addView(tv);
        }
    }

    @Override
    public String getStatName() {
        return "全部教练";
    }
}
