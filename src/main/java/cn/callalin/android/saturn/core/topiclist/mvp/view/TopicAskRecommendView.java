package cn.callalin.android.saturn.core.topiclist.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.presenter.PresenterView;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.topiclist.widget.MultiLineTagsView;

/**
 * A recommended question row: the question, its best answer, its tags, the answer count and
 * time, the reward icon, the moderator's manage button and a bottom divider.
 */
public class TopicAskRecommendView extends LinearLayout implements PresenterView {
    private final TextView ask;
    private final TextView answer;
    private final MultiLineTagsView tags;
    private final TextView answerCount;
    private final TextView time;
    private final ImageView rewardIcon;
    private final TextView manager;
    private final View divider;

    public TopicAskRecommendView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (15 * getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, padding, padding, 0);
        setBackgroundColor(0xFFFFFFFF);
        rewardIcon = new ImageView(context);
        rewardIcon.setImageResource(R.drawable.saturn__ask_reward_icon);
        ask = new TextView(context);
        ask.setTextSize(16);
        ask.setTextColor(0xFF333333);
        answer = new TextView(context);
        answer.setTextColor(0xFF666666);
        tags = new MultiLineTagsView(context, null);
        answerCount = new TextView(context);
        answerCount.setTextColor(0xFF999999);
        time = new TextView(context);
        time.setTextColor(0xFF999999);
        manager = new TextView(context);
        manager.setText(R.string.saturn__ask_recommend_manage);
        manager.setTextColor(0xFF1DACF9);
        LinearLayout bottom = new LinearLayout(context);
        bottom.addView(answerCount);
        bottom.addView(time, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(manager);
        divider = new View(context);
        divider.setBackgroundResource(R.color.saturn__default_divider_color);
        addView(rewardIcon);
        addView(ask);
        addView(answer);
        addView(tags);
        addView(bottom);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public TextView getAsk() {
        return ask;
    }

    public TextView getAnswer() {
        return answer;
    }

    public MultiLineTagsView getTags() {
        return tags;
    }

    public TextView getAnswerCount() {
        return answerCount;
    }

    public TextView getTime() {
        return time;
    }

    public ImageView getRewardIcon() {
        return rewardIcon;
    }

    public TextView getManager() {
        return manager;
    }

    public View getDivider() {
        return divider;
    }

    @Override
    public View getView() {
        return this;
    }
}
