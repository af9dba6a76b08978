/*
 * SafeCallback that hides the search activity by calling show(false). The DestroyCheck it receives
 * is handed to the SafeCallback superclass.
 */
package searchpage;

import cache.SafeCallback;

import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;

import lifecycle.DestroyCheck;

public class HideSearchCallback extends SafeCallback {
    public final SearchActivity activity;

    public HideSearchCallback(SearchActivity searchActivity, DestroyCheck destroyCheck) {
        super(destroyCheck);
        this.activity = searchActivity;
    }

    @Override
    public void safeRun() {
        this.activity.show(false);
    }
}
