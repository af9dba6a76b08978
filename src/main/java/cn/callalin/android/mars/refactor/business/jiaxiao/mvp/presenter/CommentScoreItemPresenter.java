/*
 * Fills one score row from a ScoreStat: the label, the score, and a coloured text that compares
 * the score with the average. The view's bind call goes straight to bindScore, which keeps no
 * state between calls.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.mvp.presenter;

import android.graphics.Color;

import cn.callalin.android.mars.refactor.business.comment.model.ScoreStat;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.CommentScoreItemView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

public class CommentScoreItemPresenter extends BasePresenter<CommentScoreItemView, ScoreStat> {

    public CommentScoreItemPresenter(CommentScoreItemView view) {
        super(view);
    }

    public void bindScore(ScoreStat scoreStat) {
        float score = scoreStat.getScore();
        float aveScore = scoreStat.getAveScore();
        view.getTvLabel().setText(scoreStat.getCname());
        view.getTvLevel().setText(String.valueOf(score));
        // The percentage is the gap divided by the average, truncated toward zero: score 4.5
        // against average 4.0 gives 12.5, shown as "高于平均12%".
        if (score > aveScore) {
            view.getAvgPercent().setTextColor(Color.parseColor("#ff8040"));
            view.getAvgPercent().setText("高于平均" + (int) ((score - aveScore) / aveScore * 100) + "%");
        } else if (score < aveScore) {
            view.getAvgPercent().setTextColor(Color.parseColor("#999999"));
            // Score 3.0 against average 4.0 gives 25, shown grey as "低于平均25%".
            view.getAvgPercent().setText("低于平均" + (int) ((aveScore - score) / aveScore * 100) + "%");
        } else {
            // An equal score uses the same orange as a higher score.
            view.getAvgPercent().setTextColor(Color.parseColor("#ff8040"));
            view.getAvgPercent().setText("与平均持平");
        }
    }

    @Override
    public void bind(ScoreStat model) {
        bindScore(model);
    }
}
