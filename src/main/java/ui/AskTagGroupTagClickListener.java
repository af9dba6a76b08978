/*
 * Handles a tap on a tag in a question tag group: reads the tag at that position, logs a click
 * event with its id, then saves the tag's id and name to the channel history store.
 */
package ui;

import cn.callalin.android.saturn.core.topiclist.mvp.model.AskTagGroupItemModel;
import cn.callalin.android.saturn.core.topiclist.widget.MultiLineTagsView;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import statistics.StatisticsLogger;

import navigation.ChannelHistoryStore;

public class AskTagGroupTagClickListener implements MultiLineTagsView.OnTagClickListener {
    public final AskTagGroupItemPresenter presenter;
    public final AskTagGroupItemModel model;

    public AskTagGroupTagClickListener(AskTagGroupItemPresenter presenter, AskTagGroupItemModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onTagClick(int position) {
        // The position indexes the same model.getTags() list the presenter gave to the tag view.
        TagDetailJsonData tagDetailJsonData = model.getTags().get(position);
        // Any exception from the statistics call is printed and ignored, so the history save still
        // runs.
        try {
            StatisticsLogger.logEvent("全部问答标签-点击问答标签", String.valueOf(tagDetailJsonData.getTagId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ChannelHistoryStore.saveTag(tagDetailJsonData.getTagId(), tagDetailJsonData.getTagName());
    }
}
