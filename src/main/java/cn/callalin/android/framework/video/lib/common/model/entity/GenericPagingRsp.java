package cn.callalin.android.framework.video.lib.common.model.entity;

import java.util.List;

/** One page of a cursor-paged list as the server answers it. */
public class GenericPagingRsp<T> extends BasePagingResponse {
    public List<T> itemList;

    public List<T> getItemList() {
        return itemList;
    }
}
