/*
 * Serializable paging result that holds a list of Long ids together with a page count, a cursor
 * string and a hasMore flag; each setter returns this so the fields can be filled in one chained
 * call.
 */
package cn.callalin.android.mars.refactor.business.comment.model;

import java.io.Serializable;
import java.util.List;

public class IdListData implements Serializable {
    private int pageCount;
    private String cursor;
    private boolean hasMore;
    private List<Long> itemList;

    public int getPageCount() {
        return pageCount;
    }

    public IdListData setPageCount(int pageCount) {
        this.pageCount = pageCount;
        return this;
    }

    public String getCursor() {
        return cursor;
    }

    public IdListData setCursor(String cursor) {
        this.cursor = cursor;
        return this;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public IdListData setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        return this;
    }

    public List<Long> getItemList() {
        return itemList;
    }

    /**
     * Keeps the given list reference rather than a copy, so changes the caller makes afterwards
     * are visible through getItemList.
     */
    public IdListData setItemList(List<Long> itemList) {
        this.itemList = itemList;
        return this;
    }
}
