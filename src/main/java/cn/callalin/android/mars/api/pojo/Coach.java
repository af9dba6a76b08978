package cn.callalin.android.mars.api.pojo;

import java.io.Serializable;

/**
 * The signed-in coach's recruiting offer: the driving licence type taught (its store name) and the
 * price.
 */
public class Coach implements Serializable {

    private String teachType;
    private int price;

    public String getTeachType() {
        return teachType;
    }

    public void setTeachType(String teachType) {
        this.teachType = teachType;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
