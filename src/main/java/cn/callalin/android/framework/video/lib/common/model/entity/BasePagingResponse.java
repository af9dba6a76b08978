package cn.callalin.android.framework.video.lib.common.model.entity;

/** The paging fields that the server answers beside a page of items. */
public class BasePagingResponse {
    public boolean hasMore;
    public long cursor;
    public long pageCount;
    public int total;

    public boolean isHasMore() {
        return hasMore;
    }

    public long getCursor() {
        return cursor;
    }

    public long getPageCount() {
        return pageCount;
    }

    public int getTotal() {
        return total;
    }
}
