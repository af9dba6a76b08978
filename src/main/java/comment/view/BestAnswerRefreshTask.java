/*
 * Posted by SetBestAnswerTask through ToastUtils.post after a successful request. It hands the
 * chosen model to the presenter's best-answer callback, which SetBestAnswerTask has already
 * checked for null.
 */
package comment.view;

public class BestAnswerRefreshTask implements Runnable {
    public final SetBestAnswerTask setBestAnswerTask;

    public BestAnswerRefreshTask(SetBestAnswerTask setBestAnswerTask) {
        this.setBestAnswerTask = setBestAnswerTask;
    }

    @Override
    public void run() {
        AskCommentPresenter.getBestAnswerCallback(setBestAnswerTask.presenter).onBestAnswerSet(setBestAnswerTask.model);
    }
}
