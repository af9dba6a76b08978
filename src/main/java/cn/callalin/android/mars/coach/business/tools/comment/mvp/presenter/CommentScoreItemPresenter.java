package cn.callalin.android.mars.coach.business.tools.comment.mvp.presenter;

import app.presenter.BasePresenter2;

import android.graphics.Color;

import cn.callalin.android.mars.coach.business.tools.comment.model.ScoreStat;
import cn.callalin.android.mars.coach.business.tools.comment.mvp.view.CommentScoreItemView;

/**
 * Shows one score with its label and how far it lies from the average, as a whole percentage.
 */
public class CommentScoreItemPresenter extends BasePresenter2<CommentScoreItemView, ScoreStat> {
    public CommentScoreItemPresenter(CommentScoreItemView itemView) {
        super(itemView);
    }

    @Override
    public void bind(ScoreStat infoStat) {
        float score = infoStat.getScore();
        float aveScore = infoStat.getAveScore();
        view.getTvLabel().setText(infoStat.getCname());
        view.getTvLevel().setText(String.valueOf(score));
        // The percentage is the difference relative to aveScore, truncated by the int cast: 4.5
        // against 4.0 gives 0.5 / 4.0 * 100 = 12.5, shown as 12. With aveScore 0 and a positive
        // score, there is no base to compare against, so no percentage is shown.
        if (score > aveScore) {
            view.getAvgPercent().setTextColor(Color.parseColor("#248BFF"));
            view.getTvLevel().setTextColor(Color.parseColor("#248BFF"));
            view.getAvgPercent().setText(aveScore == 0 ? "高于平均"
                    : "高于平均" + (int) ((score - aveScore) / aveScore * 100) + "%");
        } else if (score < aveScore) {
            view.getAvgPercent().setTextColor(Color.parseColor("#FF5A5D"));
            view.getTvLevel().setTextColor(Color.parseColor("#FF5A5D"));
            view.getAvgPercent().setText("低于平均" + (int) ((aveScore - score) / aveScore * 100) + "%");
        } else {
            view.getAvgPercent().setTextColor(Color.parseColor("#FF5A5D"));
            view.getTvLevel().setTextColor(Color.parseColor("#FF5A5D"));
            view.getAvgPercent().setText("与平均值持平");
        }
    }
}
