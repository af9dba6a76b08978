/*
 * Confirm action for clearing all history: empties BrowseHistoryStore first, then calls bind(null)
 * on the click's adapter.
 */
package channel.history;

import store.BrowseHistoryStore;

public final class ClearAllHistoryTask implements Runnable {
	public final ClearAllHistoryClick click;

	public ClearAllHistoryTask(ClearAllHistoryClick click) {
		this.click = click;
	}

	@Override
	public final void run() {
		BrowseHistoryStore.clear();
		this.click.adapter.bind(null);
	}
}
