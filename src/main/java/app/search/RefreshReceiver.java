/*
 * A broadcast receiver that watches for the "refresh_list_view" action. It forwards it as a local
 * broadcast of RefreshActions.ACTION_REFRESH, but only when shouldForwardRefresh allows it for
 * this fragment.
 */
package app.search;

import app.news.topics.RefreshActions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.qichetoutiao.lib.search.tab.SearchResultTabAllFragment;

public class RefreshReceiver extends BroadcastReceiver {
    private final SearchResultTabAllFragment fragment;

    public RefreshReceiver(SearchResultTabAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, or a refused forward, is ignored.
        if ("refresh_list_view".equals(intent.getAction()) && SearchResultTabAllFragment.shouldForwardRefresh(fragment)) {
            LocalBroadcastManager.getInstance(fragment.getContext())
                    .sendBroadcast(new Intent(RefreshActions.ACTION_REFRESH));
        }
    }
}
