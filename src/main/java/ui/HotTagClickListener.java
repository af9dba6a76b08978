/*
 * Handles a tap on one popular tag: logs a click event with the tag id, then opens that tag's
 * channel.
 */
package ui;

import android.view.View;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import statistics.StatisticsLogger;

import navigation.ChannelHistoryStore;

public class HotTagClickListener implements View.OnClickListener {
    public final HotTagPresenter presenter;
    public final TagDetailJsonData tagData;

    public HotTagClickListener(HotTagPresenter presenter, TagDetailJsonData tagData) {
        this.presenter = presenter;
        this.tagData = tagData;
    }

    @Override
    public void onClick(View v) {
        // A failure in the statistics call is printed and ignored, so the channel still opens.
        try {
            StatisticsLogger.logEvent("热门tab-点击热门标签", String.valueOf(tagData.getTagId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ChannelHistoryStore.openChannel(tagData.getTagId());
    }
}
