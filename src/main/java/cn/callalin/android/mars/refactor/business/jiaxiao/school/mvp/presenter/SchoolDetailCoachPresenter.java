/*
 * Fills the coach section of a school detail page from the school's ranked coach list. It inflates
 * up to three row views into the section layout and binds each with its own
 * SchoolDetailCoachItemPresenter. When the reported coach total is above three, it appends a
 * view-all row that opens ShowAllActivity with the whole detail. The cap is based on
 * getRankCoachCount, the reported total, while the loop is also bounded by the list's real size.
 * Rows are appended without clearing the layout first, so each call adds to what is already there.
 * A null detail or an empty list adds nothing.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter;

import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.refactor.business.jiaxiao.activity.ShowAllActivity;
import cn.callalin.android.mars.refactor.business.jiaxiao.model.JiaXiaoDetail;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.SchoolDetailSelectSignUpMoreView;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.MarsSchoolDetailCoachItemView;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolDetailSelectContentView;
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.CoachRankingModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

import java.util.List;
import java.util.Locale;

public class SchoolDetailCoachPresenter extends MvpPresenter<SchoolDetailSelectContentView, JiaXiaoDetail> {

    /**
     * This is the preview cap; a reported total above it switches on the view-all row.
     */
    private static final int maxCoachCount = 3;

    @Override
    public void bind(JiaXiaoDetail jiaXiaoDetail) {
        showCoaches(jiaXiaoDetail);
    }

    public SchoolDetailCoachPresenter(SchoolDetailSelectContentView view) {
        super(view);
    }

    /**
     * 显示教练信息
     */
    public void showCoaches(final JiaXiaoDetail detail) {
        if (detail != null) {
            //展示教练列表
            List<CoachRankingModel> rankingCoaches = detail.getRankCoachList();
            if (CollectionUtils.isNotEmpty(rankingCoaches)) {
                // Uses the reported total, not the list size; e.g. a total of 5 with 3 items in
                // the list gives count 3 plus a more row.
                boolean isLessThanMaxCount = detail.getRankCoachCount() <= maxCoachCount;

                final int count = isLessThanMaxCount ? detail.getRankCoachCount() : maxCoachCount;
                // Both bounds apply. A total of 2 with a list of 4 shows 2 rows, and a total of 3
                // with a list of 1 shows 1 row.
                for (int i = 0; i < count && i < rankingCoaches.size(); i++) {
                    MarsSchoolDetailCoachItemView itemView = MarsSchoolDetailCoachItemView.newInstance(view.getLayout());
                    view.getLayout().addView(itemView);
                    SchoolDetailCoachItemPresenter presenter = new SchoolDetailCoachItemPresenter(itemView);
                    presenter.bindCoach(rankingCoaches.get(i));

                    //列表不超过上限时最后一个分隔线不显示，其余显示
                    if (isLessThanMaxCount && (i == count - 1 || i == rankingCoaches.size() - 1)) {
                        itemView.getDivider().setVisibility(View.INVISIBLE);
                    } else {
                        itemView.getDivider().setVisibility(View.VISIBLE);
                    }
                }

                // E.g. a total of 12 shows three rows followed by "查看全部教练（共12个）".
                if (!isLessThanMaxCount) {
                    //显示查看全部教练
                    SchoolDetailSelectSignUpMoreView moreView = SchoolDetailSelectSignUpMoreView.newInstance(view.getLayout());
                    view.getLayout().addView(moreView);
                    moreView.getTv().setText(String.format(Locale.CHINA, "查看全部教练（共%d个）", detail.getRankCoachCount()));
                    moreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 1：全部教练
                            ShowAllActivity.start(view.getContext(), detail, 1);
                        }
                    });
                }
            }
        }
    }
}
