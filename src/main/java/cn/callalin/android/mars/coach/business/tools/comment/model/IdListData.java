/*
 * Carries one page of a cursor-paged list of long ids, with the cursor to resume from, a flag for
 * whether more pages exist and a page count; setters return this for chaining.
 */
package cn.callalin.android.mars.coach.business.tools.comment.model;

import java.io.Serializable;
import java.util.List;

public class IdListData implements Serializable {
    /**
     * Kept as an opaque string; nothing in this class parses or checks it.
     */
    public String cursor;
    public List<Long> itemList;
    public boolean hasMore;
    public int pageCount;

    public String getCursor() {
        return cursor;
    }

    public List<Long> getItemList() {
        return itemList;
    }

    public int getPageCount() {
        return pageCount;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public IdListData setCursor(String cursor) {
        this.cursor = cursor;
        return this;
    }

    public IdListData setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        return this;
    }

    public IdListData setItemList(List<Long> itemList) {
        this.itemList = itemList;
        return this;
    }

    public IdListData setPageCount(int pageCount) {
        this.pageCount = pageCount;
        return this;
    }
}
