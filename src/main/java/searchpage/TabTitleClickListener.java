/*
 * Click handler for one tab title. It moves the owning fragment's ViewPager to the stored index,
 * using setCurrentItem's default smooth scroll.
 */
package searchpage;

import android.view.View;

public class TabTitleClickListener implements View.OnClickListener {
    public final TabNavigatorAdapter adapter;
    public final int index;

    public TabTitleClickListener(TabNavigatorAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        SearchHomeFragment.getViewPager(this.adapter.fragment).setCurrentItem(this.index);
    }
}
