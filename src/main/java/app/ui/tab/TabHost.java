/*
 * Contract for a presenter view that hosts paged tabs: it takes a typed page change listener and
 * exposes the pager adapter and current page, with optional smooth scrolling.
 */
package app.ui.tab;

import app.pagechange.PageChangeListener;

import app.presenter.PresenterView;

import android.support.v4.view.PagerAdapter;

public interface TabHost<L extends PageChangeListener> extends PresenterView {

	void setPageChangeListener(L pageChangeListener);

	PagerAdapter getAdapter();
	int getCurrentItem();
	void setAdapter(PagerAdapter adapter);
	void setCurrentItem(int currentItem);
	void setCurrentItem(int currentItem, boolean smoothScroll);

}
