package searchpage;

import android.view.View;

/**
 * Selects the pager page at the same index as the clicked title.
 */
public class TabTitleClickListener implements View.OnClickListener {
    public final TabNavigatorAdapter adapter;
    public final int index;

    public TabTitleClickListener(TabNavigatorAdapter tabNavigatorAdapter, int i) {
        this.adapter = tabNavigatorAdapter;
        this.index = i;
    }

    @Override
    public void onClick(View view) {
        SearchHomeFragment.getViewPager(this.adapter.fragment).setCurrentItem(this.index);
    }
}
