package ui.page;

import android.widget.FrameLayout;

import cn.callalin.android.core.ui.page.PageHistory;
import cn.callalin.android.core.ui.page.PageView;

/**
 * Rebuilds a recycled page's view under the pages shown, from the state its entry kept.
 */
public class RestorePageRunnable implements Runnable {
    private final PageManager pageManager;
    private final PageHistory pageHistory;

    public RestorePageRunnable(PageManager pageManager, PageHistory pageHistory) {
        this.pageManager = pageManager;
        this.pageHistory = pageHistory;
    }

    @Override
    public void run() {
        // The page may have been rebuilt or popped in the meantime.
        if (pageHistory.pageView != null || !pageManager.pageHistory.contains(pageHistory)) {
            return;
        }
        PageView pageView = new PageView(pageManager.context, pageManager, pageHistory);
        pageHistory.pageView = pageView;
        pageManager.disableTransitions();
        pageManager.getContainer().addView(pageView, 0, new FrameLayout.LayoutParams(-1, -1));
        pageView.doRestoreInstanceState(pageHistory.pageState);
    }
}
