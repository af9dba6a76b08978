package cn.callalin.android.mars.core.manager.vo;

import java.util.List;

/**
 * A driving-test subject (2 or 3) and the items trained for it, as train_items.json lists them.
 */
public class TrainSubject {
    private int code;
    private List<TrainItem> items;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<TrainItem> getItems() {
        return items;
    }

    public void setItems(List<TrainItem> items) {
        this.items = items;
    }
}
