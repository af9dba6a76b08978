/*
 * Shows one coach's detail page. loadModel runs loadCoachDetail, which fetches the coach detail, a
 * dianping preview page and the newest topics, and onModelLoaded then hands all three to
 * FragmentCoachDetailPresenter. The three results pass from loading to binding through fields, not
 * only through the returned model. onInflated has to run before loading, because it reads coachId
 * from the arguments set by newInstance and creates the view and presenter that binding and
 * setState use.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.coach.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.DebugUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.refactor.business.coach.http.CoachApi;
import cn.callalin.android.mars.refactor.business.comment.http.ConfigPlaceToken;
import cn.callalin.android.mars.refactor.business.comment.model.CommentItemData;
import cn.callalin.android.mars.refactor.business.jiaxiao.base.MarsAsyncLoadFragment;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.model.CoachDetailModel;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.presenter.FragmentCoachDetailPresenter;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view.FragmentCoachDetailView;
import cn.callalin.android.mars.refactor.business.jiaxiao.http.DianPingPreviewListApi;
import cn.callalin.android.mars.refactor.business.jiaxiao.http.SaturnApi;
import cn.callalin.android.mars.refactor.business.jiaxiao.utils.DetailShareHeleperKt;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class CoachDetailFragment extends MarsAsyncLoadFragment {

    public final static String COACH_ID_KEY = "coachId";
    public final static String IS_FROM_LIST_KEY = "isFromList";

    private FragmentCoachDetailView coachDetailView;
    private FragmentCoachDetailPresenter presenter;

    private boolean isFromList;
    private CoachDetailModel coachDetailModel;
    private List<TopicListJsonData> topicList;
    private PageModuleData<CommentItemData> pageModuleData;
    private long coachId;

    @Override
    protected BaseModel loadModel() throws InternalException, ApiException, HttpException {
        return loadCoachDetail();
    }

    @Override
    protected void onModelLoaded(BaseModel model) {
        showCoachDetail((CoachDetailModel) model);
    }

    /**
     * Stores coachId and isFromList in the arguments bundle, the only place onInflated reads them
     * from; a fragment built without newInstance keeps coachId at 0.
     */
    public static CoachDetailFragment newInstance(long coachId, boolean isFromList) {
        CoachDetailFragment coachDetailFragment = new CoachDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(COACH_ID_KEY, coachId);
        bundle.putBoolean(IS_FROM_LIST_KEY, isFromList);
        coachDetailFragment.setArguments(bundle);
        return coachDetailFragment;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);

        // coachDetailView comes from R.id.layout in fragment_coach_detail; setState and the
        // presenter both use it, so it must be set before either runs.
        coachDetailView = (FragmentCoachDetailView) findViewById(R.id.layout);
        if (getArguments() != null) {
            coachId = getArguments().getLong(COACH_ID_KEY);
            isFromList = getArguments().getBoolean(IS_FROM_LIST_KEY);
        }
        presenter = new FragmentCoachDetailPresenter(coachDetailView);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.android.mars.student.ACTION_BIND_COACH_CHANGED");
    }

    /**
     * Runs from loadModel. The order is fixed: the dianping request needs getCoachId() and the
     * topic request needs getCallalinId() from the detail response. A failing dianping request is
     * only logged, and pageModuleData keeps its previous value, which is null on the first load.
     * Failures from the detail or topic requests go up to the loader.
     */
    protected CoachDetailModel loadCoachDetail() throws InternalException, ApiException, HttpException {
        CoachApi coachApi = new CoachApi();
        SaturnApi saturnApi = new SaturnApi();
        // Its exceptions are not caught, so a failed detail request stops the load before the
        // other two requests run.
        coachDetailModel = coachApi.loadCoachDetail(coachId);

        //请求点评数据
        DianPingPreviewListApi dianPingApi = new DianPingPreviewListApi();
        // The dianping topic is the coach id from the detail response, not the coachId argument.
        dianPingApi.setTopic(coachDetailModel.getCoachId());
        dianPingApi.setPlaceToken(ConfigPlaceToken.COACH_PLACE_TOKEN);
        try {
            pageModuleData = dianPingApi.loadPage();
        } catch (InternalException | HttpException | ApiException e) {
            DebugUtils.print("Exception", e);
        }

        //请求帖子数据
        topicList = saturnApi.getNewestTopics(String.valueOf(coachDetailModel.getCallalinId()));
        return coachDetailModel;
    }


    protected void showCoachDetail(CoachDetailModel coachDetailModel) {
        // Binding is skipped once the fragment is no longer added or is detached, so a late result
        // is dropped. The field this.coachDetailModel is bound instead of the parameter; both hold
        // the object loadCoachDetail returned. pageModuleData may be null when the dianping
        // request failed.
        if (isAdded() && !isDetached()) {
            presenter.bindData(pageModuleData, topicList, this.coachDetailModel);
        }
    }

    @Override
    protected void setState(int curState) {
        // Only the state value 1 shows the share button; every other state hides it.
        if (1 == curState) {
            coachDetailView.getShareButton().setVisibility(View.VISIBLE);
        } else {
            coachDetailView.getShareButton().setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_coach_detail;
    }


    @Override
    public String getStatName() {
        return "教练详情";
    }

    // 分享
    public void doShare() {
        // Shares the coach detail taken from the presenter rather than from the coachDetailModel
        // field.
        DetailShareHeleperKt.shareCoach(presenter.getCoachDetail());
    }
}
