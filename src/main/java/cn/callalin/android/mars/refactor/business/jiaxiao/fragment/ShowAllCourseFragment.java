/*
 * Lists every course of a driving school or of one coach in a single list with pull-to-refresh
 * turned off. The two factories set the arguments for the school case or the coach case. onCreate
 * turns them into the isCoach flag and the inquiry id and type, and onInflated adds a header that
 * names the school or the coach. The fetcher loads the matching course list from SchoolApi, and
 * the adapter receives inquiryId, so onCreate must run before createAdapter. When no more data
 * comes, an end view is placed in the load-more footer.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.fragment;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadListFragment;
import cn.callalin.android.mars.refactor.business.jiaxiao.InquiryTargetType;
import cn.callalin.android.mars.refactor.business.jiaxiao.adapter.ShowAllCourseAdapter;
import cn.callalin.android.mars.refactor.business.jiaxiao.model.Course;
import cn.callalin.android.mars.refactor.business.jiaxiao.model.JiaXiaoDetail;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.ApplyListEndView;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.HeaderView;
import cn.callalin.android.mars.school.business.http.SchoolApi;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

import java.util.List;

import adapter.ItemAdapter;

import fetcher.PageDataFetcher;

/**
 * 展示学校或教练全部的班型
 */
public class ShowAllCourseFragment extends MarsAsyncLoadListFragment {
    private JiaXiaoDetail jiaXiaoDetail;
    /**
     * false means school mode; only newCoachInstance sets it to true.
     */
    private boolean isCoach = false;
    private String coachName;
    private long coachId;
    /**
     * The coach id in coach mode and the school id otherwise; it is handed to the adapter.
     */
    private long inquiryId;
    private InquiryTargetType inquiryTargetType;

    /**
     * School mode: no "isCoach" key is written, so onCreate reads it as false.
     */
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
    public String getStatName() {
        return "全部班型";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments are present; jiaXiaoDetail must be non-null in school mode, because
        // its id and name are read.
        jiaXiaoDetail = (JiaXiaoDetail) getArguments().getSerializable("jiaXiaoDetail");
        // Missing keys read back as defaults: false for isCoach, 0 for coachId and null for
        // coachName.
        isCoach = getArguments().getBoolean("isCoach");
        coachId = getArguments().getLong("coachId");
        coachName = getArguments().getString("coachName");
        // For example, a coach instance with coachId 42 gives inquiryId 42 and type COACH, while a
        // school instance whose jiaxiao id is 7 gives 7 and SCHOOL.
        if (isCoach) {
            inquiryId = coachId;
            inquiryTargetType = InquiryTargetType.COACH;
        } else {
            inquiryId = jiaXiaoDetail.getJiaxiaoId();
            inquiryTargetType = InquiryTargetType.SCHOOL;
        }
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        // Refresh gestures are turned off for this list.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        HeaderView headerView = HeaderView.inflateFromParent(getListView());
        // The header is part of the list, so it scrolls away with the courses.
        getListView().addHeaderView(headerView);
        if (isCoach) {
            headerView.getTvTitle().setText(coachName);
            headerView.getTvContent().setText("选对好教练，拿本起跑线");
        } else {
            headerView.getTvTitle().setText(jiaXiaoDetail.getName());
            headerView.getTvContent().setText("选对班型，立即报名");
        }
    }

    @Override
    protected PageDataFetcher createFetcher() {
        return new PageDataFetcher() {
            @Override
            protected List fetchPage(PageModel pageModel) {
                SchoolApi schoolApi = new SchoolApi();
                List<Course> courses = null;
                try {
                    if (isCoach)
                        courses = schoolApi.getCoachCourseList(String.valueOf(coachId));
                    else
                        courses = schoolApi.getSchoolCourseList(String.valueOf(jiaXiaoDetail.getJiaxiaoId()));
                } catch (InternalException | ApiException | HttpException e) {
                    // On any of the three API exceptions, the error is only logged and null is
                    // returned as the page result.
                    Logger.d("Exception", e);
                }
                return courses;
            }
        };
    }

    @Override
    protected ItemAdapter createAdapter() {
        return new ShowAllCourseAdapter(inquiryId);
    }

    @Override
    protected PageModel.PageMode getPageMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Load-more is off, which fits a fetcher that returns the whole list in one call.
        return false;
    }

    @Override
    protected void onNoMoreData() {
        super.onNoMoreData();
        loadMoreView.setVisibility(View.VISIBLE);
        // Clearing the footer first keeps a single end view even if this runs more than once.
        loadMoreView.getBottomView().removeAllViews();
        ApplyListEndView applyEndView = ApplyListEndView.inflateFromContext(getContext());
        loadMoreView.getBottomView().setVisibility(View.VISIBLE);
        loadMoreView.getBottomView().addView(applyEndView);
    }
}
