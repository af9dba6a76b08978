// Stand-in for the maker's points (jifen) service: one page of the user's points history.
package cn.callalin.android.jifen.lib.data;

import java.util.ArrayList;
import java.util.List;

public class JifenHistoryList {

    private List<JifenHistory> itemList = new ArrayList<>();

    public List<JifenHistory> getItemList() {
        return itemList;
    }

    public void setItemList(List<JifenHistory> itemList) {
        this.itemList = itemList;
    }
}
