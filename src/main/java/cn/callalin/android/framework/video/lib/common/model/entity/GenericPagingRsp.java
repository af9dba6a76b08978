package cn.callalin.android.framework.video.lib.common.model.entity;

import java.util.List;

/** One page of a cursor-paged list as the server answers it. */
public class GenericPagingRsp<T> {
    public boolean hasMore;
    public long cursor;
    public List<T> itemList;

    public boolean isHasMore() {
        return hasMore;
    }

    public long getCursor() {
        return cursor;
    }

    public List<T> getItemList() {
        return itemList;
    }
}
