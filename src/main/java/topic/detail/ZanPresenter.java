/*
 * Plays a zan animation on a target view when a zan for its topic arrives. The constructor
 * registers a ZanUpdateListener that calls triggerZanAnimation. That call animates only when a zan
 * view and a target view are both set and no animation is running. ZanAnimationCallback then
 * clears the in-progress flag and runs the optional finished callback.
 */
package topic.detail;

import android.view.View;

import cn.callalin.android.saturn.core.view.ZanView;

import anim.ZanAnimationHelper;
import zan.ZanDetailReceiver;

public class ZanPresenter {

    public ZanDetailReceiver zanDetailReceiver = new ZanDetailReceiver();
    public ZanView zanView;
    public View zanTargetView;
    public boolean zanInProgress;
    public Runnable zanFinishedCallback;

    public ZanPresenter(long topicId) {
        zanDetailReceiver.addListener(new ZanUpdateListener(this, topicId));
    }

    public static void triggerZanAnimation(ZanPresenter zanPresenter) {
        zanPresenter.showZanAnimation();
    }

    public static Runnable getZanFinishedCallback(ZanPresenter zanPresenter) {
        return zanPresenter.zanFinishedCallback;
    }

    private void showZanAnimation() {
        // A zan that arrives during an animation is dropped, not queued.
        if (zanView != null && zanTargetView != null && !this.zanInProgress) {
            this.zanInProgress = true;
            new ZanAnimationHelper().animate(zanTargetView, new ZanAnimationCallback(this));
        }
    }

    public void setZanTarget(View zanTargetView) {
        this.zanTargetView = zanTargetView;
    }

    /**
     * After release, triggers do nothing until setZanView and setZanTarget are called again, and
     * the receiver is released too.
     */
    public void release() {
        this.zanView = null;
        this.zanTargetView = null;
        this.zanDetailReceiver.release();
    }

    public void setZanFinishedCallback(Runnable zanFinishedCallback) {
        this.zanFinishedCallback = zanFinishedCallback;
    }

    /**
     * Returns the value it has just set.
     */
    public static boolean setZanInProgress(ZanPresenter zanPresenter, boolean zanInProgress) {
        zanPresenter.zanInProgress = zanInProgress;
        return zanInProgress;
    }

    public void setZanView(ZanView zanView) {
        this.zanView = zanView;
    }
}
