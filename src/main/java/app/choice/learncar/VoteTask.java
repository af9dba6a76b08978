/*
 * Submits a vote for the presenter's id and the chosen option index through AppInfoLoader. Only
 * when submitVote returns true does it post a VoteUpdateTask to refresh the view; a false result
 * changes nothing.
 */
package app.choice.learncar;

import task.AppInfoLoader;
import cn.callalin.android.core.utils.ToastUtils;

public final class VoteTask implements Runnable {
    public VoteTask(ChoiceChatPresenter presenter, int index) {
        this.presenter = presenter;
        this.index = index;
    }

    @Override
    public final void run() {
        if ((new AppInfoLoader()).submitVote(this.presenter.getId(), this.index)) {
            ToastUtils.post(new VoteUpdateTask(this));
        }

    }

    public final ChoiceChatPresenter presenter;
    public final int index;
}
