/*
 * Runs when a zan animation ends. It clears the presenter's in-progress flag so that a later zan
 * can animate again, then runs the finished callback if one is set.
 */
package topic.detail;

public class ZanAnimationCallback implements Runnable {
    public final ZanPresenter zanPresenter;

    public ZanAnimationCallback(ZanPresenter zanPresenter) {
        this.zanPresenter = zanPresenter;
    }

    @Override
    public void run() {
        ZanPresenter.setZanInProgress(zanPresenter, false);
        if (ZanPresenter.getZanFinishedCallback(zanPresenter) != null) {
            ZanPresenter.getZanFinishedCallback(zanPresenter).run();
        }
    }
}
