/*
 * Passes FakePagerContainer page selections to PagerFragment.onPageSelected; it carries no scroll
 * states, so these do not reach dispatchScrollState.
 */
package app.pager;

import app.pagechange.PageChangeListener;

public class PageSelectedForwarder implements PageChangeListener {
    public final PagerFragment pagerFragment;

    public PageSelectedForwarder(PagerFragment pagerFragment) {
        this.pagerFragment = pagerFragment;
    }

    @Override
    public void onPageSelected(int position) {
        this.pagerFragment.onPageSelected(position);
    }
}
