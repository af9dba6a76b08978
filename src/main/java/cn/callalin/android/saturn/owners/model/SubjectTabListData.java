package cn.callalin.android.saturn.owners.model;

import java.io.Serializable;
import java.util.List;

/**
 * A community subject tab's links, as the community API sends them.
 */
public class SubjectTabListData implements Serializable {
    private List<ActionLink> itemList;

    public List<ActionLink> getItemList() {
        return itemList;
    }

    public void setItemList(List<ActionLink> itemList) {
        this.itemList = itemList;
    }
}
