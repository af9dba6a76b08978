/*
 * Loads and shows one coach's detail page, which combines the coach record, a preview of comments
 * on that coach and the coach's newest topics. newInstance puts the coach id in the arguments, and
 * onInflated reads it back before any load uses it. request() makes the three network calls and
 * keeps each result in a field. onDataLoaded then hands all three to the presenter and reveals the
 * share button. On the course-not-set error it shows a tip whose button opens AddCourseActivity
 * and sets needReload, so that onResume reloads once the user comes back.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.microschool.coach.course.AddCourseActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.http.CoachApi;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CoachDetailActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model.CoachDetailModel;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.presenter.FragmentCoachDetailPresenter;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.FragmentCoachDetailView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.http.DianPingPreviewListApi;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.http.SaturnApi;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.utils.DetailShareHeleperKt;
import cn.callalin.android.mars.coach.business.tools.comment.http.ConfigPlaceToken;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentItemData;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.common.view.TipsViewWithActionButton;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadFragment;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

import java.util.List;

/**
 * 教练详情
 */
public class CoachDetailFragment extends MarsAsyncLoadFragment<CoachDetailModel> {

    /**
     * Request code passed to AddCourseActivity.launchForResult and matched again in
     * onActivityResult to recognise that screen's result.
     */
    public static final int REQUEST_CODE_ADD_COURSE = 7777;

    /**
     * Keys that newInstance writes into the arguments Bundle; onInflated reads only ARG_COACH_ID
     * back.
     */
    public static final String ARG_COACH_ID = "coachId";
    public static final String ARG_IS_FROM_LIST = "isFromList";

    /**
     * Found in onInflated and wrapped by the presenter; both stay null until the view is inflated.
     */
    public FragmentCoachDetailView detailView;
    public FragmentCoachDetailPresenter presenter;
    /**
     * Set by request() and read by onDataLoaded; it holds the most recent successful detail
     * response.
     */
    public CoachDetailModel coachDetail;

    /**
     * Stays 0 when the fragment has no arguments, and request() then asks for coach 0.
     */
    public long coachId;

    /**
     * Clears the status container first, so a repeated course-not-set error replaces the tip
     * instead of stacking a second one.
     */
    private void showCompleteInfoTipsView() {
        statusContainer.removeAllViews();
        statusContainer.addView(createCompleteInfoTipsView());
        statusContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 返回去填写班型信息的提示 view
     */
    private View createCompleteInfoTipsView() {
        // A logged-out user only gets the login flow and must tap again afterwards; the course
        // screen opens only for a logged-in user.
        return TipsViewWithActionButton.createWithAction(getContext(), 2131231441, "完善班型信息后才可展示排名详情，先去填写吧~", "立即填写", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MarsUserManager.getInstance().isLoggedIn()) {
                    MarsUserManager.getInstance().login();
                    return;
                }
                AddCourseActivity.launchForResult(CoachDetailFragment.this, REQUEST_CODE_ADD_COURSE);
                // Set after the launch so that the onResume that follows the return from the
                // course screen reloads the page once.
                needReload = true;
                MarsUtils.onEvent("排名-进入班型设置-教练详情页");
            }
        });
    }

    public static CoachDetailFragment newInstance(long coachId, boolean isFromList) {
        CoachDetailFragment detailFragment = new CoachDetailFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_COACH_ID, coachId);
        args.putBoolean(ARG_IS_FROM_LIST, isFromList);
        detailFragment.setArguments(args);
        return detailFragment;
    }

    @Override
    public int getContentLayout() {
        return 2131558700;
    }

    @Override
    public void onInflated(@NonNull View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);

        detailView = (FragmentCoachDetailView) findViewById(2131364166);

        // Without arguments coachId keeps its previous value, 0 on a new instance.
        if (getArguments() != null) {
            coachId = getArguments().getLong(ARG_COACH_ID);
        }

        // Built after detailView is found because the presenter wraps that view.
        presenter = new FragmentCoachDetailPresenter(detailView);

        detailView.getShareButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare();
            }
        });
    }

    /**
     * Shares whatever model the presenter holds; the share button is visible only after a
     * successful load.
     */
    public void doShare() {
        DetailShareHeleperKt.shareCoach(presenter.getCoachModel());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; a successful one only logs an event, because
        // the reload itself is driven by needReload in onResume.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_ADD_COURSE:
                MarsUtils.onEvent("班型-成功设置班型-教练详情页");
                break;
        }
    }

    /**
     * Raised when the course screen is launched and cleared in onResume right after the reload
     * starts, so each trip causes one reload.
     */
    public boolean needReload;

    @Override
    public void onResume() {
        super.onResume();
        if (needReload) {
            onStartLoading();
            needReload = false;
        }
    }

    @Override
    public void onLoadError(int error, @Nullable String httpErrorMsg) {
        // This branch notifies the host activity and shows the fill-in tip but leaves the share
        // button alone; every other error hides the share button.
        if (error == 14014) {   // 需要设置班型
            FragmentActivity activity = getActivity();
            if (activity instanceof CoachDetailActivity) {
                ((CoachDetailActivity) activity).onCourseNotSet();
            }
            showCompleteInfoTipsView();
        } else {
            detailView.getShareButton().setVisibility(View.GONE);
        }
    }

    public List<TopicListJsonData> topicListJsonData;
    public PageModuleData<CommentItemData> pageModuleData;

    /**
     * Makes three calls in order; if any of them throws, the later ones are skipped and the fields
     * they would set keep their previous values.
     */
    @Override
    @Nullable
    public CoachDetailModel request() throws InternalException, ApiException, HttpException {

        CoachApi coachApi = new CoachApi();
        SaturnApi saturnApi = new SaturnApi();
        // Assigned before the other two calls, so a failure in those leaves coachDetail new but
        // pageModuleData and topicListJsonData from an earlier load.
        coachDetail = coachApi.getCoachDetail(coachId);

        DianPingPreviewListApi dianPingPreviewListApi = new DianPingPreviewListApi();
        // Uses the id from the response rather than the coachId field, so comments follow the id
        // the server returned.
        dianPingPreviewListApi.setTopic(coachDetail.getCoachId());
        dianPingPreviewListApi.setPlaceToken(ConfigPlaceToken.coachPlaceToken);
        pageModuleData = dianPingPreviewListApi.request();
        // Topics are looked up by the coach's callalinId as a string, not by coachId.
        topicListJsonData = saturnApi.getNewestTopics(String.valueOf(coachDetail.getCallalinId()));

        return coachDetail;
    }

    @Override
    public void onDataLoaded(@Nullable CoachDetailModel coachDetailModel) {
        // Reads the fields filled by request() instead of the parameter; the parameter is the same
        // object as coachDetail.
        presenter.bind2(pageModuleData, topicListJsonData, coachDetail);
        detailView.getShareButton().setVisibility(View.VISIBLE);

        // Only a CoachDetailActivity host is told about the load; any other host is left alone.
        FragmentActivity activity = getActivity();
        if (activity instanceof CoachDetailActivity) {
            ((CoachDetailActivity) activity).onCoachDetailLoaded();
        }
    }

    @NonNull
    @Override
    public String getStatName() {
        return "教练详情";
    }
}
