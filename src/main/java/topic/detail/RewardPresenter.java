package topic.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.callalin.android.saturn.core.api.data.detail.TopicRewardItemData;

/**
 * Lists the rewards offered under a topic, one row each, a tap opening the reward's page; with
 * none the list is hidden.
 */
public class RewardPresenter {
    private final LinearLayout rewardLayout;

    public RewardPresenter(LinearLayout rewardLayout) {
        this.rewardLayout = rewardLayout;
    }

    public void bind(List<TopicRewardItemData> rewardList) {
        rewardLayout.removeAllViews();
        rewardLayout.setVisibility(rewardList == null || rewardList.isEmpty() ? View.GONE : View.VISIBLE);
        if (rewardList == null) {
            return;
        }
        for (TopicRewardItemData rewardItem : rewardList) {
            RewardHolder holder = new RewardHolder(new TextView(rewardLayout.getContext()));
            holder.titleView.setText(rewardItem.getTitle());
            holder.titleView.setOnClickListener(new RewardClickListener(holder, rewardItem));
            rewardLayout.addView(holder.titleView);
        }
    }

    /** One reward's row. */
    public static class RewardHolder {
        public final TextView titleView;

        public RewardHolder(TextView titleView) {
            this.titleView = titleView;
        }
    }
}
