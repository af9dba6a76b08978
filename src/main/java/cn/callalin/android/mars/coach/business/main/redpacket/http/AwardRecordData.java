/*
 * Carries the response of the award-record list request: an expense value and the list of award
 * rows for one page. AwardRecordListRequestBuilder names this class as its response type.
 */
package cn.callalin.android.mars.coach.business.main.redpacket.http;

import cn.callalin.android.mars.coach.business.main.redpacket.mvp.model.AwardRecordModel;

import java.io.Serializable;
import java.util.List;

public class AwardRecordData implements Serializable {

    public long expense;

    public List<AwardRecordModel> itemList;


    public long getExpense() {
        return expense;
    }

    public List<AwardRecordModel> getItemList() {
        return itemList;
    }

    public void setExpense(long expense) {
        this.expense = expense;
    }

    public void setItemList(List<AwardRecordModel> itemList) {
        this.itemList = itemList;
    }
}
