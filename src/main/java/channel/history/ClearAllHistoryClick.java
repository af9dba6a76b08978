/*
 * Click handler that asks for confirmation before wiping all browsing history. On confirm,
 * ClearAllHistoryTask clears the store and calls bind(null) on this adapter, using the history
 * view's context for the dialog.
 */
package channel.history;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ClearAllHistoryClick implements View.OnClickListener {
	public final HistoryAdapter adapter;

	public ClearAllHistoryClick(HistoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		Context context = this.adapter.getHistoryView().getContext();
		Intrinsics.checkNotNullExpressionValue(context, "historyView.context");
		ConfirmDialog.showConfirmDialog(context, "是否要删除所有浏览记录", new ClearAllHistoryTask(this));
	}
}
