/*
 * Broadcast receiver that refreshes the owning all-results fragment's list when an intent with the
 * action refresh_list_view arrives.
 */
package searchpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.qichetoutiao.lib.search.tab.SearchResultTabAllFragment;

public class ListRefreshReceiver extends BroadcastReceiver {
    public final SearchResultTabAllFragment owner;

    public ListRefreshReceiver(SearchResultTabAllFragment page) {
        this.owner = page;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both conditions must hold: intents with other actions, or a false shouldForwardRefresh
        // from the owner, leave the list untouched.
        if ("refresh_list_view".equals(intent.getAction()) && SearchResultTabAllFragment.shouldForwardRefresh(this.owner)) {
            SearchResultTabAllFragment.refreshList(this.owner);
        }
    }
}
