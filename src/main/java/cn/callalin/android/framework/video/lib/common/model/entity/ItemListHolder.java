package cn.callalin.android.framework.video.lib.common.model.entity;

import java.util.List;

/** A list answered as {"itemList":[...]}. */
public class ItemListHolder<T> {
    public List<T> itemList;

    public List<T> getItemList() {
        return itemList;
    }
}
