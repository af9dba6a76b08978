package fetch;

import java.util.List;

/**
 * One page of a paged list: its items, the cursor of the next page, whether there is one, and the
 * page count.
 */
public class FetchResult<T> {

    public String cursor;
    public boolean hasMore;
    public List<T> list;
    public int pageCount;

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
