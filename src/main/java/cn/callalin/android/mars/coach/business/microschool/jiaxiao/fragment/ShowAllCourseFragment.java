/*
 * Lists every course offered by either a driving school or a single coach, under a header that
 * names that school or coach. The factory used decides the mode: newCoachInstance sets isCoach
 * along with the coach id and name, while newInstance leaves them out. onCreate copies the
 * arguments into fields, and onInflated builds the header from them. The page fetcher loads the
 * whole list in one request, because loading more is turned off. The adapter is given targetId,
 * and showNoMoreFooter replaces the footer with an end view.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment;

import adapter.ListAdapter2;

import cn.callalin.android.core.utils.Logger;

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.InquiryTargetType;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.adapter.ShowAllCourseAdapter;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoDetail;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.ApplyListEndView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.HeaderView;
import cn.callalin.android.mars.school.business.http.SchoolApi;
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.List;

public class ShowAllCourseFragment extends MarsAsyncLoadListFragment {
    public JiaXiaoDetail jiaXiaoDetail;

    public String coachName;

    /**
     * The school factory does not store this flag, so getBoolean yields false in that case.
     * coachId then reads 0 and coachName reads null.
     */
    public boolean isCoach = false;

    public long coachId;

    /**
     * Holds the coach id in coach mode and the school id otherwise. It is set in onCreate and
     * passed to the adapter.
     */
    public long targetId;

    public static ShowAllCourseFragment newInstance(JiaXiaoDetail jiaXiaoDetail) {
        ShowAllCourseFragment fragment = new ShowAllCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("jiaXiaoDetail", jiaXiaoDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ShowAllCourseFragment newCoachInstance(JiaXiaoDetail jiaXiaoDetail, long coachId, String coachName) {
        ShowAllCourseFragment fragment = new ShowAllCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("jiaXiaoDetail", jiaXiaoDetail);
        bundle.putBoolean("isCoach", true);
        bundle.putLong("coachId", coachId);
        bundle.putString("coachName", coachName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onInflated(View rootView, Bundle savedInstanceState) {
        super.onInflated(rootView, savedInstanceState);
        // Pull-to-refresh is turned off. The header is added to the list before any data arrives.
        setRefreshEnabled(false);
        HeaderView headerView = HeaderView.newInstance(getListView());

        getListView().addHeaderView(headerView);
        // Runs after onCreate in the fragment lifecycle, so isCoach and the name fields are
        // already set. In school mode, jiaXiaoDetail must not be null.
        if (isCoach) {
            headerView.getTvTitle().setText(coachName);
            headerView.getTvContent().setText("选对好教练，拿本起跑线");
        } else {
            headerView.getTvTitle().setText(jiaXiaoDetail.getName());
            headerView.getTvContent().setText("选对班型，立即报名");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are copied here so the fields already exist when the view and header are
        // built.
        jiaXiaoDetail = (JiaXiaoDetail) getArguments().getSerializable("jiaXiaoDetail");
        isCoach = getArguments().getBoolean("isCoach");
        coachId = getArguments().getLong("coachId");
        coachName = getArguments().getString("coachName");
        // targetId follows the mode. For example, coach mode with coach id 42 gives 42, while
        // school mode gives the school's own id.
        if (isCoach) {
            targetId = coachId;
            InquiryTargetType type = InquiryTargetType.COACH;
        } else {
            targetId = jiaXiaoDetail.getJiaxiaoId();
            InquiryTargetType type = InquiryTargetType.SCHOOL;
        }

    }


    @Override
    public PageModel.PageMode getMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    public boolean canLoadMore() {
        // Reports that no further pages exist, so the first fetch result stands as the whole list.
        return false;
    }

    @Override
    public PageFetcher createDataSource() {
        return new PageFetcher() {
            @Override
            public List fetch(PageModel pageModel) {
                SchoolApi schoolApi = new SchoolApi();
                try {
                    if (isCoach) {
                        return schoolApi.listCoachCourses(String.valueOf(coachId));
                    } else {
                        return schoolApi.listCourses(String.valueOf(jiaXiaoDetail.getJiaxiaoId()));
                    }

                } catch (InternalException | ApiException | HttpException e) {
                    Logger.e("Exception", e);
                    // An error is logged and turned into a null result, not thrown to the caller.
                    return null;
                }

            }
        };
    }

    @Override
    public ListAdapter2 createAdapter() {
        return new ShowAllCourseAdapter(targetId);
    }

    @Override
    public void showNoMoreFooter() {
        super.showNoMoreFooter();

        bottomView.setVisibility(View.VISIBLE);
        // Old footer children are removed first, so repeated calls leave just one end view in
        // place.
        bottomView.getBottomView().removeAllViews();
        ApplyListEndView endView = ApplyListEndView.newInstance(getContext());
        bottomView.getBottomView().setVisibility(View.VISIBLE);
        bottomView.getBottomView().addView(endView);
    }

    @Override
    public String getStatName() {
        return "全部班型";
    }

}
