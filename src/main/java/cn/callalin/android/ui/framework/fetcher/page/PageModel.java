package cn.callalin.android.ui.framework.fetcher.page;

/**
 * Where one page request starts: a page number in PAGE mode, a cursor in CURSOR mode (null for the
 * first page). The data source may fill in what the response said about the next page.
 */
public class PageModel {

    public enum PageMode {
        PAGE, CURSOR
    }

    private final PageMode pageMode;
    private int page;
    private int pageSize;
    private String cursor;
    private String nextPageCursor;
    private Boolean hasMore;

    public PageModel(PageMode pageMode) {
        this.pageMode = pageMode;
    }

    public PageModel(PageMode pageMode, int pageSize) {
        this(pageMode);
        this.pageSize = pageSize;
    }

    // Copies the request position and size, not what a response said about the next page.
    public PageModel(PageModel other) {
        this(other.pageMode, other.pageSize);
        this.page = other.page;
        this.cursor = other.cursor;
    }

    public PageMode getPageMode() {
        return pageMode;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public String getNextPageCursor() {
        return nextPageCursor;
    }

    public void setNextPageCursor(String nextPageCursor) {
        this.nextPageCursor = nextPageCursor;
    }

    // Null when the response did not say.
    public Boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }
}
