/*
 * Fills one task row from a PermanentTask: number, name, score label, current score and action
 * text, plus an optional progress bar with the full score. It also sets up an action button that
 * logs the action and opens the task's URL. Empty strings leave a view's existing text unchanged.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.presenter;

import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.ranking.RankingLogHelper;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.MyRankPageModel;
import cn.callalin.android.mars.refactor.business.ranking.mvp.view.MyRankingItemView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

public class MyRankingItemPresenter extends BasePresenter<MyRankingItemView, MyRankPageModel.PermanentTask> {

    public MyRankingItemPresenter(MyRankingItemView myRankingItemView) {
        super(myRankingItemView);
    }

    @Override
    public void bind(final MyRankPageModel.PermanentTask taskItem) {
        bindTaskItem(taskItem);
    }

    public void bindTaskItem(final MyRankPageModel.PermanentTask taskItem) {
        if (taskItem != null) {
            // String.valueOf never yields an empty string, so the index and score always overwrite
            // their views. The other texts are skipped when empty.
            setText(view.getTaskNum(), String.valueOf(taskItem.getIndex()));
            setText(view.getTaskName(), taskItem.getTaskName());
            setText(view.getTaskSubName(), taskItem.getScoreName());
            setText(view.getTaskCurrentScore(), String.valueOf(taskItem.getScore()));
            setText(view.getSubmitButton(), taskItem.getActionName());

            if (taskItem.isShowProgress()) {
                view.getTaskProgressBar().setProgress(taskItem.getProgress());
                setText(view.getTaskAllScore(),
                        StringUtils.getString(R.string.my_rank_all_score, String.valueOf(taskItem.getFullScore())));

                view.getTaskProgressBar().setVisibility(View.VISIBLE);
                view.getTaskAllScore().setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the space of both views, so rows without
                // progress keep the same layout.
                view.getTaskProgressBar().setVisibility(View.INVISIBLE);
                view.getTaskAllScore().setVisibility(View.INVISIBLE);
            }

            // The button is enabled only when there is an action url and the task is not finished.
            if (StringUtils.isEmpty(taskItem.getActionUrl()) || taskItem.isFinished()) {
                // An empty action URL and a finished task both disable the button.
                view.getSubmitButton().setEnabled(false);
            } else {
                view.getSubmitButton().setEnabled(true);
                view.getSubmitButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The action name is logged first, then the router opens the task's action
                        // URL.
                        RankingLogHelper.logTaskAction(taskItem.getActionName());
                        UrlRouter.navigate(taskItem.getActionUrl());
                    }
                });
            }
        }
    }

    /**
     * Empty text leaves the TextView showing whatever it already had, such as text from an earlier
     * bind.
     */
    private void setText(TextView tv, String text) {
        if (!StringUtils.isEmpty(text)) {
            tv.setText(text);
        }
    }
}
