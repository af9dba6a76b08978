/*
 * Wraps a list of StudentTrainItem entries together with a canOperate flag as one Serializable
 * result; items stays null until setItems is called.
 */
package cn.callalin.android.mars.api.pojo;

import java.io.Serializable;
import java.util.List;

public class StudentTrainItemsResult implements Serializable {
    private boolean canOperate;
    private List<StudentTrainItem> items;

    public boolean isCanOperate() {
        return canOperate;
    }

    public void setCanOperate(boolean canOperate) {
        this.canOperate = canOperate;
    }

    public List<StudentTrainItem> getItems() {
        return items;
    }

    public void setItems(List<StudentTrainItem> items) {
        this.items = items;
    }
}
