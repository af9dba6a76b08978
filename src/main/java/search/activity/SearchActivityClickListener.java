/*
 * Starts a search on the given activity when the bound view is clicked, passing true for saveToDb.
 */
package search.activity;

import android.view.View;

import cn.callalin.android.saturn.core.newly.search.activity.SearchActivity;

public class SearchActivityClickListener implements View.OnClickListener {

    public final SearchActivity activity;

    public SearchActivityClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.triggerSearch(true);
    }
}
