/*
 * Click handler for a history row: it opens the channel by the item's id through
 * ChannelHistoryStore, then logs a statistics event for the click.
 */
package channel.history;

import android.view.View;

import cn.callalin.android.saturn.core.topiclist.mvp.model.ChannelHistoryModel;

import kotlin.jvm.internal.Intrinsics;

import navigation.ChannelHistoryStore;

import statistics.StatisticsLogger;

public final class HistoryItemClick implements View.OnClickListener {
	public final ChannelHistoryModel item;

	public HistoryItemClick(ChannelHistoryModel item) {
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		ChannelHistoryModel model = item;
		Intrinsics.checkNotNullExpressionValue(model, "item");
		ChannelHistoryStore.openChannel(model.getId());
		// The logger takes a String array, and here it holds only the clicked channel's name.
		String[] names = new String[1];
		model = item;
		Intrinsics.checkNotNullExpressionValue(model, "item");
		names[0] = model.getName();
		StatisticsLogger.logEvent("专区Tab页-最近浏览-点击", names);
	}
}
