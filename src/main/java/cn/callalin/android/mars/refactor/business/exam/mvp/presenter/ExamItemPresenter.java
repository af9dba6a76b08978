/*
 * Fills one exam list row from an ExamInfo. It loads the avatar image, sets the name, splits the
 * scores into two text fields at the 90-point mark, and formats the most recent score time. A
 * click on the row opens StudentAchievementActivity with the student's id, group and name.
 */
package cn.callalin.android.mars.refactor.business.exam.mvp.presenter;

import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.TimeUtils;
import cn.callalin.android.mars.activity.StudentAchievementActivity;
import cn.callalin.android.mars.refactor.business.exam.mvp.model.ExamInfo;
import cn.callalin.android.mars.refactor.business.exam.mvp.view.ExamItemView;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

import imageloader.ImageLoader2;

public class ExamItemPresenter extends MvpPresenter<ExamItemView, ExamInfo> {
    private static final String SCORE_SEPARATOR = " ";

    @Override
    public void bind(ExamInfo model) {
        showExamInfo(model);
    }

    public ExamItemPresenter(ExamItemView view) {
        super(view);
    }

    public void showExamInfo(final ExamInfo info) {
        // A null model leaves the row untouched, so a recycled view keeps whatever the previous
        // item put there.
        if (info != null) {
            ImageLoader2.displayImage(view.getAvatar(), info.getAvatar(), -1);
            view.getName().setText(info.getName());
            // With no scores, the three score views become INVISIBLE rather than GONE, so they
            // still take up their layout space.
            if (!CollectionUtils.isEmpty(info.getScoreList())) {
                view.getScore().setVisibility(View.VISIBLE);
                view.getScorePass().setVisibility(View.VISIBLE);
                view.getScoreNoPass().setVisibility(View.VISIBLE);
                // sb1 collects the passing scores with the separator after each, and sb2 the rest
                // with the separator before each. For scores 95, 80, 92 the pass text is "95 92 "
                // and the other is " 80".
                StringBuilder sb1 = new StringBuilder();
                StringBuilder sb2 = new StringBuilder();
                for (Integer score : info.getScoreList()) {
                    if (score >= 90) {// 大于等于90分表示及格
                        sb1.append(score);
                        sb1.append(SCORE_SEPARATOR);
                    } else {
                        sb2.append(SCORE_SEPARATOR);
                        sb2.append(score);
                    }
                }
                view.getScorePass().setText(sb1.toString());
                view.getScoreNoPass().setText(sb2.toString());
            } else {
                view.getScore().setVisibility(View.INVISIBLE);
                view.getScorePass().setVisibility(View.INVISIBLE);
                view.getScoreNoPass().setVisibility(View.INVISIBLE);
            }
            view.getTime().setText(TimeUtils.formatTime(info.getRecentScoreTime()));
            // setOnClickListener replaces the previous listener, so a click opens the item most
            // recently bound with a non-null model.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StudentAchievementActivity.start(v.getContext(), info.getCoachStudentId(), info.getGroup(), info.getName());
                }
            });
        }
    }
}
