package app.choice.learncar;

import android.view.View;
import android.widget.TextView;

import java.util.Locale;
import java.util.Timer;

import app.presenter.BasePresenter2;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.SaturnR;
import cn.callalin.android.saturn.learn.choice.mvp.view.ChoiceCallalinChatView;
import cn.callalin.android.saturn.learn.zone.mvp.model.ChoiceZoneModel;
import utils.DateUtils2;

/**
 * Binds the learn-car choice page's two-sided topic: each side's votes, a tap on a side's count
 * votes for it (VoteTask), and the time left to vote counts down (ZoneVipCountDownTimer) until the
 * vote ends.
 */
public class ChoiceChatPresenter extends BasePresenter2<ChoiceCallalinChatView, ChoiceZoneModel> {
    private long id;
    private int option1ZanCount;
    private int option2ZanCount;
    private long expireTime;
    private int hour;
    private int minute;
    private long remainingSeconds;
    private boolean timerRunning;
    private int currentCount;
    private Timer timer;

    public ChoiceChatPresenter(ChoiceCallalinChatView view) {
        super(view);
    }

    public static ChoiceCallalinChatView getChatView(ChoiceChatPresenter presenter) {
        return presenter.view;
    }

    /** Two digits, as the timer shows hours and minutes. */
    public static String formatTimeUnit(ChoiceChatPresenter presenter, int value) {
        return String.format(Locale.US, "%02d", value);
    }

    /** Counts the view up to the side's votes, then shows them with the vote just given. */
    public static void animateCount(ChoiceChatPresenter presenter, int count, TextView countView) {
        if (presenter.timer != null) {
            presenter.timer.cancel();
        }
        presenter.currentCount = 0;
        presenter.timer = new Timer();
        presenter.timer.schedule(new CountAnimationTask(presenter, count, Math.max(1, count / 20), countView, count), 0, 30);
    }

    @Override
    public void bind(ChoiceZoneModel model) {
        id = model.getTopicId();
        option1ZanCount = model.getOption1ZanCount();
        option2ZanCount = model.getOption2ZanCount();
        expireTime = model.getExpireTime();
        TextView agreeNum = (TextView) view.findCachedViewById(SaturnR.ViewIds.agree_num);
        TextView disapproveNum = (TextView) view.findCachedViewById(SaturnR.ViewIds.disapprove_num);
        agreeNum.setText(String.valueOf(option1ZanCount));
        disapproveNum.setText(String.valueOf(option2ZanCount));
        agreeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallalinConfig.execute(new VoteTask(ChoiceChatPresenter.this, 1));
            }
        });
        disapproveNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallalinConfig.execute(new VoteTask(ChoiceChatPresenter.this, 2));
            }
        });
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            view.findCachedViewById(SaturnR.ViewIds.time_timer).setVisibility(View.GONE);
            ((TextView) view.findCachedViewById(SaturnR.ViewIds.time_desc)).setText(DateUtils2.formatDate(expireTime) + "已结束");
            return;
        }
        remainingSeconds = left / 1000;
        hour = (int) (remainingSeconds / 3600);
        minute = (int) (remainingSeconds / 60 % 60);
        ((TextView) view.findCachedViewById(SaturnR.ViewIds.zoneVipTimeHour)).setText(formatTimeUnit(this, hour));
        ((TextView) view.findCachedViewById(SaturnR.ViewIds.zoneVipTimeMinute)).setText(formatTimeUnit(this, minute));
        if (!timerRunning) {
            timerRunning = true;
            new ZoneVipCountDownTimer(this, view, 60 * 1000L, 1000L).start();
        }
    }

    public long getId() {
        return id;
    }

    public int getOption1ZanCount() {
        return option1ZanCount;
    }

    public int getOption2ZanCount() {
        return option2ZanCount;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public long getRemainingSeconds() {
        return remainingSeconds;
    }

    public void setRemainingSeconds(long remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
    }

    public void setTimerRunning(boolean timerRunning) {
        this.timerRunning = timerRunning;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public Timer getTimer() {
        return timer;
    }

    public void setTimer(Timer timer) {
        this.timer = timer;
    }
}
