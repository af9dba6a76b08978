/*
 * Opens the channel of the tag tapped in a channel tag row by indexing the model's dataList.
 */
package ui;

import cn.callalin.android.saturn.core.topiclist.mvp.model.ChannelTagHorizontalViewModel;
import cn.callalin.android.saturn.core.topiclist.widget.MultiLineTagsView;

import navigation.ChannelHistoryStore;

public class ChannelTagClickListener implements MultiLineTagsView.OnTagClickListener {
    public final ChannelAverageTagsPresenter presenter;
    public final ChannelTagHorizontalViewModel model;

    public ChannelTagClickListener(ChannelAverageTagsPresenter presenter, ChannelTagHorizontalViewModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onTagClick(int position) {
        // The position matches the index of the label name the presenter built from dataList; an
        // out-of-range position throws.
        ChannelHistoryStore.openChannel(model.dataList.get(position).getTagId());
    }
}
