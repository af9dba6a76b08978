/*
 * Ends a count animation by writing the final text and then cancelling and clearing the
 * presenter's shared timer.
 */
package app.choice.learncar;

import java.util.Timer;

import checks.NullChecks;

public final class CountFinishUpdater implements Runnable {
    public CountFinishUpdater(CountAnimationTask animationTask) {
        this.animationTask = animationTask;
    }

    @Override
    public final void run() {
        // The final text is startValue + 1 and not the current count: a startValue of 41 shows 42.
        this.animationTask.countView.setText(String.valueOf(this.animationTask.startValue + 1));
        if (this.animationTask.presenter.getTimer() != null) {
            Timer timer = this.animationTask.presenter.getTimer();
            if (timer == null) {
                NullChecks.throwNullPointer();
                throw null;
            }

            timer.cancel();
            // With the field now null, a second finisher run skips the cancel.
            this.animationTask.presenter.setTimer((Timer) null);
        }

    }

    public final CountAnimationTask animationTask;
}
