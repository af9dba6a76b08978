/*
 * Moves a displayed vote count up toward a target on a timer thread by changing the presenter's
 * current count. Each text change is wrapped in a runnable and handed to ToastUtils.post instead
 * of touching the TextView directly.
 */
package app.choice.learncar;

import android.widget.TextView;

import java.util.TimerTask;

import cn.callalin.android.core.utils.ToastUtils;

/**
 * Raises the presenter's current count by a step on each run until it reaches the target count.
 */
public final class CountAnimationTask extends TimerTask {
    public final ChoiceChatPresenter presenter;
    public final int count;
    public final int step;
    public final TextView countView;
    /**
     * Only CountFinishUpdater reads this value, and it shows startValue + 1 as the final text.
     */
    public final int startValue;

    public CountAnimationTask(ChoiceChatPresenter presenter, int count, int step, TextView countView, int startValue) {
        super();
        this.presenter = presenter;
        this.count = count;
        this.step = step;
        this.countView = countView;
        this.startValue = startValue;
    }

    @Override
    public void run() {
        if (this.presenter.getCurrentCount() < this.count) {
            ChoiceChatPresenter chatPresenter = this.presenter;
            chatPresenter.setCurrentCount(chatPresenter.getCurrentCount() + this.step);
            // The clamp stops an overshoot: with current 95, step 10 and count 100, the sum 105 is
            // cut back to 100.
            if (this.presenter.getCurrentCount() > this.count) {
                this.presenter.setCurrentCount(this.count);
            }

            ToastUtils.post(new CountTextUpdater(this));
        } else {
            // This run happens once the count has reached the target, and it posts the finisher
            // that stops the timer.
            ToastUtils.post(new CountFinishUpdater(this));
        }

    }
}
