/*
 * Shows a paged ranking of driving schools for the city code given in the CITY_CODE argument. The
 * fetcher loads 50 schools per page from SchoolRankingApi and sets hasMore from whether the page
 * came back non-empty. On page 1 it puts a self row or a no-school placeholder in front, then a
 * null slot at index 0. The adapter picks view types by position alone: position 0 becomes the
 * header view and every other position an item view. mergeList skips one or two head rows,
 * depending on selfAdded, when placing later pages.
 */
package cn.callalin.android.mars.coach.business.main.ranking.fragment;

import adapter.BaseAdapter2;

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.main.ranking.RankingLogHelper;
import cn.callalin.android.mars.coach.business.main.ranking.http.SchoolRankingApi;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.SchoolRankingListModel;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.SchoolRankingModel;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter.SchoolRankingPresenter;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.SchoolRankingHeaderView;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.SchoolRankingItemView;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.ShareType;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SchoolRankingFragment extends MarsAsyncLoadListFragment {
    /**
     * Read from CITY_CODE in onInflated and may stay null. The value "000000" turns off rank
     * display in item presenters.
     */
    private String cityCode = null;
    /**
     * Set when page 1 inserted a self or placeholder row; mergeList uses it to size the head
     * offset.
     */
    private boolean selfAdded = false;

    @Override
    public PageFetcher createDataSource() {
        return new PageFetcher() {
            @Override
            public List fetch(PageModel pageModel) {
                try {
                    SchoolRankingListModel schoolRankingListModel = new SchoolRankingApi()
                            .getSchoolRanking(cityCode, pageModel.getPage(), pageModel.getPageSize());
                    List arrayList = new ArrayList<>(schoolRankingListModel.getItemList());
                    // Paging continues until a page returns no items, so the end is found by one
                    // extra empty request.
                    pageModel.setHasMore(CollectionUtils.isNotEmpty(schoolRankingListModel.getItemList()));
                    if (pageModel.getPage() == 1) {
                        selfAdded = false;
                        // The server's own-school row is flagged as self, and it becomes NO_SCHOOL
                        // when the user has no jiaxiao id.
                        if (schoolRankingListModel.getMyJiaxiao() != null) {
                            selfAdded = true;
                            SchoolRankingModel sc = schoolRankingListModel.getMyJiaxiao();

                            if (!MarsUserManager.getInstance().hasJiaxiaoId()) {
                                sc.setModelType(SchoolRankingModel.ItemType.NO_SCHOOL);
                            }

                            sc.setSelf(true);
                            arrayList.add(0, sc);
                        } else if (!MarsUserManager.getInstance().hasJiaxiaoId()
                                && schoolRankingListModel.getMyJiaxiao() == null) {
                            // This placeholder is a head row too, so it sets selfAdded and later
                            // pages use the larger head offset.
                            selfAdded = true;
                            SchoolRankingModel model = new SchoolRankingModel();
                            model.setModelType(SchoolRankingModel.ItemType.NO_SCHOOL);
                            arrayList.add(0, model);
                        }

                        // The null slot goes in last so it sits above the self row: [null, self?,
                        // schools...]. View type 0 draws it as the header.
                        arrayList.add(0, null);
                    }
                    return arrayList;
                } catch (Exception e) {
                    Logger.e("Mars", "", e);
                    return null;
                }
            }
        };
    }

    @Override
    public PageModel.PageMode getMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    public BaseAdapter2 createAdapter() {
        return new BaseAdapter2() {
            @Override
            public PresenterView createView(ViewGroup parent, int viewType) {
                // Only type 0 gets the header view; types 1 and 2 both get an item view.
                if (viewType == 0) {
                    return SchoolRankingHeaderView.newInstance(parent);
                }
                return SchoolRankingItemView.newInstance(parent);
            }

            @Override
            public BasePresenter2 createPresenter(View view, int viewType) {
                if (viewType == 0) {
                    // The header view has no presenter.
                    return null;
                } else {
                    // The nationwide code turns off rank display for every item row.
                    boolean hasRank = !"000000".equals(cityCode);

                    return new SchoolRankingPresenter((SchoolRankingItemView) view, hasRank);
                }
            }

            @Override
            public int getItemViewType(int position) {
                // Types depend only on position, so position 1 is type 1 whether it holds the self
                // row or the first school.
                if (position == 0) {
                    return 0;
                } else if (position == 1) {
                    return 1;
                } else {
                    return 2;
                }
            }
        };
    }

    @Override
    public int getStartPage() {
        return 1;
    }

    @Override
    public List mergeList(List oldList, List pageList, PageModel pageModel) {
        // 非首页时，合并位置需跳过首页插入的头部条目
        final int baseHeadItemCount;
        // Page 1 is merged at 0 since its head rows are inside pageList.
        if (pageModel.getPage() == getStartPage()) {
            baseHeadItemCount = 0;
        } else {
            // Page 2 with a self row merges at 50 * (2 - 1) + 2 = 52; without one, at 51.
            baseHeadItemCount = selfAdded ? 2 : 1;
        }
        if (pageModel.getPageMode() == PageModel.PageMode.PAGE) {
            return CollectionUtils.merge(oldList, pageList, pageModel.getPageSize() * (pageModel.getPage() - getStartPage()) + baseHeadItemCount);
        } else {
            return super.mergeList(oldList, pageList, pageModel);
        }
    }

    @Override
    public int getLayoutResId() {
        return 2131558953;
    }

    @Override
    public int getPageSize() {
        return 50;
    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        setRefreshEnabled(false);

        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share carries the logged-in user's city code, not this fragment's cityCode,
                // and sends an empty JSON object when there is no user.
                ShareManager.Params params = new ShareManager.Params("jiaxiaozhijia-paihang");
                JSONObject jsonObject = new JSONObject();
                if (MarsUserManager.getInstance().getMarsUser() != null) {
                    jsonObject.put("cityCode", MarsUserManager.getInstance().getMarsUser().getCityCode());
                }
                params.setExtraParameterJson(jsonObject);
                params.setShareType(ShareType.SHARE_WEBPAGE);
                ShareManager.getInstance().share(params);
                RankingLogHelper.logSchoolRankingShare();
            }
        });

        if (getArguments() != null) {
            cityCode = getArguments().getString("CITY_CODE");
        }
    }
}
