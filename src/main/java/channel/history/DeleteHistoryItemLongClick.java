/*
 * Long-press handler for one history row: it shows a confirmation dialog, and on confirm
 * DeleteHistoryItemTask removes the item from the store and from the adapter. It keeps the
 * adapter, holder and item so that task can reach them.
 */
package channel.history;

import android.content.Context;
import android.view.View;

import cn.callalin.android.saturn.core.topiclist.mvp.model.ChannelHistoryModel;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteHistoryItemLongClick implements View.OnLongClickListener {
	public final HistoryAdapter.ItemAdapter adapter;
	public final HistoryAdapter.ItemHolder holder;
	public final ChannelHistoryModel item;

	public DeleteHistoryItemLongClick(HistoryAdapter.ItemAdapter adapter, HistoryAdapter.ItemHolder holder, ChannelHistoryModel item) {
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public final boolean onLongClick(View view) {
		Context context = holder.getHistoryKey().getContext();
		Intrinsics.checkNotNullExpressionValue(context, "holder.historyKey.context");
		ConfirmDialog.showConfirmDialog(context, "是否要删除此条浏览记录", new DeleteHistoryItemTask(this));
		// Returning true marks the long press as consumed.
		return true;
	}
}
