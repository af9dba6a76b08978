/*
 * Renders one ScoreStat as a row: its label, its score, and a percentage saying how far the score
 * lies above or below aveScore, with blue text above the average and red text otherwise.
 */
package cn.callalin.android.mars.refactor.business.comment.mvp.presenter;

import android.graphics.Color;

import cn.callalin.android.mars.refactor.business.comment.model.ScoreStat;
import cn.callalin.android.mars.refactor.business.comment.mvp.view.CommentScoreItemView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

public class CommentScoreItemPresenter extends MvpPresenter<CommentScoreItemView> {

    @Override
    public void bind(BaseModel model) {
        this.showScoreStat((ScoreStat) model);
    }

    public CommentScoreItemPresenter(CommentScoreItemView itemView) {
        super(itemView);
    }

    public void showScoreStat(ScoreStat scoreStat) {
        float score = scoreStat.getScore();
        float aveScore = scoreStat.getAveScore();
        view.getTvLabel().setText(scoreStat.getCname());
        view.getTvLevel().setText(String.valueOf(score));
        if (score > aveScore) {
            view.getAvgPercent().setTextColor(Color.parseColor("#248BFF"));
            view.getTvLevel().setTextColor(Color.parseColor("#248BFF"));
            // The difference is taken relative to the average and cast to int, which truncates:
            // score 4.5 against aveScore 4.0 gives 0.5 / 4.0 * 100 = 12.5, shown as "高于平均12%".
            view.getAvgPercent().setText("高于平均" + (int) ((score - aveScore) / aveScore * 100) + "%");

        } else if (score < aveScore) {
            view.getAvgPercent().setTextColor(Color.parseColor("#FF5A5D"));
            view.getTvLevel().setTextColor(Color.parseColor("#FF5A5D"));
            // Same formula mirrored: score 3.0 against aveScore 4.0 gives 1.0 / 4.0 * 100 = 25,
            // shown as "低于平均25%".
            view.getAvgPercent().setText("低于平均" + (int) ((aveScore - score) / aveScore * 100) + "%");
        } else {
            view.getAvgPercent().setTextColor(Color.parseColor("#FF5A5D"));
            view.getTvLevel().setTextColor(Color.parseColor("#FF5A5D"));
            view.getAvgPercent().setText("与平均值持平");
        }

    }
}
