package cn.callalin.android.mars.api.pojo;

import java.io.Serializable;

/**
 * One course of a training field's course list: its name, driving licence type and price. It
 * travels in the intent that opens the course editor.
 */
public class TrainFieldCourseItem implements Serializable {

    private long id;
    private String name;
    private String type; // 驾照类型，存储名
    private int price;

    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public int getPrice() {
        return price;
    }
    public void setPrice(int price) {
        this.price = price;
    }
}
