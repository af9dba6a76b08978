/*
 * Updates the chat view after a vote succeeds. It shows a success toast, reveals the marker for
 * the chosen side, records the choice for this topic id in SaturnData and starts the count
 * animation for that side's number. Index 1 selects the agree views and option1's count, and any
 * other index selects the disapprove views and option2's count. The view is fetched again before
 * each access, and NullChecks stops with an error if the view or a cached child view is null.
 */
package app.choice.learncar;

import android.view.View;
import android.widget.TextView;

import cn.callalin.android.saturn.SaturnR;
import cn.callalin.android.saturn.core.data.SaturnData;
import cn.callalin.android.saturn.learn.choice.mvp.view.ChoiceCallalinChatView;

import checks.NullChecks;
import cn.callalin.android.core.utils.ToastUtils;

public final class VoteUpdateTask implements Runnable {
    public VoteUpdateTask(VoteTask voteTask) {
        this.voteTask = voteTask;
    }

    @Override
    public final void run() {
        ToastUtils.showToast("投票成功！");
        // Any index other than 1, not only 2, goes to the disapprove branch.
        if (this.voteTask.index == 1) {
            ChoiceCallalinChatView chatView = ChoiceChatPresenter.getChatView(this.voteTask.presenter);
            NullChecks.checkValueNotNull(chatView, "view");
            TextView agreeType = (TextView) chatView.findCachedViewById(SaturnR.ViewIds.agree_type);
            NullChecks.checkValueNotNull(agreeType, "view.agree_type");
            agreeType.setVisibility(View.VISIBLE);
            // The topic id is stored as text, so an id of 57 records choice 1 under "57".
            SaturnData.setFirstChoiceTopic(String.valueOf(this.voteTask.presenter.getId()), 1, false);
            ChoiceChatPresenter presenter = this.voteTask.presenter;
            int option1ZanCount = presenter.getOption1ZanCount();
            ChoiceCallalinChatView numberChatView = ChoiceChatPresenter.getChatView(this.voteTask.presenter);
            NullChecks.checkValueNotNull(numberChatView, "view");
            TextView agreeNum = (TextView) numberChatView.findCachedViewById(SaturnR.ViewIds.agree_num);
            NullChecks.checkValueNotNull(agreeNum, "view.agree_num");
            ChoiceChatPresenter.animateCount(presenter, option1ZanCount, agreeNum);
        } else {
            ChoiceCallalinChatView chatView = ChoiceChatPresenter.getChatView(this.voteTask.presenter);
            NullChecks.checkValueNotNull(chatView, "view");
            TextView disapproveType = (TextView) chatView.findCachedViewById(SaturnR.ViewIds.disapprove_type);
            NullChecks.checkValueNotNull(disapproveType, "view.disapprove_type");
            disapproveType.setVisibility(View.VISIBLE);
            // The choice is stored as 2 here even if the index was some other value that is not 1.
            SaturnData.setFirstChoiceTopic(String.valueOf(this.voteTask.presenter.getId()), 2, false);
            ChoiceChatPresenter presenter = this.voteTask.presenter;
            int option2ZanCount = presenter.getOption2ZanCount();
            ChoiceCallalinChatView numberChatView = ChoiceChatPresenter.getChatView(this.voteTask.presenter);
            NullChecks.checkValueNotNull(numberChatView, "view");
            TextView disapproveNum = (TextView) numberChatView.findCachedViewById(SaturnR.ViewIds.disapprove_num);
            NullChecks.checkValueNotNull(disapproveNum, "view.disapprove_num");
            ChoiceChatPresenter.animateCount(presenter, option2ZanCount, disapproveNum);
        }

    }

    public final VoteTask voteTask;
}
