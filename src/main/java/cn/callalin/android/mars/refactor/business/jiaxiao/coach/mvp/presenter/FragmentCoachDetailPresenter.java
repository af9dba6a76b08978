/*
 * Builds the coach detail page by appending section views, one after another, to the fragment's
 * content LinearLayout, each driven by its own presenter. bindData stores the model in a field
 * that every add*Section method reads, so it must be set first, and the order of the calls fixes
 * the top-to-bottom order on screen. The gold-coach, favourable-campaign, peilian, comment,
 * environment and dongtai sections appear only when their data is present. Header, location,
 * school, select and remind always appear. Nothing removes earlier views, so a second bindData
 * call appends a second full set of sections.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.presenter;

import android.view.View;

import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.refactor.business.comment.model.CommentItemData;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.model.CoachDetailModel;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.model.PeiLianInfoBean;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view.CoachDetailGoldCoachView;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view.CoachDetailHeaderView;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view.CoachDetailLocationView;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view.CoachDetailPeilianItemView;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view.CoachDetailSchoolView;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view.CoachDetailSelectView;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view.CoachDetailTeachEnvironmentView;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view.FragmentCoachDetailView;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view.MarsCoachDetailDongtaiHeaderView;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.presenter.CoachDetailCommentPresenter;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.CommentView;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.model.FavourableModel;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter.CoachDetailPeilianPresenter;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter.DetailFavourablePresenter;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.DetailFavourableView;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolDetailRemindView;
import cn.callalin.android.mars.refactor.business.jiaxiao.utils.DetailShareHeleperKt;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

import java.util.List;
import java.util.Locale;

import topic.TopicViewFactory;

public class FragmentCoachDetailPresenter {

    private FragmentCoachDetailView view;
    /**
     * Stays null until bindData runs, so getCoachDetail returns null before then.
     */
    private CoachDetailModel coachDetail;

    public FragmentCoachDetailPresenter(FragmentCoachDetailView view) {
        this.view = view;
    }

    /**
     * coachDetail must be non-null, since every section dereferences it. result is explicitly
     * null-checked in addCommentSection. The share button is bound last, after all sections have
     * been added.
     */
    public void bindData(PageModuleData<CommentItemData> result, List<TopicListJsonData> dongtaiList, CoachDetailModel coachDetail) {
        this.coachDetail = coachDetail;
        addHeaderSection();
        addLocationSection();
        addSchoolSection();
        addFavourableSection();
        addGoldCoachSection();
        addSelectSection();
        addPeilianSection();
        addCommentSection(result);
        addEnvironmentSection();
        addDongtaiSection(dongtaiList);
        addRemindSection();

        bindShareButton(coachDetail);
    }

    private void addGoldCoachSection() {
        // The card is added only when the model reports an activity; otherwise no view is created.
        if (coachDetail.isHasActivity()) {
            CoachDetailGoldCoachView goldCoachView = CoachDetailGoldCoachView.createFromParent(view.getContentLl());

            view.getContentLl().addView(goldCoachView);
            CoachDetailGoldCoachPresenter goldCoachPresenter = new CoachDetailGoldCoachPresenter(goldCoachView);
            goldCoachPresenter.bindActivity(coachDetail);
        }
    }

    private void addHeaderSection() {
        CoachDetailHeaderView headerView = CoachDetailHeaderView.createFromParent(view.getContentLl());
        CoachDetailHeaderPresenter headerPresenter = new CoachDetailHeaderPresenter(headerView);
        view.getContentLl().addView(headerView);
        headerPresenter.bindHeaderData(coachDetail);
    }

    private void addLocationSection() {
        CoachDetailLocationView locationView = CoachDetailLocationView.createFromParent(view.getContentLl());
        CoachDetailLocationPresenter locationPresenter = new CoachDetailLocationPresenter(locationView);
        view.getContentLl().addView(locationView);
        locationPresenter.bindLocation(coachDetail);
    }

    private void addSchoolSection() {
        CoachDetailSchoolView schoolView = CoachDetailSchoolView.createFromParent(view.getContentLl());
        CoachDetailSchoolPresenter schoolPresenter = new CoachDetailSchoolPresenter(schoolView);
        view.getContentLl().addView(schoolView);
        schoolPresenter.bindSchool(coachDetail);
    }

    private void addFavourableSection() {
        // The campaign list is wrapped in a new FavourableModel because
        // DetailFavourablePresenter.showCampaigns takes that type rather than the raw list.
        if (!CollectionUtils.isEmpty(coachDetail.getMarketingActivityList())) {
            FavourableModel model = new FavourableModel();
            model.setMarketCampaignList(coachDetail.getMarketingActivityList());

            DetailFavourableView favourableView = DetailFavourableView.inflateInGroup(view.getContentLl());
            DetailFavourablePresenter favourablePresenter = new DetailFavourablePresenter(favourableView);
            view.getContentLl().addView(favourableView);
            favourablePresenter.showCampaigns(model);
        }
    }

    private void addSelectSection() {
        CoachDetailSelectView selectView = CoachDetailSelectView.createFromParent(view.getContentLl());
        CoachDetailSelectPresenter selectPresenter = new CoachDetailSelectPresenter(selectView);
        view.getContentLl().addView(selectView);
        selectPresenter.bindDetail(coachDetail);
    }

    private void addPeilianSection() {
        PeiLianInfoBean peilianInfoBean = coachDetail.getPeilianInfo();
        // The model may carry no peilian info at all, and even a present bean is skipped unless
        // isIsPeilian() is true.
        if (peilianInfoBean != null && peilianInfoBean.isIsPeilian()) {
            CoachDetailPeilianItemView peilianItemView = CoachDetailPeilianItemView.createFromParent(view.getContentLl());
            view.getContentLl().addView(peilianItemView);
            CoachDetailPeilianPresenter peilianPresenter = new CoachDetailPeilianPresenter(peilianItemView, coachDetail.getCoachId());
            // The coach name and phone list are set on the bean before showPeilianInfo, because
            // that call receives only the bean (the presenter got only the coach id).
            peilianInfoBean.setCoachName(coachDetail.getName());
            peilianInfoBean.setPhoneList(coachDetail.getPhoneList());
            peilianPresenter.showPeilianInfo(peilianInfoBean);
        }
    }

    private void addCommentSection(PageModuleData<CommentItemData> result) {
        if (result != null && CollectionUtils.isNotEmpty(result.getData())) {
            CommentView commentView = CommentView.inflateFromParent(view.getContentLl());
            // Unlike the other sections, this one is bound before the view is added. The comment
            // page goes to the constructor and the coach model to showCoachComment.
            new CoachDetailCommentPresenter(commentView, result).showCoachComment(coachDetail);
            view.getContentLl().addView(commentView);
        }
    }

    private void addEnvironmentSection() {
        // This uses the same threshold as the first thumbnail, so when the card is added at least
        // one image is visible.
        if (coachDetail.getImageCount() > 0) {
            CoachDetailTeachEnvironmentView teachEnvironmentView = CoachDetailTeachEnvironmentView.createFromParent(view.getContentLl());
            view.getContentLl().addView(teachEnvironmentView);
            CoachDetailTeachEnvironmentPresenter teachEnvironmentPresenter = new CoachDetailTeachEnvironmentPresenter(teachEnvironmentView);
            teachEnvironmentPresenter.renderCoachEnvironment(coachDetail);
        }
    }

    private void addDongtaiSection(List<TopicListJsonData> dongtaiTopicList) {
        if (CollectionUtils.isNotEmpty(dongtaiTopicList)) {
            MarsCoachDetailDongtaiHeaderView headerView = MarsCoachDetailDongtaiHeaderView.createFromParent(view.getContentLl());
            view.getContentLl().addView(headerView);
            // With no format arguments, this just yields the literal title.
            headerView.getTvTitle().setText(String.format(Locale.CHINA, "教练动态"));
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user page is keyed by getCallalinId, not by getCoachId.
                    UrlRouter.navigate("http://user.nav.app.example/user/detail?userId=" + coachDetail.getCallalinId());
                }
            });

            // Only the first topic is shown inline
            View topicItemView = TopicViewFactory.getInstance().createView(view.getContentLl(), dongtaiTopicList.get(0));
            // The emptiness check above guarantees that index 0 exists; any further topics in the
            // list are not rendered here.
            view.getContentLl().addView(topicItemView);
        }
    }

    private void addRemindSection() {
        // The remind view is built from the content layout's context and always becomes the last
        // section.
        view.getContentLl().addView(SchoolDetailRemindView.newInstance(this.view.getContentLl().getContext()));
    }

    private void bindShareButton(final CoachDetailModel detail) {
        view.getShareButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the model passed to bindData, so sharing uses that
                // snapshot. A later bindData replaces the listener with one that holds the new
                // model.
                DetailShareHeleperKt.share(detail);
            }
        });
    }

    public CoachDetailModel getCoachDetail() {
        return coachDetail;
    }
}
