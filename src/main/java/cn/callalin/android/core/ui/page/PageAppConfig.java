package cn.callalin.android.core.ui.page;

/**
 * Settings of a paged screen: how many pages of its history keep a live view at once.
 */
public class PageAppConfig {
    private final int maxPageCount;

    public PageAppConfig(int maxPageCount) {
        this.maxPageCount = maxPageCount;
    }

    public int getMaxPageCount() {
        return maxPageCount;
    }
}
