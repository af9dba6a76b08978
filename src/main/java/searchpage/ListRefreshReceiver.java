package searchpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ListRefreshReceiver extends BroadcastReceiver {
    public final SearchListPage owner;

    public ListRefreshReceiver(SearchListPage page) {
        this.owner = page;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Refreshes only for this exact action, and only when the owning page reports that a
        // refresh is needed.
        if ("refresh_list_view".equals(intent.getAction()) && SearchListPage.isRefreshNeeded(this.owner)) {
            SearchListPage.refreshList(this.owner);
        }
    }
}
