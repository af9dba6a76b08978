/*
 * Runs an hours, minutes and seconds countdown for a zone's voting window. The minute and hour are
 * kept in the presenter, and the seconds come from this CountDownTimer's own span. Each onTick
 * lowers the presenter's remaining seconds and shows the seconds left in the current round. Each
 * onFinish removes one minute, borrows an hour when the minute goes below zero, redraws both
 * fields and restarts the timer. When the hour falls below zero or the remaining seconds reach
 * zero, showExpired hides the countdown and shows the end time, and the timer is cancelled.
 */
package app.choice.learncar;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.SaturnR;
import cn.callalin.android.saturn.learn.choice.mvp.view.ChoiceCallalinChatView;

import checks.NullChecks;
import utils.DateUtils2;

public final class ZoneVipCountDownTimer extends CountDownTimer {
    public final ChoiceCallalinChatView chatView;
    public final ChoiceChatPresenter presenter;

    @Override
    public void onFinish() {
        this.presenter.setMinute(this.presenter.getMinute() - 1);
        // Borrowing example: at 2h 0m the minute becomes -1, so the hour drops to 1 and the minute
        // resets to 59.
        if (this.presenter.getMinute() < 0) {
            this.presenter.setHour(this.presenter.getHour() - 1);
            this.presenter.setMinute(59);
            // Starting from 0h 0m the hour drops to -1, which ends the countdown instead of
            // redrawing it.
            if (this.presenter.getHour() < 0) {
                if (this.chatView == null) {
                    NullChecks.throwNullPointer();
                    throw null;
                }

                showExpired();
                this.cancel();
                return;
            }
        }

        if (this.chatView == null) {
            NullChecks.throwNullPointer();
            throw null;
        } else {
            TextView timeView = (TextView) this.chatView.findCachedViewById(SaturnR.ViewIds.zoneVipTimeMinute);
            NullChecks.checkValueNotNull(timeView, "view!!.zoneVipTimeMinute");
            timeView.setText(ChoiceChatPresenter.formatTimeUnit(this.presenter, this.presenter.getMinute()));
            timeView = (TextView) this.chatView.findCachedViewById(SaturnR.ViewIds.zoneVipTimeHour);
            NullChecks.checkValueNotNull(timeView, "view.zoneVipTimeHour");
            timeView.setText(ChoiceChatPresenter.formatTimeUnit(this.presenter, this.presenter.getHour()));
            // Restarting reuses the span passed to the constructor, so rounds repeat until cancel
            // is called.
            this.start();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The presenter's total drops by one on every tick, whatever interval was passed in, and
        // this total alone decides expiry on the tick path.
        this.presenter.setRemainingSeconds(this.presenter.getRemainingSeconds() - 1L);
        // Integer division drops the remainder, so 42500 ms left shows 42.
        long seconds = millisUntilFinished / 1000;
        if (this.chatView == null) {
            NullChecks.throwNullPointer();
            throw null;
        } else {
            TextView secondView = (TextView) this.chatView.findCachedViewById(SaturnR.ViewIds.zoneVipTimeSecond);
            NullChecks.checkValueNotNull(secondView, "view!!.zoneVipTimeSecond");
            secondView.setText(String.valueOf(seconds));
            // The long total is cast to int before the check; at zero the seconds field is hidden
            // before the expired state is shown.
            if ((int) this.presenter.getRemainingSeconds() <= 0) {
                TextView finishedSecondView = (TextView) this.chatView.findCachedViewById(SaturnR.ViewIds.zoneVipTimeSecond);
                NullChecks.checkValueNotNull(finishedSecondView, "view.zoneVipTimeSecond");
                finishedSecondView.setVisibility(View.GONE);
                showExpired();
                this.cancel();
            }
        }
    }

    /** Hides the countdown, shows when voting ended and clears the running flag. */
    private void showExpired() {
        LinearLayout timerLayout = (LinearLayout) this.chatView.findCachedViewById(SaturnR.ViewIds.time_timer);
        NullChecks.checkValueNotNull(timerLayout, "view!!.time_timer");
        timerLayout.setVisibility(View.GONE);
        TextView descView = (TextView) this.chatView.findCachedViewById(SaturnR.ViewIds.time_desc);
        NullChecks.checkValueNotNull(descView, "view.time_desc");
        descView.setText(DateUtils2.formatDate(this.presenter.getExpireTime()) + "已结束");
        // Within this class, only showExpired clears the presenter's running flag.
        this.presenter.setTimerRunning(false);
    }

    public ZoneVipCountDownTimer(ChoiceChatPresenter presenter, ChoiceCallalinChatView chatView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.presenter = presenter;
        this.chatView = chatView;
    }
}
