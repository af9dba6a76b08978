package ui.page;

import cn.callalin.android.core.ui.page.PageHistory;
import cn.callalin.android.core.ui.page.PageView;

/**
 * Frees the view of a page past the live-page limit: its state is saved into its history entry,
 * which then holds no view until the page is rebuilt.
 */
public class RecyclePageRunnable implements Runnable {
    private final PageManager pageManager;
    private final PageHistory pageHistory;
    private final PageView pageView;

    public RecyclePageRunnable(PageManager pageManager, PageHistory pageHistory, PageView pageView) {
        this.pageManager = pageManager;
        this.pageHistory = pageHistory;
        this.pageView = pageView;
    }

    @Override
    public void run() {
        // The page may have been popped or recycled in the meantime.
        if (pageHistory.pageView != pageView) {
            return;
        }
        pageHistory.pageState = pageView.doSaveInstanceState();
        pageView.doDestroy();
        pageManager.disableTransitions();
        pageManager.getContainer().removeView(pageView);
        pageHistory.pageView = null;
    }
}
