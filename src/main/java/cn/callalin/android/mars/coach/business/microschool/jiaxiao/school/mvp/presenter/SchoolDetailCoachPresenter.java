/*
 * Builds the coach preview block of a school page by appending up to MAX_COACH_COUNT rows to the
 * view's layout, each bound by its own SchoolDetailCoachItemPresenter. A show-all row is added
 * when the school's total coach count exceeds that cap. The total comes from getRankCoachCount,
 * not from the list size, so both limits are checked separately.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter;

import cn.callalin.android.core.utils.CollectionUtils;

import app.presenter.BasePresenter2;

import android.view.View;

import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachRankingModel;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.ShowAllActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoDetail;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.SchoolDetailSelectSignUpMoreView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.MarsSchoolDetailCoachItemView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolDetailSelectContentView;

import java.util.List;
import java.util.Locale;

public class SchoolDetailCoachPresenter extends BasePresenter2<SchoolDetailSelectContentView, JiaXiaoDetail> {

    /**
     * Cap on the number of rows shown in the preview, and the threshold above which the show-all
     * row appears.
     */
    public static final int MAX_COACH_COUNT = 3;

    public SchoolDetailCoachPresenter(SchoolDetailSelectContentView view) {
        super(view);
    }

    @Override
    public void bind(final JiaXiaoDetail jiaxiaoDetail) {
        if (jiaxiaoDetail == null){
            return;
        }

        final List<CoachRankingModel> rankCoachList = jiaxiaoDetail.getRankCoachList();
        if (CollectionUtils.isNotEmpty(rankCoachList)) {
            // count is the school total. With 0, no rows are added even if the list has entries,
            // and a list shorter than count stops the loop early.
            final int count = jiaxiaoDetail.getRankCoachCount();
            final boolean flag = count > MAX_COACH_COUNT;
            //教练数量超过MAX_COACH_COUNT时只显示前MAX_COACH_COUNT个，并显示查看全部的入口
            int numShow = flag ? MAX_COACH_COUNT : count;
            for (int i = 0; i < numShow && i < rankCoachList.size(); i++) {
                MarsSchoolDetailCoachItemView itemView = MarsSchoolDetailCoachItemView.newInstance(view.getLayout());
                view.getLayout().addView(itemView);
                new SchoolDetailCoachItemPresenter(itemView).bind(rankCoachList.get(i));
                // When no show-all entry follows, the last row shown hides its divider.
                // INVISIBLE keeps the row height unchanged.
                if (!flag&&i==Math.min(numShow, rankCoachList.size())-1){
                    itemView.getDivider().setVisibility(View.INVISIBLE);
                }else {
                    itemView.getDivider().setVisibility(View.VISIBLE);
                }
            }
            if (flag) {
                final SchoolDetailSelectSignUpMoreView signUpMoreView = SchoolDetailSelectSignUpMoreView.newInstance(view.getLayout());
                view.getLayout().addView(signUpMoreView);
                // The label shows the school's total coach count, not the number of rows shown.
                signUpMoreView.getTv().setText(String.format(Locale.CHINA, "查看全部教练（共%d个）", jiaxiaoDetail.getRankCoachCount()));
                signUpMoreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowAllActivity.start(view.getContext(),jiaxiaoDetail,1);
                    }
                });
            }
        }
    }
}
