/*
 * Response body for the award record list: one page of award records plus a single expense total,
 * filled through the setters and read back through the getters.
 */
package cn.callalin.android.mars.refactor.business.redpacket.http;

import cn.callalin.android.mars.refactor.business.redpacket.mvp.model.AwardRecordModel;

import java.io.Serializable;
import java.util.List;

public class AwardRecordData implements Serializable {

    private List<AwardRecordModel> itemList;
    private long expense;

    public List<AwardRecordModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<AwardRecordModel> itemList) {
        this.itemList = itemList;
    }

    public long getExpense() {
        return expense;
    }

    public void setExpense(long expense) {
        this.expense = expense;
    }
}
