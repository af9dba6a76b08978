/*
 * Handles the invite-to-answer button: it hides the invite tip first, then, unless
 * SaturnUtils.isValid returns true, logs the tap and starts the invite screen for the current
 * topic.
 */
package topic.detail;

import app.saturn.SaturnUtils;

import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.core.refactor.detail.view.OwnerTopicDetailAskView;
import cn.callalin.android.saturn.owners.invite.InviteAnswerActivity;

import statistics.StatisticsLogger;

/**
 * 邀请回答
 */
public class InviteAnswerClickListener implements View.OnClickListener {
    public final OwnerTopicDetailPresenter presenter;

    public InviteAnswerClickListener(OwnerTopicDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        ((OwnerTopicDetailAskView) OwnerTopicDetailPresenter.getView(presenter)).inviteTip.setVisibility(View.GONE);
        // The tip is hidden before this check, so it stays hidden even when the early return is
        // taken.
        if (SaturnUtils.isValid("问答详情")) {
            return;
        }
        StatisticsLogger.logEvent("问答详情页-邀请回答-点击", presenter.viewModel.topicData.getTopicId() + "");
        // The screen is started from the activity CallalinConfig reports as current, with the
        // topic id.
        InviteAnswerActivity.start(CallalinConfig.getCurrentActivity(), presenter.viewModel.topicData.getTopicId());
    }
}
