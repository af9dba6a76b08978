package ui.page;

import cn.callalin.android.core.ui.page.PageArgument;

/**
 * What a page shows: the view inside its PageView, told when the page comes back on top, leaves
 * the top and is destroyed.
 */
public interface PageContent {
    void onResume(PageArgument argument);

    void onPause();

    void onDestroy();
}
