/*
 * Copies the presenter's current count into the task's TextView; CountAnimationTask posts one of
 * these after each step so the text follows the counter.
 */
package app.choice.learncar;

public final class CountTextUpdater implements Runnable {
    public CountTextUpdater(CountAnimationTask animationTask) {
        this.animationTask = animationTask;
    }

    @Override
    public final void run() {
        this.animationTask.countView.setText(String.valueOf(this.animationTask.presenter.getCurrentCount()));
    }

    public final CountAnimationTask animationTask;
}
