/*
 * Shows one paged list of driving-school rankings for the city code, margin and offset read from
 * the fragment arguments, loading 50 rows per page from page 1 through SchoolRankingApi. Page 1
 * gets two null rows at the front, a spacer at position 0 and a header at position 1, and may get
 * a "my school" row at position 2. The adapter maps those positions to view types, and mergeData
 * shifts later pages by the same count. getScrollY estimates the list offset, and onScrolled sends
 * it to the parent SchoolRankingTabFragment, which calls adjustToTop on the sibling page so both
 * lists stay aligned under the shared header.
 */
package cn.callalin.android.mars.refactor.business.ranking.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadListFragment;
import cn.callalin.android.mars.refactor.business.ranking.RankingLogHelper;
import cn.callalin.android.mars.refactor.business.ranking.http.SchoolRankingApi;
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.SchoolRankingList;
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.SchoolRankingModel;
import cn.callalin.android.mars.refactor.business.ranking.mvp.presenter.SchoolRankingPresenter;
import cn.callalin.android.mars.refactor.business.ranking.mvp.view.HeaderMarginView;
import cn.callalin.android.mars.refactor.business.ranking.mvp.view.SchoolRankingHeaderView;
import cn.callalin.android.mars.refactor.business.ranking.mvp.view.SchoolRankingItemView;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.ShareType;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.MvpView;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import adapter.ItemModelAdapter;
import adapter.ModelAdapter;

import fetcher.PageDataFetcher;

public class SchoolRankingFragment extends MarsAsyncLoadListFragment {
    private View shareButton;

    /**
     * Null until the arguments are read, and passed to the API as it is. "000000" marks the
     * nationwide list, which newPresenter treats as not a city ranking.
     */
    private String cityCode = null;
    /**
     * Pixel height given to the spacer row at position 0, and the base distance adjustToTop and
     * getScrollY work from.
     */
    private int margin = 0;
    /**
     * How far the header can move up before the list alone scrolls; adjustToTop compares scroll
     * values against it.
     */
    private int offset = 0;
    /**
     * Set when page 1 adds a "my school" row, so mergeData counts three leading rows instead of
     * two; nothing in this class sets it back to false.
     */
    private boolean hasMyJiaxiao = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_school_ranking;
    }

    @Override
    protected ModelAdapter buildAdapter() {
        return createAdapter();
    }

    @Override
    protected PageDataFetcher createFetcher() {
        return new PageDataFetcher() {
            @Override
            protected List fetchPage(PageModel pageModel) {
                try {
                    SchoolRankingApi api = new SchoolRankingApi();
                    SchoolRankingList schoolRankingList = api.getSchoolRanking(cityCode, pageModel.getPage(), pageModel.getPageSize());
                    // Copied into a new list so the inserts at index 0 below do not change the
                    // model's own list.
                    List list = new ArrayList(schoolRankingList.getItemList());
                    if (pageModel.getPage() == 1) {
                        if (schoolRankingList.getMyJiaxiao() != null) {
                            hasMyJiaxiao = true;
                            SchoolRankingModel myJiaxiao = schoolRankingList.getMyJiaxiao();
                            // The server's row is kept, but when the user has no school it is
                            // shown as the NO_SCHOOL type.
                            if (!MarsUserManager.getInstance().hasJiaxiao()) {
                                myJiaxiao.setModelType(SchoolRankingModel.ItemType.NO_SCHOOL);
                            }
                            myJiaxiao.setSelf(true);
                            list.add(0, myJiaxiao);
                        } else {
                            // With no server row and no school on the user, an empty NO_SCHOOL
                            // model is added so a "my school" row still appears.
                            if (!MarsUserManager.getInstance().hasJiaxiao() && schoolRankingList.getMyJiaxiao() == null) {
                                hasMyJiaxiao = true;
                                SchoolRankingModel myJiaxiao = new SchoolRankingModel();
                                myJiaxiao.setModelType(SchoolRankingModel.ItemType.NO_SCHOOL);
                                list.add(0, myJiaxiao);
                            }
                        }
                        // placeholders for the margin view and the list header
                        list.add(0, null);
                        // Both inserts go to index 0, which gives null, null, [my school], items;
                        // for example 50 items plus a "my school" row make 53 rows.
                        list.add(0, null);
                    }
                    return list;
                } catch (Exception e) {
                    // Any failure, including API and HTTP errors, is logged and ends in a null
                    // result instead of an exception.
                    Logger.e("Mars", "", e);
                }
                return null;
            }
        };
    }

    protected ItemModelAdapter createAdapter() {
        return new ItemModelAdapter() {
            @Override
            public int getItemViewType(int position) {
                // Positions 0 and 1 match the two null rows from page 1; every later row,
                // including the "my school" row, uses the item view.
                if (position == 0) {
                    return 0;
                } else if (position == 1) {
                    return 1;
                }
                return 2;
            }

            @Override
            protected MvpView newView(ViewGroup parent, int viewType) {
                MvpView view;
                if (viewType == 0) {
                    // The spacer takes its height from margin when the view is created.
                    HeaderMarginView headerMarginView = HeaderMarginView.createFromParent(parent);
                    view = headerMarginView;
                    ((HeaderMarginView) view).setMinimumHeight(margin);
                } else if (viewType == 1) {
                    view = SchoolRankingHeaderView.createFromParent(parent);
                } else {
                    view = SchoolRankingItemView.createFromParent(parent);
                }
                return view;
            }

            @Override
            protected MvpPresenter newPresenter(View view, int position) {
                SchoolRankingPresenter presenter = null;
                // Only item rows get a presenter; the spacer and header rows get null.
                if (position != 0 && position != 1) {
                    boolean isCityRanking = !("000000".equals(cityCode));
                    presenter = new SchoolRankingPresenter((SchoolRankingItemView) view, isCityRanking);
                }
                return presenter;
            }
        };
    }

    @Override
    protected PageModel.PageMode getPageMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    protected int getPageStart() {
        return 1;
    }

    @Override
    protected int getPageSize() {
        return 50;
    }

    @Override
    protected List mergeData(List adapterList, List fetchData, PageModel pageModel) {
        // later pages are shifted by the rows inserted before the first page's items
        int headerSize = pageModel.getPage() == getPageStart() ? 0 : (hasMyJiaxiao ? 3 : 2);
        // In PAGE mode the fetched rows are merged at headerSize plus 50 times the page index. For
        // example, page 3 with a "my school" row merges at 3 + 50 * 2 = 103, while page 1 merges
        // at 0 because its list already holds the leading rows.
        return pageModel.getPageMode() == PageModel.PageMode.PAGE
                ? CollectionUtils.mergeList(adapterList, fetchData, headerSize + pageModel.getPageSize() * (pageModel.getPage() - getPageStart()))
                : super.mergeData(adapterList, fetchData, pageModel);
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        // Pull to refresh is turned off, so new data comes only through paging.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);

        shareButton = view.findViewById(R.id.share_btn);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareManager.Params params = new ShareManager.Params("jiaxiaozhijia-paihang");
                JSONObject extraData = new JSONObject();
                // The user's city code goes into the share data only when there is a user.
                if (MarsUserManager.getInstance().getUser() != null) {
                    extraData.put("cityCode", MarsUserManager.getInstance().getUser().getCityCode());
                }
                params.setExtraData(extraData);
                params.setShareType(ShareType.SHARE_WEBPAGE);
                ShareManager.getInstance().share(params);
                RankingLogHelper.logSchoolRankingShare();
            }
        });
        // Without arguments, cityCode stays null and margin and offset stay 0.
        if (getArguments() != null) {
            margin = getArguments().getInt("MARGIN", 0);
            offset = getArguments().getInt("OFFSET", 0);
            cityCode = getArguments().getString("CITY_CODE");
        }
    }

    @Override
    protected void onScrolled(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScrolled(firstVisibleItem, visibleItemCount, totalItemCount);
        // Only a page whose user-visible hint is set reports its scroll to the parent.
        if (getUserVisibleHint()) {
            int scrollUp = getScrollY();
            Logger.d("Mars", "citycode" + cityCode + " scrollY" + scrollUp);
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null && parentFragment instanceof SchoolRankingTabFragment) {
                ((SchoolRankingTabFragment) parentFragment).onHeaderScrolled(scrollUp);// 父容器scroll
            }
        }
    }

    public void adjustToTop(int parentScroll) {
        Logger.d("Mars", "citycode" + cityCode + "adjustToTop " + parentScroll);
        // Pages that are not visible are left where they are.
        if (isVisible()) {
            // While the header is only partly moved up, row 2 is placed margin - parentScroll from
            // the top; for example, with margin 372 and parentScroll 90 it sits 282 px down. Once
            // the header is fully moved up, this list is corrected only if it has scrolled less
            // than offset, and row 2 is then pinned at margin - offset.
            if (parentScroll < offset) {
                getListView().smoothScrollToPositionFromTop(2, margin - parentScroll);
            } else if (getScrollY() < offset) {
                getListView().smoothScrollToPositionFromTop(2, margin - offset);
            }
        }
    }

    // estimates the list's scroll offset, assuming every item row is 64dp high
    public int getScrollY() {
        int result = 0;
        // With no child views the offset is 0.
        View c = getListView().getChildAt(0);
        if (c != null) {
            int firstVisiblePosition = getListView().getFirstVisiblePosition();
            Logger.d("Mars", "firstVisiblePosition " + firstVisiblePosition);
            int top = c.getTop();
            int margin = SchoolRankingFragment.this.margin;
            int actionBarHeight = DisplayUtils.dip2px(64);
            // While row 0 is on top, the offset is exact: it is just how far that row is
            // scrolled. While row 1 is on top, row 0 counts as margin less row 1's height.
            if (firstVisiblePosition == 0) {
                result = -top;
            } else if (firstVisiblePosition == 1) {
                // For example, with margin 372, row 1 height 180 and top -10, the result is 10 +
                // 372 - 180 = 202.
                result = -top + margin - c.getHeight();
            } else {
                // For example, with 64dp = 192 px, position 5 and top -20, the result is 20 + 192
                // * 3 + 372 = 968.
                int lineTop = actionBarHeight * (firstVisiblePosition - 2);
                result = -top + lineTop + margin;
            }
        }
        return result;
    }
}
