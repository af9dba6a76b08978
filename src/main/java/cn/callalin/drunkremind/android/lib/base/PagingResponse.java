package cn.callalin.drunkremind.android.lib.base;

import java.util.List;

/** One page of a list from the car-buying API: its items, the cursor of the next page and whether there is one. */
public class PagingResponse<T> {

    public List<T> itemList;
    public boolean hasMore;
    public String cursor;

    public List<T> getItemList() {
        return itemList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public String getCursor() {
        return cursor;
    }
}
