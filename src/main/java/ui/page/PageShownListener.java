package ui.page;

import cn.callalin.android.core.ui.page.PageView;

/**
 * Told each time a page comes on top of a PageManager.
 */
public interface PageShownListener {
    void onPageShown(PageView pageView);
}
