/*
 * Asks for confirmation before marking an answer as best. A tap opens a dialog on the presenter's
 * ask view context. Only the positive button, through BestAnswerConfirmListener, goes on to set
 * the best answer; the negative button has a null listener and just closes the dialog.
 */
package comment.view;

import android.app.AlertDialog;
import android.view.View;

import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailAskCommentViewModel;

public class BestAnswerClickListener implements View.OnClickListener {
    /**
     * Public so BestAnswerConfirmListener can read the model and presenter once the user confirms.
     */
    public final TopicDetailAskCommentViewModel model;
    public final AskCommentPresenter presenter;

    public BestAnswerClickListener(AskCommentPresenter presenter, TopicDetailAskCommentViewModel model) {
        this.model = model;
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(AskCommentPresenter.getAskView(presenter).getContext())
                .setMessage("确定要将该回复设为最佳答案吗？")
                .setPositiveButton("确定", new BestAnswerConfirmListener(this))
                .setNegativeButton("取消", null)
                .create()
                .show();
    }
}
