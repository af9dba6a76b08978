/*
 * One-shot layout listener that, on the next layout pass of the tab strip, syncs the strip to the
 * pager's current page and scrolls that tab into view.
 */
package app.ui.tab;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

public class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public final PagerSlidingTabStrip tabStrip;

	public TabLayoutListener(PagerSlidingTabStrip tabStrip) {
		this.tabStrip = tabStrip;
	}

	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {
		// Removing itself first makes this run only once; removeOnGlobalLayoutListener needs API
		// 16, which is why NewApi is suppressed.
		tabStrip.getViewTreeObserver().removeOnGlobalLayoutListener(this);

		PagerSlidingTabStrip.setCurrentPosition(tabStrip, PagerSlidingTabStrip.getPager(tabStrip).getCurrentItem());
		PagerSlidingTabStrip.setPositionOffset(tabStrip, 0f);
		PagerSlidingTabStrip.refreshTabs(tabStrip);
		PagerSlidingTabStrip.scrollToTab(tabStrip, PagerSlidingTabStrip.getCurrentPosition(tabStrip), 0);
	}

}
