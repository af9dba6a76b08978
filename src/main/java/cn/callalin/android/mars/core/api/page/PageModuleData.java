package cn.callalin.android.mars.core.api.page;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list: its items and where the list stands (paging, or cursor and hasMore).
 */
public class PageModuleData<T> implements Serializable {

    private List<T> data;
    private Paging paging;
    private String cursor;
    private boolean hasMore;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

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
}
