/*
 * Pairs a list of StudentTrainItem entries with a canOperate flag as Serializable fields. items
 * stays null, not empty, until set.
 */
package cn.callalin.android.mars.common.api.pojo;

import java.io.Serializable;
import java.util.List;

public class StudentTrainItemsResult implements Serializable {
    public boolean canOperate;
    public List<StudentTrainItem> items;

    public List<StudentTrainItem> getItems() {
        return items;
    }

    public boolean isCanOperate() {
        return canOperate;
    }

    public void setCanOperate(boolean canOperate) {
        this.canOperate = canOperate;
    }

    public void setItems(List<StudentTrainItem> items) {
        this.items = items;
    }
}
