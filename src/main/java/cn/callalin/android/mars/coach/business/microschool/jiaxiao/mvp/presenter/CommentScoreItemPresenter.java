package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.presenter;

import app.presenter.BasePresenter2;

import android.graphics.Color;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.CommentScoreItemView;
import cn.callalin.android.mars.coach.business.tools.comment.model.ScoreStat;

public class CommentScoreItemPresenter extends BasePresenter2<CommentScoreItemView, ScoreStat> {

    public CommentScoreItemPresenter(CommentScoreItemView view) {
        super(view);
    }

    @Override
    public void bind(ScoreStat model) {
        float score = model.getScore();
        float aveScore = model.getAveScore();

        view.getTvLabel().setText(model.getCname());
        // String.valueOf(float) always shows a decimal, for example 4 becomes "4.0".
        view.getTvLevel().setText(String.valueOf(score));

        // The percentage is the gap relative to the average, truncated toward zero. For example,
        // score 4.5 with average 4.0 gives 0.5 / 4.0 * 100 = 12.5, shown as "高于平均12%". With
        // average 0 there is no base to compare against, so no percentage is shown.
        if (score > aveScore) {
            view.getAvgPercent().setTextColor(Color.parseColor("#ff8040"));
            view.getAvgPercent().setText(aveScore == 0 ? "高于平均"
                    : "高于平均" + (int) ((score - aveScore) / aveScore * 100) + "%");
        } else if (score < aveScore) {
            view.getAvgPercent().setTextColor(Color.parseColor("#999999"));
            view.getAvgPercent().setText("低于平均" + (int) ((aveScore - score) / aveScore * 100) + "%");
        } else {
            // An equal score uses the same colour as the above-average case.
            view.getAvgPercent().setTextColor(Color.parseColor("#ff8040"));
            view.getAvgPercent().setText("与平均持平");
        }
    }
}
