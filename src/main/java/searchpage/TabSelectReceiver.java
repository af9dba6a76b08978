/*
 * Switches the search home tab when a select-tab broadcast arrives for the query currently shown.
 */
package searchpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.utils.StringUtils;

public class TabSelectReceiver extends BroadcastReceiver {
    public final SearchHomeFragment searchHome;

    public TabSelectReceiver(SearchHomeFragment searchHomeFragment) {
        this.searchHome = searchHomeFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast is ignored unless the fragment is not destroyed, has its pager, and has a
        // non-empty current search text.
        if (!this.searchHome.isDestroyed() && SearchHomeFragment.getViewPager(this.searchHome) != null && SearchHomeFragment.getConfig(this.searchHome) != null && !StringUtils.isEmpty(SearchHomeFragment.getConfig(this.searchHome).searchText)) {
            if (SearchHomeFragment.ACTION_SELECT_TAB.equals(intent.getAction())) {
                int intExtra = intent.getIntExtra("selectTab", -1);
                String stringExtra = intent.getStringExtra("searchText");
                // The index must be between 0 and count-1, and the broadcast's searchText must
                // equal the current text. With six tabs, selectTab 5 is accepted, while 6 or the
                // default -1 is dropped. A broadcast meant for an earlier query is ignored.
                if (intExtra >= 0 && SearchHomeFragment.getViewPager(this.searchHome).getAdapter() != null && intExtra <= SearchHomeFragment.getViewPager(this.searchHome).getAdapter().getCount() - 1 && SearchHomeFragment.getConfig(this.searchHome).searchText.equals(stringExtra)) {
                    // Passing false switches the tab without the scroll animation.
                    SearchHomeFragment.getViewPager(this.searchHome).setCurrentItem(intExtra, false);
                }
            }
        }
    }
}
