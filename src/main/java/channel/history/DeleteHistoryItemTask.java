/*
 * Confirm action for deleting one history entry: it removes the item by id from
 * BrowseHistoryStore, then from the adapter's list.
 */
package channel.history;

import cn.callalin.android.saturn.core.topiclist.mvp.model.ChannelHistoryModel;

import adapter.DataAdapter;

import kotlin.jvm.internal.Intrinsics;

import store.BrowseHistoryStore;

public final class DeleteHistoryItemTask implements Runnable {
	public final DeleteHistoryItemLongClick click;

	public DeleteHistoryItemTask(DeleteHistoryItemLongClick click) {
		this.click = click;
	}

	@Override
	public final void run() {
		ChannelHistoryModel model = click.item;
		Intrinsics.checkNotNullExpressionValue(model, "item");
		BrowseHistoryStore.delete(model.getId());
		DataAdapter dataAdapter = click.adapter;
		// The position is looked up when the user confirms, so earlier removals from the list do
		// not leave it stale.
		dataAdapter.remove(dataAdapter.getData().indexOf(click.item));
	}
}
