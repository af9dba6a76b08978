/*
 * Opens a reward item's action link through the URL router when the item is tapped. Each listener
 * holds its own row's item, so the link is fixed when the listener is created.
 */
package topic.detail;

import android.view.View;

import cn.callalin.android.saturn.core.api.data.detail.TopicRewardItemData;

import cn.callalin.android.core.activity.UrlRouter;

public class RewardClickListener implements View.OnClickListener {
    public final RewardPresenter.RewardHolder holder;
    public final TopicRewardItemData rewardItem;

    public RewardClickListener(RewardPresenter.RewardHolder rewardHolder, TopicRewardItemData rewardItem) {
        this.holder = rewardHolder;
        this.rewardItem = rewardItem;
    }

    @Override
    public void onClick(View v) {
        UrlRouter.navigate(rewardItem.getActionLink());
    }
}
